/*
 * Privacy-policy notice dialog whose body text embeds two clickable agreement titles, each opening
 * its page in WebViewActivity. initView binds the content, confirm, cancel and agreement views and
 * builds the text once. The public button fields get no listeners here, so callers decide what
 * agreeing or declining does.
 */
package com.lanlato.main.ui.dialog;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lanlato.common.base.BaseDialog;
import com.lanlato.main.R;
import com.lanlato.main.custom.Action;
import com.lanlato.main.ui.activity.WebViewActivity;
import com.lanlato.main.ui.views.NoUnderlineSpan;
import com.lanlato.main.utils.SpannableStringUtils;

public class PrivacyDialog extends BaseDialog {
    public TextView content, btn_confirm, btn_cancel, tvXY;

    public PrivacyDialog(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_privacy_layout;
    }

    @Override
    protected void initView() {
        super.initView();
        content = contentView.findViewById(R.id.content);
        btn_confirm = contentView.findViewById(R.id.btn_confirm);
        btn_cancel = contentView.findViewById(R.id.btn_cancel);
        tvXY = contentView.findViewById(R.id.tv_xieyi);
        // Required so the click spans in the content text respond to taps.
        content.setMovementMethod(LinkMovementMethod.getInstance());
        // Each agreement title is appended with its own click span and blue colour; the closing
        // sentence is plain text.
        content.setText(SpannableStringUtils.getBuilder("    依据最新法律要求，为了加强对您个人信息的保护，我们更新了隐私政策，请您务必认真阅读，充分理解相关条款内容。\n    点击同意代表您已阅读并同意：示例平台")
                .append("《注册协议》")
                .setClickSpan(new NoUnderlineSpan() {
                    @Override
                    public void onClick(@NonNull View view) {
                        // Opens the registration agreement page, resolved under Action.HTML.
                        WebViewActivity.openActivity(getContext(), "注册协议", Action.HTML + "registerAgreement.html", 1);
                    }
                })
                .setForegroundColor(getContext().getResources().getColor(R.color.color_1781FE))
                .append("《用户隐私协议》")
                .setClickSpan(new NoUnderlineSpan() {
                    @Override
                    public void onClick(@NonNull View view) {
                        // Opens the user privacy agreement page, resolved under Action.HTML.
                        WebViewActivity.openActivity(getContext(), "用户隐私协议", Action.HTML + "privacyAgreement.html", 1);
                    }
                })
                .setForegroundColor(getContext().getResources().getColor(R.color.color_1781FE))
                .append(",如果您不同意隐私政策的内容，请您停止使用我们的服务。我们会依据政策保护您的信息安全")
                .create());
    }

    /**
     * Left empty, so this dialog keeps the default window position and animations.
     */
    @Override
    protected void initAnim() {

    }
}
