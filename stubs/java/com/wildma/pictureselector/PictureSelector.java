// Replacement: PictureSelector (com.wildma.pictureselector), own code on Android's camera and gallery intents.
package com.wildma.pictureselector;

import android.app.Activity;
import android.content.Intent;

/**
 * 选图入口。selectPicture 打开 PictureSelectActivity（让用户选拍照或相册），
 * 结果以 requestCode 回到调用的 Activity 的 onActivityResult：RESULT_OK 时
 * data 里 PICTURE_RESULT 下是一个 PictureBean。
 */
public class PictureSelector {

    /** 默认请求码 */
    public static final int SELECT_REQUEST_CODE = 0x15;
    /** 结果 Intent 里 PictureBean 的键 */
    public static final String PICTURE_RESULT = "picture_result";

    private final Activity activity;
    private final int requestCode;

    private PictureSelector(Activity activity, int requestCode) {
        this.activity = activity;
        this.requestCode = requestCode;
    }

    public static PictureSelector create(Activity activity, int requestCode) {
        return new PictureSelector(activity, requestCode);
    }

    /**
     * @param cropEnabled 是否裁剪。本实现不裁剪，返回原图。
     */
    public void selectPicture(boolean cropEnabled) {
        activity.startActivityForResult(new Intent(activity, PictureSelectActivity.class), requestCode);
    }
}
