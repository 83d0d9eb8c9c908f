/*
 * Collects a feedback message, a contact and optional pictures, then submits them to the server.
 * Each picked picture is added to the grid adapter at the slot that was tapped, compressed, and
 * uploaded on its own. On a successful upload the returned id is stored both in the ids list and
 * in imageIds, keyed by that picture, so deleting the picture from the grid can remove its id
 * again. submitFeedback checks the two text fields and sends the content, the contact and the ids
 * still present, joined with commas.
 */
package com.lanlato.main.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gyf.immersionbar.ImmersionBar;
import com.lanlato.common.base.BaseActivity;
import com.lanlato.common.custom.GridSpacingItemDecoration;
import com.lanlato.common.http.HttpCallback;
import com.lanlato.common.interfaces.BackImageCallBack;
import com.lanlato.common.utils.JsonUtil;
import com.lanlato.common.utils.StringUtils;
import com.lanlato.common.utils.ToastUtil;
import com.lanlato.main.R;
import com.lanlato.main.http.MainHttpUtils;
import com.lanlato.main.interfaces.ImageCompressionCallback;
import com.lanlato.main.ui.adapter.FeedBackImageAdapter;
import com.lanlato.main.ui.bean.UpImageBean;
import com.lanlato.main.ui.dialog.LoadingDialog;
import com.lanlato.main.utils.DialogUtil;
import com.lanlato.main.utils.ImageUtils;
import com.wildma.pictureselector.PictureBean;
import com.wildma.pictureselector.PictureSelector;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

public class FeedbackActivity extends BaseActivity implements View.OnClickListener, BackImageCallBack {
    private EditText tv_edit;
    private RecyclerView rvView;
    private TextView tv_number;
    private EditText etPhone;
    private TextView tvCommit;
    private FeedBackImageAdapter adapter;
    private int index;
    private LoadingDialog loadDialog;
    private String uploadIds = "";

    public static void openActivity(Context context) {
        context.startActivity(new Intent(context, FeedbackActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void initView() {
        super.initView();
        initTitle();
        tv_edit = (EditText) findViewById(R.id.tv_edit);
        rvView = (RecyclerView) findViewById(R.id.rv_view);
        tv_number = (TextView) findViewById(R.id.tv_number);
        etPhone = (EditText) findViewById(R.id.et_phone);
        tvCommit = (TextView) findViewById(R.id.tv_commit);
        // The grid decoration is built with the arguments 5, 6 and false; the picture cells come
        // from FeedBackImageAdapter.
        rvView.addItemDecoration(new GridSpacingItemDecoration(5, 6, false));
        adapter = new FeedBackImageAdapter(this, this);
        rvView.setAdapter(adapter);
    }

    private void initTitle() {
        initTitle(findViewById(R.id.title_layout));
        titleName.setText(R.string.feed_back);
        titleLine.setVisibility(View.GONE);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(R.color.white).statusBarDarkFont(true).init();
    }

    @Override
    protected void initListener() {
        super.initListener();
        tvCommit.setOnClickListener(this);
        tv_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Past 200 characters only a toast is shown: the counter keeps its last value and
                // the text is not cut. For example, 150 characters show "150/200", while typing
                // the 201st character shows the toast and leaves the counter at "200/200".
                if (s.length() > 200) {
                    ToastUtil.showToast("不可超过最大字数");
                } else {
                    tv_number.setText(String.format("%1$s%2$s", s.length(), "/200"));
                }
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // The id list starts empty for each session, so submit only sends ids uploaded in this
        // screen.
        ids.clear();
    }

    @Override
    public void OnAddClick(int position) {
        // The tapped slot is remembered because the picked picture arrives later in
        // onActivityResult, which inserts it at this index. Request code 21 must match the check
        // there.
        index = position;
        PictureSelector.create(this, 21).selectPicture(false);
    }

    @Override
    public void OnDeleteClick(int position) {
        // The bean is read before deleteImage, because after the deletion this position may point
        // at a different picture.
        PictureBean removed = adapter.getList().get(position);
        adapter.deleteImage(position);
        // Only the id uploaded for the deleted picture is removed from ids. A picture whose
        // upload failed has no id and removes nothing.
        String removedId = imageIds.remove(removed);
        if (removedId != null) {
            ids.remove(removedId);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // When canClick() returns true the tap is ignored, which prevents a double submit.
        if (canClick()) return;
        if (id == R.id.tv_commit) {
            submitFeedback();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == 21) {
            if (data != null) {
                PictureBean pictureBean = data.getParcelableExtra("picture_result");
                // The picture appears in the grid before compression and upload. If compression
                // returns an empty path or the upload gives no id, it stays shown but has no entry
                // in imageIds and contributes nothing to ids.
                adapter.addImage(index, pictureBean);
                Log.e("当前图片路径-----------", pictureBean.getPath());
                Log.e("当前图片Uri-----------", pictureBean.getUri() + "");
                ImageUtils.singleCompression(this, pictureBean.getPath(), new ImageCompressionCallback() {
                    @Override
                    public void singleCompression(String path) {
                        if (!TextUtils.isEmpty(path)) {
                            // The picked bean is passed along so the uploaded id can be tied to
                            // this exact picture instance.
                            uploadImg(new File(path), pictureBean);
                        }
                    }

                    @Override
                    public void compressionFinish(List<String> list) {

                    }
                });
            }
        }
    }

    /**
     * Ids of successful uploads in completion order, one entry per upload. This list is what gets
     * submitted, and deletions remove entries through imageIds.
     */
    List<String> ids = new ArrayList<>();
    /**
     * Server id of each uploaded picture, keyed by the picture shown in the adapter.
     */
    private final Map<PictureBean, String> imageIds = new IdentityHashMap<>();

    public void submitFeedback() {
        // The check runs on the trimmed text, so whitespace-only input is rejected.
        if (tv_edit.getText().toString().trim().isEmpty()) {
            ToastUtil.showToast("请输入反馈内容");
            return;
        }
        // The contact check also uses trimmed text, so a blank or whitespace-only phone stops the
        // submit with a toast.
        if (etPhone.getText().toString().trim().isEmpty()) {
            ToastUtil.showToast("请输入联系方式");
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("content", tv_edit.getText().toString().trim());
        map.put("phone", etPhone.getText().toString().trim());
        // With no uploaded ids the uploadIds key is left out of the body entirely. Otherwise, for
        // example, ids 12 and 15 are joined by StringUtils.listToString with a comma separator.
        if (ids.size() > 0)
            map.put("uploadIds", StringUtils.listToString(ids, ","));
        MainHttpUtils.submitFeedback(JsonUtil.getRequestBody(map), new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, Object data) {
                // A response with data closes the screen silently, while an empty-body success
                // first shows the server's message. In both cases the typed text and pictures are
                // discarded with the activity.
                finish();
            }

            @Override
            public void onEmptySuccess(int code, String msg) {
                ToastUtil.showToast(msg);
                finish();
            }
        });
    }

    private void uploadImg(File file, PictureBean picture) {
        if (file == null) return;
        // Each upload creates a new loading dialog and stores it in loadDialog, and the callbacks
        // below dismiss whichever dialog that field holds.
        loadDialog = DialogUtil.getInstance().loadDialog(this,"上传中...");
        loadDialog.show();
        MainHttpUtils.uploadImage(file, "PRIVATE", "upload", new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, Object data) {
                UpImageBean jsonBean = JsonUtil.getJsonBean(data, UpImageBean.class);
                // The id is recorded in both structures together, so a later delete can find and
                // remove it from ids.
                ids.add(String.valueOf(jsonBean.getId()));
                imageIds.put(picture, String.valueOf(jsonBean.getId()));
                if (loadDialog.isShowing() && loadDialog != null) {
                    loadDialog.dismiss();
                }
            }

            @Override
            public void onEmptySuccess(int code, String msg) {
                // An empty-body success records no id, so this picture is left out of the
                // submitted uploadIds.
                if (loadDialog != null && loadDialog.isShowing()) {
                    loadDialog.dismiss();
                }
            }
        });
    }
}
