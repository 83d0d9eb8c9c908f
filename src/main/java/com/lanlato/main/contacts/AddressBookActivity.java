/*
 * Shows the phone's contacts as a list grouped by letter and returns the tapped one to the form
 * that started the screen. initView reads the two form keys and sets up SortAdapter. initData asks
 * for the contacts permission group, and the rows are loaded only on a full grant. Rows come from
 * readContacts, which fills or reuses the SaveContactsList cache, and then pass through toUsers,
 * which tags and sorts them. A tap and a refusal both end the screen with RESULT_OK; the
 * isPermission extra tells them apart.
 */
package com.lanlato.main.contacts;

import android.content.Intent;
import android.database.Cursor;
import android.icu.text.Transliterator;
import android.os.Build;
import android.provider.ContactsContract;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.lanlato.common.base.BaseActivity;
import com.lanlato.common.interfaces.OnItemClickListener;
import com.lanlato.main.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * 通讯录：列出手机联系人，选中一个后带回表单。
 * Started for request 302 with the form's keys: "param" (the phone field) and "associate" (the
 * name field). The result (RESULT_OK) carries "isPermission" (false when the contacts may not be
 * read), the picked "name" and "phone", and the two keys back as "paramKey" and "associate".
 */
public class AddressBookActivity extends BaseActivity {

    private RecyclerView rvContacts;
    private SortAdapter adapter;
    private String paramKey;
    private String associate;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_address_book;
    }

    @Override
    protected void initView() {
        super.initView();
        initTitle(findViewById(R.id.title_layout));
        titleName.setText("通讯录");
        // Both keys are only echoed back in the result; either is null if the caller left it out.
        paramKey = getIntent().getStringExtra("param");
        associate = getIntent().getStringExtra("associate");
        rvContacts = findViewById(R.id.rv_contacts);
        rvContacts.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SortAdapter(this);
        rvContacts.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        super.initData();
        XXPermissions.with(this)
                .permission(Permission.Group.CONTACTS)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        // Only a full grant of the contacts group loads the list; a partial grant
                        // ends the screen as a refusal.
                        if (all) {
                            adapter.refreshData(toUsers(readContacts()));
                        } else {
                            noPermission();
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        noPermission();
                    }
                });
    }

    @Override
    protected void initListener() {
        super.initListener();
        adapter.setOnItemClickListener(new OnItemClickListener<User>() {
            @Override
            public void onItemClick(User bean, int position) {
                Intent intent = new Intent();
                intent.putExtra("isPermission", true);
                intent.putExtra("name", bean.getName());
                intent.putExtra("phone", bean.getPhone());
                intent.putExtra("associate", associate);
                intent.putExtra("paramKey", paramKey);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    /**
     * The form falls back to typing the number by hand.
     */
    private void noPermission() {
        Intent intent = new Intent();
        intent.putExtra("isPermission", false);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Every number of every contact, read once and then kept in SaveContactsList until logout.
     */
    private List<MyContacts> readContacts() {
        // A non-empty cache is returned as it is, with no query. An empty cache, as after a first
        // read that found no numbers, makes every visit query again.
        if (!SaveContactsList.getBean().isEmpty()) {
            return SaveContactsList.getBean();
        }
        List<MyContacts> list = new ArrayList<>();
        Cursor cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER},
                null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String name = cursor.getString(0);
                String phone = cursor.getString(1);
                // Rows without a number are skipped. Phone rows come one per number, so a contact
                // with several numbers yields several entries.
                if (TextUtils.isEmpty(phone)) {
                    continue;
                }
                // 去掉号码中的空格和横线，表单只收数字
                phone = phone.replaceAll("[\\s-]", "");
                // A contact without a name is listed under its number.
                list.add(new MyContacts(TextUtils.isEmpty(name) ? phone : name, phone));
            }
            cursor.close();
        }
        SaveContactsList.setBean(list);
        return list;
    }

    /**
     * Groups the contacts by first letter, A to Z and then "#", by name inside a group, as
     * SortAdapter expects.
     */
    private List<User> toUsers(List<MyContacts> contacts) {
        Transliterator pinyin = null;
        // android.icu Transliterator exists only from API 29, so older devices pass null and their
        // Chinese names fall under "#".
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            pinyin = Transliterator.getInstance("Han-Latin; Latin-ASCII");
        }
        List<User> users = new ArrayList<>();
        for (MyContacts contact : contacts) {
            users.add(new User(contact.getName(), contact.getPhone(), firstLetter(contact.getName(), pinyin)));
        }
        Collections.sort(users, (o1, o2) -> {
            boolean other1 = "#".equals(o1.getFirstLetter());
            boolean other2 = "#".equals(o2.getFirstLetter());
            // "#" rows sort after every letter group. Otherwise rows compare by letter, and ties
            // by name with String.compareTo, which orders by UTF-16 code units, not by pinyin.
            if (other1 != other2) {
                return other1 ? 1 : -1;
            }
            int letter = o1.getFirstLetter().compareTo(o2.getFirstLetter());
            return letter != 0 ? letter : o1.getName().compareTo(o2.getName());
        });
        return users;
    }

    /**
     * The initial of the name, Chinese characters by their pinyin (which the platform can spell
     * from Android 10 on; before that they go under "#").
     */
    private String firstLetter(String name, Transliterator pinyin) {
        // Only the first character is transliterated: "张" becomes "zhāng" under Han-Latin, then
        // "zhang" under Latin-ASCII, giving "Z". A leading digit or symbol gives "#".
        String first = name.substring(0, 1);
        if (pinyin != null) {
            first = pinyin.transliterate(first);
        }
        String letter = first.isEmpty() ? "#" : first.substring(0, 1).toUpperCase(Locale.ROOT);
        // Locale.ROOT keeps "i" as "I" even on a Turkish locale. Anything outside A–Z, such as an
        // untransliterated "É" before API 29, goes under "#".
        return letter.matches("[A-Z]") ? letter : "#";
    }
}
