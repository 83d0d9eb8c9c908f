package com.lanlato.main.ui.bean;

import java.util.List;

/**
 * The whole /app/product/getFastLoanList answer, read as it comes: code, the products in data,
 * and limit, the highest sort value that still belongs to the pop-up ("spring frame") products.
 */
public class HomeSpeedLoanBean {

    private int code;
    private int limit;
    private List<SpeedLoanBean> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public List<SpeedLoanBean> getData() {
        return data;
    }

    public void setData(List<SpeedLoanBean> data) {
        this.data = data;
    }
}
