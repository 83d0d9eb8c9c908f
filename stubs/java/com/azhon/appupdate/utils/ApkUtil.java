// Replacement: AppUpdate (com.azhon.appupdate), own code on OkHttp 3.14.9 and the package installer intent.
package com.azhon.appupdate.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import androidx.core.content.FileProvider;
import androidx.core.content.pm.PackageInfoCompat;

import java.io.File;

/**
 * 版本号和安装。
 */
public final class ApkUtil {

    private ApkUtil() {
    }

    /**
     * 当前应用的 versionCode，读不到时为 -1。
     */
    public static long getVersionCode(Context context) {
        try {
            return PackageInfoCompat.getLongVersionCode(
                    context.getPackageManager().getPackageInfo(context.getPackageName(), 0));
        } catch (PackageManager.NameNotFoundException e) {
            return -1;
        }
    }

    /**
     * 安装 apk 的 Intent：ACTION_VIEW，数据为 FileProvider（authority 为包名 + ".fileprovider"）给出的 uri。
     */
    public static Intent installIntent(Context context, File apk) {
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apk);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }
}
