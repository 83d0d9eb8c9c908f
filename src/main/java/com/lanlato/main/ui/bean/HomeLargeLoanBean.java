/*
 * Wraps an int code, a String msg and a HomeLargeBean payload, which holds a list of LargeLoanBean
 * entries, two Boolean flags and two counters kept as Strings. Every member is a plain field
 * behind a getter and setter with no checks, and unlike HomeExposureBean, neither class here
 * implements Serializable.
 */
package com.lanlato.main.ui.bean;

import java.util.List;

public class HomeLargeLoanBean {

    private int code;
    private HomeLargeBean data;
    private String msg;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public HomeLargeBean getData() {
        return data;
    }

    public void setData(HomeLargeBean data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public static class HomeLargeBean {

        private List<LargeLoanBean> appLoanAidAgencyDTOS;
        /**
         * Boxed Boolean, so it can be null; testing getExposure() or getShowExposure() directly in
         * an if unboxes it and throws NullPointerException when null.
         */
        private Boolean isExposure;
        private Boolean isShowExposure;
        private String tobeComNum;
        private String repaidNum;

        public String getTobeComNum() {
            return tobeComNum;
        }

        public void setTobeComNum(String tobeComNum) {
            this.tobeComNum = tobeComNum;
        }

        public String getRepaidNum() {
            return repaidNum;
        }

        public void setRepaidNum(String repaidNum) {
            this.repaidNum = repaidNum;
        }

        /**
         * Accessor names drop the field's is prefix, so bean introspection reports the properties
         * exposure and showExposure.
         */
        public Boolean getExposure() {
            return isExposure;
        }

        public void setExposure(Boolean exposure) {
            isExposure = exposure;
        }

        public Boolean getShowExposure() {
            return isShowExposure;
        }

        public void setShowExposure(Boolean showExposure) {
            isShowExposure = showExposure;
        }

        /**
         * Returns the stored list itself, not a copy, and returns null if it was never set.
         */
        public List<LargeLoanBean> getAppLoanAidAgencyDTOS() {
            return appLoanAidAgencyDTOS;
        }

        public void setAppLoanAidAgencyDTOS(List<LargeLoanBean> appLoanAidAgencyDTOS) {
            this.appLoanAidAgencyDTOS = appLoanAidAgencyDTOS;
        }

    }
}
