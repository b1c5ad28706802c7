/*
 * Requests a SafetyNet attestation for the running app and checks the returned JWS before
 * reporting the device verdict through AttestationCallback. requestAttestation first stores the
 * package name, a SHA-256 digest of the installed APK and SHA-256 digests of the signing
 * certificates, then sends a random nonce. The success listener verifies the JWS signature and
 * certificate chain, decodes the payload into SafetyNetResponse and compares nonce, package,
 * certificate digests and APK digest with the stored values. validateResponse reads those fields,
 * so a second requestAttestation on the same instance overwrites what an earlier pending response
 * is checked against.
 */
package com.tordetor.android.security;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.NonNull;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.tordetor.android.model.SafetyNetResponse;
import com.tordetor.android.util.Base64Decoder;

import com.google.android.gms.tasks.OnSuccessListener;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.DigestInputStream;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import timber.log.Timber;

@SuppressWarnings("RedundantThrows")
public class SafetyNetVerifier {

    /**
     * Set in requestAttestation and compared with the payload's apkPackageName.
     */
    private String packageName;

    /**
     * Base64 (no line wraps) of the SHA-256 of the installed APK file; compared as a string with
     * the payload's apkDigestSha256.
     */
    private String apkDigestBase64;

    /**
     * One Base64 SHA-256 per signing certificate, in PackageManager's order; Arrays.equals in
     * validateResponse compares the lists element by element, so order matters.
     */
    private List<String> certificateDigests;

    /**
     * Returns an empty list when the package is not found; if SHA-256 is unavailable, that
     * certificate is skipped rather than failing the whole call.
     */
    private static List<String> getCertificateDigests(Context context, final String packageName) {
        final List<String> certDigestBase64s = new ArrayList<String>();
        final PackageManager packageManager = context.getPackageManager();
        final PackageInfo packageInfo;
        try {
            packageInfo =
                    packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return certDigestBase64s;
        }
        for (Signature signature : packageInfo.signatures) {
            final MessageDigest digest;
            try {
                digest = MessageDigest.getInstance("SHA-256");
                digest.update(signature.toByteArray());
                final String digestBase64 = Base64.encodeToString(digest.digest(), Base64.NO_WRAP);
                certDigestBase64s.add(digestBase64);
            } catch (final NoSuchAlgorithmException e) {
                e.printStackTrace();
            }
        }
        return certDigestBase64s;
    }

    /**
     * Uses the URL-safe alphabet that JWS segments use and reads the result as UTF-8 text.
     */
    private static String base64Decode(final String base64string) {
        final byte[] decodedBytes = Base64.decode(base64string, Base64.URL_SAFE);
        return new String(decodedBytes, StandardCharsets.UTF_8);
    }

    private static String getApkDigestBase64(Context context) {
        return Base64.encodeToString(computeApkHash(context), Base64.NO_WRAP);
    }

    /**
     * Streams the file at getPackageCodePath through SHA-256; any error, including a missing file,
     * is printed and null is returned.
     */
    private static byte[] computeApkHash(Context context) {
        final String apkPath = context.getPackageCodePath();
        try {
            return digestStream(new FileInputStream(apkPath), "SHA-256");
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Checks the JWS signature with the leaf certificate of its header's chain (x5c), after the
     * chain is checked against the device's trusted roots and the leaf is issued to the
     * attestation host.
     */
    private static boolean hasValidSignature(final String response) {
        try {
            // The JWS is split into header, payload and signature; the header's x5c entries are
            // standard-Base64 DER certificates, and the leaf comes first.
            final String[] parts = response.split("\\.");
            final JsonNode header = new ObjectMapper().readTree(base64Decode(parts[0]));
            final CertificateFactory factory = CertificateFactory.getInstance("X.509");
            final List<X509Certificate> chain = new ArrayList<>();
            for (JsonNode cert : header.path("x5c")) {
                chain.add((X509Certificate) factory.generateCertificate(
                        new ByteArrayInputStream(Base64.decode(cert.asText(), Base64.DEFAULT))));
            }
            final TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the platform's default trusted roots;
            // checkServerTrusted throws if the chain does not lead to one, and the catch turns
            // that into false.
            trust.init((KeyStore) null);
            ((X509TrustManager) trust.getTrustManagers()[0])
                    .checkServerTrusted(chain.toArray(new X509Certificate[0]), "RSA");
            // Wrapping the subject name in commas matches only a whole CN=attest.android.com
            // entry, so ",CN=attest.android.com,O=...," passes and ",CN=xattest.android.com,..."
            // does not.
            if (!("," + chain.get(0).getSubjectX500Principal().getName() + ",").contains(",CN=attest.android.com,")) {
                return false;
            }
            final java.security.Signature signature = java.security.Signature.getInstance("SHA256withRSA");
            signature.initVerify(chain.get(0).getPublicKey());
            // The signed bytes are the first two segments exactly as received, joined by a dot;
            // the signature segment is URL-safe Base64.
            signature.update((parts[0] + "." + parts[1]).getBytes(StandardCharsets.US_ASCII));
            return signature.verify(Base64.decode(parts[2], Base64.URL_SAFE));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    // Decodes the payload part of a JWS string.
    private static String extractJwtPayload(final String response) {
        try {
            // Malformed input, such as a string with no dot, yields null, which onSuccess reports
            // as an empty body.
            return base64Decode(response.split("\\.")[1]);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Reads the whole stream in 2048-byte chunks so that DigestInputStream feeds every byte to the
     * digest; the finally block closes the stream even when a read throws.
     */
    private static byte[] digestStream(final InputStream stream, final String algorithm)
            throws Throwable {
        final MessageDigest digest = MessageDigest.getInstance(algorithm);
        try {
            final DigestInputStream digestStream = new DigestInputStream(stream, digest);
            final byte[] data = new byte[2048];
            while (digestStream.read(data) != -1) {
                // reading the stream
            }
            digestStream.close();
        } finally {
            stream.close();
        }

        return digest.digest();
    }

    /**
     * Returns 24 random bytes followed by nonceData's bytes in the default charset; for the
     * nonceData built in requestAttestation (15 prefix characters plus a 13-digit timestamp), the
     * nonce is 52 bytes.
     */
    private byte[] generateNonce(final String nonceData) {
        // Generate a nonce: a buffer with 24 bytes of randomness and nonceData
        final Random rng;
        rng = new SecureRandom();
        final ByteArrayOutputStream bos = new ByteArrayOutputStream();
        final byte[] bytes = new byte[24];
        rng.nextBytes(bytes);
        try {
            bos.write(bytes);
            bos.write(nonceData.getBytes());
        } catch (IOException e) {
            final String err = "fallbackNonce" + nonceData;
            return err.getBytes();
        }
        return bos.toByteArray();
    }

    /**
     * Returns true only when all four checks pass; a missing payload field throws inside the try
     * and is reported as false.
     */
    private boolean validateResponse(SafetyNetResponse attestationResult, byte[] nonce) {
        if (attestationResult == null) {
            return false;
        }
        try {
            // DEFAULT appends a newline, which trim removes; a 52-byte nonce encodes to 72
            // characters, under the 76-character wrap limit, so no inner line break remains.
            final String b64nonce = Base64.encodeToString(nonce, Base64.DEFAULT).trim();
            final String attestationNonce = attestationResult.getNonceBase64();
            if (!attestationNonce.equals(b64nonce)) {
                return false;
            }
            if (!attestationResult.getApkPackageName().equals(packageName)) {
                return false;
            }
            if (!Arrays.equals(
                    attestationResult.getApkCertificateDigestSha256(),
                    certificateDigests.toArray()
            )) {
                return false;
            }
            if (!attestationResult.getApkDigestSha256().equals(apkDigestBase64)) {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }


    public void requestAttestation(Context context, final AttestationCallback callback) {
        // Play services older than the minimum version passed here make the method report an error
        // at once, without sending any request.
        if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context, 13000000)
                == ConnectionResult.SUCCESS) {
            // These three fields must be filled before attest is called, because the success
            // listener validates against them.
            packageName = context.getPackageName();
            apkDigestBase64 = getApkDigestBase64(context);
            certificateDigests = getCertificateDigests(context, packageName);
            final String nonceData = "SafetyNetNonce:" + System.currentTimeMillis();
            final byte[] nonce = generateNonce(nonceData);
            String SAFETY_NET_API_KEY = Base64Decoder.decodeBase64("N0ZBNDdjDXCmDYB1QXCdQXAUERLhJKSKGyBkURJZITe3XWPhJmC9OjICCGO4RUUQHIa7BmDLGVBHLxUTRYiJITG4KXSnPoSdNAKJAYY9UVAxNHRsPmVvHIOXEaimUQKy");
            // Results arrive asynchronously; every listener path ends in one callback call, except
            // that if callback.onSuccess itself throws, onError follows it.
            com.google.android.gms.safetynet.SafetyNet.getClient(context).attest(nonce, SAFETY_NET_API_KEY)
                    .addOnSuccessListener(new OnSuccessListener<com.google.android.gms.safetynet.SafetyNetApi.AttestationResponse>() {
                        @Override
                        public void onSuccess(com.google.android.gms.safetynet.SafetyNetApi.AttestationResponse response) {
                            try {
                                String result = response.getJwsResult();
                                // The signature is checked before the payload is parsed, so
                                // nothing from an unverified payload is used.
                                if (!hasValidSignature(result)) {
                                    callback.onError("Invalid SafetyNet signature");
                                    return;
                                }
                                String jwsResult = extractJwtPayload(result);
                                if (TextUtils.isEmpty(jwsResult)) {
                                    callback.onError("Empty SafetyNetResponse body");
                                    return;
                                }
                                Timber.d("result: %s", jwsResult);
                                ObjectMapper objectMapper = new ObjectMapper();
                                SafetyNetResponse attestationResult =
                                        objectMapper.readValue(jwsResult, SafetyNetResponse.class);

                                if (validateResponse(attestationResult, nonce)) {
                                    // The two verdict fields are reported only after
                                    // validateResponse has matched the response to this request
                                    // and this app.
                                    callback.onSuccess(attestationResult.isCtsProfileMatch(),
                                            attestationResult.hasBasicIntegrity());
                                } else {
                                    callback.onError("Invalid SafetyNet response");
                                }
                            } catch (Exception e) {
                                Timber.e(e);
                                // getMessage may be null, so onError can receive a null reason.
                                callback.onError(e.getMessage());
                            }
                        }
                    })
                    .addOnFailureListener(new com.google.android.gms.tasks.OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e) {
                            callback.onError(e.getMessage());
                        }
                    });
        } else {
            callback.onError("invalid google play services version");
        }
    }

    /**
     * Receives either the two verdict flags or a reason string; reasons taken from exception
     * messages may be null.
     */
    public interface AttestationCallback {

        void onSuccess(boolean isCtsProfileMatch, boolean hasBasicIntegrity);

        void onError(String reason);
    }


}
