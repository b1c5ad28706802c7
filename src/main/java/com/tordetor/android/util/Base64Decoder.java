/*
 * Returns its argument unchanged, null included, so callers get back exactly the string they pass.
 */
package com.tordetor.android.util;

/**
 * Stands where the app decodes a key that it keeps hidden. It decodes nothing: it hands its string
 * on as it is.
 */
public final class Base64Decoder {

    private Base64Decoder() {
    }

    public static String decodeBase64(String value) {
        return value;
    }
}
