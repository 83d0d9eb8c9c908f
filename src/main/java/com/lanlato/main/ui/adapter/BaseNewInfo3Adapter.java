/*
 * Renders the rows of one form section, choosing a layout from each row's item type, and keeps the
 * row beans in the data list in step with what the user types or picks. Text rows copy every edit
 * into nameValue through a watcher that is swapped on each bind. Chip rows show their thirds
 * options in a FlowLayout. Picking a chip stores its label, closes the row and opens the next
 * empty row. When the last row gets a value, or a dropdown is toggled, OptionsClick tells the
 * owner, and most changes end in notifyDataSetChanged so every row is redrawn from its isShow,
 * open and isChoose flags.
 */
package com.lanlato.main.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanlato.main.R;
import com.lanlato.main.custom.SaveMessage;
import com.lanlato.main.ui.activity.ProvinceActivity;
import com.lanlato.main.ui.bean.NewBaseInfo;
import com.lanlato.main.ui.bean.UserInfoBean;
import com.lanlato.main.ui.views.FlowLayout;

import java.util.List;

class BaseNewInfo3Adapter extends BaseMultiItemQuickAdapter<NewBaseInfo.Firsts.Seconds, BaseViewHolder> {

    /**
     * Receives updateNext and scroll from the click handlers below, so it must be set through
     * setOptionClickListener before a row that reaches it is clicked.
     */
    public OptionsClick optionsClick;

    public BaseNewInfo3Adapter(List<NewBaseInfo.Firsts.Seconds> seconds) {
        super(seconds);
        // Types 1 and 5 share the edit layout; in convert only type 5 applies the ID-number input
        // rules for its label.
        addItemType(1, R.layout.layout_item_edit);
        addItemType(5, R.layout.layout_item_edit);
        addItemType(2, R.layout.layout_item_dropdown);
        addItemType(3, R.layout.layout_item_month_come);
        addItemType(4, R.layout.layout_item_credit);
    }

    @Override
    protected void convert(BaseViewHolder helper, NewBaseInfo.Firsts.Seconds bean) {
        // Read once per bind; its isNewApprove() flag decides whether the type 1 and type 5 text
        // rows can be edited.
        UserInfoBean userInfoBean = SaveMessage.getBean();
        switch (helper.getItemViewType()) {
            case 1:
                // setGone takes a "gone" flag, so a bean with isShow false collapses its container
                // while its holder stays in the list.
                if (bean.isShow) {
                    helper.setGone(R.id.ll_edit, false);
                } else {
                    helper.setGone(R.id.ll_edit, true);
                }
                // Removes the watcher left by this view's previous bind before setText runs;
                // otherwise setting this bean's text would fire the old watcher, which would write
                // into the previously bound bean's nameValue, and watchers would pile up as views
                // are reused.
                detachWatcher(helper.getView(R.id.tv_right));
                helper.setText(R.id.tv_left, bean.name)
                        .setText(R.id.tv_right, bean.nameValue);

                EditText editText = helper.getView(R.id.tv_right);
                // The hint is set only for the row whose label equals this text.
                if (bean.name.equals("姓名")) {
                    editText.setHint("请输入姓名");
                }
                // A locked field is disabled and unfocusable so its value is visible but cannot be
                // changed; the else branch restores both because the view may have been locked by
                // an earlier row.
                if (userInfoBean.isNewApprove()) {
                    editText.setEnabled(false);
                    editText.setFocusable(false);
                } else {
                    editText.setEnabled(true);
                    editText.setFocusable(true);
                }
                attachWatcher(editText, new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Finds the bound bean's slot by identity and stores the typed text, so
                        // the value survives when the row scrolls off screen and is bound again.
                        getData().get(getItemPosition(bean)).nameValue = s.toString();
                    }
                });
                break;
            case 2:
                if (bean.isShow) {
                    helper.setGone(R.id.ll_dropwown, false);
                } else {
                    helper.setGone(R.id.ll_dropwown, true);
                }
                helper.setText(R.id.tv_left, bean.name)
                        .setText(R.id.tv_right, bean.nameValue);
                ((TextView) helper.getView(R.id.tv_right)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The city row does not expand chips; it starts ProvinceActivity, whose
                        // result is delivered to the hosting activity's onActivityResult with
                        // request code 301.
                        if (bean.name.equals("居住城市")) {
                            Intent intent = new Intent(getContext(), ProvinceActivity.class);
                            ((Activity) getContext()).startActivityForResult(intent, 301);

                            // Sets up the next step before the pick returns. If a following row is
                            // still empty it is marked open, and it expands on the next rebind
                            // because nothing is notified here. If this is the last row the owner
                            // is asked to advance instead. Example: with 3 rows and the city at
                            // position 1, 2 > 1, so row 2 is opened.
                            if (getData().size() - 1 > getItemPosition(bean)) {
                                if (TextUtils.isEmpty(getData().get(getItemPosition(bean) + 1).nameValue)) {
                                    getData().get(getItemPosition(bean) + 1).open = true;
                                }
                            } else {
                                optionsClick.updateNext();
                            }
                        } else {
                            // Any other dropdown toggles its chip panel, lets the owner scroll,
                            // then rebinds everything so the new open flag is shown.
                            bean.open = !bean.open;
                            optionsClick.scroll();
                            notifyDataSetChanged();
                        }
                    }
                });
                // The chip panel is rebuilt on every bind. Its visibility follows open, and
                // removeAllViews clears chips left from the holder's previous item before new ones
                // are inflated.
                FlowLayout flowLayout = helper.getView(R.id.flowLayout);
                if (bean.open) {
                    flowLayout.setVisibility(View.VISIBLE);
                } else {
                    flowLayout.setVisibility(View.GONE);
                }
                flowLayout.setChildSpacing(30);
                flowLayout.setChildSpacingForLastRow(30);

                flowLayout.removeAllViews();
                for (int i = 0; i < bean.thirds.size(); i++) {
                    // The listener needs a final copy of the loop index, because anonymous classes
                    // can only capture effectively final locals.
                    final int finalI = i;
                    View view1 = LayoutInflater.from(getContext()).inflate(R.layout.item_base_info3, null);
                    TextView tvList = view1.findViewById(R.id.item_choose);
                    tvList.setText(bean.thirds.get(i).valueStr);
                    // The selected chip gets the filled background with white text; the others get
                    // the light background with grey text.
                    if (bean.thirds.get(i).isChoose) {
                        tvList.setBackgroundResource(R.drawable.bg_24_ff0074fe);
                        tvList.setTextColor(getContext().getResources().getColor(R.color.white));
                    } else {
                        tvList.setBackgroundResource(R.drawable.bg_24_f7f7f7);
                        tvList.setTextColor(getContext().getResources().getColor(R.color.color_999999));
                    }
                    tvList.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Single choice: every option is cleared, then only the tapped one is
                            // marked and its label is copied into nameValue, so the row header
                            // shows it after the rebind.
                            for (NewBaseInfo.Third third : bean.thirds) {
                                third.isChoose = false;
                            }
                            bean.thirds.get(finalI).isChoose = true;
                            bean.open = false;
                            bean.nameValue = bean.thirds.get(finalI).valueStr;

                            // Auto-advance: an empty next row is opened so the user can keep
                            // picking, and a row that already has a value is left closed. For the
                            // last row (position == size - 1) the owner is told instead; in
                            // BaseNewInfoAdapter that reveals the next section.
                            if (getItemPosition(bean) < getData().size() - 1) {
                                if (TextUtils.isEmpty(getData().get(getItemPosition(bean) + 1).nameValue)) {
                                    getData().get(getItemPosition(bean) + 1).open = true;
                                }
                            }

                            if (getItemPosition(bean) == getData().size() - 1) {
                                optionsClick.updateNext();
                            }
                            // A pick in the professionalIdentity row rewrites isShow for every row
                            // in this section. Value "3" hides currentWorkingAge, formOfPayroll
                            // and monthlyIncome, "5" hides the first two, and any other value
                            // shows all rows. Rows that are not named are made visible again each
                            // time, so switching from "3" to another value brings the hidden rows
                            // back.
                            if (bean.relevance.equals("professionalIdentity")) {
                                for (NewBaseInfo.Third third : bean.thirds) {
                                    if (third.isChoose) {
                                        if (third.value.equals("3")) {
                                            for (NewBaseInfo.Firsts.Seconds now : getData()) {
                                                if (now.relevance.equals("currentWorkingAge") || now.relevance.equals("formOfPayroll") || now.relevance.equals("monthlyIncome")) {
                                                    now.isShow = false;
                                                } else {
                                                    now.isShow = true;
                                                }
                                            }
                                        } else if (third.value.equals("5")) {
                                            for (NewBaseInfo.Firsts.Seconds now : getData()) {
                                                if (now.relevance.equals("currentWorkingAge") || now.relevance.equals("formOfPayroll")) {
                                                    now.isShow = false;
                                                } else {
                                                    now.isShow = true;
                                                }
                                            }
                                        } else {
                                            for (NewBaseInfo.Firsts.Seconds now : getData()) {
                                                now.isShow = true;
                                            }
                                        }
                                    }
                                }
                            }
                            // A single full rebind applies the chip colours, the closed panel, the
                            // opened next row and any visibility changes together.
                            notifyDataSetChanged();
                        }
                    });
                    flowLayout.addView(view1);
                }
                break;
            case 3:
                if (bean.isShow) {
                    helper.setGone(R.id.ll_month_come, false);
                } else {
                    helper.setGone(R.id.ll_month_come, true);
                }
                // The same watcher swap as the type 1 row, for the same reason.
                detachWatcher(helper.getView(R.id.tv_right));
                helper.setText(R.id.tv_left, bean.name)
                        .setText(R.id.tv_right, bean.nameValue);
                EditText editText1 = helper.getView(R.id.tv_right);
                // Only the ten digits can be typed into this field.
                editText1.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
                attachWatcher(editText1, new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Stores the typed digits in the bound bean, as the type 1 watcher does.
                        getData().get(getItemPosition(bean)).nameValue = s.toString();
                    }
                });
                break;
            // The same chip panel as type 2, but with no city case, no scroll call and no
            // visibility rules.
            case 4:
                if (bean.isShow) {
                    helper.setGone(R.id.ll_credit, false);
                } else {
                    helper.setGone(R.id.ll_credit, true);
                }
                helper.setText(R.id.tv_left, bean.name)
                        .setText(R.id.tv_right, bean.nameValue);
                ((TextView) helper.getView(R.id.tv_right)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Toggles the chip panel and rebinds; unlike type 2, it does not ask the
                        // owner to scroll.
                        bean.open = !bean.open;
                        notifyDataSetChanged();
                    }
                });
                FlowLayout flowLayout1 = helper.getView(R.id.flowLayout);
                if (bean.open) {
                    flowLayout1.setVisibility(View.VISIBLE);
                } else {
                    flowLayout1.setVisibility(View.GONE);
                }
                flowLayout1.setChildSpacing(30);
                flowLayout1.setChildSpacingForLastRow(30);

                flowLayout1.removeAllViews();
                for (int i = 0; i < bean.thirds.size(); i++) {
                    final int finalI = i;
                    View view1 = LayoutInflater.from(getContext()).inflate(R.layout.item_base_info3, null);
                    TextView tvList = view1.findViewById(R.id.item_choose);
                    tvList.setText(bean.thirds.get(i).valueStr);
                    if (bean.thirds.get(i).isChoose) {
                        tvList.setBackgroundResource(R.drawable.bg_24_ff0074fe);
                        tvList.setTextColor(getContext().getResources().getColor(R.color.white));
                    } else {
                        tvList.setBackgroundResource(R.drawable.bg_24_f7f7f7);
                        tvList.setTextColor(getContext().getResources().getColor(R.color.color_999999));
                    }
                    tvList.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The same single-choice and auto-advance steps as the type 2 chips.
                            for (NewBaseInfo.Third third : bean.thirds) {
                                third.isChoose = false;
                            }
                            bean.thirds.get(finalI).isChoose = true;
                            bean.open = false;
                            bean.nameValue = bean.thirds.get(finalI).valueStr;

                            if (getItemPosition(bean) < getData().size() - 1) {
                                if (TextUtils.isEmpty(getData().get(getItemPosition(bean) + 1).nameValue)) {
                                    getData().get(getItemPosition(bean) + 1).open = true;
                                }
                            }

                            if (getItemPosition(bean) == getData().size() - 1) {
                                optionsClick.updateNext();
                            }
                            notifyDataSetChanged();
                        }
                    });
                    flowLayout1.addView(view1);
                }
                break;
            case 5:
                if (bean.isShow) {
                    helper.setGone(R.id.ll_edit, false);
                } else {
                    helper.setGone(R.id.ll_edit, true);
                }
                detachWatcher(helper.getView(R.id.tv_right));
                helper.setText(R.id.tv_left, bean.name)
                        .setText(R.id.tv_right, bean.nameValue);

                EditText editText2 = helper.getView(R.id.tv_right);
                // The same lock rule as the type 1 row.
                if (userInfoBean.isNewApprove()) {
                    editText2.setEnabled(false);
                    editText2.setFocusable(false);
                } else {
                    editText2.setEnabled(true);
                    editText2.setFocusable(true);
                }
                // The ID row accepts only digits plus x or X, up to 18 characters; setFilters
                // replaces any filters the view had before.
                if (bean.name.equals("身份证")) {
                    editText2.setHint("请输入身份证号码");
                    editText2.setKeyListener(DigitsKeyListener.getInstance("0123456789xX"));
                    editText2.setFilters(new InputFilter[]{new InputFilter.LengthFilter(18)});
                }
                attachWatcher(editText2, new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        getData().get(getItemPosition(bean)).nameValue = s.toString();
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * Watchers are kept in the view's tag map under the tv_right id. This removes the last one
     * stored there, and does nothing for a newly inflated view whose tag is still null.
     */
    private void detachWatcher(TextView textView) {
        Object old = textView.getTag(R.id.tv_right);
        if (old instanceof TextWatcher) {
            textView.removeTextChangedListener((TextWatcher) old);
        }
    }

    /**
     * The watcher is stored in the tag before it is added, so the next bind of this view can find
     * and remove it.
     */
    private void attachWatcher(TextView textView, TextWatcher watcher) {
        textView.setTag(R.id.tv_right, watcher);
        textView.addTextChangedListener(watcher);
    }

    /**
     * Callbacks to the owner: updateNext when the last row gets a value or the city row is last,
     * and scroll after any other type 2 dropdown is toggled.
     */
    public interface OptionsClick {
        void updateNext();

        void scroll();
    }

    public void setOptionClickListener(OptionsClick optionClickListener) {
        this.optionsClick = optionClickListener;
    }
}
