package com.tordetor.android.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The check that the work email screen runs before any request. */
@RunWith(RobolectricTestRunner.class)
public class EmailValidatorTest {

    @Test
    public void acceptsAddressesAndRejectsTheRest() {
        assertTrue(EmailValidator.isValidEmail("anna@acme.example"));
        assertFalse(EmailValidator.isValidEmail("anna@"));
        assertFalse(EmailValidator.isValidEmail(""));
        assertFalse(EmailValidator.isValidEmail(null));
    }
}
