/*
 * Referral outcomes, plus a fixed "action" key string.
 */
package com.tordetor.android.util;

public enum ReferralEvent {
    USER_CLOSED,
    USER_CREATED_DIRECT_REFERRAL,
    USER_REQUESTED_JOB_REFERRAL;

    public static String getActionKey() {
        return "action";
    }
}
