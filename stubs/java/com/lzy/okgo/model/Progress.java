// Replacement: OkGo (com.lzy.okgo), own code on OkHttp 3.14.9.
package com.lzy.okgo.model;

/**
 * 下载进度。totalSize 为 -1 表示服务器没有给出长度。
 */
public class Progress {

    /** 已下载的字节数 */
    public long currentSize;
    /** 总字节数，未知时为 -1 */
    public long totalSize;
    /** 完成比例 0~1，总长度未知时为 0 */
    public float fraction;

    public Progress(long currentSize, long totalSize) {
        this.currentSize = currentSize;
        this.totalSize = totalSize;
        this.fraction = totalSize > 0 ? (float) currentSize / totalSize : 0f;
    }
}
