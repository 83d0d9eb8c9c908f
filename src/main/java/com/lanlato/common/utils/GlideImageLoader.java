/*
 * Adapts Glide to the customer-service SDK's image loader interface: synchronous loads read only
 * from Glide's cache, and asynchronous loads go through a Glide target whose callbacks forward the
 * bitmap or a failure to the SDK's listener.
 */
package com.lanlato.common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.qiyukf.unicorn.api.ImageLoaderListener;
import com.qiyukf.unicorn.api.UnicornImageLoader;

/**
 * 七鱼客服的图片加载，用 Glide 实现
 */
public class GlideImageLoader implements UnicornImageLoader {

    private final Context context;

    public GlideImageLoader(Context context) {
        // The application context keeps requests from being tied to, or holding on to, a single
        // activity.
        this.context = context.getApplicationContext();
    }

    /**
     * 只取 Glide 缓存里已有的图片，没有（或在主线程上无法同步等待）时返回 null
     */
    @Override
    public Bitmap loadImageSync(String uri, int width, int height) {
        try {
            // Blocks the calling thread until the cached bitmap is decoded; a cache miss, a failed
            // decode or an interrupted wait all end in the catch and yield null.
            return Glide.with(context)
                    .asBitmap()
                    .load(uri)
                    .apply(new RequestOptions().onlyRetrieveFromCache(true))
                    .submit(size(width), size(height))
                    .get();
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public void loadImage(String uri, int width, int height, ImageLoaderListener listener) {
        // Glide delivers these target callbacks on the main thread.
        Glide.with(context)
                .asBitmap()
                .load(uri)
                .into(new CustomTarget<Bitmap>(size(width), size(height)) {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        if (listener != null) {
                            listener.onLoadComplete(resource);
                        }
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        if (listener != null) {
                            // onLoadFailed gives no exception, so null is passed as the failure
                            // cause.
                            listener.onLoadFailed(null);
                        }
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                    }
                });
    }

    /**
     * 宽高不大于 0 时按原图尺寸加载
     */
    private int size(int value) {
        // Target.SIZE_ORIGINAL makes Glide keep the source dimensions, so 0 or -1 from the caller
        // means full size.
        return value > 0 ? value : Target.SIZE_ORIGINAL;
    }
}
