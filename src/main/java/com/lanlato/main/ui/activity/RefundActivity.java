/*
 * Shows a refund request screen for the order handed to openActivity, in one of two modes: a
 * credit query report (report type "1") or a VIP membership. initView picks the mode, binds the
 * views and sets their backgrounds, and initData fills in the order fields or closes the screen
 * when there is no order. Tapping the image opens the picture picker. The picked file is
 * compressed by ImageUtils, which calls back into singleCompression, and that uploads it and
 * stores the returned id in imgId. Commit sends the typed reason, imgId and the order number to
 * the refund endpoint for the current mode.
 */
package com.lanlato.main.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.gyf.immersionbar.ImmersionBar;
import com.lanlato.common.base.BaseActivity;
import com.lanlato.common.http.HttpCallback;
import com.lanlato.common.utils.DensityUtil;
import com.lanlato.common.utils.JsonUtil;
import com.lanlato.common.utils.ToastUtil;
import com.lanlato.main.R;
import com.lanlato.main.http.MainHttpUtils;
import com.lanlato.main.interfaces.ImageCompressionCallback;
import com.lanlato.main.ui.bean.OrderBean;
import com.lanlato.main.ui.bean.UpImageBean;
import com.lanlato.main.ui.dialog.LoadingDialog;
import com.lanlato.main.utils.BackgroundHelperUtils;
import com.lanlato.main.utils.DialogUtil;
import com.lanlato.main.utils.GlideUtils;
import com.lanlato.main.utils.ImageUtils;
import com.wildma.pictureselector.PictureBean;
import com.wildma.pictureselector.PictureSelector;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RefundActivity extends BaseActivity implements View.OnClickListener, ImageCompressionCallback {
    /**
     * Order being refunded, set by openActivity before launch instead of through Intent extras; it
     * is shared by every instance and holds the last order passed in.
     */
    private static OrderBean bean;
    private ConstraintLayout cl_report, cl_refund;
    private TextView report_desc, tv_amount, tv_pay_time, tv_efficient, refund_amount, tv_commit, tv_number;
    private ImageView tv_img, select_img;
    private LoadingDialog loadDialog;
    /**
     * Server id of the last successful screenshot upload; it stays 0 when no upload has succeeded,
     * so commit then sends "0".
     */
    private int imgId;
    private EditText tv_edit;
    private FrameLayout ll_layout;
    /**
     * True when the order's report type is "1"; it picks the title texts in initData and the
     * endpoint in refundReason.
     */
    private boolean isOrderType = false;

    public static void openActivity(Context context, OrderBean orderBean) {
        Intent intent = new Intent(context, RefundActivity.class);
        bean = orderBean;
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_refund;
    }

    @Override
    protected void initView() {
        super.initView();
        initTitle();

        // Decided here and not in initData, which reads isOrderType, so initView must run first; a
        // null order falls into the VIP branch and initData then finishes.
        if (bean != null && TextUtils.equals(bean.getReportType(), "1")) {
            isOrderType = true;
        } else {
            isOrderType = false;
        }
        report_desc = findViewById(R.id.report_desc);
        cl_report = findViewById(R.id.cl_report);
        tv_amount = findViewById(R.id.tv_amount);
        tv_pay_time = findViewById(R.id.tv_pay_time);
        tv_efficient = findViewById(R.id.tv_efficient);
        refund_amount = findViewById(R.id.refund_amount);
        BackgroundHelperUtils.getInstance().setLeftRight(cl_report, "#FFFFFF", "#FFFFFF",
                DensityUtil.dp2px(this, 8));

        cl_refund = findViewById(R.id.cl_refund);
        BackgroundHelperUtils.getInstance().setLeftRight(cl_refund, "#FFFFFF", "#FFFFFF",
                DensityUtil.dp2px(this, 8));
        tv_edit = findViewById(R.id.tv_edit);
        BackgroundHelperUtils.getInstance().setLeftRight(tv_edit, "#F7F7F7", "#F7F7F7",
                DensityUtil.dp2px(this, 8));
        ll_layout = findViewById(R.id.ll_layout);
        BackgroundHelperUtils.getInstance().setLeftRight(ll_layout, "#F7F7F7", "#F7F7F7",
                DensityUtil.dp2px(this, 8));
        tv_commit = findViewById(R.id.tv_commit);
        // Unlike the blocks above, which get one colour value twice and an 8dp radius, the commit
        // button gets two different colour values and a 24dp radius.
        BackgroundHelperUtils.getInstance().setLeftRight(tv_commit, "#4399FF", "#0074FE",
                DensityUtil.dp2px(this, 24));
        tv_number = findViewById(R.id.tv_number);
        tv_img = findViewById(R.id.tv_img);
        select_img = findViewById(R.id.select_img);

        //输入框添加一个过滤器，过滤空格
        setEditTextNoSpace(tv_edit);
    }

    private void initTitle() {
        View viewById = findViewById(R.id.title_layout);
        initTitle(viewById);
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
        tv_img.setOnClickListener(this);
        tv_commit.setOnClickListener(this);
        tv_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Past 300 characters only a toast is shown and the counter keeps its last value;
                // the text itself is not shortened here.
                if (s.length() > 300) {
                    ToastUtil.showToast("不可超过最大字数");
                } else {
                    // The counter reads like "12/300".
                    tv_number.setText(String.format("%1$s%2$s", s.length(), "/300"));
                }
            }
        });


    }

    @Override
    protected void initData() {
        super.initData();
        // With no order there is nothing to show, so the screen closes before any field of bean is
        // read.
        if (bean == null) {
            finish();
            return;
        }
        if (isOrderType) {
            report_desc.setText("信用查询报告");
            titleName.setText("查询报告退款");
        } else {
            report_desc.setText(String.format("%1$s%2$s", "VIP", bean.getMember()));
            titleName.setText("会员退费");
        }

        // Both the amount and the refund amount show the full order money with a "￥" prefix.
        tv_amount.setText(String.format("%1$s%2$s", "￥", bean.getMoney()));
        tv_pay_time.setText(bean.getCreateTime());
        tv_efficient.setText(bean.getValidPeriod());
        refund_amount.setText(String.format("%1$s%2$s", "￥", bean.getMoney()));

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_img) {
            // Request code 21 is matched in onActivityResult.
            PictureSelector.create(this, 21).selectPicture(false);
        } else if (id == R.id.tv_commit) {
            // Both modes send the same fields; isOrderType only chooses the endpoint.
            if (isOrderType) {
                refundReason(String.valueOf(imgId), bean.getOrderNumber(), true);
            } else {
                refundReason(String.valueOf(imgId), bean.getOrderNumber(), false);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick returns here and leaves imgId and the preview untouched.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == 21) {
            if (null != data) {
                PictureBean pictureBean = data.getParcelableExtra("picture_result");
                Log.e("当前图片路径-----------", pictureBean.getPath());
                Log.e("当前图片Uri-----------", pictureBean.getUri() + "");

                // Compression reports back through singleCompression on this activity, which
                // starts the upload.
                ImageUtils.singleCompression(this, pictureBean.getPath(), this);
            }
        }
    }

    @Override
    public void singleCompression(String path) {

        // A null or empty path from compression skips the upload and keeps the previous imgId.
        if (null == path || path.isEmpty()) {
            return;
        }
        File compressedImageFile = new File(path);
        uploadImg(compressedImageFile);
    }

    @Override
    public void compressionFinish(List<String> list) {

    }

    /**
     * Keeps spaces out of the field in two ways: the filter drops a typed single space, and the
     * watcher strips spaces from any other change, such as a paste. setFilters replaces any
     * filters the field already had.
     */
    public static void setEditTextNoSpace(final EditText editText) {
        editText.setFilters(new InputFilter[]{new InputFilter() {

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Only input exactly equal to one space is rejected; returning null keeps the
                // input as typed.
                if (source.equals(" ")) {
                    return "";
                }
                return null;
            }
        }});
        //输入内容中存在空格时去掉空格
        editText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Example: pasting "a b c" splits into "a", "b", "c", which are rejoined as "abc".
                // setText fires this watcher again, but the new text has no spaces, so it stops
                // there. The cursor goes back to where the change began.
                if (s.toString().contains(" ")) {
                    String[] str = s.toString().split(" ");
                    StringBuffer stringBuffer = new StringBuffer();
                    for (int i = 0; i < str.length; i++) {
                        stringBuffer.append(str[i]);
                    }
                    editText.setText(stringBuffer.toString());
                    editText.setSelection(start);
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    public void uploadImg(File file) {
        if (null == file) {
            return;
        }
        // A new dialog is made for each upload and kept in loadDialog so the callbacks can dismiss
        // it.
        loadDialog = DialogUtil.getInstance().loadDialog(this, "上传中...");
        loadDialog.show();
        MainHttpUtils.uploadImage(file, "PRIVATE", "upload", new HttpCallback() {

            @Override
            public void onSuccess(int code, String msg, Object obj) {
                // This local bean is the upload result; inside this callback it hides the static
                // order field.
                UpImageBean bean = JsonUtil.getJsonBean(obj, UpImageBean.class);
                // Each success replaces the earlier id, so only the most recent screenshot is sent
                // with the refund.
                imgId = bean.getId();

                if (null != loadDialog) {
                    if (loadDialog.isShowing()) {
                        loadDialog.dismiss();
                    }
                }
                // The preview appears only after a successful upload; error and abnormal results
                // hide it, but imgId keeps any earlier id.
                select_img.setVisibility(View.VISIBLE);
                GlideUtils.getInstance().loadRoundCircleImage(RefundActivity.this, bean.getPath(), select_img, DensityUtil.dp2px(RefundActivity.this, 8));


            }

            @Override
            public void onEmptySuccess(int code, String msg) {

            }

            @Override
            public void onError() {
                super.onError();
                if (null != loadDialog) {
                    if (loadDialog.isShowing()) {
                        loadDialog.dismiss();
                    }
                }
                select_img.setVisibility(View.GONE);
            }

            @Override
            public void onAbnormal() {
                super.onAbnormal();
                if (null != loadDialog) {
                    if (loadDialog.isShowing()) {
                        loadDialog.dismiss();
                    }
                }
                select_img.setVisibility(View.GONE);
            }

        });

    }

    private void refundReason(String ssid, String orderno, boolean isCredit) {
        // The emptiness check runs on the untrimmed text, while the reason sent is trimmed.
        if (tv_edit.getText().toString().isEmpty()) {
            ToastUtil.showToast("请输入退款理由");
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("refundReason", tv_edit.getText().toString().trim());
        map.put("screenshotUrl", ssid);
        map.put("orderNumber", orderno);
        // Disabled to block repeat submits; every callback path except a true result enables it
        // again.
        tv_commit.setEnabled(false);
        HttpCallback callback = new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, Object data) {
                // Only a data value whose text is "true" (in any case) closes the screen; anything
                // else, such as "false", leaves it open for a retry.
                boolean refund = Boolean.parseBoolean(data.toString());
                ToastUtil.showToast(msg);
                if (refund) {
                    finish();
                } else {
                    tv_commit.setEnabled(true);
                }
            }

            @Override
            public void onEmptySuccess(int code, String msg) {
                tv_commit.setEnabled(true);
            }

            @Override
            public void onError() {
                super.onError();
                tv_commit.setEnabled(true);
            }

            @Override
            public void onAbnormal() {
                super.onAbnormal();
                tv_commit.setEnabled(true);
            }
        };
        // Credit reports and VIP refunds go to separate endpoints with the same body.
        if (isCredit) {
            MainHttpUtils.creditRefundReason(JsonUtil.getRequestBody(map), callback);
        } else {
            MainHttpUtils.refundReason(JsonUtil.getRequestBody(map), callback);
        }

    }
}
