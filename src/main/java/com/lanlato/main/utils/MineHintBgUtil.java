/*
 * Fills a layout's four icon-and-label entries (walled, raise, order, apply) for one of two modes:
 * type 1 applies one set of icons and labels, type 2 another. Any other type, or a null view,
 * leaves the layout untouched.
 */
package com.lanlato.main.utils;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlato.main.R;

public class MineHintBgUtil {

    public static void setView(View view, int Type){

        if (view==null){
            return;
        }
        // Each findViewById result is cast straight to ImageView or TextView, so the view must
        // contain all eight ids with those widget types. In type 1 tv_walled gets a literal
        // string, while every other label comes from a string resource.
        if (Type==1){
            ((ImageView)view.findViewById(R.id.iv_walled)).setImageResource(R.mipmap.ic_qianbao);
            ((ImageView)view.findViewById(R.id.iv_raise)).setImageResource(R.mipmap.ic_tie);
            ((ImageView)view.findViewById(R.id.iv_order)).setImageResource(R.mipmap.ic_dingdan_4);
            ((ImageView)view.findViewById(R.id.iv_apply)).setImageResource(R.mipmap.ic_shenqing2);

            ((TextView)view.findViewById(R.id.tv_walled)).setText("智能匹配");
            ((TextView)view.findViewById(R.id.tv_raise)).setText(R.string.mine_raise);
            ((TextView)view.findViewById(R.id.tv_order)).setText(R.string.mine_order);
            ((TextView)view.findViewById(R.id.tv_apply)).setText(R.string.mine_apply);
        }else if (Type==2){
            ((ImageView)view.findViewById(R.id.iv_walled)).setImageResource(R.mipmap.ic_sing);
            ((ImageView)view.findViewById(R.id.iv_raise)).setImageResource(R.mipmap.ic_exchange);
            ((ImageView)view.findViewById(R.id.iv_order)).setImageResource(R.mipmap.ic_withdraw);
            ((ImageView)view.findViewById(R.id.iv_apply)).setImageResource(R.mipmap.ic_detail);

            ((TextView)view.findViewById(R.id.tv_walled)).setText(R.string.mine_sing_in);
            ((TextView)view.findViewById(R.id.tv_raise)).setText(R.string.mine_exchange);
            ((TextView)view.findViewById(R.id.tv_order)).setText(R.string.mine_withdraw);
            ((TextView)view.findViewById(R.id.tv_apply)).setText(R.string.mine_detail);
        }

    }
}
