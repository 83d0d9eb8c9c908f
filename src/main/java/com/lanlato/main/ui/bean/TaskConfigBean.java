package com.lanlato.main.ui.bean;

/**
 * One points task of the wallet. pointsConfigurationId says what the task is (7 membership, 8 a
 * page, 9 bank card, 10 details, 11 real name, 12 claim at once); status true means it is done and
 * its points wait to be collected; frequency counts the completions toward
 * numberOfCompletionsRequired.
 */
public class TaskConfigBean {

    private int id;
    private int pointsConfigurationId;
    private String title;
    private String icon;
    private String link;
    private int integral;
    private int frequency;
    private int numberOfCompletionsRequired;
    private boolean status;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getPointsConfigurationId() {
        return pointsConfigurationId;
    }

    public void setPointsConfigurationId(int pointsConfigurationId) {
        this.pointsConfigurationId = pointsConfigurationId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public int getIntegral() {
        return integral;
    }

    public void setIntegral(int integral) {
        this.integral = integral;
    }

    public int getFrequency() {
        return frequency;
    }

    public void setFrequency(int frequency) {
        this.frequency = frequency;
    }

    public int getNumberOfCompletionsRequired() {
        return numberOfCompletionsRequired;
    }

    public void setNumberOfCompletionsRequired(int numberOfCompletionsRequired) {
        this.numberOfCompletionsRequired = numberOfCompletionsRequired;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }
}
