/*
 * Builds one section per ApiMessageBean: a title bar sized and coloured from the bean, then a
 * nested ApiOptionsAdapter listing the bean's option keys. Before nesting, the first key's entry
 * in the shared options object gets this adapter's value as its param value, so that row opens
 * preset. Edits in the nested rows go to the same MsgEditTextInterface.
 */
package com.lanlato.main.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lanlato.common.utils.DensityUtil;
import com.lanlato.common.utils.JsonUtil;
import com.lanlato.main.R;
import com.lanlato.main.interfaces.MsgEditTextInterface;
import com.lanlato.main.ui.bean.ApiMessageBean;
import com.lanlato.main.ui.bean.ApiOptionsBean;

import java.util.List;

public class ApiProfessionalAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context mContext;
    private final List<ApiMessageBean> data;
    private final LayoutInflater inflater;
    private final MsgEditTextInterface editTextInterface;
    private final String value;
    private final JSONObject options;

    public ApiProfessionalAdapter(Context context, List<ApiMessageBean> list, String value, JSONObject options, MsgEditTextInterface editTextInterface) {
        this.mContext = context;
        this.inflater = LayoutInflater.from(context);
        this.data = list;
        this.value = value;
        this.editTextInterface = editTextInterface;
        this.options = options;
    }

    @Override
    public ApiProfessionalHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ApiProfessionalHolder(inflater.inflate(R.layout.item_api_professional_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ApiMessageBean messageBean = data.get(position);

        ApiProfessionalHolder apiHolder = (ApiProfessionalHolder) holder;
        TextView tvTitle = apiHolder.tvTitle;
        ViewGroup.LayoutParams params = tvTitle.getLayoutParams();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // Header height is given in dp and converted to pixels for this screen.
        params.height = DensityUtil.dp2px(mContext, messageBean.getHeaderHeight());
        tvTitle.setLayoutParams(params);
        tvTitle.setText(messageBean.getHeaderTitle());
        // An empty color string keeps the title's current color; otherwise it must be a form
        // Color.parseColor accepts, such as "#333333".
        if (!messageBean.getHeaderTitleColor().isEmpty()) {
            tvTitle.setTextColor(Color.parseColor(messageBean.getHeaderTitleColor()));
        }
        setData(apiHolder, messageBean, options);
    }

    @Override
    public int getItemCount() {
        return (data == null) ? 0 : data.size();
    }

    public void setData(ApiProfessionalHolder apiHolder, ApiMessageBean bean, JSONObject options) {
        // A section with no option keys gets no nested list.
        if (bean.getItems().size() <= 0) return;
        // Writes into the shared options object, e.g. value "X" with items ["a","b"] sets
        // options["a"] paramValue to "X" and leaves "b" as it was.
        ApiOptionsBean optionsBean = JSON.parseObject(JsonUtil.objectToJson(options.getJSONObject(bean.getItems().get(0))), ApiOptionsBean.class);
        optionsBean.setParamValue(value);
        options.put(bean.getItems().get(0), optionsBean);
        // The four-argument constructor leaves the nested rows without a professional callback, so
        // their tag picks never load further child options.
        ApiOptionsAdapter optionsAdapter = new ApiOptionsAdapter(mContext, bean.getItems(), options, editTextInterface);
        apiHolder.recycleView.setAdapter(optionsAdapter);
    }

    class ApiProfessionalHolder extends RecyclerView.ViewHolder {
        RecyclerView recycleView;
        TextView tvTitle;
        private final Context mContext;

        public ApiProfessionalHolder(View itemView) {
            super(itemView);
            mContext = itemView.getContext();
            tvTitle = itemView.findViewById(R.id.tv_title);
            recycleView = itemView.findViewById(R.id.recycleView);
            // Vertical scrolling is switched off so the nested list does not scroll on its own
            // inside the outer list.
            recycleView.setLayoutManager(new LinearLayoutManager(mContext) {
                @Override
                public boolean canScrollVertically() {
                    // 禁止纵向滚动
                    return false;
                }
            });
        }
    }
}
