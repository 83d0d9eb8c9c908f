// Stand-in: Megvii FaceID liveness SDK: no camera or model; reports success.
package com.megvii.meglive_sdk.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.megvii.meglive_sdk.listener.DetectCallback;
import com.megvii.meglive_sdk.listener.PreCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * 旷视活体检测 SDK。没有相机和模型：preDetect 记下 bizToken 后回调 onPreStart、
 * onPreFinish(token, 1000, "SUCCESS")；startDetect 把检测数据（替身里就是 bizToken 本身）写到
 * 缓存目录 megvii/meglive_data 文件，回调 onDetectFinish(token, 1000, "SUCCESS", 该文件路径)；
 * 写文件失败时回调错误码 3000。回调都在主线程。
 */
public class MegLiveManager {

    public static final int CODE_SUCCESS = 1000;
    public static final int CODE_FAILURE = 3000;

    private static final MegLiveManager sInstance = new MegLiveManager();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Context context;
    private String bizToken;
    private int verticalDetectionType;

    private MegLiveManager() {
    }

    public static MegLiveManager getInstance() {
        return sInstance;
    }

    /**
     * @param language  界面语言
     * @param host      FaceID 服务地址
     * @param modelPath 本地模型文件路径
     */
    public void preDetect(Context context, String bizToken, String language, String host, String modelPath,
                          PreCallback callback) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.bizToken = bizToken;
        handler.post(() -> {
            callback.onPreStart();
            callback.onPreFinish(bizToken, CODE_SUCCESS, "SUCCESS");
        });
    }

    /**
     * 检测时的竖屏方向类型，替身没有界面，只记下。
     */
    public void setVerticalDetectionType(int type) {
        verticalDetectionType = type;
    }

    public void startDetect(DetectCallback callback) {
        final String token = bizToken;
        File file = new File(new File(context.getCacheDir(), "megvii"), "meglive_data");
        String path;
        try {
            File dir = file.getParentFile();
            if (!dir.exists() && !dir.mkdirs()) {
                throw new IOException("Cannot create " + dir);
            }
            try (OutputStream out = new FileOutputStream(file)) {
                out.write(String.valueOf(token).getBytes(StandardCharsets.UTF_8));
            }
            path = file.getAbsolutePath();
        } catch (IOException e) {
            handler.post(() -> callback.onDetectFinish(token, CODE_FAILURE, e.toString(), null));
            return;
        }
        final String result = path;
        handler.post(() -> callback.onDetectFinish(token, CODE_SUCCESS, "SUCCESS", result));
    }
}
