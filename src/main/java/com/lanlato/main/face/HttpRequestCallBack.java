/*
 * Callback pair for an HTTP request: success hands back the body as text, failure hands back the
 * status code and the raw body bytes.
 */
package com.lanlato.main.face;

public interface HttpRequestCallBack {

    void onSuccess(String body);

    void onFailure(int statusCode, byte[] body);

}
