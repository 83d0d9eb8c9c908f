/*
 * Renders a form whose rows are described by JSON: each string in items is a key into options, and
 * the object under that key is parsed into an ApiOptionsBean that sets the row's label, input
 * rules, icon and tag list. onBindViewHolder hands each row to ApiOptionsHolder.setData, which
 * styles the views through setEditTextType and wires taps to setSelectClick. setSelectClick then
 * toggles a fold, opens the province screen, opens the address book or shows a date picker,
 * depending on optionsType. Values leave through MsgEditTextInterface.getText, fed by the text
 * watcher, the tag callbacks and the screen results delivered back to the holder. Multi-select
 * asset tags share the adapter-level selectMap, where the "noneAtAll" value excludes all others.
 */
package com.lanlato.main.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.lanlato.common.utils.DateUtils;
import com.lanlato.common.utils.JsonUtil;
import com.lanlato.main.R;
import com.lanlato.main.contacts.AddressBookActivity;
import com.lanlato.main.interfaces.AddressBookInterface;
import com.lanlato.main.interfaces.ApiProfessionalInterface;
import com.lanlato.main.interfaces.ContactInterface;
import com.lanlato.main.interfaces.DetailTagInterface;
import com.lanlato.main.interfaces.MsgEditTextInterface;
import com.lanlato.main.interfaces.SelectProvinceListener;
import com.lanlato.main.interfaces.UserAssetsCallBack;
import com.lanlato.main.ui.activity.NewDetailMessageActivity;
import com.lanlato.main.ui.activity.ProvinceActivity;
import com.lanlato.main.ui.activity.pure.PureContactPersonActivity;
import com.lanlato.main.ui.activity.superLoan.SuperLoanReplenishMsgActivity;
import com.lanlato.main.ui.bean.ApiOptionsBean;
import com.lanlato.main.ui.bean.ContentBean;
import com.lanlato.main.utils.ExpandableViewHoldersUtil;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewApiOptionsAdapter extends RecyclerView.Adapter<NewApiOptionsAdapter.ApiOptionsHolder> {

    private final List<String> items;
    private final LayoutInflater inflater;
    private final Context mContext;
    private final JSONObject options;
    private ApiProfessionalInterface anInterface;
    private MsgEditTextInterface msgEditTextInterface;
    private UserAssetsCallBack assetsCallBack;
    /**
     * Maps each multi-select tag value to 1 (selected) or 0. One map serves every row of the
     * adapter: setData seeds it for optionsType 6 rows, and it is handed out whole to
     * UserAssetsCallBack.assets.
     */
    Map<String, Object> selectMap = new HashMap<>();
    private final ContactInterface contactInterface;
    /**
     * Fold rows (optionsType 1) are bound to and toggled through this tracker, which shows or
     * hides the row's tag list returned by getExpandView.
     */
    ExpandableViewHoldersUtil.KeepOneHolder keepOne = ExpandableViewHoldersUtil.getInstance().getKeepOneHolder();

    //构造方法
    public NewApiOptionsAdapter(Context context, List<String> items, JSONObject options,
                                ApiProfessionalInterface anInterface, MsgEditTextInterface msgEditTextInterface,
                                UserAssetsCallBack callBack, ContactInterface contactInterface) {
        // Prepares the shared ExpandableViewHoldersUtil instance before any row binds: init,
        // setNeedExplanedOnlyOne(false), then resetting its expanded list.
        ExpandableViewHoldersUtil.getInstance().init();
        ExpandableViewHoldersUtil.getInstance().setNeedExplanedOnlyOne(false);
        ExpandableViewHoldersUtil.getInstance().resetExpanedList();
        mContext = context;
        inflater = LayoutInflater.from(mContext);
        this.items = items;
        this.options = options;
        this.anInterface = anInterface;
        this.msgEditTextInterface = msgEditTextInterface;
        this.assetsCallBack = callBack;
        this.contactInterface = contactInterface;
    }

    //设置返回的布局
    @Override
    public ApiOptionsHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ApiOptionsHolder(inflater.inflate(R.layout.item_new_api_options_layout, parent, false));
    }

    //布局包含的xml控件设置值
    @Override
    public void onBindViewHolder(@NonNull ApiOptionsHolder holder, int position) {
        // setData parses the row's JSON and configures the views; the bean is parsed again here
        // only to decide the contact and fold hooks below.
        holder.setData(holder, items.get(position), options);
        ApiOptionsBean bean = JSON.parseObject(JsonUtil.objectToJson(options.getJSONObject(items.get(position))), ApiOptionsBean.class);
        // Rows keyed oftenName or emergencyName are handed with their holder to contactInterface,
        // so the caller gets a reference to those rows.
        if (TextUtils.equals("oftenName", bean.getParamKey()) ||
                TextUtils.equals("emergencyName", bean.getParamKey())) {
            if (contactInterface != null) {
                contactInterface.setContact(bean.getParamKey(), holder);
            }
        }

        // Only fold rows are registered with keepOne, together with their adapter position.
        if (isFold(bean)) {
            keepOne.bind(holder, position);
        }
    }

    //设置 item总数
    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return (items == null) ? 0 : items.size();
    }

    //资产选项选择设置
    public void setAssetsSelect(String selValue, boolean isSelect) {
        // Records a tag value as selected (1) or not (0); unlike getMap it also adds keys not seen
        // before and leaves "noneAtAll" alone.
        selectMap.put(selValue, (isSelect) ? 1 : 0);
    }

    //复选回调
    public Map<String, Object> getMap(String selectKeys, boolean isSelect) {
        // Only values already seeded into selectMap change; an unknown key returns the map as it
        // is. Choosing "noneAtAll" zeroes every entry and sets it to 1 whatever isSelect says,
        // while any other value stores its flag and zeroes "noneAtAll". Example: {car:1, house:0,
        // noneAtAll:0} with getMap("noneAtAll", false) gives {car:0, house:0, noneAtAll:1}; a
        // following getMap("house", true) gives {car:0, house:1, noneAtAll:0}. The live map is
        // returned.
        if (selectMap.containsKey(selectKeys)) {
            if (TextUtils.equals("noneAtAll", selectKeys)) {
                for (String s : selectMap.keySet()) {
                    selectMap.put(s, 0);
                }
                selectMap.put("noneAtAll", 1);
            } else {
                selectMap.put(selectKeys, (isSelect) ? 1 : 0);
                selectMap.put("noneAtAll", 0);
            }
        }
        return selectMap;
    }

    //时间选择器
    private void showTimeDialog(EditText editText) {
        // Writing the chosen date into the EditText fires the row's text watcher, which is how an
        // optionsType 10 row reports the date through MsgEditTextInterface.
        TimePickerBuilder pickerBuilder = new TimePickerBuilder(mContext, new OnTimeSelectListener() {

            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                editText.setText(DateUtils.formatDateTime(date, DateUtils.formatDateTime(date, "yyyy-MM-dd")));
            }
        });
        // The picker has grey cancel text, a white background, content size 18 and title size 16.
        // build() creates the dialog and show() displays it at once.
        pickerBuilder.setCancelColor(mContext.getResources().getColor(R.color.color_999999))
                .setContentTextSize(18)
                .setTitleSize(16)
                .setBgColor(mContext.getResources().getColor(R.color.white))
                .build().show();
    }

    //信息填写输入框
    public void setEditTextType(ApiOptionsHolder holder, ApiOptionsBean optionsBean) {
        // keyBoardType picks the input rules: 0 is plain text and 2 is digits only. Types 1 and 3
        // start from the number keyboard but add a DigitsKeyListener accepting letters and digits
        // (1) or digits plus x and X (3), both capped at getLimitCount characters. Any other value
        // leaves the EditText as it was.
        switch (optionsBean.getKeyBoardType()) {
            case 0:
                holder.edText.setInputType(InputType.TYPE_CLASS_TEXT);
                break;
            case 1:
                //数字和字母输入框
                holder.edText.setInputType(InputType.TYPE_CLASS_NUMBER);
                holder.edText.setKeyListener(DigitsKeyListener.getInstance("1234567890qwertyuiopasdfghjklzxcvbnmQWERTYUIOPASDFGHJKLZXCVBNM"));
                // LengthFilter replaces any filters already on the view, and a limit of 0 or less
                // blocks all typing.
                holder.edText.setFilters(new InputFilter[] {new InputFilter.LengthFilter(optionsBean.getLimitCount())});
                break;
            case 2:
                //数字输入框
                holder.edText.setInputType(InputType.TYPE_CLASS_NUMBER);
                break;
            case 3:
                //身份证类型输入框
                holder.edText.setInputType(InputType.TYPE_CLASS_NUMBER);
                holder.edText.setKeyListener(DigitsKeyListener.getInstance("0123456789xX"));
                holder.edText.setFilters(new InputFilter[] {new InputFilter.LengthFilter(optionsBean.getLimitCount())});
                break;
        }
        // optionsType decides editability and the trailing icon. Types 1 (down arrow), 2 and 10
        // (right arrow) are read-only, so a tap only opens their fold or picker. Types 0, 3 and 4
        // are editable, 3 with a contacts icon. Types 5 and 6 hide the EditText and leave only the
        // tag list. This runs after setData sets the unit's visibility and overrides it: types 0
        // to 6 show the unit only for type 4, even with empty unit text, while type 10 and
        // unlisted types keep setData's choice.
        switch (optionsBean.getOptionsType()) {
            //不能输入 且箭头朝下
            case 1:
                setEditTextIsEdit(holder.edText, false);
                holder.ivOrientation.setVisibility(View.VISIBLE);
                holder.ivOrientation.setImageResource(R.mipmap.ic_down);
                holder.unit.setVisibility(View.GONE);
                break;
            // 不能输入 点击跳省市级区
            case 2:
                setEditTextIsEdit(holder.edText, false);
                holder.ivOrientation.setVisibility(View.VISIBLE);
                holder.ivOrientation.setImageResource(R.mipmap.ic_right);
                holder.unit.setVisibility(View.GONE);
                break;
            //可以输入可以点击
            case 0:
                setEditTextIsEdit(holder.edText, true);
                holder.ivOrientation.setVisibility(View.GONE);
                holder.unit.setVisibility(View.GONE);
                break;
            //可以输入 且箭头是联系人
            case 3:
                setEditTextIsEdit(holder.edText, true);
                holder.ivOrientation.setVisibility(View.VISIBLE);
                holder.ivOrientation.setImageResource(R.mipmap.ic_tongxunlu);
                holder.unit.setVisibility(View.GONE);
                break;
            case 4:
                //可以输入 显示单位
                setEditTextIsEdit(holder.edText, true);
                holder.ivOrientation.setVisibility(View.GONE);
                holder.unit.setVisibility(View.VISIBLE);
                break;
            case 5:
                //资产选择
                setEditTextIsEdit(holder.edText, false);
                holder.edText.setVisibility(View.GONE);
                holder.ivOrientation.setVisibility(View.GONE);
                holder.unit.setVisibility(View.GONE);
                break;
            case 6:
                setEditTextIsEdit(holder.edText, false);
                holder.edText.setVisibility(View.GONE);
                holder.ivOrientation.setVisibility(View.GONE);
                holder.unit.setVisibility(View.GONE);
                break;
            case 10:
                //设置时间选择
                setEditTextIsEdit(holder.edText, false);
                holder.ivOrientation.setVisibility(View.VISIBLE);
                holder.ivOrientation.setImageResource(R.mipmap.ic_right);
                break;
        }
    }

    private boolean isFold(ApiOptionsBean bean) {
        // Type 1 rows are the collapsible ones: keepOne binds them, and a tap on either the text
        // or the arrow toggles their tag list.
        return bean.getOptionsType() == 1;
    }

    private void setEditTextIsEdit(EditText editText, boolean isEdit) {
        // A read-only EditText still delivers clicks, so the listeners set in setData can open
        // pickers while no cursor appears.
        if (isEdit) {
            editText.setFocusableInTouchMode(true);       // 设置可获得焦点
            editText.setFocusable(true);
            editText.setCursorVisible(true);              // 显示光标
        } else {
            editText.setFocusable(false);                 // 不可获得焦点
            editText.setFocusableInTouchMode(false);
            editText.setCursorVisible(false);             // 隐藏光标
        }
    }

    private void setRecycleViewManager(RecyclerView rvTag) {
        // Tags flow left to right and wrap onto new lines, and vertical scrolling is disabled for
        // this nested list.
        FlexboxLayoutManager manager = new FlexboxLayoutManager(mContext) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        //设置主轴排列方式
        manager.setFlexDirection(FlexDirection.ROW);
        //设置是否换行
        manager.setFlexWrap(FlexWrap.WRAP);
        //设置项目对齐方式
        manager.setAlignItems(AlignItems.CENTER);
        //设置对齐方式方式
        manager.setJustifyContent(JustifyContent.FLEX_START);
        rvTag.setLayoutManager(manager);
    }

    //箭头和输入框点击事件
    private void setSelectClick(Context context, boolean isTagClick, ApiOptionsHolder holder, ApiOptionsBean optionsBean) {
        // isTagClick is true only for taps on the arrow icon; the EditText passes false.
        if(isFold(optionsBean)){
            keepOne.toggle(holder);
        }
        if (optionsBean.getOptionsType() == 2) {
            // Both screens' static listeners receive this holder before ProvinceActivity starts
            // with request code 301, so the chosen area comes back through the holder's
            // onProvinceSelect.
            Intent intent = new Intent(mContext, ProvinceActivity.class);
            SuperLoanReplenishMsgActivity.setListener(holder);
            NewDetailMessageActivity.setListener(holder);
            ((Activity) mContext).startActivityForResult(intent, 301);
        }

        if (optionsBean.getOptionsType() == 3) {
            // Contact rows open the address book only from the arrow icon, since their EditText
            // stays editable for typing. The holder is registered with both screens first so the
            // picked contact reaches its OnContacts.
            if (isTagClick) {
                PureContactPersonActivity.setConstants(holder);
                SuperLoanReplenishMsgActivity.setConstants(holder);
                getContactPermissions(holder, optionsBean);
            }
        }

        // 日期选择器
        if (optionsBean.getOptionsType() == 10) {
            // Any tap on a date row opens the picker, which writes into this row's EditText.
            showTimeDialog(holder.edText);
        }
    }

    /**
     * One form row. It implements the tag, province, address book and expand callbacks, so tag
     * taps, picker results and fold animation land on the row that started them. It keeps key and
     * optionsBean from the last setData.
     */
    public class ApiOptionsHolder extends RecyclerView.ViewHolder implements DetailTagInterface, SelectProvinceListener, AddressBookInterface
    , ExpandableViewHoldersUtil.Expandable {
        TextView tvName;
        EditText edText;
        ImageView ivOrientation;
        RecyclerView rvTag;
        TextView unit;
        TextView assets_desc;
        DetailTagAdapter tagAdapter;
        ApiOptionsBean optionsBean;
        String key;
        ApiOptionsHolder optionsHolder;
        TextWatcher textWatcher;

        public ApiOptionsHolder(@NonNull View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            edText = itemView.findViewById(R.id.ed_text);
            ivOrientation = itemView.findViewById(R.id.iv_orientation);
            rvTag = itemView.findViewById(R.id.rv_tag);
            assets_desc = itemView.findViewById(R.id.assets_desc);
            unit = itemView.findViewById(R.id.unit);

            setRecycleViewManager(rvTag);
        }
        //数据设置
        void setData(ApiOptionsHolder holder, String key, JSONObject dataObject) {
            // A null or empty key returns before anything changes, so the row keeps whatever it
            // showed before.
            if (key == null || key.isEmpty()) {
                return;
            }
            this.key = key;
            optionsHolder = holder;
            // The previous bind's watcher is removed before the setText below; otherwise loading
            // this row's value would be reported under the old row's key.
            if (textWatcher != null) {
                edText.removeTextChangedListener(textWatcher);
            }
            if (dataObject != null) {
                //options数据解析
                ApiOptionsBean optionsBean = JSON.parseObject(JsonUtil.objectToJson(dataObject.getJSONObject(key)), ApiOptionsBean.class);
                this.optionsBean = optionsBean;
                //初始化的数据
                holder.tvName.setText(optionsBean.getTitle());
                holder.edText.setHint(optionsBean.getPlaceholder());
                holder.edText.setText(optionsBean.getParamValue());
                // This is only a first pass at the unit's visibility; setEditTextType below
                // overrides it for most types.
                holder.unit.setVisibility( (optionsBean.getUnit() == null || optionsBean.getUnit().isEmpty()) ? View.GONE : View.VISIBLE);
                holder.unit.setText(optionsBean.getUnit());

                //设置不同 options 样式
                setEditTextType(optionsHolder, optionsBean);

                //跳转页面的操作(选省or选市or通讯录)
                holder.edText.setOnClickListener(view -> setSelectClick(mContext, false, optionsHolder, optionsBean));

                //箭头点击事件
                holder.ivOrientation.setOnClickListener(view -> setSelectClick(mContext, true, optionsHolder, optionsBean));

                //添加数据进来
                if (msgEditTextInterface != null) {
                    // The stored value is reported once on bind, because the watcher is attached
                    // only afterwards and misses the setText above; getParamValue must not be null
                    // here. Types 0, 2 and 4 send the raw value. For other types the text is
                    // matched against each item's valuestr and that item's value is sent instead.
                    // For example, paramValue "Married" with item {valuestr "Married", value "2"}
                    // reports "2". Every matching item is reported.
                    if (!optionsBean.getParamValue().isEmpty()) {
                        if (optionsBean.getOptionsType() == 0 || optionsBean.getOptionsType() == 2 || optionsBean.getOptionsType() == 4) {
                            msgEditTextInterface.getText(key, optionsBean.getParamValue());
                        } else if (optionsBean.getItems() != null) {
                            //选项类型按显示内容匹配出对应的值
                            for (int i = 0; i < optionsBean.getItems().size(); i++) {
                                if (TextUtils.equals(optionsBean.getParamValue(),
                                        optionsBean.getItems().get(i).getValuestr())) {
                                    msgEditTextInterface.getText(key,
                                            optionsBean.getItems().get(i).getValue());
                                }
                            }
                        }
                    }
                }

                //设置 标签数据
                if (optionsBean.getItems() != null && !optionsBean.getItems().isEmpty()) {
                    //标签的rv相关设置
                    DetailTagAdapter tagAdapter;

                    // Type 6 gets the multi-select tag adapter built from the whole bean, and
                    // other types get a single-choice list of items. Both call back into this
                    // holder.
                    if (optionsBean.getOptionsType() == 6) {
                        tagAdapter = new DetailTagAdapter(mContext, true, optionsBean, key,
                                ApiOptionsHolder.this);
                    } else {
                        tagAdapter = new DetailTagAdapter(mContext, optionsBean.getTitle(),
                                optionsBean.getItems(), key,
                                ApiOptionsHolder.this);
                    }
                    this.tagAdapter = tagAdapter;
                    holder.rvTag.setAdapter(tagAdapter);
                    holder.rvTag.setVisibility(View.VISIBLE);

                    // Each pre-selected item is reported through sesame with its value parsed as
                    // an int, so type 5 values must be numeric strings or parseInt throws.
                    if(optionsBean.getOptionsType() == 5) {
                        for (int i = 0; i < optionsBean.getItems().size(); i++) {
                            ContentBean contentBean = optionsBean.getItems().get(i);
                            if (contentBean.isSelect()) {
                                assetsCallBack.sesame(
                                        optionsBean.getParamKey(),
                                        Integer.parseInt(contentBean.getValue())
                                );
                            }
                        }
                    }

                    // Seeds the shared selectMap with every tag value of this row, 1 if selected,
                    // and reports the whole map only when at least one is selected. Only values
                    // seeded here can later be changed by getMap and onMultiple.
                    if(optionsBean.getOptionsType() == 6) {
                        for (int i = 0; i < optionsBean.getItems().size(); i++) {
                            ContentBean contentBean = optionsBean.getItems().get(i);
                            selectMap.put(contentBean.getValue(),(contentBean.isSelect())?1:0);
                        }
                        if (selectMap.containsValue(1)) {
                            assetsCallBack.assets(
                                    optionsBean.getParamKey(),
                                    selectMap
                            );
                        }
                    }
                    // Returning here also skips the watcher setup below, so a tag row without a
                    // subTitle gets no text watcher on this bind. The description view is only
                    // shown or hidden; its text is not set.
                    if (optionsBean.getSubTitle() == null){
                        return;
                    }
                    holder.assets_desc.setVisibility((optionsBean.getSubTitle().isEmpty())?View.GONE:View.VISIBLE);
                } else {
                    holder.rvTag.setVisibility(View.GONE);
                }
            }
            //编辑框回调监听
            textWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Only free-entry types (0, 3, 4) and the date type 10 report on edit.
                    // Province and tag rows report through their own callbacks, so their setText
                    // calls are not sent a second time.
                    if (optionsBean.getOptionsType() == 0 ||
                            optionsBean.getOptionsType() == 3 ||
                            optionsBean.getOptionsType() == 4 ||
                            optionsBean.getOptionsType() == 10) {
                        if (msgEditTextInterface != null) {
                            msgEditTextInterface.getText(key, s.toString());
                        }
                    }
                }
            };
            // The watcher is attached last so the setText calls above do not fire it.
            edText.addTextChangedListener(textWatcher);
        }
        //paramValue 标签的值; index 点击的下标; text 标签显示内容; key paramKey值
        @Override
        public void onSelect(DetailTagAdapter.TagHolder tagHolder, int index, String paramValue, String text, String key) {
            // Shows the tag's text while reporting its paramValue, then marks the tag selected in
            // the tag adapter. Rows whose hasChildOptions is 0 stop there; otherwise
            // anInterface.getProfessional receives the value, the text and the row's paramKey.
            edText.setText(text);
            if (msgEditTextInterface != null) {
                msgEditTextInterface.getText(key, paramValue);
            }

            tagAdapter.setSelectHolder(tagHolder, index, paramValue);
            if (optionsBean.getHasChildOptions() == 0) {
                return;
            }
            if (anInterface != null) {
                anInterface.getProfessional(paramValue, text, optionsBean.getParamKey());
            }
        }

        //取消选择对应响应
        @Override
        public void noSelect(DetailTagAdapter.TagHolder tagHolder, int index, String paramValue, String text, String key) {
            // Clears the row and cancels the selection; anInterface is told whether this row has
            // child options.
            edText.setText("");
            if (msgEditTextInterface != null) {
                msgEditTextInterface.cancelSelect(key, paramValue, false);
            }
            if (anInterface != null) {
                anInterface.cancelSelected(optionsBean.getHasChildOptions() != 0);
            }
        }

        @Override
        public void noMultiple(int position, String paramValue, String text) {

        }

        //点击多选后设置
        @Override
        public void onMultiple(DetailTagAdapter.TagHolder tagHolder, String key, int position, ContentBean contentBean
                , boolean isSelect) {
            // Only values seeded into selectMap by setData are handled. "noneAtAll" is always
            // turned on and setAllSelect updates the tags. Any other tag takes isSelect, and
            // setSelect also receives the "noneAtAll" value. getMap then applies the same rule to
            // selectMap, and the whole map goes to assets.
            if (selectMap.containsKey(contentBean.getValue())) {
                if (TextUtils.equals("noneAtAll", contentBean.getValue())) {
                    contentBean.setSelect(true);
                    tagAdapter.setAllSelect(contentBean, position);
                } else {
                    contentBean.setSelect(isSelect);
                    tagAdapter.setSelect(contentBean, position, isSelect, "noneAtAll");
                }
                assetsCallBack.assets(key, getMap(contentBean.getValue(), isSelect));
            }

        }


        @Override
        public void onProvinceSelect(String name, int areaId) {
            // This is the result of the province screen started with code 301.
            // msgEditTextInterface is used without a null check, so it must be set for province
            // rows. Type 2 is not reported by the watcher, so setText does not send the name
            // again.
            msgEditTextInterface.getText(key, name);
            edText.setText(name);
        }

        // 通讯录回传数据
        @Override
        public void OnContacts(String name, String phone, boolean isPermission) {
            // Reports the phone, not the name. For a type 3 row, setText then fires the watcher,
            // which reports the same phone once more; the same null-check rule as onProvinceSelect
            // applies.
            msgEditTextInterface.getText(key, phone);
            edText.setText(phone);
        }

        @Override
        public View getExpandView() {
            // The tag list is the part keepOne expands and collapses.
            return rvTag;
        }

        @Override
        public void doCustomAnim(boolean isOpen) {
            // Rotates the arrow from 180 to 0 degrees on open and from 0 to 180 on close.
            if(isOpen){
                ExpandableViewHoldersUtil.getInstance().rotateExpandIcon(ivOrientation,180,0);
            }else{
                ExpandableViewHoldersUtil.getInstance().rotateExpandIcon(ivOrientation,0,180);
            }
        }
    }

    // 获取通讯录权限
    private void getContactPermissions(ApiOptionsHolder mViewHolder, ApiOptionsBean optionsBean) {
        // Requests the whole contacts permission group. The address book opens only if every
        // requested permission is granted; a partial grant does nothing.
        XXPermissions.with(mContext)
                .permission(Permission.Group.CONTACTS)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> granted, boolean isAll) {
                        if (!isAll) {
                            return;
                        }
                        // The paramKey and associated options go to AddressBookActivity, whose
                        // result comes back under request code 302 to the holder registered in
                        // setSelectClick.
                        Intent intent = new Intent(mContext, AddressBookActivity.class);
                        intent.putExtra("param", optionsBean.getParamKey());
                        intent.putExtra("associate", optionsBean.getAssociatedOptions());
                        ((Activity) mContext).startActivityForResult(intent, 302);
                    }

                    @Override
                    public void onDenied(List<String> denied, boolean never) {
                        // 拒绝权限后改为手动输入手机号
                        setEditTextIsEdit(mViewHolder.edText, true);
                        mViewHolder.ivOrientation.setVisibility(View.VISIBLE);
                        mViewHolder.ivOrientation.setImageResource(R.mipmap.ic_tongxunlu);

                        mViewHolder.edText.setInputType(InputType.TYPE_CLASS_PHONE);
                        mViewHolder.edText.setFilters(new InputFilter[] {new InputFilter.LengthFilter(11)});
                    }
                });
    }
}
