/*
 * Shows short centered toasts with custom layouts: an icon with text, a plain centered text, or a
 * text bubble sized to its message. Each call inflates a fresh view and creates a new Toast. The
 * image and centered variants take their context from SystemUtil, and the showToast overloads take
 * theirs from CommonAppContext. mToast only keeps a reference to the toast shown most recently.
 */
package com.lanlato.common.utils;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanlato.common.CommonAppContext;
import com.lanlato.common.R;

public class ToastUtil {

    private static Toast mToast;
    private static Toast mViewToat;
    private static Toast mViewToat_2;

    public static void showImageToast(String message, int resid) {
        // A null or empty message shows nothing, even when an icon is given.
        if (TextUtils.isEmpty(message))
            return;
        LayoutInflater inflater = LayoutInflater
                .from(SystemUtil.getContext());
        View layout = inflater.inflate(R.layout.toast_layout,
                null);
        ImageView iamgeview = layout.findViewById(R.id.toast_img);
        TextView text_view = layout.findViewById(R.id.toast_text);
        iamgeview.setBackgroundResource(resid);
        text_view.setText(message);
        Toast toast = new Toast(SystemUtil.getContext());
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setView(layout);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * The int is passed to setText, so it is read as a string resource id, not as a number to
     * display.
     */
    public static void showCenterToast(int message) {
        LayoutInflater inflater = LayoutInflater
                .from(SystemUtil.getContext());
        View layout = inflater.inflate(R.layout.toast_layout1,
                null);
        TextView text_view = layout.findViewById(R.id.toast_text);
        text_view.setText(message);
        Toast toast = new Toast(SystemUtil.getContext());
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setView(layout);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }

    public static void showToast(CharSequence message) {
        if (message != null && !TextUtils.isEmpty(message)) {
            mToast = new Toast(CommonAppContext.getContext());
            View toastRoot = LayoutInflater.from(CommonAppContext.getContext())
                    .inflate(R.layout.layout_toast, null);
            TextView tv_toast = toastRoot.findViewById(R.id.tv_toast_message);
            tv_toast.setText(message);
            // measure(0, 0) measures with no limit in either direction, so the measured width is
            // the text's natural width. Copying it into the layout params makes the bubble wrap
            // the message instead of filling the layout. The cast requires the text view's parent
            // in layout_toast to be a RelativeLayout.
            tv_toast.measure(0, 0);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tv_toast
                    .getLayoutParams();
            params.width = tv_toast.getMeasuredWidth();
            tv_toast.setLayoutParams(params);
            mToast.setView(toastRoot);
            mToast.setGravity(Gravity.CENTER, 0, 0);
            mToast.show();
        }
    }

    public static void showToast(int strId) {
        // Ids of zero or below are ignored, so showToast(0) does nothing.
        if (strId > 0) {
            mToast = new Toast(CommonAppContext.getContext());
            View toastRoot = LayoutInflater.from(CommonAppContext.getContext())
                    .inflate(R.layout.layout_toast, null);
            TextView tv_toast = toastRoot
                    .findViewById(R.id.tv_toast_message);
            tv_toast.setText(strId);
            tv_toast.measure(0, 0);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tv_toast
                    .getLayoutParams();
            params.width = tv_toast.getMeasuredWidth();
            tv_toast.setLayoutParams(params);
            mToast.setView(toastRoot);
            mToast.setGravity(Gravity.CENTER, 0, 0);
            mToast.show();
        }

    }


}
