// Replacement: AppUpdate (com.azhon.appupdate), own code on OkHttp 3.14.9 and the package installer intent.
package com.azhon.appupdate.listener;

/**
 * 升级对话框按钮的点击回调。
 */
public interface OnButtonClickListener {

    /** 点了“升级” */
    int UPDATE = 0;
    /** 点了“取消” */
    int CANCEL = 1;

    void onButtonClick(int id);
}
