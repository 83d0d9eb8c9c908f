/*
 * Callback contract adapters use to hand back the clicked item's data together with its adapter
 * position.
 */
package com.lanlato.common.interfaces;

/**
 * 列表条目点击回调：回传被点击条目的数据和位置。
 */
public interface OnItemClickListener<T> {
    void onItemClick(T bean, int position);
}
