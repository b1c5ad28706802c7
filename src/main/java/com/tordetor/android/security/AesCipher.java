/*
 * Turns a hex string into bytes and decrypts them with AES under the class's fixed key, returning
 * the plaintext as a String. decrypt is the entry point: it runs hexToBytes and then aesDecrypt,
 * and any exception on the way yields an empty string instead of propagating.
 */
package com.tordetor.android.security;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AesCipher {

    private static final byte[] KEY = "REPLACE_WITH_KEY".getBytes();

    public static String decrypt(String encryptedData) {
        try {
            final byte[] encryptedBytes = hexToBytes(encryptedData);
            final byte[] decryptedBytes = aesDecrypt(encryptedBytes);
            // The bytes are decoded with the platform default charset.
            return new String(decryptedBytes);
        } catch (Exception e) {
        }
        return "";
    }

    private static byte[] aesDecrypt(byte[] encryptedData) throws Exception {
        final SecretKeySpec secretKey = new SecretKeySpec(KEY, "AES");
        final Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.DECRYPT_MODE, secretKey);
        return cipher.doFinal(encryptedData);
    }

    /**
     * Reads two characters per byte, so "ff" becomes -1 and an odd-length string drops its last
     * character ("0a1" gives one byte, 10). Non-hex characters throw NumberFormatException.
     */
    public static byte[] hexToBytes(String hexString) {
        final byte[] retVal = new byte[hexString.length() / 2];
        for (int i = 0; i < retVal.length; ++i) {
            retVal[i] = Integer.valueOf(hexString.substring(2 * i, 2 * i + 2), 16).byteValue();
        }

        return retVal;
    }
}
