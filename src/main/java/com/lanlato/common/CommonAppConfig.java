/*
 * Process-wide holder for the login session, the app version and the foreground and launch flags,
 * reached through a lazily created singleton. The uid and token sit in memory and are mirrored in
 * SpUtil under "uid" and "token": setLoginInfo writes both copies, getUid reloads them after a
 * restart, and clearLoginInfo wipes both. The foreground flag is set by CommonAppContext's
 * activity lifecycle callbacks.
 */
package com.lanlato.common;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.text.TextUtils;

import com.lanlato.common.utils.L;
import com.lanlato.common.utils.SpUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommonAppConfig {

    public static final String DCMI_PATH=Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath();
    /**
     * Evaluated once, when the class loads. CommonAppContext.sInstance must already be set by
     * CommonAppContext.onCreate, otherwise this initializer throws and the class cannot be used.
     */
    public static final String INNER_PATH=CommonAppContext.sInstance.getFilesDir().getAbsolutePath();

    private static CommonAppConfig sInstance;
    private  String mUid;
    private  String mToken;
    private String mVersion;
    private boolean mFrontGround;//app是否处于前台
    private boolean mLaunched;
    private CommonAppConfig() {
    }

    public static CommonAppConfig getInstance() {
        if (sInstance == null) {
            synchronized (CommonAppConfig.class) {
                if (sInstance == null) {
                    sInstance = new CommonAppConfig();
                }
            }
        }
        return sInstance;
    }

    public String getUid() {
        // Lazy reload: when memory is empty, both stored values are read together and kept only if
        // both are non-empty. A null array returns "-1" without caching it, while a stored uid
        // with an empty token returns the unchanged mUid, which can be null.
        if (TextUtils.isEmpty(mUid)) {
            String[] info = SpUtil.getInstance().getMultiStringValue("uid", "token");
            if (info == null) {
                return "-1";
            }
            if (!TextUtils.isEmpty(info[0]) && !TextUtils.isEmpty(info[1])) {
                mUid = info[0];
                mToken = info[1];
            }
        }
        return mUid;
    }


    /**
     * Not loaded lazily: it stays null after a restart until getUid or setLoginInfo fills it.
     */
    public String getToken() {
        return mToken;
    }

    public void setLoginInfo(String uid, String token, boolean needSave) {
        L.e("登录成功","uid------>"+uid);
        mUid = uid;
        mToken = token;
        // With needSave false the session lasts only for this process; getUid then returns it from
        // memory without touching storage.
        if (needSave) {
            Map<String, String> map = new HashMap<>();
            map.put("uid", uid);
            map.put("token", token);
            SpUtil.getInstance().setMultiStringValue(map);
        }
    }

    public void clearLoginInfo() {
        mUid = null;
        mToken = null;
        SpUtil.getInstance().removeValue(
                "uid",
                "token",
                "userInfo",
                "jimLogin",
                Constants.CASH_ACCOUNT_ID,
                Constants.CASH_ACCOUNT,
                Constants.CASH_ACCOUNT_TYPE
               );
    }

    public String getVersion() {
        // Reads versionName once and caches it. If the lookup fails, mVersion stays null and the
        // next call tries again.
        if (TextUtils.isEmpty(mVersion)) {
            try {
                PackageManager pm = CommonAppContext.sInstance.getPackageManager();
                PackageInfo pi = pm.getPackageInfo(CommonAppContext.sInstance.getPackageName(), 0);
                mVersion = pi.versionName;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return mVersion;
    }


    // 检查应用是否存在
    public static boolean isAppExist(String packageName) {
        if (!TextUtils.isEmpty(packageName)) {
            PackageManager packageManager = CommonAppContext.sInstance.getPackageManager();
            List<PackageInfo> pinfoList = packageManager.getInstalledPackages(0);
            for (PackageInfo info : pinfoList) {
                if (packageName.equalsIgnoreCase(info.packageName)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static String getMetaData(Context context, String key) {
        try {
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // Bundle.getString returns null for a missing key; only a failed package lookup falls
            // through to the empty string.
            return appInfo.metaData.getString(key);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }


    public boolean isLaunched() {
        return mLaunched;
    }

    public void setLaunched(boolean launched) {
        mLaunched = launched;
    }

    public boolean isFrontGround() {
        return mFrontGround;
    }

    public void setFrontGround(boolean frontGround) {
        mFrontGround = frontGround;
    }
}
