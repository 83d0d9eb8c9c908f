/*
 * A bridge object whose @JavascriptInterface methods page script can call. Each one forwards its
 * arguments unchanged to the JsCallback that was set through setJsCallBack, which must run before
 * the page calls in.
 */
package com.lanlato.main.interfaces;

import android.webkit.JavascriptInterface;

public class JsInterface {

    /**
     * Stays null until setJsCallBack runs, so any bridged call made earlier throws a
     * NullPointerException.
     */
    private JsCallback callBack;

    /**
     * Returns this so it can be chained, e.g. new JsInterface().setJsCallBack(cb).
     */
    public JsInterface setJsCallBack(JsCallback jsCallBack) {
        callBack = jsCallBack;
        return this;
    }

    /**
     * Android exposes to page script only the methods that carry this annotation.
     */
    @JavascriptInterface
    public void share(String share) {
        callBack.jsShare(share);
    }

    @JavascriptInterface
    public void join_app(String type) {
        callBack.jsClick(type);
    }

    @JavascriptInterface
    public void jsPay(int id, String price) {
        callBack.jsPay(id, price);
    }

    /**
     * WebView invokes bridged methods on a background thread rather than the UI thread, so
     * implementations that touch views must post to the main thread.
     */
    public interface JsCallback {
        /**
         * 分享
         *
         * @param share json
         */
        void jsShare(String share);

        /**
         * 点击
         */
        void jsClick(String type);

        void jsPay(int id, String price);

        /**
         * 返回
         */
        void jsBack(String data);
    }
}
