/*
 * Accepts text only when it is non-empty and matches Android's built-in email address pattern.
 */
package com.tordetor.android.util;

import android.text.TextUtils;
import android.util.Patterns;

public class EmailValidator {
    public static final boolean isValidEmail(CharSequence charSequence) {
        return !TextUtils.isEmpty(charSequence) && Patterns.EMAIL_ADDRESS.matcher(charSequence).matches();
    }
}
