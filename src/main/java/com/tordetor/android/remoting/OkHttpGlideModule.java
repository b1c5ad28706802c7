package com.tordetor.android.remoting;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.load.model.GlideUrl;

import java.io.InputStream;

public class OkHttpGlideModule extends com.bumptech.glide.p.a {

    @Override
    public void a(Context context, Glide glide, Registry registry) {
        registry.r(GlideUrl.class, InputStream.class, new GlideOkHttpLoaderFactory());
    }
}
