/*
 * A callback that carries a single success flag for a payment.
 */
package com.lanlato.main.alipay;

public interface PayResultInterface {
    void payResult(boolean success);
}
