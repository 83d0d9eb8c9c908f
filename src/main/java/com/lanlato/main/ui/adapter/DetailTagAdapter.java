/*
 * Shows a list of ContentBean tags as tappable TextViews, each painted selected (bg_3_0074fe,
 * white text) or unselected (bg_3_f7f7f7, grey text). In single-select mode one holder is tracked
 * in selectHolder and taps are reported through onSelect and noSelect. In multiple mode taps go to
 * onMultiple with the toggled state, and the caller repaints through setSelect or setAllSelect.
 * Those two methods look rows up in holderMap, which setDataTag fills only in multiple mode, so
 * they need the affected rows to be bound in that mode.
 */
package com.lanlato.main.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlato.main.R;
import com.lanlato.main.interfaces.DetailTagInterface;
import com.lanlato.main.ui.bean.ApiOptionsBean;
import com.lanlato.main.ui.bean.ContentBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class DetailTagAdapter extends RecyclerView.Adapter<DetailTagAdapter.TagHolder> {
    private final Context context;
    private final DetailTagInterface tagInterface;
    private final LayoutInflater inflater;
    private final String title;
    private final String key;
    private boolean isMultiple;
    private final List<ContentBean> data;
    /**
     * The one highlighted row in single-select mode; null when nothing is selected.
     */
    TagHolder selectHolder;
    private String paramKey;
    /**
     * Keyed by item value; a recycled holder is re-keyed on each bind, so each holder sits under
     * at most one value.
     */
    private Map<String, TagHolder> holderMap=new HashMap<>();
    /**
     * Leaves isMultiple false and paramKey null, so adapters built this way run in single-select
     * mode.
     */
    public DetailTagAdapter(Context context,String title,List<ContentBean> data, String key,DetailTagInterface tagInterface) {
        this.context = context;
        this.tagInterface = tagInterface;
        this.title=title;
        this.key = key;
        inflater = LayoutInflater.from(context);
        this.data = data;
    }
    public DetailTagAdapter(Context context,boolean isMultiple, ApiOptionsBean apiOptionsBean, String key, DetailTagInterface tagInterface) {
        this.context = context;
        this.tagInterface = tagInterface;
        this.title=apiOptionsBean.getTitle();
        this.key = key;
        this.paramKey=apiOptionsBean.getParamKey();
        this.isMultiple=isMultiple;
        inflater = LayoutInflater.from(context);
        this.data = apiOptionsBean.getItems();
    }
    /**
     * Repaints the row whose value matches bean and unhighlights the row keyed "noneAtAll" if
     * present; throws NullPointerException when no bound holder carries that value, as in
     * single-select mode where holderMap stays empty.
     */
    public void setSelect(ContentBean bean,int position,boolean isSelect,String noSelectKey){
       TagHolder holder= holderMap.get(bean.getValue());
        Objects.requireNonNull(holder);
        setSelectBack(holder.tv_tag, isSelect);
        if(holderMap.containsKey("noneAtAll")){
            TagHolder noAtAllHolder = holderMap.get("noneAtAll");
            Objects.requireNonNull(noAtAllHolder);
            setSelectBack(noAtAllHolder.tv_tag, false);
        }
    }
    /**
     * 全部
     */
    public void setAllSelect(ContentBean bean,int position){
        for (int i=0;i<data.size();i++){
            data.get(i).setSelect(false);
            TagHolder holder= holderMap.get(data.get(i).getValue());
            if (holder != null) {
                setSelectBack(holder.tv_tag, false);
            }
        }
        // Runs after every item has been cleared; rows not bound right now get only the model
        // change and pick up their look on the next bind.
        data.set(position, bean);
        if(holderMap.containsKey("noneAtAll")){
            TagHolder holder = holderMap.get("noneAtAll");
            Objects.requireNonNull(holder);
            setSelectBack(holder.tv_tag, true);
        }
    }

    @NonNull
    @Override
    public TagHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TagHolder(inflater.inflate(R.layout.item_tag_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final TagHolder holder, int position) {
        ContentBean bean = data.get(position);
        setDataTag(holder, bean, position);
        // position and bean are captured at bind time, so a tap reports the values from the latest
        // bind of this holder.
        holder.tv_tag.setOnClickListener(view -> {if(isMultiple){
                tagInterface.onMultiple(holder,paramKey,position,bean,!bean.isSelect());
            }else {
                holder.tv_tag.setBackgroundResource(R.drawable.bg_3_0074fe);
                holder.tv_tag.setTextColor(context.getResources().getColor(R.color.white));
               tagInterface.onSelect(holder, position, bean.getValue(), bean.getValuestr(), key);
        }});
    }

    private void setDataTag(TagHolder holder, ContentBean bean, int position) {
        if (isMultiple) {
           // Drops the entry this recycled holder had under its previous value before keying it
           // under the new one.
           holderMap.values().remove(holder);
           holderMap.put(bean.getValue(),holder);
        } else {
            // Routes a row the model marks selected through setSelectHolder so selectHolder
            // follows the model after scrolling; the check against selectHolder keeps a rebind of
            // the current row from toggling it off.
            if(bean.isSelect() && selectHolder != holder){
                setSelectHolder(holder,position,bean.getValue());
            }
        }
        holder.tv_tag.setText(bean.getValuestr());
        setSelectBack(holder.tv_tag, bean.isSelect());
    }
    public void setSelectBack(TextView tv,boolean isSelect){
        if (isSelect) {
            tv.setBackgroundResource(R.drawable.bg_3_0074fe);
            tv.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            tv.setBackgroundResource(R.drawable.bg_3_f7f7f7);
            tv.setTextColor(context.getResources().getColor(R.color.color_333333));
        }
    }
    /**
     * Tapping the current holder clears it and calls noSelect; another holder takes the highlight
     * from the old one inside runOnUiThread, which needs context to be an Activity; with nothing
     * selected the holder is simply highlighted.
     */
    public void setSelectHolder(final TagHolder holder, final int position, String value) {
        if (holder == null)return;
        if (selectHolder != null) {
            if (selectHolder == holder) {
                selectHolder.tv_tag.setBackgroundResource(R.drawable.bg_3_f7f7f7);
                selectHolder.tv_tag.setTextColor(context.getResources().getColor(R.color.color_333333));
                tagInterface.noSelect(holder, position, value, labelOf(value), key);
                selectHolder = null;
            } else {
                ((Activity) context).runOnUiThread(() -> {
                    selectHolder.tv_tag.setBackgroundResource(R.drawable.bg_3_f7f7f7);
                    selectHolder.tv_tag.setTextColor(context.getResources().getColor(R.color.color_333333));
                    holder.tv_tag.setBackgroundResource(R.drawable.bg_3_0074fe);
                    holder.tv_tag.setTextColor(context.getResources().getColor(R.color.white));
                   selectHolder = holder;
                });

            }
        } else {
            holder.tv_tag.setBackgroundResource(R.drawable.bg_3_0074fe);
            holder.tv_tag.setTextColor(context.getResources().getColor(R.color.white));
            selectHolder = holder;

        }
    }

    /**
     * Linear scan returning the display text of the first item with the given value, or null if
     * none matches.
     */
    private String labelOf(String value) {
        for (ContentBean b : data) {
            if (Objects.equals(b.getValue(), value)) return b.getValuestr();
        }
        return null;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public class TagHolder extends RecyclerView.ViewHolder {
        TextView tv_tag;

        public TagHolder(View itemView) {
            super(itemView);
            tv_tag = itemView.findViewById(R.id.tv_tag);
        }
    }
}
