/*
 * A one-method callback named price that carries only an int type.
 */
package com.lanlato.main.interfaces;

public interface PayPriceInterface {
    void price(int type);
}
