/*
 * Builds a six-digit code field: a row of TextViews shows one digit each, and a transparent
 * EditText with no cursor, stretched over the whole frame, receives the keystrokes. Every text
 * change runs afterTextChanged, which redraws all boxes through showCode and then calls the
 * listener. It calls onSuccess with the code once six digits are entered and onInput otherwise.
 * clear empties the EditText and goes through the same watcher, so the boxes and the listener
 * follow the typed text. The keyboard is requested once the view is attached to a window.
 */
package com.lanlato.main.ui.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 验证码输入框：一排方框显示每一位数字，实际输入由覆盖在上面的透明 EditText 接收。
 * 输满 CODE_LENGTH 位时回调 onSuccess，其余每次输入变化回调 onInput。
 */
public class PhoneCode extends FrameLayout {

    /**
     * Number of digits; it sizes codeViews, caps the EditText through a LengthFilter and decides
     * when onSuccess fires.
     */
    private static final int CODE_LENGTH = 6;
    private static final int COLOR_NORMAL = Color.parseColor("#E5E5E5");
    private static final int COLOR_FOCUS = Color.parseColor("#1781FE");

    /**
     * One box per digit, created in init and redrawn all together by showCode.
     */
    private final TextView[] codeViews = new TextView[CODE_LENGTH];
    private EditText editText;
    private OnInputListener onInputListener;

    public PhoneCode(Context context) {
        super(context);
        init(context);
    }

    public PhoneCode(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        LinearLayout boxLayout = new LinearLayout(context);
        boxLayout.setOrientation(LinearLayout.HORIZONTAL);
        boxLayout.setGravity(Gravity.CENTER);
        int size = dp2px(44);
        int margin = dp2px(5);
        for (int i = 0; i < CODE_LENGTH; i++) {
            TextView textView = new TextView(context);
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(Color.parseColor("#333333"));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.leftMargin = margin;
            params.rightMargin = margin;
            textView.setLayoutParams(params);
            codeViews[i] = textView;
            boxLayout.addView(textView);
        }
        // The boxes are added first so the EditText added after them lies on top and takes touches
        // and focus.
        addView(boxLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        editText = new EditText(context);
        editText.setBackground(null);
        // Text, cursor and the long-press menu are hidden so only the boxes show the digits.
        editText.setTextColor(Color.TRANSPARENT);
        editText.setCursorVisible(false);
        editText.setLongClickable(false);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        // LengthFilter keeps the text at CODE_LENGTH characters or fewer, so in showCode
        // code.length() never exceeds 6 and charAt stays in range.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(CODE_LENGTH)});
        addView(editText, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String code = s.toString();
                showCode(code);
                // The boxes are redrawn even when no listener is set; only the callbacks are
                // skipped.
                if (onInputListener == null) {
                    return;
                }
                // Deleting a digit from a full code gives length 5 and calls onInput, so callers
                // can tell the code is no longer complete.
                if (code.length() == CODE_LENGTH) {
                    onInputListener.onSuccess(code);
                } else {
                    onInputListener.onInput();
                }
            }
        });
        // Draws the empty state before any input: every box is blank and the first is highlighted,
        // because i == 0 == code.length().
        showCode("");
    }

    /**
     * 每个方框显示对应位的数字，下一位待输入的方框高亮
     */
    private void showCode(String code) {
        for (int i = 0; i < CODE_LENGTH; i++) {
            codeViews[i].setText(i < code.length() ? String.valueOf(code.charAt(i)) : "");
            // Highlights the box for the next digit; with a full code i never equals the length,
            // so the last box is highlighted instead. Example: "123" highlights index 3, "123456"
            // highlights index 5.
            boolean focus = i == code.length() || (code.length() == CODE_LENGTH && i == CODE_LENGTH - 1);
            // A new drawable for each box on each call, since each box carries its own stroke
            // colour.
            GradientDrawable drawable = new GradientDrawable();
            drawable.setColor(Color.WHITE);
            drawable.setCornerRadius(dp2px(6));
            drawable.setStroke(dp2px(1), focus ? COLOR_FOCUS : COLOR_NORMAL);
            codeViews[i].setBackground(drawable);
        }
    }

    /**
     * 页面打开后弹出键盘开始输入
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Focus is taken first so the EditText is the target when showSoftInput runs after the 300
        // ms delay.
        editText.requestFocus();
        editText.postDelayed(() -> {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
            }
        }, 300);
    }

    public void setOnInputListener(OnInputListener onInputListener) {
        this.onInputListener = onInputListener;
    }

    /**
     * 清空已输入的验证码，重新输入
     */
    public void clear() {
        // Goes through the TextWatcher, so the boxes reset and the listener receives onInput.
        editText.setText("");
    }

    /**
     * Converts dp to pixels with the current display density and truncates toward zero.
     */
    private int dp2px(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    public interface OnInputListener {
        //输入完成
        void onSuccess(String code);

        //输入中
        void onInput();
    }
}
