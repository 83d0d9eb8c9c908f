/*
 * Pairs two public Strings, jine and data, both filled by the constructor.
 */
package com.lanlato.main.ui.bean;

public class PaymentHistoryBean {
    public String jine;
    public String data;

    public PaymentHistoryBean(String jine, String data) {
        this.jine = jine;
        this.data = data;
    }
}
