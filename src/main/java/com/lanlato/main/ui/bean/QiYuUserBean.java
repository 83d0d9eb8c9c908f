package com.lanlato.main.ui.bean;

/**
 * key	标识的key
 * value	标识的值
 * label	标识的中文说明
 * href	连接
 * index	排序（数值越大，排在越前面
 * hidden	是否隐藏
 */

public class QiYuUserBean {

    /**
     * key	标识的key
     * value	标识的值
     */
    public QiYuUserBean(String key, String value) {
        this.key = key;
        this.value = value;
    }

    /**
     * The constructor sets only key and value; label and href stay null, index 0 and hidden false
     * until assigned.
     */
    public String key;
    public String value;
    public String label;
    public String href;//连接
    public int index; //排序（数值越大，排在越前面
    public boolean hidden; //是否隐藏
}
