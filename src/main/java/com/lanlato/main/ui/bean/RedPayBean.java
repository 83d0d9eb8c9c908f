package com.lanlato.main.ui.bean;

import java.math.BigDecimal;

/**
 * The red envelope offered after a refused loan: the amount it pays.
 */
public class RedPayBean {

    private BigDecimal money;

    public BigDecimal getMoney() {
        return money;
    }

    public void setMoney(BigDecimal money) {
        this.money = money;
    }
}
