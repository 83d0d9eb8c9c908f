package com.lanlato.common.interfaces;

/**
 * 图片列表回调：点击添加图片、点击删除图片。
 */
public interface BackImageCallBack {
    // 点击添加，position 为新图片插入的位置
    void OnAddClick(int position);

    // 点击删除，position 为被删除图片的位置
    void OnDeleteClick(int position);
}
