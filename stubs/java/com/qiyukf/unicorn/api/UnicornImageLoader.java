// Stand-in: Qiyu customer-service SDK: no chat server; accepts config, user info and logout.
package com.qiyukf.unicorn.api;

import android.graphics.Bitmap;

/**
 * 七鱼客服界面用来加载图片的接口，由应用实现（如 GlideImageLoader）。
 */
public interface UnicornImageLoader {

    /**
     * 同步取图，只应返回已在缓存里的图片，没有时返回 null。
     */
    Bitmap loadImageSync(String uri, int width, int height);

    /**
     * 异步加载图片，结果交给 listener。
     */
    void loadImage(String uri, int width, int height, ImageLoaderListener listener);
}
