/*
 * Collects a claim for the red envelope whose id arrives in the "redId" extra. initData loads its
 * amount, and the user picks a rejected product through RefuseProductActivity, enters an Alipay
 * account and may attach pictures. Each picked picture is added to the adapter at once, then
 * compressed and uploaded. The returned id goes into ids, and imageIds ties each picture to its id
 * so that deleting the picture also drops the id. Commit checks the product and the account, then
 * posts the product, the red envelope id, the account and the comma-joined ids.
 */
package com.lanlato.main.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gyf.immersionbar.ImmersionBar;
import com.lanlato.common.base.BaseActivity;
import com.lanlato.common.custom.GridSpacingItemDecoration;
import com.lanlato.common.http.HttpCallback;
import com.lanlato.common.http.JsonBean;
import com.lanlato.common.interfaces.BackImageCallBack;
import com.lanlato.common.utils.JsonUtil;
import com.lanlato.common.utils.StringUtils;
import com.lanlato.common.utils.ToastUtil;
import com.lanlato.main.R;
import com.lanlato.main.http.MainHttpUtils;
import com.lanlato.main.interfaces.ImageCompressionCallback;
import com.lanlato.main.ui.adapter.FeedBackImageAdapter;
import com.lanlato.main.ui.bean.RedPayBean;
import com.lanlato.main.ui.bean.UpImageBean;
import com.lanlato.main.ui.dialog.LoadingDialog;
import com.lanlato.main.utils.DialogUtil;
import com.lanlato.main.utils.ImageUtils;
import com.lzy.okgo.model.Response;
import com.wildma.pictureselector.PictureBean;
import com.wildma.pictureselector.PictureSelector;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

public class RefusePayActivity extends BaseActivity implements View.OnClickListener, BackImageCallBack {
    /**
     * Request code for the product picker; its result carries productName and productId.
     */
    public static final int REFUSE = 100;
    private RecyclerView rvView;
    private LoadingDialog loadDialog;
    private EditText etAccount;
    private TextView tvCommit, tv_select, tv_amount;
    private String uploadIds = "";
    /**
     * 0 means no product has been chosen yet, and payIfYouRefuse will not submit while it is 0.
     */
    private int productId = 0;
    /**
     * Ids of successful uploads in the order they finished; on submit they are joined with commas
     * as images.
     */
    List<String> ids = new ArrayList<>();
    /**
     * Server id of each uploaded picture, keyed by the picture shown in the adapter.
     */
    private final Map<PictureBean, String> imageIds = new IdentityHashMap<>();
    /**
     * Adapter position of the last add tap, used when the picked picture comes back.
     */
    private int index;
    private FeedBackImageAdapter adapter;
    private String redId;

    public static void openActivity(Context context,String id) {
        Intent intent = new Intent(context, RefusePayActivity.class);
        intent.putExtra("redId",id);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_refuse_pay;
    }

    @Override
    protected void initView() {
        super.initView();
        initTitle();
        // redId is used both for loading the amount in initData and as a field of the submitted
        // body.
        redId = getIntent().getStringExtra("redId");
        rvView = findViewById(R.id.rv_view);
        etAccount = findViewById(R.id.et_account);
        tvCommit = findViewById(R.id.tv_commit);
        tv_select = findViewById(R.id.tv_select);
        tv_amount = findViewById(R.id.tv_amount);

        rvView.addItemDecoration(new GridSpacingItemDecoration(5, 6, false));
        adapter = new FeedBackImageAdapter(this, this);
        rvView.setAdapter(adapter);
    }

    private void initTitle() {
        View viewById = findViewById(R.id.title_layout);
        initTitle(viewById);
        titleName.setText(R.string.refuse_pay);
        titleLine.setVisibility(View.GONE);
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
        tv_select.setOnClickListener(this);

    }


    @Override
    protected void initData() {
        super.initData();
        ids.clear();
        getRedEnvelope(redId);
    }


    @Override
    public void OnAddClick(int position) {
        index = position;
        // Request code 21 returns the picture to onActivityResult, which adds it at index.
        PictureSelector.create(this, 21).selectPicture(false);
    }

    @Override
    public void OnDeleteClick(int position) {

        // The picture is read before deleteImage, so the lookup uses the entry being removed and
        // not the one that shifts into its position.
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
        // While canClick() returns true, every click here is ignored.
        if (canClick()) {
            return;
        }
        if (id == R.id.tv_commit) {
            for (int i = 0; i < adapter.getList().size(); i++) {
                Log.e("上传地址uri", adapter.getList().get(i).getUri().toString());
            }
            payIfYouRefuse();
        } else if (id == R.id.tv_select) {
            startActivityForResult(new Intent(this, RefuseProductActivity.class), REFUSE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        if (null == data) {
            return;
        }
        switch (requestCode) {
            case 21:
                PictureBean pictureBean = data.getParcelableExtra("picture_result");
                // The picture appears in the grid before its upload; if compression yields no path
                // or the upload fails, it stays shown without an id.
                adapter.addImage(index, pictureBean);
                ImageUtils.singleCompression(this, pictureBean.getPath(), new ImageCompressionCallback() {
                    @Override
                    public void singleCompression(String path) {
                        if (!TextUtils.isEmpty(path)) {
                            // pictureBean is passed along so the id returned for this upload is
                            // linked to this exact picture.
                            uploadImage(new File(path), pictureBean);
                        }
                    }

                    @Override
                    public void compressionFinish(List<String> list) {

                    }
                });


                break;
            case REFUSE:
                String productName = data.getStringExtra("productName");
                tv_select.setText(productName);
                // A missing productId extra leaves 0, which payIfYouRefuse treats as no product
                // chosen.
                productId = data.getIntExtra("productId", 0);
                break;
        }
    }

    private void uploadImage(File file, final PictureBean picture) {
        if (null == file) {
            return;
        }
        // Each upload puts a new dialog in loadDialog; the callbacks dismiss whichever dialog the
        // field holds when they run.
        loadDialog = DialogUtil.getInstance().loadDialog(this, "上传中...");
        loadDialog.show();
        MainHttpUtils.uploadImage(file, "PRIVATE", "upload", new HttpCallback() {

            @Override
            public void onSuccess(int code, String msg, Object data) {
                UpImageBean bean = JsonUtil.getJsonBean(data, UpImageBean.class);

                String uploadedId = String.valueOf(bean.getId());
                // The id goes into both ids and imageIds, so OnDeleteClick can find what to
                // remove.
                ids.add(uploadedId);
                imageIds.put(picture, uploadedId);

                if (null != loadDialog) {
                    if (loadDialog.isShowing()) {
                        loadDialog.dismiss();
                    }
                }

            }

            @Override
            public void onError(Response<JsonBean> response) {
                super.onError(response);
                loadDialog.dismiss();
            }


            @Override
            public void onEmptySuccess(int code, String msg) {

            }


        });

    }


    public void getRedEnvelope(String id) {
        MainHttpUtils.getRedEnvelope(id, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, Object data) {
                RedPayBean bean = JsonUtil.getJsonBean(data, RedPayBean.class);

                // The money is formatted by StringUtils.DecimalFormat and given a "￥" prefix.
                tv_amount.setText(String.format("%1$s%2$s","￥",StringUtils.DecimalFormat(bean.getMoney())));
            }

            @Override
            public void onEmptySuccess(int code, String msg) {
                ToastUtil.showToast(msg);
            }
        });
    }

    public void payIfYouRefuse() {
        // The product is checked first, then the account; the first missing one shows a toast and
        // stops the submit.
        if (productId==0) {
            ToastUtil.showToast("请选择被拒产品");
            return;
        }
        if (etAccount.getText().toString().trim().isEmpty()) {
            ToastUtil.showToast("请输入支付宝账户");
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("productId", productId);
        map.put("redId", redId);
        map.put("alipayAccount", etAccount.getText().toString().trim());
        // With no uploaded pictures the images key is left out; for example, ids ["7","9"] is sent
        // as "7,9".
        if(ids.size()>0){
            map.put("images", StringUtils.listToString(ids,","));
        }
        MainHttpUtils.payIfYouRefuse(JsonUtil.getRequestBody(map), new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, Object data) {

                ToastUtil.showToast(msg);
                finish();
            }

            @Override
            public void onEmptySuccess(int code, String msg) {
                ToastUtil.showToast(msg);
                finish();
            }

            @Override
            public void onAbnormal() {
                super.onAbnormal();
            }
        });
    }
}
