/*
 * Builds the OkHttp client configuration used by the image loader: 25-second connect, read and
 * write timeouts, an optional 10 MB disk cache, interceptors that add fixed headers and a session
 * token, and on some devices an explicit TLS socket factory limited to HTTP/1.1.
 * createClientBuilder runs these steps in a fixed order and returns the unbuilt builder, so
 * callers can still add settings before calling build.
 */
package com.tordetor.android.remoting;

import android.content.Context;
import android.os.Build;

import com.tordetor.android.util.SecurePreferences;
import com.tordetor.android.util.ViewUtils;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import timber.log.Timber;

import java.io.File;
import java.io.IOException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

class OkHttpClientFactory {

    private static void addDefaultHeaders(OkHttpClient.Builder builder) {
        builder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Interceptor.Chain chain) throws IOException {
                // Each outgoing request is rebuilt with both headers added; addHeader appends
                // instead of replacing, so a request that already carries User-Agent ends up with
                // two values.
                Request.Builder requestBuilder = chain.request().newBuilder();

                requestBuilder.addHeader("User-Source", "s14znj");
                requestBuilder.addHeader("User-Agent", buildUserAgent());

                return chain.proceed(requestBuilder.build());
            }
        });
    }

    private static void addAuthHeader(OkHttpClient.Builder builder) {
        builder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Interceptor.Chain chain) throws IOException {
                Request request = chain.request();

                SecurePreferences preferences = SecurePreferences.getInstance();

                // The token is added only while credentials exist and only when the path lacks
                // tenant/forUser/, the path used by TordetorService.getTenantConfig. Preferences
                // are read on every request, so a login or logout affects the next call.
                if (preferences.hasCredentials() && !request.url().encodedPath().contains("tenant/forUser/")) {
                    Request.Builder requestBuilder = request.newBuilder();
                    requestBuilder.addHeader("X-TOKEN", preferences.getSessionToken());
                    return chain.proceed(requestBuilder.build());
                } else {
                    return chain.proceed(chain.request());
                }
            }
        });
    }

    private static void addCache(Context context, OkHttpClient.Builder builder, boolean cache) {
        // Returning early means context is read only when cache is true, which lets
        // GlideOkHttpLoaderFactory pass null. The size below works out to 10,485,760 bytes.
        if (!cache) return;

        // size in bytes, 10 MB
        long cacheSize = 10 * 1024 * 1024;
        File cacheDirectory = context.getCacheDir();

        builder.cache(new Cache(cacheDirectory, cacheSize));
    }

    private static void applyPlaceholder(OkHttpClient.Builder builder) {
    }

    private static void configureTls(OkHttpClient.Builder builder) {
        // When ViewUtils.isSupported returns true, the builder keeps OkHttp's default socket
        // factory and protocols.
        if (ViewUtils.isSupported()) return;
        try {
            // Use the platform's default trust store so server certificates are still validated
            TrustManagerFactory trustManagerFactory =
                    TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init((KeyStore) null);
            // Only the first trust manager is used, cast to X509TrustManager, because
            // sslSocketFactory needs one alongside the socket factory.
            final X509TrustManager trustManager = (X509TrustManager) trustManagerFactory.getTrustManagers()[0];

            final SSLContext sslContext = SSLContext.getInstance("SSL");
            sslContext.init(null, new TrustManager[]{trustManager}, new SecureRandom());
            final SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();

            builder.sslSocketFactory(sslSocketFactory, trustManager);
            // HTTP/1.1 is the only protocol offered, so HTTP/2 is never negotiated on these
            // devices.
            builder.protocols(Arrays.asList(Protocol.HTTP_1_1));
        } catch (NoSuchAlgorithmException | KeyManagementException | KeyStoreException e) {
            // On these exceptions the error is logged and the builder keeps its earlier TLS
            // settings, so client creation still goes ahead.
            Timber.e(e);
        }
    }

    private static void applyTimeouts(OkHttpClient.Builder builder) {
        builder.connectTimeout(25, TimeUnit.SECONDS);
        builder.readTimeout(25, TimeUnit.SECONDS);
        builder.writeTimeout(25, TimeUnit.SECONDS);
    }

    /**
     * Interceptors run in the order added, so the default headers are applied before the auth
     * header; context may be null only when cache is false.
     */
    static OkHttpClient.Builder createClientBuilder(Context context, boolean cache) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        applyTimeouts(builder);
        addCache(context, builder, cache);
        addDefaultHeaders(builder);
        applyPlaceholder(builder);
        addAuthHeader(builder);
        configureTls(builder);

        return builder;
    }

    private static String buildUserAgent() {
        StringBuilder builder = new StringBuilder();
        // Produces a value of the form referralapp/<app version> (Android <release>;
        // <manufacturer> <model>) from the device's Build fields.
        builder.append("referralapp/").append("2.2.10-65")
                .append(" (Android ").append(Build.VERSION.RELEASE).append("; ")
                .append(Build.MANUFACTURER).append(" ").append(Build.MODEL)
                .append(")");
        return builder.toString();
    }
}
