/*
 * Holds the exposure answer as a total plus a list of per-order entries, each a plain
 * getter-and-setter holder. There is no logic here, so parsing, null checks and status handling
 * fall to callers.
 */
package com.lanlato.main.ui.bean;

import java.util.List;

/**
 * The user's exposed credit: the total available amount and one entry per product order that
 * holds part of it.
 */
public class ExposureListBean {

    /**
     * Kept as text exactly as received. Any summing or comparison needs parsing first, and nothing
     * here derives it from the entries' creditAmount values.
     */
    private String totalAmount;
    /**
     * Null until set, so callers that loop over it must check for null first.
     */
    private List<ExposureListVoListBean> exposureListVoList;

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public List<ExposureListVoListBean> getExposureListVoList() {
        return exposureListVoList;
    }

    public void setExposureListVoList(List<ExposureListVoListBean> exposureListVoList) {
        this.exposureListVoList = exposureListVoList;
    }

    /**
     * One product order: orderStatus 2 is approved (can be signed), 11 waits for a bank card.
     */
    public static class ExposureListVoListBean {

        private int productId;
        private String productName;
        private String productUrl;
        /**
         * Amount as text, like totalAmount, so it must be parsed before any arithmetic.
         */
        private String creditAmount;
        /**
         * An int code, so a missing value reads as 0, which is neither of the documented states 2
         * and 11.
         */
        private int orderStatus;
        private String orderNo;

        public int getProductId() {
            return productId;
        }

        public void setProductId(int productId) {
            this.productId = productId;
        }

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public String getProductUrl() {
            return productUrl;
        }

        public void setProductUrl(String productUrl) {
            this.productUrl = productUrl;
        }

        public String getCreditAmount() {
            return creditAmount;
        }

        public void setCreditAmount(String creditAmount) {
            this.creditAmount = creditAmount;
        }

        public int getOrderStatus() {
            return orderStatus;
        }

        public void setOrderStatus(int orderStatus) {
            this.orderStatus = orderStatus;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }
    }
}
