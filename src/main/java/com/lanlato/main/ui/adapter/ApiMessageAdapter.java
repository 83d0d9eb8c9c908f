/*
 * Renders a form as a vertical list with one row per ApiMessageBean, each row holding a title and
 * a nested options list, and a single footer row at the end with a submit button and optional
 * protocol links. setData stores the beans and the options, config and foot JSON objects, then
 * refreshes the list. Binding a row hands the bean's items to a NewApiOptionsAdapter, whose
 * callbacks write answers into a static map shared by every instance. Choosing an option can open
 * a follow-up group read from config in a second nested list. Tapping submit passes that map and
 * an item count to the OnCommitListener given through setCommitClick.
 */
package com.lanlato.main.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lanlato.common.utils.DensityUtil;
import com.lanlato.common.utils.JsonUtil;
import com.lanlato.common.utils.ToastUtil;
import com.lanlato.main.R;
import com.lanlato.main.interfaces.ApiProfessionalInterface;
import com.lanlato.main.interfaces.ContactInterface;
import com.lanlato.main.interfaces.MsgEditTextInterface;
import com.lanlato.main.interfaces.UserAssetsCallBack;
import com.lanlato.main.ui.activity.WebViewActivity;
import com.lanlato.main.ui.bean.ApiMessageBean;
import com.lanlato.main.ui.bean.FootConfigBean;
import com.lanlato.main.utils.AnimationUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Positions 0 to data.size()-1 are bean rows and position data.size() is the footer, so the list
 * always shows one more row than there are beans.
 */
public class ApiMessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<ApiMessageBean> data;
    private final LayoutInflater inflater;
    private final Context mContext;
    private JSONObject foot;
    private JSONObject options;
    private JSONObject config;
    private RecyclerView recycleView;
    /**
     * Answers keyed by field key. Because the map is static, every adapter instance shares it, and
     * each constructor clears it through cleanMap.
     */
    private static final Map<String, Object> map = new HashMap<>();
    private boolean isContact = false;
    private static int baseMsg = 0;
    private static int professionSize = 0;

    private final static int ITEM = 1001;
    private final static int FOOT = 1002;
    /**
     * Available height in pixels, used by FootHolder to size the footer when no fixed itemHeight
     * is given.
     */
    private final int contentHeight;
    /**
     * Fixed footer height in pixels; 0 means the footer height is derived from contentHeight
     * instead.
     */
    private int itemHeight = 0;
    /**
     * Sum of item counts over all beans, recomputed on every row bind; it is added to childCount1
     * to give the size passed to uploadMsg.
     */
    private int childCount;
    private int childCount1;

    public ApiMessageAdapter(Context context, int contentHeight) {
        this.mContext = context;
        inflater = LayoutInflater.from(context);
        data = new ArrayList<>();
        this.contentHeight = contentHeight;
        // Drops answers left by any earlier adapter, since the map outlives instances.
        cleanMap();
    }

    public ApiMessageAdapter(Context context, int contentHeight, boolean isContact) {
        this.mContext = context;
        inflater = LayoutInflater.from(context);
        data = new ArrayList<>();
        this.contentHeight = contentHeight;
        this.isContact = isContact;
        cleanMap();
    }

    /**
     * A null or empty list, or a null options or config, leaves the previous data in place, yet
     * notifyDataSetChanged still runs and rebinds the old state.
     */
    public void setData(List<ApiMessageBean> list, JSONObject jsonObject, JSONObject config, JSONObject foot) {
        if (list == null || list.isEmpty()) {
            // 如果列表为空，则不做任何事情
        } else if (jsonObject != null && config != null) {
            data.clear();
            data.addAll(list);
            this.options = jsonObject;
            this.config = config;
            this.foot = foot;
        }
        notifyDataSetChanged();
    }

    /**
     * Also fixes the footer height, but only footers created after this call use it, because
     * itemHeight is read in the FootHolder constructor.
     */
    public void setData(List<ApiMessageBean> list, JSONObject jsonObject, JSONObject config, JSONObject foot, int itemHeight) {
        if (list == null || list.isEmpty()) {
            // 如果列表为空，则不做任何事情
        } else if (jsonObject != null && config != null) {
            data.clear();
            data.addAll(list);
            this.options = jsonObject;
            this.config = config;
            this.foot = foot;
            this.itemHeight = itemHeight;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // 最后一项为底部提交栏
        if (position == data.size()) return FOOT;
        return ITEM;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any view type other than FOOT falls back to a normal item row.
        switch (viewType) {
            case FOOT:
                return new FootHolder(inflater.inflate(R.layout.item_api_message_foot, parent, false));
            case ITEM:
            default:
                return new ApiMessageHolder(inflater.inflate(R.layout.item_api_layout, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Only item rows call data.get; the footer sits at position data.size(), so it never
        // indexes past the list.
        if (holder instanceof ApiMessageHolder) {
            ApiMessageBean bean = data.get(position);
            setData((ApiMessageHolder) holder, bean, options, config);
        }
        if (holder instanceof FootHolder) {
            FootHolder footHolder = (FootHolder) holder;
            // With no foot JSON, the footer keeps its inflated texts and gets no submit click
            // handler.
            if (foot == null) return;
            footHolder.setData(foot);
        }
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size() + 1;
    }

    public static void cleanMap() {
        map.clear();
    }

    /**
     * Returns the live shared map rather than a copy, so callers see and can change the stored
     * answers.
     */
    public static Map getMap() {
        return map;
    }

    public JSONObject getData() {
        return options;
    }

    /**
     * Skips rows whose bean has no items, or when options or config is missing, so the recycled
     * view keeps whatever it last showed.
     */
    private void setData(ApiMessageHolder holder, ApiMessageBean bean, JSONObject options, JSONObject config) {
        if (bean == null || bean.getItems().isEmpty()) return;
        if (options == null) return;
        if (config == null) return;

        TextView tvTitle = holder.tvTitle;
        RecyclerView recyclerView = holder.rvProfessional;
        ViewGroup.LayoutParams layoutParams = tvTitle.getLayoutParams();
        layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        // Header height is given in dp by the bean and converted to pixels for the current screen
        // density.
        layoutParams.height = DensityUtil.dp2px(mContext, bean.getHeaderHeight());
        tvTitle.setLayoutParams(layoutParams);
        tvTitle.setText(bean.getHeaderTitle());
        tvTitle.setTextColor(Color.parseColor("#F56054"));

        NewApiOptionsAdapter newApiOptionsAdapter = new NewApiOptionsAdapter(mContext, bean.getItems(), options, new ApiProfessionalInterface() {
            @Override
            public void getProfessional(String title, String paramKey, String key) {
                // Follow-up fields are stored in config under the key joined to the title by an
                // underscore, so key "job" and title "Teacher" read the array "job_Teacher". The
                // array is written out as JSON text and parsed back into beans.
                List<ApiMessageBean> config1 = JSON.parseArray(JsonUtil.objectToJson(config.getJSONArray(key + "_" + title)), ApiMessageBean.class);
                // Follow-up answers go into the same shared map. Its cancelSelect does nothing, so
                // a follow-up answer stays in the map once it is set.
                ApiProfessionalAdapter professionalAdapter = new ApiProfessionalAdapter(mContext, config1, paramKey, options, new MsgEditTextInterface() {
                    @Override
                    public void getText(String key, Object value) {
                        Log.e("ApiMessageAdapter--->", key);
                        map.put(key, value);
                    }

                    @Override
                    public void cancelSelect(String key, Object value, boolean isSelect) {

                    }
                });
                recyclerView.setAdapter(professionalAdapter);
                recyclerView.setVisibility(View.VISIBLE);
                if (config1 == null) return;
                for (int i = 0; i < config1.size(); i++) {
                    // Each follow-up group adds its item count minus one; for example, groups of 3
                    // and 2 items add 2 and 1.
                    professionSize += config1.get(i).getItems().size() - 1;
                }
            }

            @Override
            public void cancelSelected(boolean isSelected) {
                // Only a true flag hides the follow-up list. The hide is posted to the view's
                // queue, so it runs after the current event has been handled.
                if (isSelected) {
                    recyclerView.post(() -> {
                        recyclerView.setVisibility(View.GONE);
                    });
                }
            }
        }, new MsgEditTextInterface() {
            @Override
            public void getText(String key, Object value) {
                Log.e("ApiMessageAdapter--->", key);
                // Selecting an option stores its value under its key, replacing any earlier value
                // for that key.
                map.put(key, value);
            }

            @Override
            public void cancelSelect(String key, Object value, boolean isSelect) {
                // Deselecting removes the key, so the submitted map no longer carries that answer.
                map.remove(key);
            }
        }, new UserAssetsCallBack() {
            @Override
            public void assets(String key, Map<String, Object> assetsMap) {
                // Asset answers are stored as a nested map under a single key.
                map.put(key, assetsMap);
            }

            @Override
            public void sesame(String key, Object minAsset) {
                map.put(key, minAsset);
            }
        }, new ContactInterface() {
            // Contact callbacks are accepted but ignored here.
            @Override
            public void setContact(String key, NewApiOptionsAdapter.ApiOptionsHolder adapterOptions) {
            }
        });

        // Uses the options list found in this holder's own item view.
        RecyclerView optionsView = holder.itemView.findViewById(R.id.recycleView);
        optionsView.setAdapter(newApiOptionsAdapter);
        // Item count of all the beans, bound or not; it feeds the size reported to uploadMsg.
        childCount = 0;
        for (ApiMessageBean item : data) {
            childCount += item.getItems().size();
        }
    }

    /**
     * Besides its own views, the constructor stores this row's options list in the adapter-wide
     * recycleView field. That field therefore points to the list of the most recently created row,
     * and FootHolder measures it.
     */
    class ApiMessageHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        RecyclerView rvProfessional;

        public ApiMessageHolder(@NonNull View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            recycleView = itemView.findViewById(R.id.recycleView);
            rvProfessional = itemView.findViewById(R.id.rv_profession);
            // Both nested lists refuse vertical scrolling, so only the outer list scrolls
            // vertically.
            recycleView.setLayoutManager(new LinearLayoutManager(mContext) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
            rvProfessional.setLayoutManager(new LinearLayoutManager(mContext) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
        }
    }

    class FootHolder extends RecyclerView.ViewHolder {

        TextView tv_hint;
        TextView tvCommit;
        LinearLayout protocol;
        CheckBox cb_protocol;
        LinearLayout llProtocol;
        TextView tvProtocol;
        RelativeLayout parent_foot_layout;
        private final Context context;
        FootConfigBean bean;

        public FootHolder(@NonNull View itemView) {
            super(itemView);
            context = itemView.getContext();
            parent_foot_layout = itemView.findViewById(R.id.parent_foot_layout);
            tvCommit = itemView.findViewById(R.id.tv_commit);
            llProtocol = itemView.findViewById(R.id.ll_protocol);
            tvProtocol = itemView.findViewById(R.id.tv_protocol);
            protocol = itemView.findViewById(R.id.protocol);
            cb_protocol = itemView.findViewById(R.id.cb_protocol);
            tv_hint = itemView.findViewById(R.id.tv_hint);

            // If no item row has been created yet there is nothing to measure, and the footer
            // keeps the height from its layout file.
            if (recycleView == null) return;
            // getHeight is 0 before the list is laid out. The test below then passes and gives
            // contentHeight minus 100.
            int measuredHeight = recycleView.getHeight();
            int height = parent_foot_layout.getLayoutParams().height;
            ViewGroup.LayoutParams layoutParams = parent_foot_layout.getLayoutParams();
            if (itemHeight != 0) {
                layoutParams.height = itemHeight;
                parent_foot_layout.setLayoutParams(layoutParams);
            } else {
                if (isContact) {// 传递屏幕高度，不计算内容高度
                    layoutParams.height = contentHeight;
                    parent_foot_layout.setLayoutParams(layoutParams);
                } else {
                    // The footer fills the leftover space only when that space is at least the
                    // list height. For example, 1600 minus 600 gives 1000, which is at least 600,
                    // so the footer is 900 after the 100 px margin; with a 900 px list, 700 is
                    // less than 900 and the footer wraps its content.
                    if ((contentHeight - measuredHeight) >= measuredHeight) {
                        layoutParams.height = contentHeight - measuredHeight - 100;
                        parent_foot_layout.setLayoutParams(layoutParams);
                    } else {
                        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                        parent_foot_layout.setLayoutParams(layoutParams);
                    }

                }
            }
        }

        void setData(JSONObject foot) {
            // Turns the foot JSON into a FootConfigBean by writing it out as text and reading it
            // back.
            FootConfigBean bean = JSON.parseObject(JsonUtil.objectToJson(foot), FootConfigBean.class);
            this.bean = bean;
            if (bean == null && bean.getHasProtocol() == 0) return;
            //设置提交按钮文字
            tvCommit.setText(this.bean.getTitle());
            if (bean.getMarkedwords() != null) {
                // An empty hint hides the hint view; a null hint leaves the view as it was.
                tv_hint.setVisibility(this.bean.getMarkedwords().isEmpty() ? View.GONE : View.VISIBLE);
                tv_hint.setText(this.bean.getMarkedwords());
            }
            if (this.bean.getProtocolOptions() == null || this.bean.getProtocolOptions().isEmpty()) {
                llProtocol.setVisibility(View.GONE);

            } else {
                tvProtocol.setText(this.bean.getProtocolText());
                llProtocol.setVisibility(View.VISIBLE);
                // Clears earlier links first, so rebinding the footer does not add duplicate
                // links.
                protocol.removeAllViews();
                for (int i = 0; i < this.bean.getProtocolOptions().size(); i++) {
                    TextView textView = new TextView(context);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    textView.setLayoutParams(params);
                    textView.setText(this.bean.getProtocolOptions().get(i).getName());
                    textView.setTextColor(Color.parseColor("#1781FE"));
                    textView.setTextSize(10);
                    textView.setGravity(Gravity.CENTER);
                    // The tag holds the link's index, so one shared listener can tell which
                    // protocol link was tapped.
                    textView.setTag(i);
                    textView.setOnClickListener(myClickListener);
                    protocol.addView(textView);
                }
            }
            tvCommit.setOnClickListener(v -> {

                Log.e("需要填写的子项长度------", "" + (childCount + childCount1));
                // Consent is required only while the protocol row is visible. An unchecked box
                // shakes that row and shows a toast instead of submitting.
                if (llProtocol.getVisibility() == View.VISIBLE) {
                    if (cb_protocol.isChecked()) {
                        listener.uploadMsg(getMap(), childCount + childCount1);
                    } else {
                        AnimationUtil.getInstance().setShockAnimation(llProtocol);
                        ToastUtil.showToast("请先阅读并同意协议");
                    }
                } else {
                    listener.uploadMsg(getMap(), childCount + childCount1);
                }
            });
        }

        View.OnClickListener myClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Looks up the tapped link by its tag index in the bean from the latest setData,
                // and opens its URL with its name as the page title.
                WebViewActivity.openActivity(mContext, bean.getProtocolOptions().get((int) v.getTag()).getName(), bean.getProtocolOptions().get((int) v.getTag()).getUrl(), 1);
            }
        };
    }

    /**
     * Set per instance by setCommitClick.
     */
    private OnCommitListener listener;

    public void setCommitClick(OnCommitListener listener) {
        this.listener = listener;
    }

    /**
     * The map argument is the shared answer map itself, and childSize is the item count computed
     * at the moment of the tap.
     */
    public interface OnCommitListener {
        void uploadMsg(Map<String, Object> map, int childSize);
    }
}
