/*
 * One click callback that passes a URL string.
 */
package com.lanlato.main.interfaces;

public interface CycleInterface {
    void onClick(String url);
}
