/*
 * Gives Glide loaders that fetch GlideUrl images as InputStreams through OkHttp. The no-argument
 * constructor shares one lazily built client across all factories, while the other constructor
 * accepts any client. Every loader from build uses the factory's client.
 */
package com.tordetor.android.remoting;

import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import okhttp3.OkHttpClient;

import java.io.InputStream;

public class GlideOkHttpLoaderFactory implements ModelLoaderFactory<GlideUrl, InputStream> {
    private static volatile OkHttpClient sharedClient;
    private OkHttpClient client;

    public GlideOkHttpLoaderFactory() {
        this(buildSharedClient());
    }

    public GlideOkHttpLoaderFactory(OkHttpClient client) {
        this.client = client;
    }

    private static OkHttpClient buildSharedClient() {
        // Double-checked locking: the volatile field publishes the built client to other threads,
        // and the second check inside the lock stops two threads from each building one.
        if (sharedClient == null) {
            synchronized (GlideOkHttpLoaderFactory.class) {
                if (sharedClient == null) {
                    // A null context works here only because cache is false, so addCache returns
                    // before it reads the context.
                    sharedClient = OkHttpClientFactory.createClientBuilder(null, false).build();
                }
            }
        }
        return sharedClient;
    }

    @Override
    public ModelLoader<GlideUrl, InputStream> build(MultiModelLoaderFactory multiFactory) {
        return new OkHttpUrlLoader(client);
    }

    @Override
    public void teardown() {}

}
