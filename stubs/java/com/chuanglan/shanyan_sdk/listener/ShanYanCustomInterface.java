// Stand-in: ShanYan one-key login SDK: no carrier gateway; the device number is a setting of the stand-in.
package com.chuanglan.shanyan_sdk.listener;

import android.content.Context;
import android.view.View;

/**
 * 授权页上自定义控件的点击回调。
 */
public interface ShanYanCustomInterface {
    void onClick(Context context, View view);
}
