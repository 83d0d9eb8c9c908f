/*
 * Settings screen that shows the user's avatar, nickname and image-cache size, and lets the user
 * change the avatar or nickname, flip two preference switches, clear the cache, and either sign
 * out or cancel the account. Changing the avatar is a chain of steps. The picker result arrives in
 * onActivityResult, the chosen file is compressed, singleCompression gets the new path and calls
 * uploadHead, and a successful upload calls modifyAvatar with the image id. The shared loadDialog
 * is opened by uploadHead and closed by whichever callback ends that chain. Sign-out and account
 * cancellation each confirm in a dialog, call the server, and on a 200 empty success wipe the
 * stored preferences and cached user data before opening the login screen.
 */
package com.lanlato.main.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.gyf.immersionbar.ImmersionBar;
import com.lanlato.common.base.BaseActivity;
import com.lanlato.common.http.HttpCallback;
import com.lanlato.common.http.JsonBean;
import com.lanlato.common.utils.GlideCatchUtil;
import com.lanlato.common.utils.JsonUtil;
import com.lanlato.common.utils.SpUtil;
import com.lanlato.common.utils.SystemUtil;
import com.lanlato.common.utils.ToastUtil;
import com.lanlato.main.R;
import com.lanlato.main.contacts.SaveContactsList;
import com.lanlato.main.custom.SaveMessage;
import com.lanlato.main.custom.SaveSpeedLoanData;
import com.lanlato.main.http.MainHttpUtils;
import com.lanlato.main.interfaces.ImageCompressionCallback;
import com.lanlato.main.ui.bean.UpImageBean;
import com.lanlato.main.ui.dialog.DiscountDialog;
import com.lanlato.main.ui.dialog.LoadingDialog;
import com.lanlato.main.utils.DialogUtil;
import com.lanlato.main.utils.GlideUtils;
import com.lanlato.main.utils.ImageUtils;
import com.igexin.sdk.PushManager;
import com.lzy.okgo.model.Response;
import com.qiyukf.unicorn.api.Unicorn;
import com.wildma.pictureselector.PictureBean;
import com.wildma.pictureselector.PictureSelector;

import java.io.File;
import java.util.List;

public class SettingActivity extends BaseActivity implements View.OnClickListener, ImageCompressionCallback {
    private static final int ID_POSITIVE = 101;
    private static final int ID_BCK = 102;
    private ImageView ivHead;
    private TextView ivName;
    private TextView ivCapacity;
    private TextView tv_logout;
    private RelativeLayout recommend_layout;
    private ImageView recommend_iv,geTui_iv;
    /**
     * Progress dialog for the avatar change. It is created in uploadHead and stays open across
     * both requests, until an upload error or either outcome of modifyAvatar dismisses it.
     */
    private LoadingDialog loadDialog;
    private RequestManager mGlide;
    /**
     * Confirmation dialog for account cancellation. It is set back to null when either button is
     * pressed, so the next tap builds a fresh one.
     */
    private DiscountDialog dialog;
    /**
     * Confirmation dialog for signing out, handled the same way as dialog: dropped after each use.
     */
    private DiscountDialog quitDialog;
    /**
     * Request code for the nickname editor, matched in onActivityResult.
     */
    private static final int NICKNAME = 1001;

    public static void openActivity(Context context) {
        context.startActivity(new Intent(context, SettingActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initView() {
        super.initView();
        mGlide = Glide.with(this);
        ivHead = (ImageView) findViewById(R.id.iv_head);
        ivName = (TextView) findViewById(R.id.iv_name);
        ivCapacity = (TextView) findViewById(R.id.iv_capacity);
        tv_logout = (TextView) findViewById(R.id.tv_logout);
        recommend_layout = (RelativeLayout)findViewById(R.id.recommend_layout);
        recommend_iv = (ImageView)findViewById(R.id.recommend_iv);
        recommend_iv.setOnClickListener(this);
        // The personalised-recommendation row is hidden when the build channel name contains the
        // given text. The switch icon below is still set up in either case.
        if (SystemUtil.getChannel().contains("huawei")) {
            recommend_layout.setVisibility(View.GONE);
        } else {
            recommend_layout.setVisibility(View.VISIBLE);
        }
        // The stored GX_RECOMMEND boolean only picks the starting icon. After that, onClick reads
        // the icon itself as the switch state.
        if (SpUtil.getInstance().getBooleanValue("GX_RECOMMEND")){
         recommend_iv.setImageResource(R.mipmap.blue_switch_icon);
        }else {
            recommend_iv.setImageResource(R.mipmap.gray_switch_icon);
        }
        geTui_iv = (ImageView)findViewById(R.id.geTui_iv);
        geTui_iv.setOnClickListener(this);
        // GT_RECOMMEND is stored as a string, and a missing or empty value counts as on. Push
        // therefore shows as enabled until the user turns it off and "false" is saved.
        String gt_recommend = SpUtil.getInstance().getStringValue("GT_RECOMMEND");
        if (TextUtils.isEmpty(gt_recommend) || gt_recommend.equals("true")) {
            geTui_iv.setImageResource(R.mipmap.blue_switch_icon);
        } else {
            geTui_iv.setImageResource(R.mipmap.gray_switch_icon);
        }
        initTitle();
    }

    private void initTitle() {
        initTitle(findViewById(R.id.title_layout));
        titleName.setText(R.string.setting);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(R.color.white).statusBarDarkFont(true).init();
    }

    @Override
    protected void initData() {
        super.initData();
        // Avatar and nickname are read from the in-memory user bean held by SaveMessage.
        GlideUtils.getInstance().loadCircleImage(this, SaveMessage.getBean().getAvatar(), ivHead);
        ivName.setText(SaveMessage.getBean().getNickname());
        // The same cache-size text is refreshed again after clearing, in the iv_capacity branch of
        // onClick.
        ivCapacity.setText(GlideCatchUtil.getInstance().getCacheSize());
    }

    @Override
    protected void initListener() {
        super.initListener();
        findViewById(R.id.rl_avatar).setOnClickListener(this);
        findViewById(R.id.rl_nickname).setOnClickListener(this);
        findViewById(R.id.rl_feedback).setOnClickListener(this);
        findViewById(R.id.rl_clear).setOnClickListener(this);
        findViewById(R.id.tv_quit).setOnClickListener(this);
        findViewById(R.id.rl_protocol).setOnClickListener(this);
        // The cache-size label doubles as the clear-cache button.
        ivCapacity.setOnClickListener(this);
        tv_logout.setOnClickListener(this);
        findViewById(R.id.rl_switch).setOnClickListener(this);

    }

    /**
     * Dispatches on the clicked view id. Each branch opens another screen, shows a confirmation
     * dialog, or changes a setting right away.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_avatar) { // 头像修改
            // The picked image comes back to onActivityResult under
            // PictureSelector.SELECT_REQUEST_CODE.
            PictureSelector
                    .create(this, PictureSelector.SELECT_REQUEST_CODE)
                    .selectPicture(false);

        } else if (v.getId() == R.id.rl_nickname) { // 昵称修改
            // The editor returns the new name in the "name" extra, which onActivityResult reads.
            startActivityForResult(new Intent(this, ChangeNickNameActivity.class), NICKNAME);
        } else if (v.getId() == R.id.rl_feedback) { // 意见反馈
            FeedbackActivity.openActivity(this);
        } else if (v.getId() == R.id.rl_clear) {
            if (loadDialog != null) {
                loadDialog.dismiss();
            }
        } else if (v.getId() == R.id.tv_quit) { // 退出登录
            quitDialog();
        } else if (v.getId() == R.id.iv_capacity) {//清除缓存
            GlideCatchUtil.getInstance().clearImageAllCache();
            ivCapacity.setText(GlideCatchUtil.getInstance().getCacheSize());
        } else if (v.getId() == R.id.tv_logout) {
            largeLoanDialog();
        } else if (v.getId() == R.id.rl_protocol) {//协议说明
            ProtocolActivity.openActivity(this);
        } else if (v.getId() == R.id.recommend_iv) {//个性推荐
            // The switch state is taken from the drawable. Comparing constant states tells whether
            // the gray (off) icon is showing. For example, gray showing leads to blue, a toast,
            // and true being saved; any other icon leads to gray and false.
            if (recommend_iv.getDrawable().getConstantState().equals(ContextCompat.getDrawable(this, R.mipmap.gray_switch_icon).getConstantState())) {
                recommend_iv.setImageResource(R.mipmap.blue_switch_icon);
                ToastUtil.showToast("个性化推荐开启");
                SpUtil.getInstance().setBooleanValue("GX_RECOMMEND", true);
            } else {
                recommend_iv.setImageResource(R.mipmap.gray_switch_icon);
                ToastUtil.showToast("个性化推荐关闭");
                SpUtil.getInstance().setBooleanValue("GX_RECOMMEND", false);
            }
        } else if (v.getId() == R.id.geTui_iv) {
            // Same drawable check as the recommendation switch. Turning on saves "true" and
            // enables push; turning off disables push and saves "false", the string form that
            // initView reads back.
            if (geTui_iv.getDrawable().getConstantState().equals(ContextCompat.getDrawable(this, R.mipmap.gray_switch_icon).getConstantState())) {
                geTui_iv.setImageResource(R.mipmap.blue_switch_icon);
                ToastUtil.showToast("定向推送开启");
                SpUtil.getInstance().setStringValue("GT_RECOMMEND", "true");
                PushManager.getInstance().turnOnPush(this);
            } else {
                geTui_iv.setImageResource(R.mipmap.gray_switch_icon);
                ToastUtil.showToast("定向推送关闭");
                PushManager.getInstance().turnOffPush(this);
                SpUtil.getInstance().setStringValue("GT_RECOMMEND", "false");
            }
        } else if (v.getId() == R.id.rl_switch) {
            startActivity(new Intent(this, SwitchActivity.class));
        }
    }

    /**
     * Shows the account-cancellation confirmation, reusing the dialog if it still exists and
     * rebinding both buttons on each call. Confirming dismisses the dialog, clears the field and
     * calls lodOut.
     */
    private void largeLoanDialog() {
        if (dialog == null) {
            dialog = new DiscountDialog(this);
        }
        dialog.setData(R.string.logOut);
        dialog.tvDetermine.setText("确定注销");
        dialog.tvCancel.setOnClickListener(view -> {
            dialog.dismiss();
            dialog = null;
        });

        dialog.tvDetermine.setOnClickListener(view -> {
            dialog.dismiss();
            dialog = null;
            lodOut();
        });
        // The isShowing check keeps a repeated call from showing the same dialog twice.
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored for both the picker and the nickname editor.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == PictureSelector.SELECT_REQUEST_CODE) {
            if (data != null) {
                PictureBean pictureBean = data.getParcelableExtra(PictureSelector.PICTURE_RESULT);
                // The picked image is shown at once as the avatar, before any upload. Compression
                // then reports back to this activity through singleCompression.
                GlideUtils.getInstance().loadCircleImage(this, pictureBean.getUri(), ivHead);
                ImageUtils.singleCompression(this, pictureBean.getPath(), this);
            }
        } else if (requestCode == NICKNAME) {
            if (data != null) {
                String name = data.getStringExtra("name");
                ivName.setText(name);
                // The shared user bean is updated as well, so it matches the label.
                SaveMessage.getBean().setNickname(name);
            }
        }
    }

    /**
     * Uploads the compressed avatar file and does nothing for a null file. On success the response
     * is parsed as UpImageBean and its id goes to modifyAvatar, which keeps the loading dialog
     * open. On error the dialog is dismissed here.
     */
    public void uploadHead(File file) {
        if (file == null) {
            return;
        }
        loadDialog = DialogUtil.getInstance().loadDialog(this, "上传中...");
        loadDialog.show();
        MainHttpUtils.uploadImage(file, "PRIVATE", "upload", new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, Object data) {
                UpImageBean bean = JsonUtil.getJsonBean(data, UpImageBean.class);
                modifyAvatar(bean.getId());
            }

            @Override
            public void onEmptySuccess(int code, String msg) {
            }

            @Override
            public void onError(Response<JsonBean> response) {
                super.onError(response);
                if (loadDialog != null) {
                    loadDialog.dismiss();
                }
            }
        });
    }

    /**
     * Attaches the uploaded image id to the user profile. On success it closes the loading dialog
     * and stores the returned avatar value in the shared user bean.
     */
    public void modifyAvatar(int id) {
        MainHttpUtils.modifyAvatar(id, "modifyAvatar", new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, Object data) {
                if (loadDialog != null) {
                    loadDialog.dismiss();
                }
                // Serialising data to JSON text and parsing it back lets any response object type
                // be read as a JSON object with an avatar key.
                String avatar = JSON.parseObject(JSON.toJSONString(data)).getString("avatar");
                SaveMessage.getBean().setAvatar(avatar);
            }

            @Override
            public void onEmptySuccess(int code, String msg) {
            }

            @Override
            public void onError(Response<JsonBean> response) {
                super.onError(response);
                if (loadDialog != null) {
                    loadDialog.dismiss();
                }
            }
        });
    }

    /**
     * Sign-out confirmation, built the same way as largeLoanDialog: buttons are rebound on each
     * call, and confirming drops the dialog and calls quit.
     */
    private void quitDialog() {
        if (quitDialog == null) {
            quitDialog = new DiscountDialog(this);
        }
        quitDialog.setData(R.string.quit);
        quitDialog.tvDetermine.setText("确定退出");
        quitDialog.tvCancel.setOnClickListener(view -> {
            quitDialog.dismiss();
            quitDialog = null;
        });

        quitDialog.tvDetermine.setOnClickListener(view -> {
            quitDialog.dismiss();
            quitDialog = null;
            quit();
        });
        if (!quitDialog.isShowing()) {
            quitDialog.show();
        }
    }
    /**
     * Signs out on the server. The result arrives through onEmptySuccess, and only code 200 runs
     * the local cleanup. That cleanup logs out the customer-service session, removes all
     * preferences, clears the user bean and the cached contacts and loan data, then opens the
     * login screen.
     */
    private void quit() {
        MainHttpUtils.quit("quit", new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, Object data) {
            }

            @Override
            public void onEmptySuccess(int code, String msg) {
                if (code == 200) {
                    Unicorn.logout();
                    SpUtil.getInstance().removeAll();
                    SaveMessage.setIsRightShow(false);
                    SaveMessage.clean();
                    SaveContactsList.setBean(null);
                    SaveSpeedLoanData.setBean(null);
                    SaveSpeedLoanData.setSpringFrameList(null);
                    SaveSpeedLoanData.setOrClickList(null);
                    SaveSpeedLoanData.setAllOrClickList(null);
                    SaveSpeedLoanData.setDifferenceList(null);
                    LoginActivity.forward();
                }
            }
        });
    }

    /**
     * Account-cancellation request. Its 200 handling matches quit step for step, so both paths
     * leave the same local state.
     */
    private void lodOut() {
        MainHttpUtils.logout(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, Object data) {
            }

            @Override
            public void onEmptySuccess(int code, String msg) {
                if (code == 200) {
                    Unicorn.logout();
                    SpUtil.getInstance().removeAll();
                    SaveMessage.setIsRightShow(false);
                    SaveMessage.clean();
                    SaveContactsList.setBean(null);
                    SaveSpeedLoanData.setBean(null);
                    SaveSpeedLoanData.setSpringFrameList(null);
                    SaveSpeedLoanData.setOrClickList(null);
                    SaveSpeedLoanData.setAllOrClickList(null);
                    SaveSpeedLoanData.setDifferenceList(null);
                    LoginActivity.forward();
                }
            }
        });
    }

    @Override
    public void compressionFinish(List<String> newPaths) {

    }

    /**
     * Callback from single-image compression. A null or empty path skips the upload; a valid path
     * becomes a File for uploadHead.
     */
    @Override
    public void singleCompression(String path) {
        if (path != null && !path.isEmpty()) { // 图片路径不为空, 上传图片
            File file = new File(path);
            uploadHead(file);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
