/*
 * Runs an identity check screen in three steps: the user picks a photo of each side of an ID card,
 * then does a face liveness check, and can submit only once all three uploads have returned ids
 * and the consent box is ticked. Each picked photo goes through onActivityResult, compression,
 * singleCompression and uploadHead, and the static index tells the upload callback which step it
 * belongs to. Once both card sides are uploaded, apiAuthentication fills in the name and ID number
 * that the face step needs. The face step gets camera permission, fetches a biz token, runs the
 * SDK pre-detect and detect callbacks, verifies the result, uploads the best frame and posts the
 * combined record. One non-cancelable progress dialog is shown and dismissed across these
 * asynchronous stages.
 */
package com.lanlato.main.ui.activity.superLoan;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.lanlato.common.base.BaseActivity;
import com.lanlato.common.bean.EventBusMessage;
import com.lanlato.common.http.HttpCallback;
import com.lanlato.common.utils.DensityUtil;
import com.lanlato.common.utils.EventBusUtils;
import com.lanlato.common.utils.JsonUtil;
import com.lanlato.common.utils.ToastUtil;
import com.lanlato.main.R;
import com.lanlato.main.custom.Action;
import com.lanlato.main.custom.SaveMessage;
import com.lanlato.main.face.HttpRequestCallBack;
import com.lanlato.main.face.HttpRequestManager;
import com.lanlato.main.http.MainHttpUtils;
import com.lanlato.main.interfaces.ImageCompressionCallback;
import com.lanlato.main.ui.activity.WebViewActivity;
import com.lanlato.main.ui.bean.ApiAuthenticationBean;
import com.lanlato.main.ui.bean.FaceResultBean;
import com.lanlato.main.ui.bean.FaceTokenBean;
import com.lanlato.main.ui.bean.SpeedLoanBean;
import com.lanlato.main.ui.bean.UpImageBean;
import com.lanlato.main.ui.bean.UserInfoBean;
import com.lanlato.main.ui.views.NoUnderlineSpan;
import com.lanlato.main.utils.AnimationUtil;
import com.lanlato.main.utils.GenerateSign;
import com.lanlato.main.utils.GlideUtils;
import com.lanlato.main.utils.ImageUtils;
import com.lanlato.main.utils.MarkHelpUtil;
import com.lanlato.main.utils.SpannableStringUtils;
import com.lanlato.main.utils.TimeUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Response;
import com.megvii.meglive_sdk.listener.DetectCallback;
import com.megvii.meglive_sdk.listener.PreCallback;
import com.megvii.meglive_sdk.manager.MegLiveManager;
import com.wildma.pictureselector.PictureBean;
import com.wildma.pictureselector.PictureSelector;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * The activity passes itself as the compression, pre-detect and detect listener, so the SDK and
 * image utilities call back into the overrides below.
 */
public class SuperLoanAuthenticationActivity extends BaseActivity implements View.OnClickListener, ImageCompressionCallback, PreCallback, DetectCallback {

    /**
     * Used both as PictureSelector request codes and as values of index. RESULT is never a request
     * code; it only tags the upload of the face frame.
     */
    private static final int AVATAR = 1001;
    private static final int BADGE = 1002;
    private static final int RESULT = 1003;

    /**
     * Static, so it is shared by every instance. It is set just before each picker launch or
     * face-frame compression and read later in the upload success callback. onActivityResult
     * ignores requestCode, so this field alone decides which id gets filled.
     */
    private static int index;

    /**
     * Created in getBizToken and reused by verify, so verify depends on a token having been
     * fetched first in the same session.
     */
    private String sign = "";

    /**
     * Path of the face model copied out of assets at startup; it is null if saveAssets failed.
     */
    private String modelPath = "";
    private ImageView idCardAvatar, idCardBadge, face;
    private TextView tvCommit;

    /**
     * Filled only by a successful apiAuthentication. While either value is empty, tapping the face
     * view shows a toast instead of starting detection.
     */
    private String userName = "", userIDCard = "";
    /**
     * Upload ids for the portrait side, emblem side and face frame; 0 means that step has not
     * completed. The submit handler checks them in that order.
     */
    private int id1 = 0, id2 = 0, id3 = 0;
    private SpeedLoanBean loanBean;
    private ProgressDialog mProgressDialog;
    private CheckBox cb_protocol;
    private LinearLayout ll_protocol;
    private TextView tvProtocol;

    public static void openActivity(Context mContext) {
        mContext.startActivity(new Intent(mContext, SuperLoanAuthenticationActivity.class));
    }

    /**
     * When the extra is absent, getBooleanExtra makes isNext false, so the one-argument overload
     * behaves like passing false.
     */
    public static void openActivity(Context mContext, boolean isNext) {
        Intent intent = new Intent(mContext, SuperLoanAuthenticationActivity.class);
        intent.putExtra("isNext", isNext);
        mContext.startActivity(intent);
    }

    /**
     * loanBean is optional. When it is null, page-view and pass events are not recorded and
     * addIdCard sends an empty productId.
     */
    public static void openActivity(Context mContext, SpeedLoanBean loanBean, boolean isNext) {
        Intent intent = new Intent(mContext, SuperLoanAuthenticationActivity.class);
        intent.putExtra("loanBean", loanBean);
        intent.putExtra("isNext", isNext);
        mContext.startActivity(intent);
    }

    private MegLiveManager megLiveManager;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_superloan_authentication;
    }

    @Override
    protected void initView() {
        super.initView();
        initTitle();

        // Both extras are read here rather than in initData, because the listeners and the
        // analytics in initData rely on them.
        loanBean = (SpeedLoanBean) getIntent().getSerializableExtra("loanBean");
        isNext = getIntent().getBooleanExtra("isNext", false);

        idCardAvatar = findViewById(R.id.idCard_avatar);
        idCardBadge = findViewById(R.id.idCard_badge);

        tvCommit = findViewById(R.id.tv_commit);

        face = findViewById(R.id.face);

        // The model is copied once per creation so the SDK gets a real file path; the same file is
        // overwritten each time.
        modelPath = saveAssets("faceidmodel.bin", "model");
        megLiveManager = MegLiveManager.getInstance();
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setCancelable(false);


        cb_protocol = findViewById(R.id.cb_protocol);
        ll_protocol = findViewById(R.id.ll_protocol);
        tvProtocol = findViewById(R.id.tv_protocol);
        tvProtocol.setMovementMethod(LinkMovementMethod.getInstance());
        // Builds a span string where each bracketed title opens its agreement page in
        // WebViewActivity. LinkMovementMethod is set above so the click spans react to taps.
        tvProtocol.setText(SpannableStringUtils.getBuilder("我已阅读并同意：")
                .setForegroundColor(getResources().getColor(R.color.color_666666))
                .append("《人脸核身个人信息处理授权协议》")
                .setClickSpan(new NoUnderlineSpan() {
                    @Override
                    public void onClick(View widget) {
                        WebViewActivity.openActivity(SuperLoanAuthenticationActivity.this, "人脸核身个人信息处理授权协议", Action.HTML + "faceProcessing.html", 1);
                    }
                })
                .setForegroundColor(getResources().getColor(R.color.color_0F7CFE))
                .append("《个人身份信息处理授权书》")
                .setClickSpan(new NoUnderlineSpan() {
                    @Override
                    public void onClick(View widget) {
                        WebViewActivity.openActivity(SuperLoanAuthenticationActivity.this, "个人身份信息处理授权书", Action.HTML + "infoProcessing.html", 1);
                    }
                })
                .setForegroundColor(getResources().getColor(R.color.color_0F7CFE))
                .create());

    }


    private void initTitle() {
        initTitle(findViewById(R.id.title_layout));
        titleName.setText(R.string.certification);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .init();
    }

    @Override
    protected void initListener() {
        super.initListener();
        tvCommit.setOnClickListener(this);
        idCardAvatar.setOnClickListener(this);
        idCardBadge.setOnClickListener(this);
        face.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        // The page-view event is keyed by product id, so it is skipped when the screen was opened
        // without a loan.
        if (loanBean != null) {
            MarkHelpUtil.getInstance().productRecord("REAL_NAME_AUTHENTICATION_PAGE_UV", String.valueOf(loanBean.getId()));
        }
    }

    @Override
    public void compressionFinish(List<String> imgPath) {
    }


    /**
     * Clears any dialog left showing when the user comes back from the picker or the detection
     * screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        progressDialogDismiss();
    }

    /**
     * Submit checks run in a fixed order. For example, with id1 set but id2 still 0, only the
     * emblem-side toast appears, even if the face step is also missing.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_commit) {
            //提交认证
            if (id1 == 0) {
                ToastUtil.showToast("请先上传人像面");
            } else if (id2 == 0) {
                ToastUtil.showToast("请先上传国徽面");
            } else if (id3 == 0) {
                ToastUtil.showToast("请先进行人脸认证");
            } else {
                // All uploads are done at this point. Consent is the last gate, and shaking the
                // protocol row draws attention to the unticked box.
                if (cb_protocol.isChecked()) {
                    next();
                } else {
                    ToastUtil.showToast("请阅读并同意人脸核身个人信息处理授权协议及个人身份信息处理授权书");
                    AnimationUtil.getInstance().setShockAnimation(ll_protocol);
                }
            }
        } else if (v.getId() == R.id.idCard_avatar) {
            //点击选择人像面
            index = AVATAR;
            // index must be set before the picker opens, because the upload result is routed by
            // index and not by request code.
            PictureSelector.create(this, AVATAR).selectPicture(false);
        } else if (v.getId() == R.id.idCard_badge) {
            //点击选择国徽面
            if (id1 == 0) {
                ToastUtil.showToast("请先上传人像面");
            } else {
                index = BADGE;
                PictureSelector.create(this, BADGE).selectPicture(false);
            }
        } else if (v.getId() == R.id.face) {
            //点击进行人脸认证
            if (userName.isEmpty() || userIDCard.isEmpty()) {
                ToastUtil.showToast("身份证校验失败");
            } else {
                getCameraAuthority();
            }
        }
    }

    private boolean isNext = false;

    /**
     * Marks the ID step approved in the cached user bean and notifies listeners through two
     * event-bus messages before closing.
     */
    private void next() {
        SaveMessage.getBean().setApiIdCardApprove(true);
        EventBusUtils.post(EventBusMessage.getInstance("", 4097));
        EventBusUtils.post(EventBusMessage.getInstance("", 4099));
        if (loanBean != null) {
            MarkHelpUtil.getInstance().productRecord("REAL_NAME_AUTHENTICATION_PASSED", String.valueOf(loanBean.getId()));
        }
        UserInfoBean bean = SaveMessage.getBean();
        // Chains to the basic-info screen only when the caller asked for a next step and that step
        // is still pending. finish runs in every case.
        if (isNext && !bean.isBasicApprove()) {
            BaseMessageNewActivity.forwardActivity(SuperLoanAuthenticationActivity.this, true, "");
        }
        finish();
    }


    /**
     * requestCode is not inspected: any successful result that carries data is treated as the
     * picture for the current index.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // The dialog is shown before compression so it covers the whole compress-and-upload chain;
        // the upload callbacks dismiss it.
        if (data != null) {
            progressDialogShow();
            PictureBean pictureBean = data.getParcelableExtra("picture_result");
            ImageUtils.singleCompression(this, pictureBean.getPath(), this);
        }
    }

    /**
     * Called after each card upload. With one id still 0, it only dismisses the dialog, so the
     * identity lookup runs once both sides exist.
     */
    public void apiAuthentication(int id1, int id2) {
        if (id1 == 0 || id2 == 0) {
            progressDialogDismiss();
            return;
        }
        // The request uses the fields, not the parameters, although both hold the same values at
        // every call site.
        MainHttpUtils.apiAuthentication(this.id1, this.id2, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, Object info) {
                ApiAuthenticationBean jsonBean = JsonUtil.getJsonBean(info, ApiAuthenticationBean.class);
                // These values enable the face step; they stay empty if the response fails or has
                // no body.
                userName = jsonBean.getName();
                userIDCard = jsonBean.getIdcard_number();
                progressDialogDismiss();
            }

            @Override
            public void onEmptySuccess(int code, String msg) {
                progressDialogDismiss();
            }

            @Override
            public void onAbnormal() {
                super.onAbnormal();
                progressDialogDismiss();
            }

            @Override
            public void onError() {
                progressDialogDismiss();
            }
        });
    }

    /**
     * Sends one image, then branches on index to store the returned id, show the image in the
     * matching view and start the next stage.
     */
    public void uploadHead(File file) {
        if (file == null) {
            return;
        }
        MainHttpUtils.uploadImage(file, "PRIVATE", "upload", new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, Object info) {
                UpImageBean jsonBean = JsonUtil.getJsonBean(info, UpImageBean.class);
                switch (index) {
                    case AVATAR:
                        id1 = jsonBean.getId();
                        GlideUtils.getInstance().loadRoundCircleImage(mContext, jsonBean.getPath(), idCardAvatar, DensityUtil.dp2px(mContext, 0));
                        // For the portrait side, id2 is usually still 0, so this call just
                        // dismisses the dialog. After a re-upload with id2 set, it repeats the
                        // identity lookup.
                        apiAuthentication(id1, id2);
                        break;
                    case BADGE:
                        id2 = jsonBean.getId();
                        GlideUtils.getInstance().loadRoundCircleImage(mContext, jsonBean.getPath(), idCardBadge, DensityUtil.dp2px(mContext, 0));
                        apiAuthentication(id1, id2);
                        break;
                    // Reached only after verify returned 1000, because verify is the only code
                    // that sets index to RESULT.
                    case RESULT:
                        id3 = jsonBean.getId();
                        GlideUtils.getInstance().loadImage(SuperLoanAuthenticationActivity.this, jsonBean.getPath(), face);
                        // The verify result is checked again here before addIdCard. Otherwise the
                        // face id is stored, but no record is posted.
                        if (resultBean != null && resultBean.getResult_code() == 1000) {
                            addIdCard();
                        } else {
                            ToastUtil.showToast("验证失败请重新认证");
                        }
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onAbnormal() {
                super.onAbnormal();
                progressDialogDismiss();
            }

            @Override
            public void onError() {
                progressDialogDismiss();
            }

            @Override
            public void onEmptySuccess(int code, String msg) {
            }
        });
    }


    /**
     * Compression callback for both card photos and the face frame. An empty or null path stops
     * the chain here.
     */
    @Override
    public void singleCompression(String path) {
        if (path == null || path.isEmpty()) {
            return;
        }
        progressDialogShow();
        uploadHead(new File(path));
    }


    /***************************** 人脸核身所需代码 ***************************/
    private void getCameraAuthority() {
        // Detection runs only when every requested permission is granted. A permanent denial
        // points the user to system settings instead.
        XXPermissions.with(this)
                // 申请单个权限
                .permission(Manifest.permission.CAMERA)
                .request(new OnPermissionCallback() {

                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (all) {
                            progressDialogShow();
                            getBizToken("meglive", 1, userName, userIDCard);
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        if (never) {
                            ToastUtil.showToast("请跳转到系统设置页手动开启权限");
                        } else {
                            ToastUtil.showToast("需要获取摄像头权限才可以进行后续操作");
                        }
                    }
                });
    }

    /**
     * Requests a biz token for the named person, then hands it to the SDK pre-detect, whose
     * outcome arrives in onPreStart and onPreFinish.
     */
    private void getBizToken(String livenessType, int comparisonType, String idcardName, String idcardNum) {
        // The sign is valid from the current second for 360 seconds. For example, at 1,000,000 ms
        // the start is 1000 and the expiry is 1360.
        sign = GenerateSign.appSign("YOUR_MEGVII_API_KEY", "YOUR_MEGVII_API_SECRET", System.currentTimeMillis() / 1000,
                (System.currentTimeMillis() + 360 * 1000) / 1000);
        OkGo.<FaceTokenBean>post("https://api.megvii.com" + "/faceid/v3/sdk/get_biz_token").isMultipart(true).params("sign", sign).params("sign_version", "hmac_sha1").params("liveness_type", livenessType)
                .params("comparison_type", comparisonType + "").params("idcard_name", idcardName).params("idcard_number", idcardNum).execute(new AbsCallback<FaceTokenBean>() {
            @Override
            public FaceTokenBean convertResponse(okhttp3.Response response) throws Throwable {
                // Parses the raw body into the bean. requireNonNull turns a missing body into an
                // exception instead of a null bean.
                return JsonUtil.jsonToObject(Objects.requireNonNull(response.body()).string(), FaceTokenBean.class);
            }

            @Override
            public void onSuccess(Response<FaceTokenBean> response) {
                // A null bean ends the flow here, so the dialog has to be dismissed, since no SDK
                // callback will follow.
                if (response.body() != null) {
                    FaceTokenBean faceTokenBean = response.body();
                    megLiveManager.preDetect(SuperLoanAuthenticationActivity.this, faceTokenBean.getBiz_token(), "en", "https://api.megvii.com", modelPath, SuperLoanAuthenticationActivity.this);
                } else {
                    progressDialogDismiss();
                }
            }

            @Override
            public void onError(Response<FaceTokenBean> response) {
                super.onError(response);
                progressDialogDismiss();
            }
        });
    }

    /**
     * Written by verify and read later by uploadHead and addIdCard, so it must be set before the
     * face-frame upload finishes.
     */
    FaceResultBean resultBean = null;

    /**
     * Posts the detection data with the sign and biz token. Only code 1000 goes on to compress the
     * best frame; any other code reports a warning and stops.
     */
    private void verify(String biztoken, byte[] file) {
        progressDialogShow();
        MarkHelpUtil.getInstance().recording("INVOKE_TOTAL", "FACE");
        HttpRequestManager.getInstance().verify(this, "https://api.megvii.com" + "/faceid/v3/sdk/verify", sign, "hmac_sha1", biztoken, file, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String responseBody) {
                resultBean = JsonUtil.getJsonBean(JSON.parse(responseBody), FaceResultBean.class);
                if (resultBean.getResult_code() == 1000) {
                    index = RESULT;
                    // The best image from the response is turned into a bitmap, then a uri, then
                    // compressed. That feeds singleCompression and uploadHead with index set to
                    // RESULT.
                    ImageUtils.singleCompression(SuperLoanAuthenticationActivity.this, ImageUtils.bitmap2uri(SuperLoanAuthenticationActivity.this,
                            ImageUtils.setImage(resultBean.getImages().getImage_best())), SuperLoanAuthenticationActivity.this);
                    MarkHelpUtil.getInstance().recording("INVOKE_SUCCESS", "FACE");
                } else {
                    ToastUtil.showToast("实人认证失败请重试");
                    progressDialogDismiss();
                    // Failed checks are also reported to the server with their code and message.
                    UploadWarnLivingCount(resultBean.getResult_code(), resultBean.getResult_message());
                    MarkHelpUtil.getInstance().recording("INVOKE_FAIL", "FACE");
                }
            }

            @Override
            public void onFailure(int statusCode, byte[] errorResponse) {
                Log.w("result", new String(errorResponse));
                progressDialogDismiss();
                ToastUtil.showToast("验证失败");
            }
        });
    }


    /**
     * Builds the final record from the three upload ids, the attack score, the serialized
     * thresholds, the verify response as JSON, a timestamp and the optional product id.
     */
    private void addIdCard() {
        Map<String, Object> map = new HashMap<>();
        map.put("frontUploadId", id2);
        map.put("reverseUploadId", id1);
        map.put("humanFace", id3);
        map.put("score", resultBean.getAttack_result().getScore());
        map.put("thresholds", JsonUtil.getJavaBeanToString(resultBean.getVerification().getIdcard().getThresholds()));
        // This is the same object as resultBean, so blanking image_best here also changes
        // resultBean. It keeps the large image out of faceStr.
        FaceResultBean resultBeanCopy = resultBean;
        resultBeanCopy.getImages().setImage_best("");
        map.put("faceStr", JsonUtil.objectToJson(resultBeanCopy));
        map.put("createTime", TimeUtils.getCurrentTime(TimeUtils.getStyTime()));
        map.put("productId", loanBean != null ? String.valueOf(loanBean.getId()) : "");

        MainHttpUtils.addIdCard(JsonUtil.getRequestBody(map), new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, Object info) {
                progressDialogDismiss();
            }

            @Override
            public void onEmptySuccess(int code, String msg) {
                progressDialogDismiss();
            }

            @Override
            public void onAbnormal() {
                super.onAbnormal();
                progressDialogDismiss();
            }

            @Override
            public void onError() {
                progressDialogDismiss();
            }
        });
    }


    /**
     * The SDK signals that pre-detection has begun. The dialog is usually already up from the
     * permission callback; the isShowing guard prevents a second show.
     */
    @Override
    public void onPreStart() {
        progressDialogShow();
    }

    @Override
    public void onPreFinish(String token, int errorCode, String errorMsg) {
        // Only code 1000 starts the live detection; any other code ends the flow and clears the
        // dialog.
        if (errorCode == 1000) {
            megLiveManager.setVerticalDetectionType(0);
            megLiveManager.startDetect(this);
        } else {
            progressDialogDismiss();
        }
    }

    /**
     * Only code 1000 goes on to server verification; other codes are reported through the warning
     * endpoint.
     */
    @Override
    public void onDetectFinish(String token, int errorCode, String errorMsg, String filePath) {
        if (errorCode == 1000) {
            verify(token, filePath.getBytes());
        } else {
            progressDialogDismiss();
            UploadWarnLivingCount(errorCode, errorMsg);
        }
    }

    /**
     * Fire-and-forget report: both callbacks are empty, so the result of this request does not
     * affect the screen.
     */
    private void UploadWarnLivingCount(int code, String errorMsg) {
        Map<String, Object> map = new HashMap<>();
        map.put("code", code);
        map.put("errorMsg", errorMsg);
        MainHttpUtils.warning_livingCount(JsonUtil.getRequestBody(map), new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, Object info) {

            }

            @Override
            public void onEmptySuccess(int code, String msg) {

            }
        });
    }

    /**
     * Copies an asset into the app's external files directory under megvii/path and returns its
     * absolute path, or null if the directory cannot be created or the copy throws.
     */
    private String saveAssets(String name, String path) {
        File baseDir = new File(getExternalFilesDir("megvii"), path);
        if (!baseDir.exists() && !baseDir.mkdirs()) {
            return null;
        }
        File model = new File(baseDir, name);
        FileOutputStream os = null;
        InputStream is = null;
        try {
            byte[] buffer = new byte[1024];
            int read;
            os = new FileOutputStream(model);
            is = getAssets().open(name);
            // Copies the data in chunks of up to 1024 bytes, writing only the count actually read
            // so the last partial chunk is not padded.
            while ((read = is.read(buffer)) != -1) {
                os.write(buffer, 0, read);
            }
            // The return value is held until the finally block closes both streams.
            return model.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (os != null) os.close();
                if (is != null) is.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }


    /**
     * Posted to the UI thread so network and SDK callbacks can call it from any thread; the null
     * check covers calls before initView creates the dialog.
     */
    private void progressDialogDismiss() {
        runOnUiThread(() -> {
            if (mProgressDialog != null) {
                mProgressDialog.dismiss();
            }
        });
    }

    /**
     * The isShowing check keeps repeated calls, such as onActivityResult followed by
     * singleCompression, from showing the dialog twice.
     */
    private void progressDialogShow() {
        runOnUiThread(() -> {
            if (mProgressDialog != null && !mProgressDialog.isShowing()) {
                mProgressDialog.show();
            }
        });
    }
}
