/*
 * The main screen: a bottom RadioGroup of six tabs swaps fragments inside R.id.content, and which
 * tabs appear, their titles and their icons come from the icon list the server returns. initView
 * prepares views, SDKs, the first icon load and the battery receiver. initData then runs the
 * location prompt, user info, update check, floating-button banner and large-loan badge requests.
 * Later EventBus codes and onNewIntent extras reselect tabs or refresh parts of the screen. The
 * first battery broadcast triggers a single device report posted to /app/device. Back presses use
 * a two-second double-press window before every activity is closed.
 */
package com.lanlato.main.ui.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.location.Address;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.os.CountDownTimer;
import android.util.ArrayMap;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.azhon.appupdate.config.UpdateConfiguration;
import com.azhon.appupdate.listener.OnButtonClickListener;
import com.azhon.appupdate.manager.DownloadManager;
import com.azhon.appupdate.utils.ApkUtil;
import com.github.gzuliyujiang.oaid.DeviceID;
import com.github.gzuliyujiang.oaid.IGetter;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.lanlato.common.AppManager;
import com.lanlato.common.CommonAppContext;
import com.lanlato.common.base.BaseActivity;
import com.lanlato.common.bean.EventBusMessage;
import com.lanlato.common.http.HttpCallback;
import com.lanlato.common.http.HttpClient;
import com.lanlato.common.http.JsonBean;
import com.lanlato.common.utils.DensityUtil;
import com.lanlato.common.utils.EventBusUtils;
import com.lanlato.common.utils.GlideImageLoader;
import com.lanlato.common.utils.JsonUtil;
import com.lanlato.common.utils.SpUtil;
import com.lanlato.common.utils.StaticPath;
import com.lanlato.common.utils.StringUtils;
import com.lanlato.common.utils.SystemUtil;
import com.lanlato.main.R;
import com.lanlato.main.contacts.SaveContactsList;
import com.lanlato.main.custom.Action;
import com.lanlato.main.custom.SaveMessage;
import com.lanlato.main.http.MainHttpUtils;
import com.lanlato.main.ui.bean.AppUpDateBean;
import com.lanlato.main.ui.bean.BannerImagesBean;
import com.lanlato.main.ui.bean.IconBean;
import com.lanlato.main.ui.bean.SpeedLoanBean;
import com.lanlato.main.ui.dialog.BackDialog;
import com.lanlato.main.ui.dialog.HomeLocationDialog;
import com.lanlato.main.ui.dialog.LoadingDialog;
import com.lanlato.main.ui.fragment.HomeFragment;
import com.lanlato.main.ui.fragment.LargeLoanFragment;
import com.lanlato.main.ui.fragment.LifeFragment;
import com.lanlato.main.ui.fragment.MineFragment;
import com.lanlato.main.ui.fragment.RightsFragment;
import com.lanlato.main.ui.fragment.SpeedLoanFragment;
import com.lanlato.main.ui.views.DragFloatActionButton;
import com.lanlato.main.utils.BackgroundHelperUtils;
import com.lanlato.main.utils.DeviceIdUtil;
import com.lanlato.main.utils.DeviceMessageUtil;
import com.lanlato.main.utils.GlideUtils;
import com.lanlato.main.utils.LocationUtils;
import com.lanlato.main.utils.OneKeyLoginUtils;
import com.lanlato.main.utils.RandomDateUtil2;
import com.lanlato.main.utils.RequestHelpUtils;
import com.igexin.sdk.PushManager;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Response;
import com.qiyukf.nimlib.sdk.StatusBarNotificationConfig;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.YSFOptions;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 主页
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {
    private BackDialog backDialog;
    private RadioGroup rb_group;
    private RadioButton rb_home, rb_loan, rb_largeloan, rb_rights, rb_life, rb_mine;
    private Button home_tag, overloan_tag, largeloan_tag, rights_tag, mine_tag;
    private RelativeLayout relaLarge;
    private TextView retry_button, tvLargeTag;
    private LinearLayout error_layout;
    private DragFloatActionButton dragDown;
    /**
     * Static, so the value outlives this instance; true while the home tab is current and set
     * false by every other tab and by the location prompt's continue button.
     */
    public static boolean click_rb_home = true;
    /**
     * Indexed 0..5 as home, loan, large loan, rights, life and mine; equalsTitle returns indices
     * into this array and selectedFragment uses the same numbering for its fragments.
     */
    RadioButton[] radioButtons;
    /**
     * Both maps go from a tab title to an icon file name inside Action.ICON_DIRECTORY, one for the
     * unchecked image and one for the checked image; updateIcons reads them together.
     */
    ArrayMap<String, String> normalIconsMap = new ArrayMap<>();
    ArrayMap<String, String> pressedIconsMap = new ArrayMap<>();
    /**
     * Keeps the last transaction begun by selectedFragment so getIcon can pass it to hideFragment
     * again.
     */
    private FragmentTransaction transaction;
    private HomeFragment homeFragment;
    private SpeedLoanFragment speedLoanFragment;
    private LargeLoanFragment largeLoanFragment;
    private RightsFragment rightsFragment;
    private LifeFragment lifeFragment;
    private MineFragment mineFragment;
    private HomeLocationDialog homeLocationDialog;
    /**
     * First banner returned by startPage; dragDown shows its image and its mark decides what a tap
     * on dragDown opens.
     */
    private BannerImagesBean imagesBean;
    /**
     * Battery percentage as a string, filled in onBatteryInfoReceiver and sent as "electricity" in
     * the device report.
     */
    private String electricity;//电量
    private int intLevel;//  获得当前电量
    private int intScale;// 获得总电量
    /**
     * One-shot flag so only the first battery broadcast triggers the device report.
     */
    private boolean isUpDevice = true;

    //电量变化广播
    BroadcastReceiver mBatInfoReveiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
                // Missing extras fall back to level 0 and scale 100, which gives an electricity of
                // "0".
                intLevel = intent.getIntExtra("level", 0);
                intScale = intent.getIntExtra("scale", 100);
                onBatteryInfoReceiver(intLevel, intScale);
            }
        }
    };

    /**
     * Plain start from any context, unlike forward, which clears the task.
     */
    public static void openActivity(Context context) {
        context.startActivity(new Intent(context, MainActivity.class));
    }

    //首次获取到电量后上报设备信息
    private void onBatteryInfoReceiver(int intLevel, int intScale) {
        // Integer arithmetic truncates: level 45 of scale 100 gives "45", level 2 of scale 3 gives
        // 200 / 3 = "66".
        electricity = "" + intLevel * 100 / intScale;
        if (isUpDevice) {
            // From Android 10 the id comes asynchronously from the OAID library; older versions
            // report the IMEI read right away.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                getOAID();
            } else {
                device(DeviceMessageUtil.getIMEI(MainActivity.this));
            }
        }
        // Cleared after the first broadcast, so later battery changes only refresh electricity and
        // intLevel/intScale.
        isUpDevice = false;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Replaces the entry the AndroidX fragment manager keeps its saved fragments under with
        // null, so a recreated activity does not get old fragments back; the fragment fields start
        // null again and selectedFragment adds fresh instances.
        outState.putParcelable("androidx:fragments", null);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        super.initView();

        // Reset because the static value may still hold the last tab of an earlier instance.
        click_rb_home = true;
        //初始化静态常量类
        StaticPath.getInstance().init(MainActivity.this);

        // Any failure while setting up the Unicorn SDK is printed and swallowed so the rest of
        // initView still runs.
        try {
            Unicorn.initSdk();
            Unicorn.config(MainActivity.this, "YOUR_QIYU_APP_KEY", options(),
                    new GlideImageLoader(MainActivity.this));
        } catch (Exception e) {
            e.printStackTrace();
        }


        // The BackDialog is shown by speedLoanList on a first back press; its item click closes
        // every activity through AppManager.
        backDialog = new BackDialog();
        homeLocationDialog = new HomeLocationDialog(MainActivity.this);
        dragDown = findViewById(R.id.dragDown);

        rb_group = findViewById(R.id.rb_group);
        rb_home = rb_group.findViewById(R.id.rb_home);
        rb_loan = rb_group.findViewById(R.id.rb_overloan);
        rb_largeloan = rb_group.findViewById(R.id.rb_largeloan);
        rb_rights = rb_group.findViewById(R.id.rb_rights);
        rb_life = rb_group.findViewById(R.id.rb_life);
        rb_mine = rb_group.findViewById(R.id.rb_mine);

        home_tag = findViewById(R.id.home_tag);
        overloan_tag = findViewById(R.id.overloan_tag);
        largeloan_tag = findViewById(R.id.largeloan_tag);
        relaLarge = findViewById(R.id.rela_large);
        tvLargeTag = findViewById(R.id.tv_large_tag);
        rights_tag = findViewById(R.id.rights_tag);
        mine_tag = findViewById(R.id.mine_tag);

        error_layout = findViewById(R.id.error_layout);
        retry_button = findViewById(R.id.retry_button);

        // Order must match the indices used by equalsTitle, setRadioButton and selectedFragment.
        radioButtons = new RadioButton[]{rb_home, rb_loan, rb_largeloan, rb_rights, rb_life, rb_mine};

        backDialog.setOnItemClickListener(new BackDialog.OnItemClickListener() {
            @Override
            public void onItemClick() {
                AppManager.getInstance().removeAllActivity();
            }
        });
        // initData calls getIcon2 again, so at startup two icon requests run, each with its own
        // LoadingDialog.
        getIcon2();
        // Registering here starts the battery broadcast that leads to the one-time device report.
        initRegister();


    }

    private YSFOptions options() {
        // Default options with only a fresh status bar notification config set.
        YSFOptions options = new YSFOptions();
        options.statusBarNotificationConfig = new StatusBarNotificationConfig();
        return options;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The getui push SDK is initialised only when appSwitchType is not "A"; the same check
        // gates the update check, three tabs and the exit dialog.
        if (!CommonAppContext.appSwitchType.equals("A")) {
            PushManager.getInstance().initialize(MainActivity.this);
        }

    }

    //注册电量广播
    private void initRegister() {
        IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        registerReceiver(mBatInfoReveiver, filter);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // White status bar with dark icons, and content laid out below the bar rather than under
        // it.
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .init();
    }

    @Override
    protected void initData() {
        super.initData();

        // Skipped while the activity is finishing, so no dialog is shown on a dying window.
        if (!isFinishing()) {
            // The prompt appears only when fine location is not granted and the user has not been
            // stored as having refused for good.
            if (!XXPermissions.isGranted(MainActivity.this, Manifest.permission.ACCESS_FINE_LOCATION)) {//未获取定位权限

                boolean HOME_LOCATION_NEVER = SpUtil.getInstance().getBooleanValue("HOME_LOCATION_NEVER");
                if (!HOME_LOCATION_NEVER) {//未禁止 显示定位提示
                    homeLocationDialog.show();
                    // Tapping continue closes the prompt and only then asks the system for the
                    // permission.
                    homeLocationDialog.location_next_tv.setOnClickListener(view -> {
                        homeLocationDialog.dismiss();
                        click_rb_home = false;
                        XXPermissions.with(MainActivity.this)
                                .permission(Manifest.permission.ACCESS_FINE_LOCATION)
                                .request(new OnPermissionCallback() {

                                    @Override
                                    public void onGranted(List<String> permissions, boolean all) {
                                        // all is true only when every requested permission, here
                                        // just fine location, was granted; location is then read
                                        // in getMainLocation.
                                        if (all) {
                                            getMainLocation();
                                        }
                                    }

                                    @Override
                                    public void onDenied(List<String> permissions, boolean never) {
                                        // Stores the "never ask again" flag; when true the prompt
                                        // is skipped on later launches, when false it returns next
                                        // time.
                                        SpUtil.getInstance().setBooleanValue("HOME_LOCATION_NEVER", never);
                                    }
                                });
                    });
                }

            }
        }

        // The server calls in initData are independent and each updates its own part of the screen
        // when it answers.
        RequestHelpUtils.getUserInfo();
        getIcon2();
        if (!CommonAppContext.appSwitchType.equals("A")) {
            getUpdate();

        }
        startPage();
        getLargeId();

    }

    @Override
    protected void initListener() {
        rb_home.setOnClickListener(this);
        rb_loan.setOnClickListener(this);
        rb_largeloan.setOnClickListener(this);
        rb_rights.setOnClickListener(this);
        rb_life.setOnClickListener(this);
        rb_mine.setOnClickListener(this);

        dragDown.setOnClickListener(this);
        retry_button.setOnClickListener(this);
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    public void handleEvent(EventBusMessage baseEvent) {
        super.handleEvent(baseEvent);
        // 4097 refreshes user info, 4101 the speed loan data, 4099 rebuilds the tabs, 4103 and
        // 4104/4105 show or clear the large-loan badge, and 4116 jumps to the large-loan tab.
        switch (baseEvent.code) {
            case 4097://用户信息
                RequestHelpUtils.getUserInfo();
                break;
            case 4101:
                RequestHelpUtils.getSpeedLoan();
                break;

            case 4099://底部图标
                getIcon();
                break;
            case 4103: //显示标签
                getLargeId();
                break;
            case 4104: //去除标签
            // 4104 has no body and falls through, so it is handled exactly like 4105.
            case 4105:

                removeLargeId();
                break;
            case 4116:
                // Unlike a tap on the tab, this jump does not change click_rb_home or dragDown
                // visibility.
                tvLargeTag.setVisibility(View.GONE);
                selectedFragment(2);
                tabSelected(rb_largeloan);
                break;
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    //判断是否需要更新
    private void getUpdate() {
        // Compares the server's androidCode with the installed version code; for example server 12
        // against installed 11 opens the download dialog, while 11 against 11 only posts 4114.
        MainHttpUtils.getUpdate(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, Object data) {
                AppUpDateBean appUpDateBean = JsonUtil.getJsonBean(data, AppUpDateBean.class);
                if (appUpDateBean != null) {
                    // A null or empty version string ends here, and no 4114 event is posted.
                    if (appUpDateBean.getVersion() != null && !appUpDateBean.getVersion().isEmpty()) {
                        if (appUpDateBean.getAndroidCode() > ApkUtil.getVersionCode(MainActivity.this)) {
                            startUpdate3(appUpDateBean.getTitle(), appUpDateBean.getAndroidCode(), appUpDateBean.getAndroidVersion(), appUpDateBean.getApkSize(), appUpDateBean.getAndroidDownloadUrl(), appUpDateBean.getTextContent(), appUpDateBean.isIsMandatoryUpdate());
                            // For an optional update 4114 is posted right away as well; a forced
                            // update only shows the dialog.
                            if (!appUpDateBean.isIsMandatoryUpdate()) {
                                EventBusUtils.post(EventBusMessage.getInstance("", 4114));
                            }

                        } else {
                            EventBusUtils.post(EventBusMessage.getInstance("", 4114));
                        }

                    }
                }
            }

            @Override
            public void onEmptySuccess(int code, String msg) {

            }
        });
    }

    /**
     * Hands the download to the appupdate DownloadManager, which saves the file as jyh.apk, shows
     * a notification and opens the installer when done; isForced turns on its forced-upgrade mode.
     */
    private void startUpdate3(String title, int versionCode, String version, String apkSize, String url, String updateLog, boolean isForced) {
        UpdateConfiguration configuration = new UpdateConfiguration()
                //输出错误日志
                .setEnableLog(true)
                //下载完成自动跳动安装页面
                .setJumpInstallPage(true)
                //设置按钮的文字颜色
                .setDialogButtonTextColor(Color.WHITE)
                //显示通知栏
                .setShowNotification(true)
                .setShowBgdToast(true)
                .setForcedUpgrade(isForced)
                .setButtonClickListener(new OnButtonClickListener() {
                    @Override
                    public void onButtonClick(int id) {
                        Log.e("TAG", String.valueOf(id));
                    }
                });
        DownloadManager.getInstance(this)
                .setApkName("jyh.apk")
                .setApkUrl(url)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setShowNewerToast(true)
                .setConfiguration(configuration)
                .setApkVersionCode(versionCode)
                .setApkVersionName(version)
                .setApkSize(apkSize)
                .setApkDescription(updateLog)
                .download();

    }

    @Override
    public void onClick(View v) {
        // Runs first for every click so the floating button matches the tab being opened.
        showDragDown(v.getId());
        if (v.getId() == R.id.rb_mine) {
            click_rb_home = false;
            selectedFragment(5);
            tabSelected(rb_mine);

            // The mine tab is made unclickable while it is current so repeated taps do nothing;
            // any other click turns it clickable again.
            rb_mine.setClickable(false);
        } else {
            rb_mine.setClickable(true);
            if (v.getId() == R.id.rb_home) {
                click_rb_home = true;
                selectedFragment(0);
                tabSelected(rb_home);
            } else if (v.getId() == R.id.rb_overloan) {
                click_rb_home = false;
                selectedFragment(1);
                tabSelected(rb_loan);
            } else if (v.getId() == R.id.rb_largeloan) {

                click_rb_home = false;
                // Opening the large-loan tab hides its badge locally; the server-side flag is
                // cleared only through the 4104/4105 events.
                tvLargeTag.setVisibility(View.GONE);
                selectedFragment(2);
                tabSelected(rb_largeloan);
            } else if (v.getId() == R.id.rb_rights) {
                click_rb_home = false;
                selectedFragment(3);
                tabSelected(rb_rights);
            } else if (v.getId() == R.id.rb_life) {
                click_rb_home = false;
                selectedFragment(4);
                tabSelected(rb_life);
            } else if (v.getId() == R.id.dragDown) {
                // Does nothing until startPage has loaded a banner.
                if (imagesBean != null) {
                    // Each known mark opens the WebView with its own mode number; ALiYunKeFu
                    // passes the image url instead of the link, and an unknown mark opens the link
                    // only when it is not empty.
                    switch (imagesBean.getMark()) {
                        case "JYHCreditReport":
                            RequestHelpUtils.whetherQuery(this);
                            break;

                        case "TKBM1664IPN7":
                            WebViewActivity.openActivity(this, imagesBean.getName(), imagesBean.getLink(), 2);
                            break;

                        case "DiscountedPhoneCharges":
                            WebViewActivity.openActivity(this, imagesBean.getName(), imagesBean.getLink(), 3);
                            break;
                        case "ALiYunKeFu":
                            WebViewActivity.openActivity(this, imagesBean.getName(), imagesBean.getUrl(), 7);

                            break;
                        default:
                            if (!TextUtils.isEmpty(imagesBean.getLink())) {
                                WebViewActivity.openActivity(this, imagesBean.getName(), imagesBean.getLink(), 1);
                            }
                            break;
                    }
                }


            } else if (R.id.retry_button == v.getId()) {
                // Retry reloads the tab icons, which hides error_layout again on success.
                getIcon2();
            }
        }
    }

    /**
     * The loan and large-loan tabs show the floating button and the other four tabs hide it; other
     * ids, such as dragDown or retry, leave it as it is.
     */
    private void showDragDown(int id) {
        if (id == R.id.rb_overloan || id == R.id.rb_largeloan) {
            dragDown.setVisibility(View.VISIBLE);
        } else if (id == R.id.rb_home ||
                id == R.id.rb_rights || id == R.id.rb_life || id == R.id.rb_mine) {
            dragDown.setVisibility(View.GONE);
        }
    }

    private void selectedFragment(int mPosition) {
        // A new transaction per switch; each fragment is created once, added with a tag and later
        // only shown or hidden.
        transaction = getSupportFragmentManager().beginTransaction();
        //每次切换fragment时都要先隐藏所有的fragment，然后根据需求显示需要的fragment
        hideFragment(transaction);

        // The tag "home" is what getPositionCity looks up; a position outside 0..5 only hides
        // everything.
        switch (mPosition) {
            case 0://首页
                if (homeFragment == null) {
                    homeFragment = HomeFragment.newInstance();
                    transaction.add(R.id.content, homeFragment, "home");
                } else {
                    transaction.show(homeFragment);
                }

                break;
            case 1://随借随还
                if (speedLoanFragment == null) {
                    speedLoanFragment = SpeedLoanFragment.newInstance();
                    transaction.add(R.id.content, speedLoanFragment, "speed");
                } else {
                    transaction.show(speedLoanFragment);
                }
                break;
            case 2://大额借款
                if (largeLoanFragment == null) {
                    largeLoanFragment = LargeLoanFragment.newInstance();
                    transaction.add(R.id.content, largeLoanFragment, "large");
                } else {
                    transaction.show(largeLoanFragment);
                }

                break;
            case 3://权益
                if (rightsFragment == null) {
                    rightsFragment = RightsFragment.newInstance();
                    transaction.add(R.id.content, rightsFragment, "rights");
                } else {
                    transaction.show(rightsFragment);
                }

                break;
            case 4://生活
                if (lifeFragment == null) {
                    lifeFragment = LifeFragment.newInstance();
                    transaction.add(R.id.content, lifeFragment, "life");
                } else {
                    transaction.show(lifeFragment);
                }
                break;
            case 5://我的
                if (mineFragment == null) {
                    mineFragment = MineFragment.newInstance();
                    transaction.add(R.id.content, mineFragment, "mine");
                } else {
                    transaction.show(mineFragment);
                }

                break;


        }
        // If commit throws, for example once state has been saved, the exception is swallowed and
        // the switch does not happen.
        try {
            transaction.commit();
        } catch (Exception e) {

        }


    }

    /**
     * Hides only fragments already created, so an unopened tab adds nothing to the transaction.
     */
    private void hideFragment(FragmentTransaction transaction) {
        //将所有的fragment都隐藏起来。
        if (homeFragment != null) {
            transaction.hide(homeFragment);
        }
        if (speedLoanFragment != null) {
            transaction.hide(speedLoanFragment);
        }
        if (largeLoanFragment != null) {
            transaction.hide(largeLoanFragment);
        }
        if (rightsFragment != null) {
            transaction.hide(rightsFragment);
        }
        if (lifeFragment != null) {
            transaction.hide(lifeFragment);
        }
        if (mineFragment != null) {
            transaction.hide(mineFragment);
        }

    }

    /**
     * Clears the selected flag on all six buttons, then checks the chosen one; checking inside the
     * RadioGroup unchecks the others, and the checked state is what the icons from updateIcons
     * react to.
     */
    private void tabSelected(RadioButton rb) {
        rb_home.setSelected(false);
        rb_loan.setSelected(false);
        rb_largeloan.setSelected(false);
        rb_rights.setSelected(false);
        rb_life.setSelected(false);
        rb_mine.setSelected(false);

        rb.setChecked(true);
    }

    /**
     * NEW_TASK is needed because the application context has no task of its own, and CLEAR_TASK
     * makes this activity the only one left in the new task.
     */
    public static void forward() {
        Intent intent = new Intent(CommonAppContext.sInstance, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        CommonAppContext.sInstance.startActivity(intent);
    }

    /**
     * Rebuild after event 4099: every tab is hidden first, and only the keys in the new list are
     * shown again.
     */
    private void getIcon() {
        MainHttpUtils.getIcon(7, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, Object data) {
                if (code == 200) {
                    List<IconBean> iconBeans = JsonUtil.getJsonArray(data, IconBean.class);
                    Boolean hasViP = false;
                    SaveMessage.setIsVIPShow(hasViP);
                    Boolean hasRights = false;

                    for (int i = 0; i < iconBeans.size(); i++) {
                        // Key 6 marks the speed loan tab and key 7 the rights tab; a missing one
                        // posts 4100 or 4113 and sets isRightShow true.
                        if (iconBeans.get(i).getIconKey() == 6) {
                            hasViP = true;
                        }
                        if (iconBeans.get(i).getIconKey() == 7) {
                            hasRights = true;
                        }
                    }

                    if (!hasViP) {
                        SaveMessage.setIsRightShow(true);
                        EventBusUtils.post(EventBusMessage.getInstance("", 4100));
                    }

                    if (!hasRights) {
                        SaveMessage.setIsRightShow(true);
                        EventBusUtils.post(EventBusMessage.getInstance("", 4113));
                    }


                    rb_home.setVisibility(View.GONE);
                    rb_loan.setVisibility(View.GONE);
                    rb_largeloan.setVisibility(View.GONE);
                    rb_life.setVisibility(View.GONE);
                    rb_mine.setVisibility(View.GONE);
                    rb_rights.setVisibility(View.GONE);

                    if (transaction != null) {
                        hideFragment(transaction);
                    }


                    for (int i = 0; i < iconBeans.size(); i++) {
                        setRadioButton(equalsTitle(iconBeans.get(i).getIconKey()), iconBeans.get(i));

                    }
                    updateIcons();
                    // Home is reselected only when exactly two icons come back; with any other
                    // count the current fragment stays hidden until a tab is tapped.
                    if (iconBeans.size() == 2) {
                        selectedFragment(0);
                        tabSelected(rb_home);
                    }
                    // Uses the home id only to hide the floating button.
                    showDragDown(R.id.rb_home);
                    error_layout.setVisibility(View.GONE);
                } else {
                    error_layout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAbnormal() {
                super.onAbnormal();
                error_layout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onEmptySuccess(int code, String msg) {

            }
        });
    }


    /**
     * First icon load: the loading dialog is dismissed on every callback path, and home is
     * selected before the tabs are filled in; no tab is hidden first, unlike getIcon.
     */
    private void getIcon2() {
        LoadingDialog loadingDialog = new LoadingDialog(MainActivity.this);
        loadingDialog.show();
        MainHttpUtils.getIcon(7, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, Object data) {
                loadingDialog.dismiss();

                if (code == 200) {
                    selectedFragment(0);
                    tabSelected(rb_home);
                    List<IconBean> iconBeans = JsonUtil.getJsonArray(data, IconBean.class);

                    Boolean hasViP = false;
                    SaveMessage.setIsVIPShow(hasViP);
                    Boolean hasRights = false;

                    for (int i = 0; i < iconBeans.size(); i++) {
                        if (iconBeans.get(i).getIconKey() == 6) {
                            hasViP = true;
                        }
                        if (iconBeans.get(i).getIconKey() == 7) {
                            hasRights = true;
                        }
                    }

                    if (!hasViP) {
                        SaveMessage.setIsRightShow(true);
                        EventBusUtils.post(EventBusMessage.getInstance("", 4100));
                    }

                    if (!hasRights) {
                        SaveMessage.setIsRightShow(true);
                        EventBusUtils.post(EventBusMessage.getInstance("", 4113));
                    }


                    // Each icon is mapped to a tab index, shown, titled, and has its images looked
                    // up or downloaded.
                    for (int i = 0; i < iconBeans.size(); i++) {
                        setRadioButton(equalsTitle(iconBeans.get(i).getIconKey()), iconBeans.get(i));

                    }
                    // Runs now for icons already cached; downloads still in progress call it again
                    // when they finish.
                    updateIcons();
                    error_layout.setVisibility(View.GONE);
                } else {
                    error_layout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onEmptySuccess(int code, String msg) {
                loadingDialog.dismiss();
            }


            @Override
            public void onAbnormal() {
                super.onAbnormal();
                loadingDialog.dismiss();
                error_layout.setVisibility(View.VISIBLE);
            }

        });
    }

    /**
     * Maps a server icon key to a tab index and reveals that tab; for example key 34 gives index 2
     * and, outside "A", shows the large-loan tab and rela_large. Unknown keys give -1.
     */
    private int equalsTitle(int positon) {
        int position = -1;
        switch (positon) {
            case 5://首页
                position = 0;
                radioButtons[0].setVisibility(View.VISIBLE);

                // Each *_tag view is set INVISIBLE, not GONE, so its layout space is kept.
                home_tag.setVisibility(View.INVISIBLE);
                break;
            case 6://随借随还
                position = 1;
                RadioButton speedRadioButton = radioButtons[1];
                // Under "A" the index is still returned, so setRadioButton still sets the title
                // and icons of a tab that stays hidden.
                if (!CommonAppContext.appSwitchType.equals("A")) {
                    speedRadioButton.setVisibility(View.VISIBLE);
                    overloan_tag.setVisibility(View.INVISIBLE);
                }
                break;
            case 7://福利
                position = 3;
                RadioButton currentRadioButton = (RadioButton) radioButtons[3];
                if (!CommonAppContext.appSwitchType.equals("A")) {
                    currentRadioButton.setVisibility(View.VISIBLE);
                    rights_tag.setVisibility(View.INVISIBLE);
                }
                break;
            case 8://我的
                radioButtons[5].setVisibility(View.VISIBLE);
                mine_tag.setVisibility(View.INVISIBLE);
                position = 5;
                break;
            case 34://大额
                position = 2;
                RadioButton largeradioButtton = (RadioButton) radioButtons[2];
                if (!CommonAppContext.appSwitchType.equals("A")) {
                    largeradioButtton.setVisibility(View.VISIBLE);
                    largeloan_tag.setVisibility(View.INVISIBLE);
                    relaLarge.setVisibility(View.VISIBLE);
                }
                break;

        }
        return position;
    }


    /**
     * The title becomes both the text and the view tag; updateIcons finds the button again through
     * that tag, and two icons with the same title share one map entry.
     */
    private void setRadioButton(int index, IconBean icon) {
        // equalsTitle gives -1 for an icon key that has no tab here.
        if (index == -1) {
            return;
        }
        RadioButton button = radioButtons[index];

        button.setText(icon.getTitle());
        button.setTag(icon.getTitle());

        // Images already on disk are recorded at once; missing ones are downloaded and recorded
        // when the download succeeds.
        String initial = fileName(icon.getInitial());
        if (new File(Action.ICON_DIRECTORY + initial).exists()) {
            normalIconsMap.put(icon.getTitle(), initial);
        } else {
            downloadNormalIcons(initial, icon);
        }

        String selected = fileName(icon.getSelected());
        if (new File(Action.ICON_DIRECTORY + selected).exists()) {
            pressedIconsMap.put(icon.getTitle(), selected);
        } else {
            downloadPressedIcons(selected, icon);
        }
    }

    /**
     * Null or empty names give "", otherwise the last element that StringUtils.splite returns.
     */
    private String fileName(String name) {
        if (name == null || name.isEmpty()) {
            return "";
        }
        String[] name2 = StringUtils.splite(name);
        if (name2.length > 0) {
            return name2[name2.length - 1];
        }
        return "";
    }

    /**
     * OkGo saves the file into ICON_DIRECTORY under the given name; on success the name is
     * recorded and the icons are redrawn. On error the map stays one short, so updateIcons keeps
     * returning early.
     */
    private void downloadPressedIcons(String yesCheckName, IconBean icon) {
        OkGo.<File>get(icon.getSelected())
                .tag(this)
                //指定下载的文件保存的文件夹和文件名
                .execute(new FileCallback(Action.ICON_DIRECTORY, yesCheckName) {
                    @Override
                    public void onSuccess(Response<File> response) {
                        File file = response.body();
                        if (file != null && file.exists()) {

                            pressedIconsMap.put(icon.getTitle(), yesCheckName);
                            updateIcons();
                        }
                    }

                    @Override
                    public void onError(Response<File> response) {
                        super.onError(response);
                    }
                });

    }

    /**
     * Same flow as downloadPressedIcons for the unchecked image.
     */
    private void downloadNormalIcons(String fileName, IconBean icon) {
        OkGo.<File>get(icon.getInitial())
                .tag(this)
                .execute(new FileCallback(Action.ICON_DIRECTORY, fileName) {
                    @Override
                    public void onSuccess(Response<File> response) {
                        File file = response.body();
                        if (file != null && file.exists()) {
                            normalIconsMap.put(icon.getTitle(), fileName);
                            updateIcons();
                        }
                    }

                    @Override
                    public void onError(Response<File> response) {
                        super.onError(response);
                    }
                });
    }


    private void updateIcons() {
        // Waits until every tab has both images: with three tabs, two checked images cached and
        // one still downloading, the sizes are 3 and 2 and nothing is drawn yet.
        if (pressedIconsMap.isEmpty() || pressedIconsMap.size() != normalIconsMap.size()) {
            return;
        }

        for (int i = 0; i < pressedIconsMap.size(); i++) {
            // The loop bound uses the checked map, which is safe because the check above makes
            // both sizes equal.
            String key = normalIconsMap.keyAt(i);

            RadioButton button = rb_group.findViewWithTag(key);
            StateListDrawable drawable = new StateListDrawable();
            Bitmap bitmap = BitmapFactory.decodeFile(Action.ICON_DIRECTORY + normalIconsMap.get(key));
            Bitmap bitmap1 = BitmapFactory.decodeFile(Action.ICON_DIRECTORY + pressedIconsMap.get(key));
            BitmapDrawable normal = new BitmapDrawable(getResources(), bitmap);
            BitmapDrawable pressed = new BitmapDrawable(getResources(), bitmap1);
            // StateListDrawable uses the first state set that matches, so the checked state must
            // come before the empty set, which matches every state.
            drawable.addState(new int[]{android.R.attr.state_enabled, android.R.attr.state_checked}, pressed);
            drawable.addState(new int[]{}, normal);

            // setCompoundDrawables uses the drawable's existing bounds, so a 21dp square has to be
            // set before attaching it.
            drawable.setBounds(0, 0, DensityUtil.dp2px(this, 21), DensityUtil.dp2px(this, 21));
            button.setCompoundDrawables(null, drawable, null, null);
        }
    }

    /**
     * 设置是否显示大额钱包标签
     */
    public void getLargeId() {
        MainHttpUtils.getLargeId(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, Object data) {
                // The response data is read as an int; any non-zero value shows the badge on the
                // large-loan tab.
                if ((int) data != 0) {
                    tvLargeTag.setVisibility(View.VISIBLE);
                } else {
                    tvLargeTag.setVisibility(View.GONE);
                }
            }

            @Override
            public void onEmptySuccess(int code, String msg) {

            }
        });
    }

    /**
     * 去除标签
     */
    public void removeLargeId() {
        MainHttpUtils.removeLargeId(new HttpCallback() {
            @Override
            public void onEmptySuccess(int code, String msg) {
                // Only an empty success hides the badge; a success with data leaves it unchanged.
                tvLargeTag.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(int code, String msg, Object data) {

            }

        });
    }

    private void startPage() {
        MainHttpUtils.getBanner(0, 3, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, Object data) {
                List<BannerImagesBean> homeTime = JsonUtil.getJsonArray(data, BannerImagesBean.class);
                // An empty list leaves imagesBean null, so a tap on dragDown does nothing.
                if (!homeTime.isEmpty()) {

                    imagesBean = homeTime.get(0);
                    GlideUtils.getInstance().loadImage(MainActivity.this, imagesBean.getUrl(),
                            dragDown);
                }
            }

            @Override
            public void onEmptySuccess(int code, String msg) {

            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Extra jump_assign picks a tab: 1 large loan, 2 home, 3 speed loan; a missing extra gives
        // -1 and nothing changes.
        int jump = intent.getIntExtra("jump_assign", -1);
        if (jump == -1) {
            return;
        }
        switch (jump) {
            case 1://大额钱包
                selectedFragment(2);
                tabSelected(rb_largeloan);
                break;
            case 2://首页
                selectedFragment(0);
                tabSelected(rb_home);

                break;
            case 3://随借随还
                selectedFragment(1);
                tabSelected(rb_loan);
                break;
        }
    }

    /**
     * Static flag marking that the first back press happened within the last two seconds.
     */
    private static Boolean isExit = false;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Resets the background alpha to 1.0 before handling the back press.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            BackgroundHelperUtils.setBackgroundAlpha(1.0f, MainActivity.this);
            exitBy2Click();
        }
        // Returns false for every key without calling super.onKeyDown, so this method never
        // finishes the activity itself; leaving goes through exitBy2Click.
        return false;
    }

    /**
     * The first press sets isExit, may show the exit dialog and starts a Timer that clears the
     * flag after 2000 ms; presses at 0 and 1500 ms close everything, while presses at 0 and 2500
     * ms just start a new window.
     */
    private void exitBy2Click() {
        Timer timer = null;
        if (!isExit) {
            isExit = true;
            speedLoanList();
            timer = new Timer();

            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    isExit = false;
                }
            }, 2000);

        } else {

            AppManager.getInstance().removeAllActivity();

        }
    }

    private void speedLoanList() {
        // The dialog needs a SpeedLoanBean from RandomDateUtil2; when it returns null no dialog is
        // shown on the first press.
        SpeedLoanBean speedLoanBean = RandomDateUtil2.random();
        if (speedLoanBean != null) {
            JsonUtil.getJavaBeanToString(speedLoanBean);
            if (!CommonAppContext.appSwitchType.equals("A")) {
                // home_tag is passed as the view the dialog is shown against.
                backDialog.show("APP_EXIT_TO_BLOCK_POP_UPS", MainActivity.this, home_tag, speedLoanBean, 1);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in initRegister.
        if (mBatInfoReveiver != null) {
            unregisterReceiver(mBatInfoReveiver);
        }
        // Drops the shared contacts bean and the one-key login singleton's state along with this
        // screen.
        SaveContactsList.setBean(null);
        OneKeyLoginUtils.getInstance().destroy();
    }

    /**
     * 设备信息
     */

    public void getOAID() {
        obtainDeviceId();
    }


    // 获取oaid
    private void obtainDeviceId() {

        // The result arrives through a callback; on error a fixed string of zeros is sent so the
        // device report is still made.
        DeviceID.getOAID(this, new IGetter() {
            @Override
            public void onOAIDGetComplete(String result) {
                device(result);
            }


            @Override
            public void onOAIDGetError(Exception error) {


                device("0000000000000000");
            }
        });
    }

    /**
     * 提交服务
     */
    public void device(final String device) {


        // POSTs the JSON from getEquipmentMsg to the base URL plus /app/device, using the stored
        // token as Authorization; convertResponse parses the body into JsonBean and the success
        // result is not used.
        OkGo.<JsonBean>post(HttpClient.getInstance().mUrl + "/app/device")
                .headers("Authorization", SpUtil.getInstance().getStringValue("token"))
                .upRequestBody(JsonUtil.getRequestBody(getEquipmentMsg(device)))
                .execute(new AbsCallback<JsonBean>() {

                    @Override
                    public JsonBean convertResponse(okhttp3.Response response) throws Throwable {
                        return JsonUtil.jsonToObject(response.body().string(), JsonBean.class);
                    }

                    @Override
                    public void onSuccess(Response<JsonBean> response) {

                    }

                });

    }


    /**
     * Called from device, which the battery broadcast triggers, so electricity is already filled
     * in when the map is built.
     */
    public Map<String, Object> getEquipmentMsg(String device) {
        Map<String, Object> params = new HashMap<>();

        params.put("androidId", DeviceMessageUtil.getAndroidId(this));

        params.put("duid", device);
        params.put("os", "android");
        params.put("electricity", electricity);
        int isEmulator = 0;
        if (DeviceMessageUtil.isEmulator(this)) {

            isEmulator = 0;
        } else {

            isEmulator = 1;
        }

        params.put("is_simulator", isEmulator);
        params.put("operatingSystem", DeviceMessageUtil.getDeviceSystem());

        params.put("operatorCode", DeviceMessageUtil.getSimOperator());

        params.put("phoneManufacturer", DeviceMessageUtil.getBrand());

        params.put("phoneModel", DeviceMessageUtil.getBrand() + " " + DeviceMessageUtil.getDeviceName());

        params.put("prisonBreak", "");

        try {
            //总内存 可用内存
            params.put("ram", (Double.valueOf(DeviceMessageUtil.getTotalMemory(this))) * 1024 + "");

            params.put("freeRAM", Double.valueOf(DeviceMessageUtil.getSurplusMemory(this).replace("GB", "")) * 1024 * 1024 + "");
        } catch (Exception e) {
        }
        params.put("appVersionNumber", SystemUtil.getSystemVresion());
        //总存储
        params.put("store", DeviceMessageUtil.formatFileSize(DeviceMessageUtil.getTotalInternalMemorySize() * 1024, false, false));


        params.put("systemVersion",
                Build.VERSION.SDK_INT);

        //未用存储
        params.put("unusedStore",
                DeviceMessageUtil.formatFileSize(DeviceMessageUtil.getAvailableInternalMemorySize() * 1024, false, false)
        );


        params.put("equipmentIdentity", DeviceIdUtil.getDeviceId(this));

        params.put("ip", DeviceMessageUtil.getIPAddress(this));



        // With Wi-Fi on, the name, DNS and MAC come from the Wi-Fi connection and wifi is 1;
        // otherwise wifi is 0, wifiName is omitted, and DNS and MAC come from the general lookups.
        if (DeviceMessageUtil.isWifiEnabled()) {

            params.put("wifi", 1);

            params.put("wifiName", DeviceMessageUtil.getWiFiName());
            params.put("dns", DeviceMessageUtil.getWifiDns());
            params.put("mac", DeviceMessageUtil.getConnectedWifiMacAddress(this));
        } else {

            params.put("wifi", 0);
            params.put("dns", DeviceMessageUtil.getDns(this));
            params.put("mac", DeviceMessageUtil.getMacAddress(this));
        }


        double lng = 0.0;
        double lat = 0.0;


        // Latitude and longitude are both fixed at 0.0 here, so "gps" is always "0.0,0.0".
        String result = String.format("%1$s%2$s%3$s", lat, ",", lng);


        params.put("gps", result);

        return params;
    }

    private void getMainLocation() {
        // Registers on the LocationUtils singleton and clears the callback on the first address,
        // so the city is sent at most once for each callback set.
        LocationUtils.getInstance(MainActivity.this).setAddressCallback(new LocationUtils.AddressCallback() {
            @Override
            public void onGetAddress(double latitude, double longitude, Address address) {
                String countryName = address.getCountryName();//国家
                String subLocality = address.getSubLocality();//区
                String adminArea = address.getAdminArea();//省
                String locality = address.getLocality();//市
                String featureName = address.getFeatureName();
                LocationUtils.getInstance(MainActivity.this).cleareAddressCallback();
                // Only a non-empty city (locality) is forwarded to setCity; the full address is
                // just logged.
                if (locality != null && !locality.isEmpty()) {
                    Log.e("定位地址", countryName + adminArea + locality + subLocality + featureName);
                    setCity(address.getLocality());
                }

            }

            @Override
            public void onGetLocation(double latitude, double longitude) {

            }
        });
    }

    public void getPositionCity(Address address) {
        // When the server has no city yet, the located city is sent with setCity; otherwise the
        // server's city is shown on the home fragment, if it has been created.
        MainHttpUtils.getPositionCity(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, Object data) {
                String city = (String) data;

                if (city.isEmpty()) {
                    setCity(address.getLocality());
                } else {
                    HomeFragment homeFragment = (HomeFragment) getSupportFragmentManager().findFragmentByTag("home");
                    if (homeFragment != null) {
                        homeFragment.setPosition(city);
                    }
                }

            }

            @Override
            public void onEmptySuccess(int code, String msg) {
                setCity(address.getLocality());
            }
        });
    }

    public void setCity(String city) {
        // Every "市" is removed before sending, for example "杭州市" becomes "杭州"; the unchanged name
        // is what gets stored below.
        MainHttpUtils.setCity(city.replace("市", ""), new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, Object data) {

            }

            @Override
            public void onEmptySuccess(int code, String msg) {
                // Saves the located city under the key "城市", then a 5000 ms CountDownTimer posts
                // event 4115 when it finishes; its ticks do nothing.
                SpUtil.getInstance().setStringValue("城市", city);//定位到城市
                CountDownTimer timer = new CountDownTimer(5000, 1000) {
                    @Override
                    public void onTick(long l) {

                    }

                    @Override
                    public void onFinish() {
                        EventBusUtils.post(EventBusMessage.getInstance("", 4115));  //城市
                    }
                };
                timer.start();


            }
        });

    }
}
