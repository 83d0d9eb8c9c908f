/*
 * Base for RecyclerView adapters that share one backing list: refreshData replaces it, insertList
 * appends, clearData empties, and each change sends the matching notify call so item views update;
 * subclasses read mList when binding and report clicks through mOnItemClickListener.
 */
package com.lanlato.common.base;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlato.common.interfaces.OnItemClickListener;
import com.lanlato.common.utils.ClickUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView 适配器基类：持有上下文、布局加载器和数据列表 mList，
 * 子类只需创建和绑定 ViewHolder；条目点击通过 mOnItemClickListener 回传。
 */
public abstract class BaseAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected Context mContext;
    protected LayoutInflater mInflater;
    /**
     * Never reassigned, so getList and getData always hand out this same live list; edits made
     * through them are not announced to the RecyclerView.
     */
    protected List<T> mList = new ArrayList<>();
    protected OnItemClickListener<T> mOnItemClickListener;

    public BaseAdapter(Context context) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
    }

    /**
     * 快速重复点击时返回 true，调用方据此丢弃本次点击
     */
    protected boolean canClick() {
        return ClickUtil.isFastDoubleClick();
    }

    public void setOnItemClickListener(OnItemClickListener<T> onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    /**
     * 刷新数据：用新列表替换原有数据
     */
    public void refreshData(List<T> list) {
        mList.clear();
        if (list != null) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * 追加数据：新列表接在原有数据之后
     */
    public void insertList(List<T> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        // Taken before appending so the range starts at the first new row, e.g. 10 existing rows
        // plus 3 new ones notify positions 10 to 12.
        int start = mList.size();
        mList.addAll(list);
        notifyItemRangeInserted(start, list.size());
    }

    /**
     * 清空数据
     */
    public void clearData() {
        mList.clear();
        notifyDataSetChanged();
    }

    public List<T> getList() {
        return mList;
    }

    public List<T> getData() {
        return mList;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
}
