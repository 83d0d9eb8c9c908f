/*
 * Renders each option key as a labelled row whose entry in the shared options JSON decides how it
 * is edited: free text, a tag list that expands under the field, a province picker, or a contact
 * picker for a phone number. Values reach the host through MsgEditTextInterface in four ways: when
 * a bind finds a preset value, when text is typed, or when a tag, province or contact comes back.
 * Row expansion goes through the shared ExpandableViewHoldersUtil singleton and its keep-one
 * helper, which the holder constructor fetches before any bind. Tag picks that have child options
 * are passed on to ApiProfessionalInterface when one was supplied.
 */
package com.lanlato.main.ui.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.lanlato.common.utils.JsonUtil;
import com.lanlato.main.R;
import com.lanlato.main.contacts.AddressBookActivity;
import com.lanlato.main.interfaces.AddressBookInterface;
import com.lanlato.main.interfaces.ApiProfessionalInterface;
import com.lanlato.main.interfaces.DetailTagInterface;
import com.lanlato.main.interfaces.MsgEditTextInterface;
import com.lanlato.main.interfaces.SelectProvinceListener;
import com.lanlato.main.ui.activity.DetailsActivity;
import com.lanlato.main.ui.activity.ProvinceActivity;
import com.lanlato.main.ui.activity.pure.PureContactPersonActivity;
import com.lanlato.main.ui.bean.ApiOptionsBean;
import com.lanlato.main.ui.bean.ContentBean;
import com.lanlato.main.utils.ExpandableViewHoldersUtil;

import java.util.List;

public class ApiOptionsAdapter extends RecyclerView.Adapter<ApiOptionsAdapter.ApiOptionsHolder> {
    private final Context mContext;
    private final LayoutInflater inflater;
    private final List<String> key;
    private final JSONObject options;
    /**
     * Shared expand helper taken from the singleton; every holder constructor reassigns it, so it
     * is set before the first onBindViewHolder uses it.
     */
    ExpandableViewHoldersUtil.KeepOneHolder<ApiOptionsHolder> keepOne;
    private MsgEditTextInterface msgEditTextInterface;
    /**
     * Only set by the five-argument constructor; with the other constructor it stays null and tag
     * picks never ask the host for child options.
     */
    private ApiProfessionalInterface anInterface;

    public ApiOptionsAdapter(Context context, List<String> key, JSONObject options, ApiProfessionalInterface anInterface, MsgEditTextInterface editTextInterface) {
        // Puts the shared singleton in a mode where several rows may be expanded at once, then
        // calls resetExpanedList on it before this adapter's rows are bound.
        ExpandableViewHoldersUtil.getInstance().init().setNeedExplanedOnlyOne(false);
        mContext = context;
        inflater = LayoutInflater.from(context);
        this.key = key;
        this.options = options;
        this.anInterface = anInterface;
        this.msgEditTextInterface = editTextInterface;
        ExpandableViewHoldersUtil.getInstance().resetExpanedList();
    }

    /**
     * Same setup without a professional callback, as used by ApiProfessionalAdapter for its nested
     * option lists.
     */
    public ApiOptionsAdapter(Context context, List<String> key, JSONObject options, MsgEditTextInterface editTextInterface) {
        ExpandableViewHoldersUtil.getInstance().init().setNeedExplanedOnlyOne(false);
        mContext = context;
        inflater = LayoutInflater.from(context);
        this.key = key;
        this.options = options;
        this.msgEditTextInterface = editTextInterface;
        ExpandableViewHoldersUtil.getInstance().resetExpanedList();
    }

    @NonNull
    @Override
    public ApiOptionsHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ApiOptionsHolder(inflater.inflate(R.layout.item_api_options_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ApiOptionsHolder holder, int position) {
        // The holder passes itself in, and setData stores it as optionsHolder; the row is then
        // handed to the keep-one helper at this position.
        holder.setData(holder, key.get(position), options);
        keepOne.bind(holder, position);
    }

    @Override
    public int getItemCount() {
        return (key == null) ? 0 : key.size();
    }

    /**
     * Asks for the whole contacts permission group. Only when every permission in it is granted
     * does the address book open with request code 302, carrying the row's param key and
     * associated options; a partial grant does nothing. On denial the field becomes a focusable
     * phone input capped at 11 characters, so a number can be typed by hand.
     */
    private void getContactPermissions(ApiOptionsHolder holder, ApiOptionsBean optionsBean) {
        XXPermissions.with(mContext)
                .permission(Permission.Group.CONTACTS)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(@NonNull List<String> permissions, boolean all) {
                        if (all) {
                            Intent intent1 = new Intent(mContext, AddressBookActivity.class);
                            intent1.putExtra("param", optionsBean.getParamKey());
                            intent1.putExtra("associate", optionsBean.getAssociatedOptions());
                            ((Activity) mContext).startActivityForResult(intent1, 302);
                        }
                    }

                    @Override
                    public void onDenied(@NonNull List<String> permissions, boolean never) {
                        holder.edText.setFocusable(true);
                        holder.edText.setCursorVisible(true);
                        holder.edText.setFocusableInTouchMode(true);
                        holder.ivOrientation.setVisibility(View.VISIBLE);
                        holder.ivOrientation.setImageResource(R.mipmap.ic_tongxunlu);
                        holder.edText.setInputType(InputType.TYPE_CLASS_PHONE);
                        holder.edText.setFilters(new InputFilter[] {new InputFilter.LengthFilter(11)});
                    }
                });
    }

    /**
     * One option row. It is also the callback target for tag picks, the province screen and the
     * address book, so each result lands on the holder that started it.
     */
    class ApiOptionsHolder extends RecyclerView.ViewHolder implements ExpandableViewHoldersUtil.Expandable, DetailTagInterface, SelectProvinceListener, AddressBookInterface {
        TextView tvName;
        EditText edText;
        RecyclerView rvTag;
        ImageView ivOrientation;
        DetailTagAdapter tagAdapter;
        ApiOptionsBean optionsBean;
        ApiOptionsHolder optionsHolder;
        String key;
        /**
         * Kept so the next bind can detach this watcher before installing a new one.
         */
        TextWatcher textWatcher;

        public ApiOptionsHolder(View itemView) {
            super(itemView);
            keepOne = ExpandableViewHoldersUtil.getInstance().getKeepOneHolder();
            tvName = itemView.findViewById(R.id.tv_name);
            edText = itemView.findViewById(R.id.ed_text);
            ivOrientation = itemView.findViewById(R.id.iv_orientation);
            rvTag = itemView.findViewById(R.id.rv_tag);
            FlexboxLayoutManager manager = new FlexboxLayoutManager(mContext);
            manager.setFlexWrap(FlexWrap.WRAP);//设置是否换行
            manager.setFlexDirection(FlexDirection.ROW);//设置主轴方向
            manager.setAlignItems(AlignItems.STRETCH);//设置侧轴对齐方式
            manager.setJustifyContent(JustifyContent.FLEX_START);//设置主轴对齐方式
            rvTag.setLayoutManager(manager);
            // The tag list starts hidden and transparent; the keep-one helper reveals it through
            // getExpandView.
            rvTag.setVisibility(View.GONE);
            rvTag.setAlpha(0);
        }

        @SuppressLint({"ClickableViewAccessibility", "NotifyDataSetChanged"})
        void setData(ApiOptionsHolder holder, String key, JSONObject options) {
            // A null or empty key leaves the holder exactly as it was last bound.
            if (key == null || key.isEmpty()) return;
            this.key = key;
            // The old watcher is detached before setText below, so filling in the new row's stored
            // value cannot report it under the previous bind's key; the new watcher is attached
            // only at the end.
            if (textWatcher != null) {
                edText.removeTextChangedListener(textWatcher);
            }
            optionsHolder = holder;
            if (options != null) {
                // Each bind parses a new ApiOptionsBean from this key's entry in options; when
                // that yields null the bind stops before any listener or watcher is set.
                optionsBean = JSON.parseObject(JsonUtil.objectToJson(options.getJSONObject(key)), ApiOptionsBean.class);
                if (optionsBean == null) return;
                if (optionsBean.getTitle() != null && !optionsBean.getTitle().isEmpty()) {
                    holder.tvName.setText(optionsBean.getTitle());
                }
                holder.edText.setHint(optionsBean.getPlaceholder());
                holder.edText.setText(optionsBean.getParamValue());

                // A preset value is reported once here because the watcher is not attached yet.
                // Types 0 and 2 report the text as is; other types look the text up among the
                // items by valuestr and report that item's value, e.g. paramValue "Yes" matching
                // an item with valuestr "Yes" and value "1" reports "1". Requires a non-null param
                // value.
                if (msgEditTextInterface != null && !optionsBean.getParamValue().isEmpty()) {
                    if (optionsBean.getOptionsType() == 0 || optionsBean.getOptionsType() == 2) {
                        msgEditTextInterface.getText(key, optionsBean.getParamValue());
                    } else if (optionsBean.getItems() != null) {
                        for (int i = 0; i < optionsBean.getItems().size(); i++) {
                            if (TextUtils.equals(optionsBean.getParamValue(), optionsBean.getItems().get(i).getValuestr())) {
                                msgEditTextInterface.getText(key, optionsBean.getItems().get(i).getValue());
                            }
                        }
                    }
                }

                // The new DetailTagAdapter sends its tag selections back to this holder through
                // DetailTagInterface.
                if (optionsBean.getItems() != null && !optionsBean.getItems().isEmpty()) {
                    tagAdapter = new DetailTagAdapter(mContext, optionsBean.getTitle(), optionsBean.getItems(), key, this);
                    holder.rvTag.setAdapter(tagAdapter);
                }
                // Type 0 is typed text; types 1 to 3 make the field non-focusable so a tap acts
                // only as a button, showing a down arrow, right arrow or contacts icon. Type 3
                // also uses phone input with an 11-character limit.
                switch (optionsBean.getOptionsType()) {
                    case 0:
                        holder.edText.setFocusable(true);
                        holder.edText.setCursorVisible(true);
                        holder.edText.setFocusableInTouchMode(true);
                        holder.ivOrientation.setVisibility(View.GONE);
                        holder.edText.setInputType(InputType.TYPE_CLASS_TEXT);
                        break;
                    case 1:
                        holder.edText.setCursorVisible(false);
                        holder.edText.setFocusable(false);
                        holder.edText.setFocusableInTouchMode(false);
                        holder.ivOrientation.setVisibility(View.VISIBLE);
                        holder.ivOrientation.setImageResource(R.mipmap.ic_down);
                        holder.edText.setInputType(InputType.TYPE_CLASS_TEXT);
                        break;
                    case 2:
                        holder.edText.setCursorVisible(false);
                        holder.edText.setFocusable(false);
                        holder.edText.setFocusableInTouchMode(false);
                        holder.ivOrientation.setVisibility(View.VISIBLE);
                        holder.ivOrientation.setImageResource(R.mipmap.ic_right);
                        holder.edText.setInputType(InputType.TYPE_CLASS_TEXT);
                        break;
                    case 3:
                        holder.edText.setFocusable(false);
                        holder.edText.setCursorVisible(false);
                        holder.edText.setFocusableInTouchMode(false);
                        holder.ivOrientation.setVisibility(View.VISIBLE);
                        holder.ivOrientation.setImageResource(R.mipmap.ic_tongxunlu);
                        holder.edText.setInputType(InputType.TYPE_CLASS_PHONE);
                        holder.edText.setFilters(new InputFilter[] {new InputFilter.LengthFilter(11)});
                        break;
                }

                // A tap toggles the tag list when there are items. For type 2 this holder is set
                // as the static listener on DetailsActivity before ProvinceActivity opens with
                // code 301, so the host can pass the pick back.
                holder.edText.setOnClickListener(view -> {
                    // Toggling runs through the keep-one helper, which shows or hides rvTag and
                    // calls doCustomAnim to turn the icon.
                    if (optionsBean.getItems() != null && !optionsBean.getItems().isEmpty()) {
                        keepOne.toggle(holder);
                    }
                    if (optionsBean.getOptionsType() == 2) {
                        Intent intent1 = new Intent(mContext, ProvinceActivity.class);
                        DetailsActivity.setListener(this);
                        ((Activity) mContext).startActivityForResult(intent1, 301);
                    }
                });
                // The icon repeats the field's tap behaviour and, for type 3, also registers this
                // holder as the static contacts callback before the permission request, so the
                // picked contact returns through OnContacts.
                holder.ivOrientation.setOnClickListener(view -> {
                    if (optionsBean.getItems() != null && !optionsBean.getItems().isEmpty()) {
                        keepOne.toggle(holder);
                    }
                    if (optionsBean.getOptionsType() == 2) {
                        Intent intent1 = new Intent(mContext, ProvinceActivity.class);
                        DetailsActivity.setListener(this);
                        ((Activity) mContext).startActivityForResult(intent1, 301);
                    }

                    if (optionsBean.getOptionsType() == 3) {
                        PureContactPersonActivity.setConstants(this);
                        getContactPermissions(holder, optionsBean);
                    }
                });
            }

            // Only types 0 and 3 forward edits; types 1 and 2 report through onSelect and
            // onProvinceSelect instead. The key used is the one captured at this bind.
            textWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    if (optionsBean.getOptionsType() == 0 || optionsBean.getOptionsType() == 3) {
                        if (msgEditTextInterface != null) {
                            msgEditTextInterface.getText(key, editable.toString());
                        }
                    }
                }
            };
            edText.addTextChangedListener(textWatcher);
        }

        @Override
        public View getExpandView() {
            return rvTag;
        }

        @Override
        public void doCustomAnim(boolean up) {
            // When up is true the arrow turns from 180 back to 0 degrees; otherwise from 0 to 180.
            if (up) {
                ExpandableViewHoldersUtil.getInstance().rotateExpandIcon(ivOrientation, 180, 0);
            } else {
                ExpandableViewHoldersUtil.getInstance().rotateExpandIcon(ivOrientation, 0, 180);
            }
        }

        @Override
        public void onSelect(DetailTagAdapter.TagHolder holder, int position, String value, String valueStr, String key) {
            // Shows the label but reports the item's value, and marks the tapped tag as the
            // current selection in the tag adapter.
            edText.setText(valueStr);
            tagAdapter.setSelectHolder(holder, position, value);
            if (msgEditTextInterface != null) {
                msgEditTextInterface.getText(key, value);
            }
            // 是否有关联的专业信息
            if (optionsBean.getHasChildOptions() == 0) return;
            // With a nonzero hasChildOptions the host is asked for the dependent options for this
            // value under the row's param key.
            if (anInterface != null) {
                anInterface.getProfessional(value, valueStr, optionsBean.getParamKey());
            }
        }

        @Override
        public void noSelect(DetailTagAdapter.TagHolder holder, int position, String valueStr, String value, String key) {
            // Clears the field and tells the host whether this row has child options, passing true
            // when hasChildOptions is nonzero.
            edText.setText("");
            if (anInterface != null) {
                anInterface.cancelSelected(optionsBean.getHasChildOptions() != 0);
            }
        }

        @Override
        public void onMultiple(DetailTagAdapter.TagHolder holder, String key, int position, ContentBean bean, boolean isSelect) {

        }

        @Override
        public void onProvinceSelect(String service, int code) {
            // Reports before setText; because the watcher ignores type 2, this is the only report
            // of the chosen province.
            msgEditTextInterface.getText(key, service);
            edText.setText(service);
        }

        @Override
        public void noMultiple(int position, String name, String value) {

        }

        @Override
        public void OnContacts(String name, String value, boolean bo) {
            // Reports the picked value; setText then also fires the watcher, which for a type 3
            // row reports the same value again.
            msgEditTextInterface.getText(key, value);
            edText.setText(value);
        }
    }
}
