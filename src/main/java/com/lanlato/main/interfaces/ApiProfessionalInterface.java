/*
 * A selection callback carries the id, type and MultiTechnical strings, and a separate deselect
 * callback carries an isHide flag.
 */
package com.lanlato.main.interfaces;

public interface ApiProfessionalInterface {
    /**
     * 职业点击事件回调
     */
    void getProfessional(String id, String type,String MultiTechnical);

    /**
     * 取消选中
     */
    void cancelSelected(boolean isHide);
}
