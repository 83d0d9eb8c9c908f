package com.lanlato.main.ui.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * The whole /app/customer/getCreditOrder answer, read as it comes: code, msg and one page of
 * orders in rows.
 */
public class MyLoanListBean {

    private int code;
    private String msg;
    private List<RowsDTO> rows;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<RowsDTO> getRows() {
        return rows;
    }

    public void setRows(List<RowsDTO> rows) {
        this.rows = rows;
    }

    /**
     * One order row. itemType is the tab it is shown under (1 to withdraw, 2 to complete, 3 to be
     * lent, 4 to repay), set by the list, not sent by the server. onlineTime and offlineTime are
     * hours; isoffon 0 means the product takes orders at any hour.
     */
    public static class RowsDTO implements MultiItemEntity {

        public String productName;
        public String productLogoUrl;
        public String createTime;
        public String creditAmount;
        public String periodsNumber;
        public String orderStatus;
        public String orderNo;
        public String productId;
        public int isoffon;
        public String onlineTime;
        public String offlineTime;
        private int itemType;

        /**
         * Used by fastjson when it reads the rows.
         */
        public RowsDTO() {
        }

        public RowsDTO(String productName, String productLogoUrl, String createTime, String creditAmount,
                       String periodsNumber, String orderStatus, String orderNo, String productId,
                       int isoffon, String onlineTime, String offlineTime, int itemType) {
            this.productName = productName;
            this.productLogoUrl = productLogoUrl;
            this.createTime = createTime;
            this.creditAmount = creditAmount;
            this.periodsNumber = periodsNumber;
            this.orderStatus = orderStatus;
            this.orderNo = orderNo;
            this.productId = productId;
            this.isoffon = isoffon;
            this.onlineTime = onlineTime;
            this.offlineTime = offlineTime;
            this.itemType = itemType;
        }

        @Override
        public int getItemType() {
            return itemType;
        }

        public void setItemType(int itemType) {
            this.itemType = itemType;
        }
    }
}
