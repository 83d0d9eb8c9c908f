/*
 * Sends a chosen loan product to the detail screen, passing the negative-one-screen flag and
 * business path straight through. A private helper builds a confirmation dialog kept in one static
 * field.
 */
package com.lanlato.main.utils;

import android.content.Context;

import com.lanlato.main.ui.activity.LianDengDetailActivity;
import com.lanlato.main.ui.bean.SpeedLoanBean;
import com.lanlato.main.ui.dialog.LDRandomDialog;

public class RecommendUtils {

    private static LDRandomDialog randomDialog;

    public static void lianDengJump(SpeedLoanBean loanBean, Context context,boolean negativeOneScreen,String businessPath) {

        LianDengDetailActivity.openActivity(context,loanBean,negativeOneScreen,businessPath);
    }



    /**
     * Each call replaces the stored dialog. Confirm runs CertificationHelpUtils.help and then
     * clears the field, while cancel only dismisses, so the field keeps the dismissed dialog.
     */
    private static void showLianDenDialog(String isUrlStr, SpeedLoanBean loanBean, Context context,boolean negativeOneScreen) {
        if(randomDialog!=null){
            randomDialog=null;
        }
        randomDialog = new LDRandomDialog(context);
        randomDialog.setData(isUrlStr,loanBean);
        randomDialog.tv_determine.setOnClickListener(view -> {
            CertificationHelpUtils.help(loanBean, context,negativeOneScreen);
            randomDialog.dismiss();
            randomDialog=null;
        });
        randomDialog.tv_cancel.setOnClickListener(view -> randomDialog.dismiss());
        if(!randomDialog.isShowing()){
            randomDialog.show();
        }
    }

}
