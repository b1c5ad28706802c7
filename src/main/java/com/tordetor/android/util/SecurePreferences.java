/*
 * Stores the session token, username, push token and linked-in token encrypted in a package-named
 * SharedPreferences file, and keeps other values as plain preferences. The single instance is
 * built by getInstance(Context) and later fetched with getInstance(). Construction opens the
 * Android key store and ensures an RSA key pair exists. When either step fails, it records
 * use_keystore as false and derives an AES key from a device-based seed instead. encrypt adds a
 * marker suffix to what it writes, and decryptIfMarked only decrypts strings carrying it, so
 * values stored without it read back unchanged.
 */
package com.tordetor.android.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.security.KeyPairGeneratorSpec;
import android.text.TextUtils;
import android.util.Base64;

import com.tordetor.android.TordetorApplication;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.util.Calendar;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.security.auth.x500.X500Principal;

import timber.log.Timber;

public class SecurePreferences {

    private static final String USER_NAME_KEY = "username";

    private static final String SESSION_TOKEN_KEY = "sessiontoken";

    /**
     * Also serves as the password when the fallback AES key is derived.
     */
    private static final String KEYSTORE_ALIAS = "tordetor keystore";

    private static final String INITIALIZER_LAST_KEY = "initializer_last";

    private static final String LINKED_IN_TOKEN_KEY = "linked-in-token";

    private static final String LINKED_IN_EXPIRY_DATE_KEY = "linked_in_expiry_date";

    private static final String NATIVE_SHARE_PARENT_ACTIVITY_NAME = "NATIVE_SHARE_PARENT_ACTIVITY_NAME";

    private static final String FCM_PUSH_TOKEN = "FCM_PUSH_TOKEN";

    private static final String USE_KEYSTORE_KEY = "use_keystore";

    /**
     * Static but assigned by the constructor, so it is only usable once an instance exists.
     */
    private static SharedPreferences prefs;

    private static SecurePreferences instance;

    private KeyStore keyStore;

    /**
     * Null unless the key store is off and derivation succeeded. With the key store off and this
     * null, values pass through encrypt and decrypt unchanged apart from the marker.
     */
    private com.tozny.crypto.android.AesCbcWithIntegrity.SecretKeys fallbackKey = null;

    private SecurePreferences(Context context) {
        // The file is named after the package.
        prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        initStorage();
    }

    private void setKeystoreEnabled(boolean enabled) {
        // Written with commit, so the flag is on disk before the next step reads it through
        // isKeystoreEnabled.
        putValue(USE_KEYSTORE_KEY, enabled);
    }

    private void createFallbackKey() {
        try {
            // Uses the alias as password and the device seed as salt, so the same device derives
            // the same key on each launch while android_id is unchanged.
            fallbackKey = com.tozny.crypto.android.AesCbcWithIntegrity.generateKeyFromPassword(KEYSTORE_ALIAS, computeDeviceKeySeed());
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
            fallbackKey = null;
        }
    }

    private void ensureKeyPair() {
        try {
            // An existing pair is reused, so values encrypted on earlier launches stay readable.
            // The flag is only written when a pair is created.
            if (!keyStore.containsAlias(KEYSTORE_ALIAS)) {
                Timber.d("Creating new keystore alias: %s", KEYSTORE_ALIAS);
                Calendar start = Calendar.getInstance();
                Calendar end = Calendar.getInstance();
                // The certificate is valid for 1000 years from now.
                end.add(Calendar.YEAR, 1000);
                KeyPairGeneratorSpec spec = new KeyPairGeneratorSpec.Builder(TordetorApplication.instance).setAlias(KEYSTORE_ALIAS).setSubject(new X500Principal("CN=example, O=Example")).setSerialNumber(BigInteger.ONE).setStartDate(start.getTime()).setEndDate(end.getTime()).build();
                // The pair is generated inside the AndroidKeyStore provider and stored under the
                // alias.
                KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA", "AndroidKeyStore");
                generator.initialize(spec);
                generator.generateKeyPair();
                setKeystoreEnabled(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure here, including a failed alias lookup, turns the key store off and
            // switches to the fallback key.
            setKeystoreEnabled(false);
            createFallbackKey();
        }
    }

    private String decrypt(String str) {
        // On the key-store path, the text is Base64-decoded and read through an RSA/PKCS1 cipher
        // stream with the private key.
        if (isKeystoreEnabled()) {
            try {
                PrivateKey privateKey = ((KeyStore.PrivateKeyEntry) keyStore.getEntry(KEYSTORE_ALIAS, null)).getPrivateKey();
                Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
                // Base64.DEFAULT matches the flag used in encrypt.
                cipher.init(Cipher.DECRYPT_MODE, privateKey);
                return new String(com.google.common.io.ByteStreams.toByteArray(new CipherInputStream(new ByteArrayInputStream(Base64.decode(str, Base64.DEFAULT)), cipher)), Charset.defaultCharset());
            } catch (Exception e) {
                e.printStackTrace();
                Timber.w("Failed to parse cipher string - returning clear text");
                // On any failure the input is returned as given.
                return str;
            }
        } else if (fallbackKey == null) {
            Timber.w("Failed to parse cipher string - returning clear text");
            return str;
        } else {
            try {
                // Parses the text form that CipherTextIvMac.toString produced in encrypt.
                return com.tozny.crypto.android.AesCbcWithIntegrity.decryptString(new com.tozny.crypto.android.AesCbcWithIntegrity.CipherTextIvMac(str), fallbackKey);
            } catch (Exception e) {
                e.printStackTrace();
                Timber.w("Failed to parse cipher string - returning clear text");
                return str;
            }
        }
    }

    private String decryptIfMarked(String str) {
        // Null and empty strings pass through, as encrypt leaves them unmarked.
        if (TextUtils.isEmpty(str)) {
            return str;
        }
        if (str.endsWith("<IS_ENCRYPTED>")) {
            // The marker is 14 characters, so "abc<IS_ENCRYPTED>" becomes decrypt("abc").
            return decrypt(str.substring(0, str.length() - 14));
        }
        return str;
    }

    private String encrypt(String str) {
        // Null or empty input is returned without the marker.
        if (TextUtils.isEmpty(str)) {
            return str;
        }
        if (isKeystoreEnabled()) {
            try {
                // Encrypts with the public key from the entry's certificate, matching the private
                // key used in decrypt.
                PublicKey publicKey = ((KeyStore.PrivateKeyEntry) keyStore.getEntry(KEYSTORE_ALIAS, null)).getCertificate().getPublicKey();
                Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
                cipher.init(Cipher.ENCRYPT_MODE, publicKey);
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                CipherOutputStream cipherOutputStream = new CipherOutputStream(byteArrayOutputStream, cipher);
                cipherOutputStream.write(str.getBytes(Charset.defaultCharset()));
                // Closing finishes the cipher so its last bytes are in the buffer before it is
                // read.
                cipherOutputStream.close();
                str = Base64.encodeToString(byteArrayOutputStream.toByteArray(), Base64.DEFAULT);
            } catch (Exception e) {
                e.printStackTrace();
                Timber.w("Failed to encrypt value - falling back to clear text");
            }
        } else if (fallbackKey == null) {
            Timber.w("Failed to encrypt value - falling back to clear text");
        } else {
            try {
                str = com.tozny.crypto.android.AesCbcWithIntegrity.encrypt(str, fallbackKey).toString();
            } catch (Exception ignored) {
                Timber.w("Failed to encrypt value - falling back to clear text");
            }
        }
        // Every non-empty input leaves with the marker, including paths where an exception kept it
        // as clear text.
        return str + "<IS_ENCRYPTED>";
    }

    /**
     * Requires getInstance(Context) to have run first. Otherwise checkNotNull throws
     * NullPointerException.
     */
    public static synchronized SecurePreferences getInstance() {
        SecurePreferences result;
        synchronized (SecurePreferences.class) {
            com.google.common.base.Preconditions.checkNotNull(instance);
            result = instance;
        }
        return result;
    }

    private String computeDeviceKeySeed() throws NoSuchAlgorithmException {
        // The seed is the MD5 digest of android_id as unsigned hex. BigInteger.toString drops
        // leading zeros, so a digest starting 0x0a gives a seed starting with "a".
        String androidId = Settings.System.getString(TordetorApplication.instance.getContentResolver(), "android_id");
        MessageDigest digest = MessageDigest.getInstance("MD5");
        digest.update(androidId.getBytes(), 0, androidId.length());
        return new BigInteger(1, digest.digest()).toString(16);
    }

    private boolean isKeystoreEnabled() {
        // Defaults to true when the flag has never been written.
        return getBoolean(USE_KEYSTORE_KEY, true);
    }

    private void initStorage() {
        try {
            keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(null);
            // A successful load always resets the flag to true, so a false stored on an earlier
            // launch is tried again.
            setKeystoreEnabled(true);
        } catch (Exception e) {
            e.printStackTrace();
            setKeystoreEnabled(false);
        }
        try {
            if (isKeystoreEnabled()) {
                ensureKeyPair();
            } else {
                createFallbackKey();
            }
        } catch (Exception e) {
            // Anything not caught inside the helpers turns the key store off. A failure of the
            // retry is ignored so construction still completes.
            e.printStackTrace();
            setKeystoreEnabled(false);
            try {
                createFallbackKey();
            } catch (Exception ignored) {
            }
        }
    }

    public void setShareParentActivityName(String activityName) {
        putValue(NATIVE_SHARE_PARENT_ACTIVITY_NAME, activityName);
    }

    public void setFcmPushToken(String pushToken) {
        // The token, username and linked-in token setters store the encrypt result. A null
        // argument removes the key, since encrypt returns null unchanged.
        putValue(FCM_PUSH_TOKEN, encrypt(pushToken));
    }

    public void setSessionToken(String sessionToken) {
        putValue(SESSION_TOKEN_KEY, encrypt(sessionToken));
    }

    public void setUsername(String username) {
        putValue(USER_NAME_KEY, encrypt(username));
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    public long getInitializerLast() {
        return getLong(INITIALIZER_LAST_KEY, -1);
    }

    public long getLinkedInExpiryDate() {
        return getLong(LINKED_IN_EXPIRY_DATE_KEY, -1);
    }

    public String getLinkedInToken() {
        return decryptIfMarked(getString(LINKED_IN_TOKEN_KEY));
    }

    public long getLong(String key, long defaultValue) {
        return prefs.getLong(key, defaultValue);
    }

    public String getShareParentActivityName() {
        return getString(NATIVE_SHARE_PARENT_ACTIVITY_NAME);
    }

    public String getFcmPushToken() {
        // Defaults to an empty string, which decryptIfMarked returns as is.
        return decryptIfMarked(getStringOrDefault(FCM_PUSH_TOKEN, ""));
    }

    public String getSessionToken() {
        return decryptIfMarked(getString(SESSION_TOKEN_KEY));
    }

    public String getString(String key) {
        // Missing keys read as an empty string rather than null.
        return getStringOrDefault(key, "");
    }

    public String getStringOrDefault(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    public String getUsername() {
        return decryptIfMarked(getString(USER_NAME_KEY));
    }

    public boolean hasCredentials() {
        return !TextUtils.isEmpty(getUsername()) && !TextUtils.isEmpty(getSessionToken());
    }

    @SuppressLint({"ApplySharedPref"})
    public <T> void putValue(String key, T value) {
        SharedPreferences.Editor edit = prefs.edit();
        if (value == null) {
            edit.remove(key);
        } else if (String.class.equals(value.getClass())) {
            edit.putString(key, (String) value);
        } else if (Integer.class.equals(value.getClass()) || Integer.TYPE.equals(value.getClass())) {
            edit.putInt(key, ((Integer) value).intValue());
        } else if (Boolean.class.equals(value.getClass()) || Boolean.TYPE.equals(value.getClass())) {
            edit.putBoolean(key, ((Boolean) value).booleanValue());
        } else if (Long.class.equals(value.getClass()) || Long.TYPE.equals(value.getClass())) {
            edit.putLong(key, ((Long) value).longValue());
        } else if (Float.class.equals(value.getClass()) || Float.TYPE.equals(value.getClass())) {
            edit.putFloat(key, ((Float) value).floatValue());
        } else {
            throw new IllegalArgumentException("Unsupported type " + value.getClass().toString());
        }
        // commit writes synchronously, which the lint suppression above allows, so the value is
        // stored when this returns.
        edit.commit();
    }

    public void setInitializerLast(long value) {
        // Boxed to Long so putValue picks putLong, which getLong reads back. It returns -1 when
        // unset.
        putValue(INITIALIZER_LAST_KEY, Long.valueOf(value));
    }

    public void setLinkedInExpiryDate(long value) {
        putValue(LINKED_IN_EXPIRY_DATE_KEY, Long.valueOf(value));
    }

    public void setLinkedInToken(String token) {
        putValue(LINKED_IN_TOKEN_KEY, encrypt(token));
    }

    public static synchronized SecurePreferences getInstance(Context context) {
        SecurePreferences result;
        synchronized (SecurePreferences.class) {
            // Only the first call creates the instance and needs a non-null context. Later calls
            // ignore the argument.
            if (instance == null) {
                com.google.common.base.Preconditions.checkNotNull(context);
                instance = new SecurePreferences(context);
            }
            result = instance;
        }
        return result;
    }
}
