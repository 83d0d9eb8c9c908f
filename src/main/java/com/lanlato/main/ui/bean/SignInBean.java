/*
 * Holds sign-in state as three booleans plus the integral and week ints, each behind a getter and
 * setter.
 */
package com.lanlato.main.ui.bean;

public class SignInBean {

    /**
     * isSignIn and signIn are separate fields. isSignIn() reads signIn, while isIsSignIn() reads
     * isSignIn, so the two must not be swapped.
     */
    private boolean isSignIn;
    private boolean signIn;
    private boolean brokenSign;
    private int integral;
    private int week;

    public int getWeek() {
        return week;
    }

    public void setWeek(int week) {
        this.week = week;
    }

    public int getIntegral() {
        return integral;
    }

    public void setIntegral(int integral) {
        this.integral = integral;
    }

    public boolean isBrokenSign() {
        return brokenSign;
    }

    public void setBrokenSign(boolean brokenSign) {
        this.brokenSign = brokenSign;
    }

    public boolean isSignIn() {
        return signIn;
    }

    public void setSignIn(boolean signIn) {
        this.signIn = signIn;
    }

    public boolean isIsSignIn() {
        return isSignIn;
    }

    public void setIsSignIn(boolean isSignIn) {
        this.isSignIn = isSignIn;
    }
}
