/*
 * Shows a form as a list with one row per ApiMessageBean section plus one footer row holding the
 * commit button and the protocol links. Each section row binds a header title and a nested
 * NewApiOptionsAdapter, whose callbacks write the user's answers into the static map and register
 * option holders in the static holderMap. Because these maps are static, every instance shares
 * them. Choosing a professional option loads a further section list from config and shows it in a
 * second nested list. On commit, the footer checks the protocol checkbox when the protocol row is
 * visible, validates the answers against each option's regex in options, and hands the shared map
 * to the OnCommitListener. setData must supply non-empty data, options and config before rows can
 * bind.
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
import android.widget.CompoundButton;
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
import com.lanlato.main.ui.bean.ApiOptionsBean;
import com.lanlato.main.ui.bean.FootConfigBean;
import com.lanlato.main.ui.views.AutoItemLayout;
import com.lanlato.main.utils.AnimationUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

/**
 * @Description 选项适配器
 */
public class NewMessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type codes; FOOT is returned only for the position just past the last section, ITEM for
     * every other position.
     */
    private static final int ITEM = 1001;
    private static final int FOOT = 1002;
    private final List<ApiMessageBean> data;
    /**
     * Option definitions keyed by param key; getUserSelect reads the regex, title and placeholder
     * for each entered key from here.
     */
    private JSONObject options;
    /**
     * Holds section arrays keyed as paramKey + "_" + option key; they are read when a professional
     * option is chosen.
     */
    private JSONObject config;
    /**
     * Footer settings; they are passed to FootHolder.setData, which skips binding when this is
     * null.
     */
    private JSONObject foot;
    private final Context mContext;
    private final LayoutInflater inflater;
    /**
     * Set per instance by setCommitClick.
     */
    private OnCommitListener listener;
    /**
     * 输入框的值
     */
    private static final Map<String, Object> map = new HashMap<>();
    /**
     * 对应的基本单元
     */
    private final static Map<String, NewApiOptionsAdapter.ApiOptionsHolder> holderMap = new HashMap<>();
    /**
     * Reassigned by each ApiMessageHolder constructor, so it points at the list of the most
     * recently created holder, not at any particular row.
     */
    private RecyclerView recycleView;
    private static int baseMsg = 0;
    /**
     * Static and only ever added to in this class; each professional selection adds (items - 1)
     * per loaded section, across all instances.
     */
    private static int professionSize = 0;
    private final int contentHeight;

    public NewMessageAdapter(Context context, int contentHeight) {
        this.mContext = context;
        inflater = LayoutInflater.from(context);
        this.data = new ArrayList<>();
        this.contentHeight = contentHeight;
        // Clears the shared answers so a new form does not start with entries left from a previous
        // one.
        cleanMap();
    }

    public void setData(final List<ApiMessageBean> data,
                        final JSONObject options,
                        final JSONObject config,
                        JSONObject foot
    ) {
        // State is replaced only when all three inputs are present and data is non-empty;
        // otherwise the old content stays and is simply redrawn, and foot alone may be null.
        if (data != null && !data.isEmpty() && options != null && config != null) {
            this.data.clear();
            this.data.addAll(data);
            this.options = options;
            this.config = config;
            this.foot = foot;
        }
        notifyDataSetChanged();
    }

    /**
     * @Description 获取条目类型
     */
    @Override
    public int getItemViewType(int position) {
        // The footer sits at index data.size(); for example, with 3 sections, positions 0 to 2 are
        // sections and position 3 is the footer.
        if (position == data.size()) {
            return FOOT;
        } else {
            return ITEM;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case FOOT:
                return new FootHolder(inflater.inflate(R.layout.item_api_message_foot, parent, false));
            case ITEM:
                return new ApiMessageHolder(inflater.inflate(R.layout.item_api_layout, parent, false));
            // Unknown view types fall back to the section layout.
            default:
                return new ApiMessageHolder(inflater.inflate(R.layout.item_api_layout, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ApiMessageHolder) {
            ApiMessageBean pb = data.get(position);
            setData((ApiMessageHolder) holder, pb, options, config);
        }
        if (holder instanceof FootHolder) {
            ((FootHolder) holder).setData(foot);
        }
    }

    @Override
    public int getItemCount() {
        // The +1 is the footer row; data is final and never null, so the footer is shown even when
        // there are no sections.
        return data == null ? 0 : data.size() + 1;
    }

    /**
     * @Description 清空拿到的值
     */
    public static void cleanMap() {
        map.clear();
    }

    /**
     * @Description 获取所有选项
     */
    public static Map getMap() {
        // Returns the live static map itself, so callers see later edits and can change it.
        return map;
    }

    /**
     * @Description 获取列表数据
     */
    public static Map getContactMap() {
        return holderMap;
    }


    /**
     * @Description 获取页面选项数据
     */
    public JSONObject getData() {
        return options;
    }

    /**
     * @Description 按正则校验已填写的数据
     */
    private boolean getUserSelect() {
        // Walks every answered key, looks up its definition in options and full-matches the answer
        // against its regex. Keys without a definition or regex are skipped. The first mismatch
        // shows a toast and ends the loop, so the result is false. Example: a regex of \d{11} with
        // the answer "123" fails, toasts, and returns false.
        boolean isGreater = true;
        Map map = getMap();

        for (String key : (Set<String>) map.keySet()) {
            isGreater = true;
            ApiOptionsBean currentObject = JSON.parseObject(JsonUtil.objectToJson(options.getJSONObject(key)), ApiOptionsBean.class);
            if (currentObject == null) continue;
            if (currentObject.getRegex() == null || currentObject.getRegex().isEmpty()) {
                continue;
            }
            // Answers under keys that carry a regex are read as Strings.
            String msg = (String) map.get(key);
            if (currentObject.getRegex() != null && !currentObject.getRegex().isEmpty()) {
                Pattern pattern = Pattern.compile(currentObject.getRegex());
                if (!pattern.matcher(msg).matches()) {
                    isGreater = false;
                    // An empty title falls back to the placeholder text as the toast; otherwise
                    // the toast is a fixed prompt followed by the title.
                    if (currentObject.getTitle().isEmpty()) {
                        ToastUtil.showToast(currentObject.getPlaceholder());
                    } else {
                        ToastUtil.showToast(String.format("%1$s%2$s", "请正确输入", currentObject.getTitle()));
                    }
                    break;
                }
            }

        }
        return isGreater;
    }

    /**
     * @Description 绑定数据
     */
    private void setData(ApiMessageHolder holder,
                         final ApiMessageBean data,
                         final JSONObject options, final JSONObject config) {
        // A section with no items, or missing options or config, is not bound, so a recycled view
        // keeps its previous content.
        if (data == null || data.getItems().isEmpty() || options == null || config == null) return;
        TextView vTitle = holder.tvTitle;
        RecyclerView vProfessional = holder.rvProfessional;
        ViewGroup.LayoutParams layoutParams = vTitle.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // The header height comes from the section in dp and is converted to pixels.
        layoutParams.height = DensityUtil.dp2px(mContext, data.getHeaderHeight());
        vTitle.setLayoutParams(layoutParams);
        vTitle.setText(data.getHeaderTitle());
        vTitle.setTextColor(Color.parseColor("#F56054"));
        // Only the first section hides an empty title; later sections keep it visible, so it still
        // takes headerHeight of space.
        if (holder.getAdapterPosition() == 0) {
            vTitle.setVisibility(data.getHeaderTitle().isEmpty() ? View.GONE : View.VISIBLE);
        } else {
            vTitle.setVisibility(View.VISIBLE);
        }
        // A new options adapter is built on every bind and is wired to the shared maps through
        // four callbacks.
        NewApiOptionsAdapter contactAdapter = new NewApiOptionsAdapter(mContext, data.getItems(), options, new ApiProfessionalInterface() {
                    @Override
                    public void getProfessional(String key, String value, String paramKey) {
                        // For example, paramKey "credit" with key "2" reads config array
                        // "credit_2" and parses it into sections.
                        List<ApiMessageBean> moreData = JSON.parseArray(JsonUtil.objectToJson(config.getJSONArray(paramKey + "_" + key)), ApiMessageBean.class);
                        // Answers typed in the professional list go into the same shared map; its
                        // cancelSelect is empty, so entries are not removed through it.
                        ApiProfessionalAdapter apiProfessionalAdapter = new ApiProfessionalAdapter(mContext, moreData, value, options, new MsgEditTextInterface() {
                            @Override
                            public void getText(String paramKey, Object msg) {
                                Log.e("ApiMessageAdapter--->", paramKey + "-------" + msg);
                                map.put(paramKey, msg);
                            }

                            @Override
                            public void cancelSelect(String paramKey, Object msg, boolean isSelect) {

                            }
                        });
                        // The list is attached and shown before the null check, so it appears even
                        // when no sections were parsed.
                        vProfessional.setAdapter(apiProfessionalAdapter);
                        vProfessional.setVisibility(View.VISIBLE);
                        if (moreData == null) return;
                        for (int i = 0; i < moreData.size(); i++) {
                            //统计基础配置资质 - 个人征信基础选项数量
                            professionSize += moreData.get(i).getItems().size() - 1;
                        }
                    }

                    @Override
                    public void cancelSelected(boolean isSelected) {
                        if (isSelected) {
                            // Hiding is posted to the view's queue, so it runs after the current
                            // event instead of during it.
                            vProfessional.post(() -> {
                                vProfessional.setVisibility(View.GONE);

                            });
                        }
                    }


                }, new MsgEditTextInterface() {
                    @Override
                    public void getText(String paramKey, Object msg) {
                        Log.e("ApiMessageAdapter--->", paramKey + "-------" + msg);
                        map.put(paramKey, msg);
                    }

                    @Override
                    public void cancelSelect(String paramKey, Object msg, boolean isSelect) {
                        // Deselecting an option drops its answer, so it is neither validated nor
                        // submitted.
                        map.remove(paramKey);
                    }
                }, new UserAssetsCallBack() {
                    @Override
                    public void assets(String key, Map<String, Object> msg) {
                        // The entry is kept only while some value equals Integer 1; for example,
                        // {house=1, car=0} is stored, while {house=0} removes the key.
                        if (msg.containsValue(1)) {
                            map.put(key, msg);
                        } else {
                            map.remove(key);
                        }
                    }

                    @Override
                    public void sesame(String key, Object msg) {
                        // Stored whatever the value is; there is no removal path for this key
                        // here.
                        map.put(key, msg);
                    }
                },
                new ContactInterface() {
                    @Override
                    public void setContact(String paramKey, NewApiOptionsAdapter.ApiOptionsHolder contactMap) {
                        holderMap.put(paramKey, contactMap);
                    }
                }
        );
        // The options list is looked up in this holder's own item view.
        ((RecyclerView) holder.itemView.findViewById(R.id.recycleView)).setAdapter(contactAdapter);

    }

    /**
     * Both nested lists have vertical scrolling turned off, so they lay out all their rows and the
     * outer list does the scrolling.
     */
    class ApiMessageHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        RecyclerView rvProfessional;

        public ApiMessageHolder(@NonNull View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            recycleView = itemView.findViewById(R.id.recycleView);
            rvProfessional = itemView.findViewById(R.id.rv_profession);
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

    /**
     * @Description Api信息提交方法
     */
    public void setCommitClick(OnCommitListener onCommitListener) {
        // The footer's commit click calls this listener, so it must be set before the user can tap
        // commit.
        listener = onCommitListener;
    }

    /**
     * The footer row: the commit button, an optional hint, and a protocol line with a checkbox and
     * links.
     */
    class FootHolder extends RecyclerView.ViewHolder {
        private final Context context;
        RelativeLayout parent_foot_layout;
        TextView tvCommit;
        LinearLayout llProtocol;
        AutoItemLayout protocol;
        CheckBox cb_protocol;
        TextView tv_hint;
        FootConfigBean bean;

        public FootHolder(@NonNull View itemView) {
            super(itemView);
            context = itemView.getContext();
            parent_foot_layout = itemView.findViewById(R.id.parent_foot_layout);
            tvCommit = itemView.findViewById(R.id.tv_commit);
            llProtocol = itemView.findViewById(R.id.ll_protocol);
            protocol = itemView.findViewById(R.id.protocol);
            cb_protocol = itemView.findViewById(R.id.cb_protocol);
            tv_hint = itemView.findViewById(R.id.tv_hint);
            ViewGroup.LayoutParams layoutParams = parent_foot_layout.getLayoutParams();
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            // Forces the footer to wrap its content whatever height the layout file gives it.
            parent_foot_layout.setLayoutParams(layoutParams);
        }

        void setData(JSONObject jsonObject) {
            if (jsonObject == null) return;
            // A title or hint is applied only when present; a null hint leaves the view as it was,
            // and an empty hint hides it.
            bean = JSON.parseObject(JsonUtil.objectToJson(jsonObject), FootConfigBean.class);
            if (bean.getTitle() != null && !bean.getTitle().isEmpty()) {
                tvCommit.setText(bean.getTitle());
            }
            if (bean.getMarkedwords() != null) {
                tv_hint.setVisibility(bean.getMarkedwords().isEmpty() ? View.GONE : View.VISIBLE);
                tv_hint.setText(bean.getMarkedwords());
            }
            //返回协议设置
            if (bean.getProtocolOptions() != null && !bean.getProtocolOptions().isEmpty()) {

                // INVISIBLE keeps the space but matters to the commit click, which asks for the
                // checkbox only when this row is VISIBLE.
                if (bean.getHasProtocol() == 1) {
                    llProtocol.setVisibility(View.VISIBLE);
                } else {
                    llProtocol.setVisibility(View.INVISIBLE);
                }

                // The protocol text is inserted at index 0, ahead of the options, so view tag i
                // maps to protocolOptions[i - 1]; with 2 options the tags are 0, 1 and 2.
                List<FootConfigBean.ProtocolOptionsBean> data = new ArrayList<>();
                FootConfigBean.ProtocolOptionsBean protocolItemBean = new FootConfigBean.ProtocolOptionsBean();
                protocolItemBean.setName(bean.getProtocolText());
                data.add(0, protocolItemBean);
                data.addAll(bean.getProtocolOptions());
                // Old link views are removed first, so a rebind does not add duplicates.
                protocol.removeAllViews();
                for (int i = 0; i < data.size(); i++) {
                    TextView textView = new TextView(context);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                    );
                    textView.setLayoutParams(layoutParams);
                    textView.setText(data.get(i).getName());
                    // The lead text is grey and does nothing on click; the links are blue.
                    if (i == 0) {
                        textView.setTextColor(Color.parseColor("#333333"));
                    } else {
                        textView.setTextColor(Color.parseColor("#1781FE"));
                    }
                    textView.setTextSize(13);
                    textView.setGravity(Gravity.CENTER);
                    textView.setTag(i);
                    textView.setOnClickListener(myClickListener);
                    protocol.addView(textView);
                }

            } else {
                llProtocol.setVisibility(View.INVISIBLE);
            }
            //设置协议勾选与提交点击事件

            cb_protocol.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if (b) {
                        checkedListener.onCheckListener(cb_protocol);
                    }
                }
            });
            tvCommit.setOnClickListener(v -> {
                // The answers are validated and uploaded only after the checkbox check passes, or
                // straight away when the protocol row is not visible.
                if (llProtocol.getVisibility() == View.VISIBLE) {
                    if (cb_protocol.isChecked()) {
                        //判断数据是否合格
                        if (getUserSelect()) {
                            listener.uploadMsg(getMap());
                        }
                    } else {
                        // An unchecked box shakes the protocol row and shows a toast, and nothing
                        // is uploaded.
                        AnimationUtil.getInstance().setShockAnimation(llProtocol);
                        ToastUtil.showToast("请先阅读并同意协议");
                    }
                } else {
                    //判断数据是否合格
                    if (getUserSelect()) {
                        listener.uploadMsg(getMap());
                    }
                }
            });
        }

        /**
         * @Description 点击监听器
         */
        View.OnClickListener myClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tag 0 is the inserted lead text, so only tags 1 and up open a page.
                if ((int) view.getTag() != 0) {
                    // 第一项是协议说明文字，其余项对应协议列表
                    Integer count = (int) view.getTag() - 1;
                    Log.e("名字", bean.getProtocolOptions().get(count).getName() + "===" + bean.getProtocolOptions().get(count).getUrl());
                    // Opens the tapped protocol's name and URL in WebViewActivity.
                    WebViewActivity.openActivity(mContext, bean.getProtocolOptions().get(count).getName(), bean.getProtocolOptions().get(count).getUrl(), 1);

                }
            }
        };

    }

    /**
     * Per instance, like the commit listener.
     */
    private OnCheckCheckListener checkedListener;


    public void setOnCheckedListener(OnCheckCheckListener checkedListener) {
        this.checkedListener = checkedListener;
    }

    public interface OnCheckCheckListener {
        void onCheckListener(CheckBox cb);
    }

    public interface OnCommitListener {
        /**
         * Receives the shared answer map itself when the answers pass validation.
         */
        void uploadMsg(Map<String, Object> map);
    }
}
