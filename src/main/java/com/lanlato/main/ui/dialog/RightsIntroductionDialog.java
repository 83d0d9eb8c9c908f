/*
 * Rights introduction dialog that binds its header, content, user and action views. Tapping the
 * receive view reports true through DialogClickInterface and then cancels the dialog.
 */
package com.lanlato.main.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlato.common.base.BaseDialog;
import com.lanlato.main.R;
import com.lanlato.main.interfaces.DialogClickInterface;

// 权益介绍
public class RightsIntroductionDialog extends BaseDialog {
    /**
     * Public so the caller can handle the back icon (ic_back) itself.
     */
    public ImageView rlOutside;
    private ImageView ivIcon;
    private TextView tvContent;
    private ImageView ivImg;
    private TextView tvNumber;
    private ImageView ivHead;
    private TextView tvName;
    private ImageView icVip;
    private TextView tvEvaluation;
    private TextView tvReceive;
    private DialogClickInterface anInterface;

    /**
     * Leaves anInterface unset. Use the two-argument constructor whenever the receive button can
     * be tapped, since its handler calls anInterface.
     */
    public RightsIntroductionDialog(Context context) {
        super(context);
    }

    public RightsIntroductionDialog(Context context, DialogClickInterface anInterface) {
        super(context);
        this.anInterface = anInterface;
    }

    @Override
    protected void initAnim() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.introduction_layout;
    }

    @Override
    protected void initView() {
        super.initView();
        rlOutside = contentView.findViewById(R.id.ic_back);
        ivIcon = contentView.findViewById(R.id.iv_icon);
        tvContent = contentView.findViewById(R.id.tv_content);
        ivImg = contentView.findViewById(R.id.iv_img);
        tvNumber = contentView.findViewById(R.id.tv_number);
        ivHead = contentView.findViewById(R.id.iv_head);
        tvName = contentView.findViewById(R.id.tv_name);
        icVip = contentView.findViewById(R.id.ic_vip);
        tvEvaluation = contentView.findViewById(R.id.tv_evaluation);
        tvReceive = contentView.findViewById(R.id.tv_receive);
    }

    @Override
    protected void initListener() {
        super.initListener();
        tvReceive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result is reported before cancel(). cancel() also triggers any cancel
                // listener before the dialog is dismissed.
                anInterface.onClickResult(true);
                cancel();
            }
        });
    }

}
