package com.lanlato.main.ui.bean;

/**
 * One row of the sign-in ranking: the user's avatar and name, and heaven, the number of days
 * signed in.
 */
public class RankingBean {

    private String headPortrait;
    private String userName;
    private int heaven;

    public String getHeadPortrait() {
        return headPortrait;
    }

    public void setHeadPortrait(String headPortrait) {
        this.headPortrait = headPortrait;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getHeaven() {
        return heaven;
    }

    public void setHeaven(int heaven) {
        this.heaven = heaven;
    }
}
