package com.lanlato.main.alipay;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.lanlato.common.utils.SystemUtil;

import java.util.Map;

/**
 * 支付宝支付：把后端签好的订单串交给支付宝，结果回到主线程。
 */
public class AlipayUtil {

    /**
     * Pays the order on a worker thread (PayTask blocks while the payment runs) and reports to
     * the listener on the main thread: true only for resultStatus "9000" (paid); cancelled,
     * failed or pending payments report false.
     *
     * @param context   the screen or a dialog's context; PayTask needs the Activity under it
     * @param orderInfo the signed order string from the backend
     */
    public static void aliPay(Context context, String orderInfo, PayResultInterface listener) {
        final Activity activity = SystemUtil.scanForActivity(context);
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            PayTask payTask = new PayTask(activity);
            Map<String, String> result = payTask.payV2(orderInfo, true);
            PayResult payResult = new PayResult(result);
            boolean success = TextUtils.equals(payResult.getResultStatus(), "9000");
            handler.post(() -> listener.payResult(success));
        }).start();
    }
}
