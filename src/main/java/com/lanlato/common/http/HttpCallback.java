/*
 * Parses every OkGo response body into a JsonBean and sends it to callbacks chosen by the server's
 * code field: 200 goes to onSuccess or onEmptySuccess depending on whether data is present, 401
 * goes to the login-invalid route, and 500 may show a toast before calling onAbnormal. Transport
 * failures are logged, may raise a rate-limited toast and then reach the no-argument onError. The
 * optional loading dialog is built lazily once per callback instance, shown from onStart and
 * dismissed from both onError and onFinish.
 */
package com.lanlato.common.http;

import android.app.Dialog;

import com.alibaba.fastjson.JSON;
import com.lanlato.common.R;
import com.lanlato.common.utils.ClickUtil;
import com.lanlato.common.utils.L;
import com.lanlato.common.utils.RouteUtil;
import com.lanlato.common.utils.ToastUtil;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.base.Request;

import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.net.UnknownServiceException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Response;

public abstract class HttpCallback extends AbsCallback<JsonBean> {


    /**
     * Returning true makes onStart build and show a dialog through createLoadingDialog.
     */
    public boolean showLoadingDialog() {
        return false;
    }

    @Override
    public JsonBean convertResponse(Response response) throws Throwable {
        // The whole body is read as a string and mapped by fastjson, so a body that is not JSON
        // for JsonBean fails here instead of in onSuccess.
        JsonBean jsonBean = JSON.parseObject(response.body().string(), JsonBean.class);
        return jsonBean;
    }

    @Override
    public void onSuccess(com.lzy.okgo.model.Response<JsonBean> response) {
        JsonBean bean = response.body();
        if (bean != null) {
            // Codes other than 200, 401 and 500 fall through with no callback at all.
            if (200 == bean.getCode()) {
                Object data = bean.getData();
                // For example, code 200 with data null calls onEmptySuccess(200, msg).
                if (data != null) {
                    onSuccess(bean.getCode(), bean.getMsg(), data);
                } else {
                    onEmptySuccess(bean.getCode(), bean.getMsg());
                }
            } else if (401 == bean.getCode()) {
                RouteUtil.forwardLoginInvalid(bean.getMsg());
            }else if (500 == bean.getCode()){
                // A toast appears only when the message contains none of the listed phrases and
                // has at least one Chinese character.
                if (!bean.getMsg().contains("请先认证详细资料")&&!bean.getMsg().contains("请先补充完整信息")
                        &&!bean.getMsg().contains("成功")&&!bean.getMsg().contains("请求成功")
                        &&!bean.getMsg().contains("请勿重复请求")&&!bean.getMsg().contains("失败")){
                    if (HttpCallback.isContainChinese(bean.getMsg())){
                        ToastUtil.showToast(bean.getMsg());

                    }
                }

                // onAbnormal runs for every 500 response, whether or not a toast was shown.
                onAbnormal();
            }
        } else {
            L.e("服务器返回值异常--->bean = null");
        }
    }

    public static boolean isContainChinese(String str) {
        // The range covers the CJK Unified Ideographs block, so "abc好" gives true and "abc" or ""
        // gives false.
        Pattern p = Pattern.compile("[\u4e00-\u9fa5]");
        Matcher m = p.matcher(str);
        if (m.find()) {
            return true;
        }
        return false;
    }

    @Override
    public void onError(com.lzy.okgo.model.Response<JsonBean> response) {
        Throwable exception = response.getException();
        L.e("网络请求错误---->" + (exception.getClass() + " : " + exception.getMessage()));
        // 当网络中断连接时才提示
        if ((exception instanceof SocketTimeoutException || exception instanceof UnknownHostException
                || exception instanceof UnknownServiceException || exception instanceof SocketException)) {
            // 10秒之内不能再次出现
            if (!ClickUtil.isFastRequestClick(10000)) {
                // Only the toast is suppressed here; the dialog dismiss and onError() below still run.
                ToastUtil.showToast(R.string.load_failure);
            }
        }
        // Dismissing here as well as in onFinish is harmless, because Dialog.dismiss on a hidden
        // dialog does nothing.
        if (showLoadingDialog() && mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
        onError();
    }

    @Override
    public void onStart(Request<JsonBean, ? extends Request> request) {
        onStart();
    }


    public void onStart() {
        if (showLoadingDialog()) {
            if (mLoadingDialog == null) {
                // show() is called on this result, so a subclass that enables the dialog needs
                // createLoadingDialog to return a real Dialog.
                mLoadingDialog = createLoadingDialog();
            }
            mLoadingDialog.show();
        }
    }


    @Override
    public void onFinish() {
        if (showLoadingDialog() && mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
    }

    @Override
    public void downloadProgress(Progress progress) {
        super.downloadProgress(progress);
    }

    /**
     * 网络请求返回失败，请求服务器api出错 此方法可选重写
     **/
    public void onError() {
    }


    /**
     * Kept per callback instance and reused across onStart calls once it has been created.
     */
    private Dialog mLoadingDialog;


    /**
     * 创建加载Dialog
     */
    public Dialog createLoadingDialog() {
        return null;
    }


    /**
     * 网络请求成功且服务器返回了数据
     */
    public abstract void onSuccess(int code, String msg, Object info);

    /**
     * 网络请求成功但服务器无返回数据
     */
    public abstract void onEmptySuccess(int code, String msg);

    /**
     * 网络请求成功但服务器返回了code和msg
     */
    public void onAbnormal() {
    }
}
