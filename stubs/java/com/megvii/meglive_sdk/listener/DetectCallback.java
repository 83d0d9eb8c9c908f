// Stand-in: Megvii FaceID liveness SDK: no camera or model; reports success.
package com.megvii.meglive_sdk.listener;

/**
 * 活体检测结束的回调，errorCode 1000 表示成功，filePath 是检测数据文件。
 */
public interface DetectCallback {

    void onDetectFinish(String token, int errorCode, String errorMsg, String filePath);
}
