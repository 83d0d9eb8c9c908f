/*
 * One callback that reports a selection as a String named dialog plus an int type.
 */
package com.lanlato.main.interfaces;

/**
 * 城市选择监听事件
 */
public interface SelectProvinceListener {
    void onProvinceSelect(String dialog, int type);
}
