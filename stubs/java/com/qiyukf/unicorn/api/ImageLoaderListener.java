// Stand-in: Qiyu customer-service SDK: no chat server; accepts config, user info and logout.
package com.qiyukf.unicorn.api;

import android.graphics.Bitmap;

/**
 * UnicornImageLoader 异步加载图片的结果回调。
 */
public interface ImageLoaderListener {

    void onLoadComplete(Bitmap bitmap);

    void onLoadFailed(Throwable cause);
}
