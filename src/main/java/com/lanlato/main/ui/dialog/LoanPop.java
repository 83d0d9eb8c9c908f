/*
 * Presents a full-screen popup for choosing a loan term, with cancel and confirm actions. Each
 * show call builds a new popup and adapter and highlights the entry matching the passed text. Item
 * taps move the highlight and update the pending text field. Confirm passes that text to the
 * registered OnItemClickListener and closes the popup, while cancel or a tap on the background
 * just closes it.
 */
package com.lanlato.main.ui.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlato.main.R;
import com.lanlato.main.ui.adapter.LoanPopAdapter;

public class LoanPop{

    private Context context;
    private PopupWindow popupWindow;
    private String text;
    /**
     * Term labels used only to find the initially highlighted row. For example, "12期" is found at
     * index 3.
     */
    private String[] orderCountAry = new String[]{"3期", "6期", "9期", "12期", "24期", "36期"};

    private OnItemClickListener onItemClickListener;

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * 显示popupWindow
     */
    public void show(Context context, View v, String txt) {
        // text holds the pending choice. It starts as the caller's text and is replaced on each
        // item tap, so confirming without a tap returns the original value.
        text=txt;
        // 一个自定义的布局，作为显示的内容
        View contentView = LayoutInflater.from(context).inflate(R.layout.loan_pop_layout, null);
        contentView.findViewById(R.id.pop_bg).setOnClickListener(new OnClick());
        contentView.findViewById(R.id.cancel_tv).setOnClickListener(new OnClick());
        contentView.findViewById(R.id.sure_tv).setOnClickListener(new OnClick());

        RecyclerView recyclerView = contentView.findViewById(R.id.loan_recycler);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.setHasFixedSize(true);
        LoanPopAdapter adapter = new LoanPopAdapter(context);
        recyclerView.setAdapter(adapter);

        //找到position
        int position = -1;
        // txt must be non-null because equals is called on it. When it matches none of the six
        // labels, position stays -1 and the adapter receives -1.
        for (int i = 0; i < orderCountAry.length; i++) {
            if (txt.equals(orderCountAry[i])) {
                position = i;
                break;
            }
        }

        adapter.setData(position);
        adapter.setOnItemClickListener(new LoanPopAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, String txt) {
                // Here position and txt are the tapped item's values, which shadow the outer ones.
                adapter.setData(position);
                text = txt;
            }
        });

        // Full-screen and focusable. The transparent background and outside-touchable setting let
        // touches outside the content dismiss the popup.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setAnimationStyle(R.style.popupAnimation); //设置动画

        popupWindow.setOutsideTouchable(true);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        // The popup is placed at 0,0 with no gravity in the window that holds v, not relative to v
        // itself.
        popupWindow.showAtLocation(v, Gravity.NO_GRAVITY, 0, 0);
    }

    class OnClick implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.pop_bg) {
                popupWindow.dismiss();
            } else if (view.getId() == R.id.cancel_tv) {
                popupWindow.dismiss();
            } else if (view.getId() == R.id.sure_tv) {
                // Only the confirm button reports a choice. The listener must have been set before
                // confirm is tapped, because it is called unconditionally.
                onItemClickListener.onItemClick(text);
                popupWindow.dismiss();
            }
        }
    }

    public interface OnItemClickListener {
        void onItemClick(String txt);
    }

}
