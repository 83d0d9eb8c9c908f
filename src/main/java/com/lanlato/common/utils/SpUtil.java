/*
 * Wraps one app-wide SharedPreferences file, named "SharedPreferences" and opened in private mode,
 * behind a lazily created singleton, and collects the string keys other code stores under it.
 * Every setter opens an editor, writes, and calls apply, so a later read sees the new value at
 * once while the disk write runs in the background. When a key is absent, getters return "" for
 * strings, false for booleans and -1 for brightness. CommonAppContext.sInstance must be set before
 * the first getInstance call, because the constructor reads it.
 */
package com.lanlato.common.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.lanlato.common.CommonAppContext;

import java.util.Map;
import java.util.Set;

public class SpUtil {
    public static String ORLARGEGUIDE="orLargeGuide";//是否是首次进入APP
    public final static String HOMEDIALOG="isHomeDialog";//首页弹窗
    public final static String UMSDK = "umsdk";//是否使用友盟
    public final static String MODE = "mode";//审核模式

    public final static String  PHONE = "phone";
    public final static String USER_INFO = "userInfo";
    public final static String UID = "uid";
    public final static String BASE_INFO = "basicInfo";
    public final static String TOKEN  ="token";
    public final static String IS_VIP  ="isVip";
    public final static String CITY ="城市";
    public final static String ID_CARD = "idCard";
    public final static String BANK_CARD = "bankCar";

    public final static String appSwitchType_A = "A";//第三方软件切换开关      A：进入第三方软件 B：进入本应用
    public final static String tongcheng = "tongcheng";//统计通信本状态

    public final static String LOAN= "loan";
    public final static String IM_LOGIN = "jimLogin";    //极光登录
    public final static String UMENG_APPKEY = "YOUR_UMENG_APPKEY";    //友盟APPKEY
    public final static String QIYU_SERVICE = "YOUR_QIYU_APP_KEY";    //七鱼客服ID

    public final static String BRIGHTNESS = "brightness";  //屏幕亮度
    public final  static String GT_RECOMMEND="GT_RECOMMEND";//高途
    public final  static String GX_RECOMMEND="GX_RECOMMEND";//桂信
    public final static  String HOME_LOCATION_NEVER="HOME_LOCATION_NEVER";//是否保存过定位信息
    public final static String CHANNEL_VIVO= "vivo";    //vivo渠道包 授权信息
    public final static String CHANNEL_HUAWEI= "huawei";    //华为渠道包 授权信息
    public final static String vivoAccessToken= "vivoAccessToken";    //vivoAccessToken
    public final static String vivoRefreshToken= "vivoRefreshToken";    //vivoRefreshToken

    /**
     * Unlike the key names around it, this is a flag kept only in memory; nothing in this class
     * writes it to the preferences file.
     */
    public static boolean VIPORHIDDEN = false;
    public final static String institutionCode = "institutionCode";

    private static SpUtil sInstance;
    private SharedPreferences mSharedPreferences;

    private SpUtil() {

        mSharedPreferences = CommonAppContext.sInstance.getSharedPreferences("SharedPreferences",
                Context.MODE_PRIVATE);
    }

    /**
     * Double-checked locking: the outer test skips the lock once the instance exists, and the
     * inner test stops two threads that both saw null from building two instances.
     */
    public static SpUtil getInstance() {
        if (sInstance == null) {
            synchronized (SpUtil.class) {
                if (sInstance == null) {
                    sInstance = new SpUtil();
                }
            }
        }
        return sInstance;
    }

    // 设置
    public void setStringValue(String key, String value) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putString(key, value);
        editor.apply();
    }

    // 获取
    public String getStringValue(String key) {
        return mSharedPreferences.getString(key, "");
    }

    // 设置
    public void setMultiStringValue(Map<String, String> values) {
        // A null or empty map is a no-op, so no editor is opened and nothing is applied.
        if (values == null || values.size() == 0) {
            return;
        }
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        Set<Map.Entry<String, String>> entrys = values.entrySet();
        for (Map.Entry<String, String> entry : entrys) {
            String key = entry.getKey();
            String value = entry.getValue();
            // Entries with an empty key or an empty value are skipped rather than written, so
            // passing {"phone": ""} leaves any stored phone unchanged; use removeValue to clear a
            // key.
            if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                editor.putString(key, value);
            }
        }
        // One apply for the whole batch means all accepted entries land in a single edit.
        editor.apply();
    }

    public String[] getMultiStringValue(String... keys) {
        // Callers must handle a null result when no keys are passed.
        if (keys == null || keys.length == 0) {
            return null;
        }
        int size = keys.length;
        String[] data = new String[size];
        for (int i = 0; i < size; i++) {
            // The result is index-aligned with keys: for ("uid", "", "phone") with only uid stored
            // as "7", the result is {"7", "", ""}, and the empty key gets "" without a lookup.
            data[i] = TextUtils.isEmpty(keys[i]) ? "" : mSharedPreferences.getString(
                    keys[i], "");
        }
        return data;
    }

    // 设置
    public void setBooleanValue(String key, boolean value) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    // 获取
    public boolean getBooleanValue(String key) {
        return mSharedPreferences.getBoolean(key, false);
    }

    // 设置
    public void setMultiBooleanValue(Map<String, Boolean> values) {
        if (values == null || values.size() == 0) {
            return;
        }
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        Set<Map.Entry<String, Boolean>> entrys = values.entrySet();
        for (Map.Entry<String, Boolean> entry : entrys) {
            String key = entry.getKey();
            Boolean value = entry.getValue();
            // Only the key is checked here, so unlike the string version every value, including
            // false, is written.
            if (!TextUtils.isEmpty(key)) {
                editor.putBoolean(key, value);
            }
        }
        editor.apply();
    }

    public boolean[] getMultiBooleanValue(String[] keys) {
        if (keys == null || keys.length == 0) {
            return null;
        }
        int size = keys.length;
        boolean[] data = new boolean[size];
        for (int i = 0; i < size; i++) {
            // The result is index-aligned with keys, and an empty key reads as false, which looks
            // the same as a stored false.
            data[i] = TextUtils.isEmpty(keys[i]) ? false : mSharedPreferences
                    .getBoolean(keys[i], false);
        }
        return data;
    }

    // 移除
    public void removeValue(String... keys) {
        // All removals share one editor and one apply; a key that is not stored is ignored.
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        for (String key : keys) {
            editor.remove(key);
        }
        editor.apply();
    }

    // 移除所有值
    public void removeAll() {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        // This clears every key in the file, including flags such as ORLARGEGUIDE and MODE, not
        // only user data.
        editor.clear();
        editor.apply();
    }

    //存储屏幕亮度
    public void setBrightness(float brightness){
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putFloat(BRIGHTNESS, brightness);
        editor.apply();
    }

    //取屏幕亮度
    public float getBrightness(){
        // A result of -1 means no brightness has been saved, so callers can test for it before
        // applying a stored level.
        return mSharedPreferences.getFloat(BRIGHTNESS, -1);
    }
}
