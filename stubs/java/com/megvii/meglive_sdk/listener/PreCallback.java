// Stand-in: Megvii FaceID liveness SDK: no camera or model; reports success.
package com.megvii.meglive_sdk.listener;

/**
 * 活体检测准备阶段的回调，errorCode 1000 表示成功。
 */
public interface PreCallback {

    void onPreStart();

    void onPreFinish(String token, int errorCode, String errorMsg);
}
