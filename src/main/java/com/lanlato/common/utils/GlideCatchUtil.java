/*
 * Measures and clears Glide's image caches through the application context: the disk cache size
 * comes from walking Glide's default cache folder, and clearing splits into a disk step run off
 * the main thread and a memory step run only on it.
 */
package com.lanlato.common.utils;

import android.content.Context;
import android.os.Looper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.lanlato.common.CommonAppContext;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Glide 图片缓存：统计磁盘缓存大小，清除磁盘和内存缓存
 */
public class GlideCatchUtil {

    private static GlideCatchUtil sInstance;

    private GlideCatchUtil() {
    }

    public static GlideCatchUtil getInstance() {
        if (sInstance == null) {
            sInstance = new GlideCatchUtil();
        }
        return sInstance;
    }

    private Context getContext() {
        return CommonAppContext.getContext();
    }

    /**
     * Glide 磁盘缓存目录的大小，例如 "1.25MB"
     */
    public String getCacheSize() {
        // Only Glide's default internal cache folder is measured; a missing folder counts as 0
        // bytes.
        File dir = new File(getContext().getCacheDir(), InternalCacheDiskCacheFactory.DEFAULT_DISK_CACHE_DIR);
        return getFormatSize(getFolderSize(dir));
    }

    /**
     * 清除磁盘缓存和内存缓存
     */
    public void clearImageAllCache() {
        // Disk first, then memory; when called from a background thread, only the disk cache is
        // cleared, because the memory step needs the main thread.
        clearImageDiskCache();
        clearImageMemoryCache();
    }

    /**
     * 清除磁盘缓存。Glide 要求在子线程清除；在主线程调用时开子线程并等它结束，
     * 这样之后读到的缓存大小已经是清除后的
     */
    public void clearImageDiskCache() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Thread thread = new Thread(() -> Glide.get(getContext()).clearDiskCache());
            thread.start();
            try {
                thread.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        } else {
            Glide.get(getContext()).clearDiskCache();
        }
    }

    /**
     * 清除内存缓存（必须在主线程）
     */
    public void clearImageMemoryCache() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Glide.get(getContext()).clearMemory();
        }
    }

    private long getFolderSize(File file) {
        long size = 0;
        // listFiles returns null for a missing folder or a plain file, which ends that branch with
        // 0.
        File[] files = file.listFiles();
        if (files == null) {
            return size;
        }
        for (File child : files) {
            if (child.isDirectory()) {
                // Recurses into subfolders so nested cache files are summed too.
                size += getFolderSize(child);
            } else {
                size += child.length();
            }
        }
        return size;
    }

    /**
     * 字节数格式化为 B、KB、MB、GB，保留两位小数
     */
    private String getFormatSize(double size) {
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            // Under 1024 bytes the raw double is printed, so 500 bytes shows as "500.0B".
            return size + "B";
        }
        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            // Going through Double.toString keeps the decimal as printed, so 1536 bytes gives 1.5
            // and then "1.50KB".
            return new BigDecimal(Double.toString(kiloByte)).setScale(2, RoundingMode.HALF_UP).toPlainString() + "KB";
        }
        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            return new BigDecimal(Double.toString(megaByte)).setScale(2, RoundingMode.HALF_UP).toPlainString() + "MB";
        }
        return new BigDecimal(Double.toString(gigaByte)).setScale(2, RoundingMode.HALF_UP).toPlainString() + "GB";
    }
}
