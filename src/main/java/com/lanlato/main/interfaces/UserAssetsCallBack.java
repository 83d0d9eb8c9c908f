/*
 * Both callbacks pass a String num; assets adds a Map<String, Object>, while sesame adds an
 * untyped Object.
 */
package com.lanlato.main.interfaces;

import java.util.Map;

public interface UserAssetsCallBack {
    //点击查看用户资产回调
    void assets(String num, Map<String, Object> map);
    //点击用户芝麻信用额度回调
    void sesame(String num, Object o);
}
