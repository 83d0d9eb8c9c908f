package com.lanlato.main.ui.bean;

/**
 * The get_biz_token answer of the face service: the token the detection runs under.
 */
public class FaceTokenBean {

    private String biz_token;

    public String getBiz_token() {
        return biz_token;
    }

    public void setBiz_token(String biz_token) {
        this.biz_token = biz_token;
    }
}
