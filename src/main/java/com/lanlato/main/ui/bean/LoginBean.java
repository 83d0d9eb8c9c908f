package com.lanlato.main.ui.bean;

/**
 * The login answer: the session token, the app mode, whether loans are hidden, and the city the
 * server has for the user (empty when it has none).
 */
public class LoginBean {

    private String token;
    private String mode;
    private boolean hide;
    private String cityName;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public boolean isHide() {
        return hide;
    }

    public void setHide(boolean hide) {
        this.hide = hide;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }
}
