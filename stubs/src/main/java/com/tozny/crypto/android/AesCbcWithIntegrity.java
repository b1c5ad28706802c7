/*
 * Stand-in for the AES library behind SecurePreferences' fallback key (com.tozny.crypto.android), which
 * no package registry serves. Written here from its callers as a small scheme of its own: a password and
 * salt give an AES key (PBKDF2); a text is encrypted with AES-GCM under a random IV and kept as one
 * Base64 string of the IV followed by the cipher text. GCM's tag makes a changed text fail to decrypt.
 */
package com.tozny.crypto.android;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

public final class AesCbcWithIntegrity {

    private static final int IV_BYTES = 12;

    private AesCbcWithIntegrity() {
    }

    public static SecretKeys generateKeyFromPassword(String password, String salt) throws GeneralSecurityException {
        // Only a 128-bit AES key is derived, where the library also derives an HMAC key from the
        // same password.
        PBEKeySpec spec = new PBEKeySpec(password.toCharArray(), salt.getBytes(StandardCharsets.UTF_8), 10000, 128);
        byte[] key = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(spec).getEncoded();
        return new SecretKeys(new SecretKeySpec(key, "AES"));
    }

    public static CipherTextIvMac encrypt(String plainText, SecretKeys keys) throws GeneralSecurityException {
        byte[] plain = plainText.getBytes(StandardCharsets.UTF_8);
        // Random throughout; past the IV the cipher text and its 16-byte tag overwrite the rest.
        byte[] bytes = new byte[IV_BYTES + plain.length + 16];
        new SecureRandom().nextBytes(bytes);
        cipher(Cipher.ENCRYPT_MODE, keys, bytes).doFinal(plain, 0, plain.length, bytes, IV_BYTES);
        return new CipherTextIvMac(Base64.encodeToString(bytes, Base64.NO_WRAP));
    }

    /**
     * Throws when the text is not Base64, was changed or was made under another key.
     */
    public static String decryptString(CipherTextIvMac text, SecretKeys keys) throws GeneralSecurityException {
        byte[] bytes = Base64.decode(text.base64IvAndCipherText, Base64.NO_WRAP);
        byte[] plain = cipher(Cipher.DECRYPT_MODE, keys, bytes).doFinal(bytes, IV_BYTES, bytes.length - IV_BYTES);
        return new String(plain, StandardCharsets.UTF_8);
    }

    /**
     * The IV is the first IV_BYTES of bytes.
     */
    private static Cipher cipher(int mode, SecretKeys keys, byte[] bytes) throws GeneralSecurityException {
        // GCM in place of the library's CBC with a separate HMAC, so strings made by the library
        // will not decrypt here.
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(mode, keys.key, new GCMParameterSpec(128, bytes, 0, IV_BYTES));
        return cipher;
    }

    public static class SecretKeys {
        private final SecretKey key;

        private SecretKeys(SecretKey key) {
            this.key = key;
        }
    }

    public static class CipherTextIvMac {
        private final String base64IvAndCipherText;

        public CipherTextIvMac(String base64IvAndCipherText) {
            this.base64IvAndCipherText = base64IvAndCipherText;
        }

        @Override
        public String toString() {
            // One Base64 string, where the library joins IV, MAC and cipher text with colons.
            return base64IvAndCipherText;
        }
    }
}
