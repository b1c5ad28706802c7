/*
 * Names one dismissal reason, USER_CLOSED, and exposes the fixed key string "action".
 */
package com.tordetor.android.util;

public enum DismissReason {
    USER_CLOSED;

    public static String getActionKey() {
        return "action";
    }
}
