/*
 * Request manager whose builders are all GlideRequestBuilder, because its typed entry points go
 * through the overridden as. It also stores default options only as GlideRequestOptions. The
 * narrowed return types of asBitmap, asDrawable and load depend on these two points.
 */
package com.tordetor.android.remoting;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

/**
 * Request manager that creates {@link GlideRequestBuilder} requests and wraps
 * plain options in {@link GlideRequestOptions}.
 *
 * @see GlideRequestOptions
 * @see GlideRequestBuilder
 */
public class GlideRequestManager extends RequestManager {
    public GlideRequestManager(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    public <ResourceType> GlideRequestBuilder<ResourceType> as(Class<ResourceType> resourceClass) {
        // The base asBitmap, asDrawable and load calls build their builders through as, which is
        // what makes the casts in those overrides succeed.
        return new GlideRequestBuilder<>(glide, this, resourceClass, context);
    }

    @Override
    public GlideRequestBuilder<Bitmap> asBitmap() {
        return (GlideRequestBuilder<Bitmap>) super.asBitmap();
    }

    @Override
    public GlideRequestBuilder<Drawable> asDrawable() {
        return (GlideRequestBuilder<Drawable>) super.asDrawable();
    }

    @Override
    public GlideRequestBuilder<Drawable> load(Uri imageUri) {
        return (GlideRequestBuilder<Drawable>) super.load(imageUri);
    }

    @Override
    public GlideRequestBuilder<Drawable> load(String string) {
        return (GlideRequestBuilder<Drawable>) super.load(string);
    }

    @Override
    protected void setRequestOptions(RequestOptions options) {
        // Options already of this type are stored as they are, and any other RequestOptions are
        // copied onto a fresh GlideRequestOptions by apply, so the stored options always have the
        // subclass type.
        if (options instanceof GlideRequestOptions) {
            super.setRequestOptions(options);
        } else {
            super.setRequestOptions(new GlideRequestOptions().apply(options));
        }
    }
}
