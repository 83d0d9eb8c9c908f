/*
 * Detects screenshots by watching the internal and external image tables of the media store. On
 * each change it reads the newest row and checks that the path contains a screenshot keyword. It
 * also checks that the image was added after listening began and within the last ten seconds, and
 * reports each such path once. startListen stamps the start time and registers the observers, and
 * stopListen unregisters them and clears the state.
 */
package com.lanlato.main.utils;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 截屏监听：监听媒体库图片的新增，新图片的路径像截屏且是开始监听后刚生成的，就回调 onShot
 */
public class ScreenShotListenManager {

    /**
     * Only the path and the add time are read. The path is matched against KEYWORDS and the time
     * against the listening window.
     */
    private static final String[] MEDIA_PROJECTIONS = {
            MediaStore.Images.ImageColumns.DATA,
            MediaStore.Images.ImageColumns.DATE_ADDED,
    };

    //截屏文件路径中常见的关键字
    private static final String[] KEYWORDS = {
            "screenshot", "screen_shot", "screen-shot", "screen shot",
            "screencapture", "screen_capture", "screen-capture", "screen capture",
            "screencap", "screen_cap", "screen-cap", "screen cap", "截屏"
    };

    //新增图片距离现在超过 10 秒就不算刚截的屏
    private static final long MAX_COST_TIME = 10 * 1000;

    private final Context mContext;
    /**
     * Observers dispatch onChange on the main looper, so the media query in
     * handleMediaContentChange also runs there.
     */
    private final Handler mUiHandler = new Handler(Looper.getMainLooper());
    //已回调过的路径，有的机型会对同一张截图通知多次
    private final List<String> sHasCallbackPaths = new ArrayList<>();
    private OnScreenShotListener mListener;
    private long mStartListenTime;
    private MediaContentObserver mInternalObserver;
    private MediaContentObserver mExternalObserver;

    private ScreenShotListenManager(Context context) {
        mContext = context.getApplicationContext();
    }

    public static ScreenShotListenManager newInstance(Context context) {
        return new ScreenShotListenManager(context);
    }

    /**
     * 开始监听
     */
    public void startListen() {
        sHasCallbackPaths.clear();
        mStartListenTime = System.currentTimeMillis();
        mInternalObserver = new MediaContentObserver(MediaStore.Images.Media.INTERNAL_CONTENT_URI, mUiHandler);
        mExternalObserver = new MediaContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, mUiHandler);
        // Passing true also reports changes to child URIs, such as a single new image row.
        mContext.getContentResolver().registerContentObserver(MediaStore.Images.Media.INTERNAL_CONTENT_URI, true, mInternalObserver);
        mContext.getContentResolver().registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, mExternalObserver);
    }

    /**
     * 停止监听
     */
    public void stopListen() {
        if (mInternalObserver != null) {
            mContext.getContentResolver().unregisterContentObserver(mInternalObserver);
            mInternalObserver = null;
        }
        if (mExternalObserver != null) {
            mContext.getContentResolver().unregisterContentObserver(mExternalObserver);
            mExternalObserver = null;
        }
        mStartListenTime = 0;
        sHasCallbackPaths.clear();
    }

    public void setListener(OnScreenShotListener listener) {
        mListener = listener;
    }

    /**
     * 取出最新的一张图片进行判断
     */
    private void handleMediaContentChange(Uri contentUri) {
        // Sorted by DATE_ADDED descending so moveToFirst lands on the newest image. A null or
        // empty cursor ends the check.
        try (Cursor cursor = mContext.getContentResolver().query(contentUri, MEDIA_PROJECTIONS, null, null,
                MediaStore.Images.ImageColumns.DATE_ADDED + " desc")) {
            if (cursor == null || !cursor.moveToFirst()) {
                return;
            }
            // A missing column makes getColumnIndex return -1 and the read throw, and the catch
            // below absorbs it.
            String data = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA));
            // DATE_ADDED 单位是秒
            long dateAdded = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATE_ADDED)) * 1000;
            handleMediaRowData(data, dateAdded);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleMediaRowData(String data, long dateAdded) {
        if (!checkScreenShot(data, dateAdded)) {
            return;
        }
        if (sHasCallbackPaths.contains(data)) {
            return;
        }
        sHasCallbackPaths.add(data);
        if (mListener != null) {
            mListener.onShot(data);
        }
    }

    private boolean checkScreenShot(String data, long dateAdded) {
        // 开始监听前的图片，以及太久之前的图片都不算
        if (dateAdded < mStartListenTime - 1000 || System.currentTimeMillis() - dateAdded > MAX_COST_TIME) {
            return false;
        }
        if (TextUtils.isEmpty(data)) {
            return false;
        }
        // Lower-casing lets paths such as Screenshot_ or SCREEN_CAPTURE match.
        String path = data.toLowerCase(Locale.ROOT);
        for (String keyword : KEYWORDS) {
            if (path.contains(keyword)) {
                return true;
            }
        }
        return false;
    }

    private class MediaContentObserver extends ContentObserver {

        private final Uri mContentUri;

        MediaContentObserver(Uri contentUri, Handler handler) {
            super(handler);
            mContentUri = contentUri;
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            handleMediaContentChange(mContentUri);
        }
    }

    public interface OnScreenShotListener {
        void onShot(String imagePath);
    }
}
