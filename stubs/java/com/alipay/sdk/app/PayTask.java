// Stand-in: Alipay PayTask (billing): answers unpaid, contacts no payment service.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * 支付宝支付。不联系任何支付服务，payV2 总是按“用户取消”（resultStatus 6001）作答，
 * 即订单未支付。只有测试自己调用 setResultStatus 才能让它给出别的状态（例如 "9000" 支付成功）。
 */
public class PayTask {

    /** 用户中途取消 */
    public static final String STATUS_CANCELLED = "6001";

    private static volatile String sResultStatus = STATUS_CANCELLED;

    private static volatile String sLastOrderInfo;

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /**
     * 仅供测试：设定之后 payV2 回答的 resultStatus，传 null 恢复为 6001。
     */
    public static void setResultStatus(String resultStatus) {
        sResultStatus = resultStatus == null ? STATUS_CANCELLED : resultStatus;
    }

    /**
     * 仅供测试：最近一次交给 payV2 的订单串（支付平台据此知道是哪一笔订单），没有则为 null。
     */
    public static String lastOrderInfo() {
        return sLastOrderInfo;
    }

    /**
     * 同步“支付”，返回 resultStatus、result、memo 三项。
     */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        sLastOrderInfo = orderInfo;
        String status = sResultStatus;
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", status);
        result.put("result", "");
        result.put("memo", STATUS_CANCELLED.equals(status) ? "用户取消" : "");
        return result;
    }
}
