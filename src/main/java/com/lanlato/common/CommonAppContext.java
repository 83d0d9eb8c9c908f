/*
 * Application subclass that sets up process-wide state at startup. It publishes itself as
 * sInstance, initialises HTTP, fonts and routing, and installs activity lifecycle callbacks that
 * count started activities to report foreground and background to CommonAppConfig. Umeng
 * analytics, PushManager and Unicorn start only when the stored "umsdk" flag reads true. Public
 * static fields hold type values, a version code and a phone list for other code to read and
 * change; their defaults are set here.
 */
package com.lanlato.common;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lanlato.common.http.CommonHttpUtil;
import com.lanlato.common.utils.GlideImageLoader;
import com.lanlato.common.utils.L;
import com.lanlato.common.utils.SpUtil;
import com.lanlato.common.utils.TypeFaceUtils;
import com.igexin.sdk.IUserLoggerInterface;
import com.igexin.sdk.PushManager;
import com.qiyukf.nimlib.sdk.StatusBarNotificationConfig;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.YSFOptions;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.util.List;

public class CommonAppContext extends MultiDexApplication {


    static {
        // 设置默认的刷新Header和Footer
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> {
            // 一定要设置颜色，不然和背景色完美融合。
            layout.setPrimaryColorsId(R.color.white, R.color.refresh);
            return new ClassicsHeader(context);//指定为经典Header
        });
        // Both creators are registered when the class loads, ahead of any SmartRefreshLayout. A
        // layout with no header or footer of its own gets the ClassicsHeader above, tinted with
        // the white and refresh colours, and a ClassicsFooter with drawable size 20.
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> new ClassicsFooter(context).setDrawableSize(20));
    }
    public static String channel = "vivo";
    /**
     * With the default "A", onCreate skips push initialisation; only a value other than "A" at
     * that moment turns it on.
     */
    public static String appSwitchType = "A";//A、B、C
    public static String xiaomiType = "A";//A、B、C
    public static String huaweiType = "A";//A、B、C
    public static String vivoType = "A";//A、B、C
    public static int checkVersionCode = 0;
    public static List<String> auditorPhone;
    public static boolean isAuditorPhone = true;
    /**
     * Set in onCreate and null before then, so getContext and the static fields of CommonAppConfig
     * depend on onCreate having run.
     */
    public static CommonAppContext sInstance;
    private boolean mFront;
    /**
     * Number of activities started and not yet stopped; the app counts as foreground while this is
     * above zero.
     */
    private int mCount;
    private boolean privacyPolicyAgreed=false;

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        CommonHttpUtil.init();
        TypeFaceUtils.getInstance().init();//初始化字体

//        注册生命周期
        registerActivityLifecycleCallbacks();

        if (!TextUtils.isEmpty("token")){
            ARouter.init(this);
        }
        // Umeng, push and Unicorn are configured only when this stored flag is true; otherwise
        // none of them starts here.
        if (SpUtil.getInstance().getBooleanValue("umsdk")) {
//            umeng SDK
            UMConfigure.init(this, "UMENG_APP_KEY_PLACEHOLDER", "", UMConfigure.DEVICE_TYPE_PHONE, null);
            MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
            if (!appSwitchType.equals("A")){
                PushManager.getInstance().initialize(this);
//                个推日志
                PushManager.getInstance().setDebugLogger(this, new IUserLoggerInterface(){
                    @Override
                    public void log(String message)
                    {
                        Log.i("PUSH_LOG", message);
                    }
                });
            }
            Unicorn.config(this, "QIYU_APP_KEY_PLACEHOLDER", options(), new GlideImageLoader(this));
        }
    }

    private YSFOptions options() {
        // Default options except for a fresh StatusBarNotificationConfig, passed to
        // Unicorn.config.
        YSFOptions options = new YSFOptions();
        options.statusBarNotificationConfig = new StatusBarNotificationConfig();
        return options;
    }

    public static Context getContext() {
        return sInstance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        MultiDex.install(this);
        super.attachBaseContext(base);
        privacyPolicyAgreed=true;
    }

    private void registerActivityLifecycleCallbacks() {
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(Activity activity) {
                // Only the first start after the count was zero flips to foreground; later starts
                // just raise the count. Example: start A (1, foreground), start B (2), stop A (1,
                // still foreground), stop B (0, background).
                mCount++;
                if (!mFront) {
                    mFront = true;
                    L.e("AppContext------->处于前台");
                    CommonAppConfig.getInstance().setFrontGround(true);
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {
                mCount--;
                if (mCount == 0) {
                    mFront = false;
                    L.e("AppContext------->处于后台");
                    CommonAppConfig.getInstance().setFrontGround(false);
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });
    }
}
