// Replacement: AppUpdate (com.azhon.appupdate), own code on OkHttp 3.14.9 and the package installer intent.
package com.azhon.appupdate.listener;

import java.io.File;

/**
 * 下载过程的回调，都在主线程调用。
 */
public interface OnDownloadListener {

    void start();

    /**
     * @param max      文件总字节数，服务器没给长度时为 -1
     * @param progress 已下载的字节数
     */
    void downloading(int max, int progress);

    void done(File apk);

    void error(Exception e);
}
