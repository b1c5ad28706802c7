/*
 * Replaces Glide's default loader for GlideUrl images with the OkHttp one, so image downloads
 * share the shared client's timeouts, headers and session-token interceptor.
 */
package com.tordetor.android.remoting;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.load.model.GlideUrl;

import java.io.InputStream;

public class OkHttpGlideModule extends com.bumptech.glide.module.AppGlideModule {

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        registry.replace(GlideUrl.class, InputStream.class, new GlideOkHttpLoaderFactory());
    }
}
