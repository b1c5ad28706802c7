/*
 * Stand-in for the AES library behind SecurePreferences' fallback key (com.tozny.crypto.android), which
 * no package registry serves. Written here from its callers: a password and salt give an AES key and
 * an HMAC key (PBKDF2); a text is encrypted with AES-CBC under a random IV, and the IV and cipher
 * text are signed with HMAC-SHA256, checked before decrypting.
 */
package com.tozny.crypto.android;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

public final class AesCbcWithIntegrity {

    private static final int KEY_BITS = 128;
    private static final int HMAC_KEY_BITS = 256;
    private static final int ITERATIONS = 10000;

    private AesCbcWithIntegrity() {
    }

    public static SecretKeys generateKeyFromPassword(String password, String salt) throws GeneralSecurityException {
        PBEKeySpec spec = new PBEKeySpec(password.toCharArray(), salt.getBytes(StandardCharsets.UTF_8),
                ITERATIONS, KEY_BITS + HMAC_KEY_BITS);
        byte[] bytes = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(spec).getEncoded();
        return new SecretKeys(new SecretKeySpec(Arrays.copyOfRange(bytes, 0, KEY_BITS / 8), "AES"),
                new SecretKeySpec(Arrays.copyOfRange(bytes, KEY_BITS / 8, bytes.length), "HmacSHA256"));
    }

    public static CipherTextIvMac encrypt(String plainText, SecretKeys keys) throws GeneralSecurityException {
        byte[] iv = new byte[16];
        new SecureRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, keys.confidentialityKey, new IvParameterSpec(iv));
        byte[] cipherText = cipher.doFinal(plainText.getBytes(StandardCharsets.UTF_8));
        return new CipherTextIvMac(cipherText, iv, mac(iv, cipherText, keys.integrityKey));
    }

    /**
     * Throws when the text was changed or made under other keys.
     */
    public static String decryptString(CipherTextIvMac text, SecretKeys keys) throws GeneralSecurityException {
        if (!MessageDigest.isEqual(text.mac, mac(text.iv, text.cipherText, keys.integrityKey))) {
            throw new GeneralSecurityException("MAC mismatch");
        }
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, keys.confidentialityKey, new IvParameterSpec(text.iv));
        return new String(cipher.doFinal(text.cipherText), StandardCharsets.UTF_8);
    }

    private static byte[] mac(byte[] iv, byte[] cipherText, SecretKey key) throws GeneralSecurityException {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(key);
        mac.update(iv);
        return mac.doFinal(cipherText);
    }

    public static class SecretKeys {
        private final SecretKey confidentialityKey;
        private final SecretKey integrityKey;

        public SecretKeys(SecretKey confidentialityKey, SecretKey integrityKey) {
            this.confidentialityKey = confidentialityKey;
            this.integrityKey = integrityKey;
        }
    }

    /**
     * The IV, MAC and cipher text; as a string, the three in Base64 joined by ":".
     */
    public static class CipherTextIvMac {
        private final byte[] cipherText;
        private final byte[] iv;
        private final byte[] mac;

        public CipherTextIvMac(byte[] cipherText, byte[] iv, byte[] mac) {
            this.cipherText = cipherText;
            this.iv = iv;
            this.mac = mac;
        }

        public CipherTextIvMac(String base64IvAndCipherText) {
            String[] parts = base64IvAndCipherText.split(":");
            if (parts.length != 3) {
                throw new IllegalArgumentException("Cannot parse iv:mac:ciphertext");
            }
            iv = Base64.decode(parts[0], Base64.NO_WRAP);
            mac = Base64.decode(parts[1], Base64.NO_WRAP);
            cipherText = Base64.decode(parts[2], Base64.NO_WRAP);
        }

        @Override
        public String toString() {
            return Base64.encodeToString(iv, Base64.NO_WRAP) + ":" + Base64.encodeToString(mac, Base64.NO_WRAP)
                    + ":" + Base64.encodeToString(cipherText, Base64.NO_WRAP);
        }
    }
}
