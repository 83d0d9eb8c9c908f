/*
 * Abstract base for the app's activities that fixes the setup order and shared behaviour. onCreate
 * locks portrait, registers the activity with AppManager and inflates the subclass layout, then
 * calls initView, initData, initImmersionBar and initListener in that order. Subclasses opt into
 * EventBus and location through isRegisterEventBus and isGetLocation. Every resume reapplies the
 * stored screen brightness and reports to Umeng, touches outside a focused field hide the
 * keyboard, and onDestroy undoes the EventBus and AppManager registration.
 */
package com.lanlato.common.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.location.Address;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.lanlato.common.AppManager;
import com.lanlato.common.R;
import com.lanlato.common.bean.EventBusMessage;
import com.lanlato.common.utils.ClickUtil;
import com.lanlato.common.utils.EventBusUtils;
import com.lanlato.common.utils.KeyboardsUtils;
import com.lanlato.common.utils.LocationUtils;
import com.lanlato.common.utils.RouteUtil;
import com.lanlato.common.utils.SpUtil;
import com.lanlato.common.utils.StringUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseActivity extends AppCompatActivity {

    protected Context mContext;
    protected abstract int getLayoutId();
    protected String mTag;
    /**
     * Read in both onCreate and onDestroy, so it must return the same value each time for
     * registration and unregistration to pair up.
     */
    protected boolean isRegisterEventBus(){
        return false;
    }


    public TextView titleName;
    public ImageView titleBg;
    public View titleLine;
    public ImageView titleBack;
    public TextView titleMenu;
    protected void initImmersionBar() {
        ImmersionBar.with(this)
                .navigationBarColor(R.color.white)
                .keyboardEnable(false)
                .fullScreen(false)
                .hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
                .init();
    }
    // 获取标题 id 并设置点击事件
    protected void initTitle(View parent) {
        // A null parent leaves the title fields unset. Otherwise the layout must contain btn_back,
        // since its click listener is set without a null check, while the other four views may
        // come back null.
        if (parent == null) {
            return;
        }
        titleBg = parent.findViewById(R.id.title_bg);
        titleBack =parent.findViewById(R.id.btn_back);
        titleName =parent.findViewById(R.id.titleView);
        titleLine =parent.findViewById(R.id.title_line);
        titleMenu =parent.findViewById(R.id.titleMenu);
        titleBack.setOnClickListener(v -> onBackPressed());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // A non-null bundle means the activity is being recreated. The launcher is opened, but
        // this onCreate still goes on to build the screen.
        if(savedInstanceState!=null){
            //app被系统回收后重建时，回到启动页
            RouteUtil.forwardLauncher();
        }
        AppManager.getInstance().addActivity(this);
        mTag=getClass().getSimpleName();
        // The layout is set before initView so that views looked up there already exist.
        setContentView(getLayoutId());
        mContext=this;
        initView();
        initData();
        initImmersionBar();
        initListener();
        if (isRegisterEventBus()){
            EventBusUtils.register(this);
        }
        if(isGetLocation()){
            getLocation();
        }
    }

    protected boolean canClick() {
        return ClickUtil.isFastDoubleClick();
    }

    protected void initView() {

    }
    protected void initData() {

    }
    protected void initListener() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isRegisterEventBus()){
            EventBusUtils.unregister(this);
        }
        AppManager.getInstance().removeActivity(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(EventBusMessage eventBusMessage){

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so a brightness changed elsewhere in the app takes effect when the
        // user returns to this screen.
        updateBrightness();
        //友盟统计
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    public void startActivity(Class<? extends Activity> cs){
        startActivity(new Intent(this,cs));
    }

    protected boolean isGetLocation(){ return false;}
    /**
     * 定位和逆地址编码
     */
    private void getLocation(){
        // Returns quietly when device location services are off; no permission prompt is shown
        // then.
        if (!LocationUtils.isLocationEnabled(this)) {
            return;
        }
        XXPermissions.with(this)
                .permission(android.Manifest.permission.ACCESS_FINE_LOCATION)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        // Acts only when every requested permission is granted; partial grants and
                        // denials leave location untouched.
                        if (all) {
                            LocationUtils.getInstance(BaseActivity.this).setAddressCallback(new LocationUtils.AddressCallback() {
                                @Override
                                public void onGetAddress(Address address) {
                                    String countryName = address.getCountryName();
                                    String adminArea = address.getAdminArea();
                                    String locality = address.getLocality();
                                    String subLocality = address.getSubLocality();
                                    String featureName = address.getFeatureName();
                                    // An address without a locality is ignored and the callback
                                    // stays registered, so a later address can still be saved.
                                    if (locality==null||locality.isEmpty()){
                                        return;
                                    }
                                    Log.e("基类定位获取地址",countryName+adminArea+locality+subLocality+featureName);
                                    // 保存城市信息
                                    String cityStr = StringUtils.substringTest(address.getLocality(), "市");
                                    // The city string derived from the locality is stored under
                                    // the key "城市". The callback is then cleared, so only the
                                    // first usable address is saved.
                                    SpUtil.getInstance().setStringValue("城市", cityStr);
                                    // 清除定位监听
                                    LocationUtils.getInstance(BaseActivity.this).cleareAddressCallback();
                                }

                                @Override
                                public void onGetLocation(double latitude, double longitude) {
                                    Log.e("定位经纬度",latitude+"======"+longitude);
                                }
                            });
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean doNotAskAgain) {

                    }
                });
    }
    /**
     * 触摸其他区域键盘收起
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            // Only ACTION_DOWN is checked, and the event always continues to super so the touched
            // view still receives it.
            if (KeyboardsUtils.isShouldHideKeyBord(v, event)) {
                KeyboardsUtils.hintKeyBoards(v);
            }
        }
        return super.dispatchTouchEvent(event);
    }

    public void updateBrightness() {
        float brightness = SpUtil.getInstance().getBrightness();
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Attributes are written only when the value differs, which avoids a window update on each
        // resume; a value of -1 hands control back to the system brightness.
        if (brightness != lp.screenBrightness) {
            lp.screenBrightness = brightness;
            window.setAttributes(lp);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
//        如果屏幕变化，可以重新调用init()方法，更新状态栏
        ImmersionBar.with(this).init();
    }

}
