package com.lanlato.main.ui.bean;

/**
 * Customer service contact: the phone number and the daily service hours, from workingHours to
 * offWorkTime.
 */
public class InformationBean {

    private String phone;
    private String workingHours;
    private String offWorkTime;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getWorkingHours() {
        return workingHours;
    }

    public void setWorkingHours(String workingHours) {
        this.workingHours = workingHours;
    }

    public String getOffWorkTime() {
        return offWorkTime;
    }

    public void setOffWorkTime(String offWorkTime) {
        this.offWorkTime = offWorkTime;
    }
}
