/*
 * Tests the supplementary-info form for product 104 under Robolectric. A small ContentProvider
 * stands in for the phone's contacts, which feed the address book. form logs in, fetches the
 * product, opens the form through its openActivity entry and waits for the form's last row. field
 * and submit find their views by the visible title text. One test fills the form, picks the
 * contact from the address book and reads the saved answers back from the product config. One
 * points the HTTP client at a closed port. One checks that the phone and the empty fields are
 * rejected on the device.
 */
package com.lanlato.main.ui.activity.superLoan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lanlato.TestApp;
import com.lanlato.common.http.HttpClient;
import com.lanlato.main.R;
import com.lanlato.main.contacts.AddressBookActivity;
import com.lanlato.main.http.MainHttpUtils;
import com.lanlato.main.ui.bean.SpeedLoanBean;
import com.lanlato.main.ui.dialog.LoadingDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.net.ServerSocket;

/** Supplementary info: the product's form, with the contact picked in the address book. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class SuperLoanReplenishMsgActivityTest {

    /** The phone's contacts. */
    public static class Contacts extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
            // The cursor takes whatever columns the caller asks for but always gets one two-value
            // row; MatrixCursor.addRow throws IllegalArgumentException if the caller asks for
            // other than two columns. The number has a space and a dash, which the form must
            // remove, as the assertion on 13800138000 shows.
            MatrixCursor cursor = new MatrixCursor(columns);
            cursor.addRow(new Object[]{"王五", "138 0013-8000"});
            return cursor;
        }

        @Override
        public boolean onCreate() {
            // Returning true reports the provider as loaded; the write methods below do nothing,
            // since the test only reads.
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void setUp() {
        TestApp.backend();
    }

    /** The form as SuperLoanDetailActivity opens it for product 104, once it is shown. */
    private static SuperLoanReplenishMsgActivity form(String phone) {
        // Each test passes its own phone number, so each works on a separate user and product
        // config.
        TestApp.login(phone);
        TestApp.profile();
        // Fetches product 104 from the single-product endpoint and parses it into the bean that
        // openActivity takes.
        SpeedLoanBean product = JSON.parseObject(TestApp.call(cb -> MainHttpUtils.quarySingleProduct("104", cb)), SpeedLoanBean.class);
        SuperLoanReplenishMsgActivity.openActivity(TestApp.host(), product, true);
        SuperLoanReplenishMsgActivity screen = TestApp.open(TestApp.nextStarted());
        // The footer ("提交") is there before the product's form has come: wait for its last row.
        TestApp.await(() -> TestApp.find(screen.getWindow().getDecorView(), "联系人电话") != null);
        return screen;
    }

    private static EditText field(Activity screen, String title) {
        // Finds the title's TextView and goes up to its parent; this relies on the title and
        // ed_text being in the same row layout, and it throws a NullPointerException if no view
        // shows the title.
        View row = (View) TestApp.find(screen.getWindow().getDecorView(), title).getParent();
        return row.findViewById(R.id.ed_text);
    }

    private static void submit(Activity screen) {
        TestApp.find(screen.getWindow().getDecorView(), "提交").performClick();
    }

    @Test
    public void theAnswersAndTheContactPickedInTheAddressBookAreSaved() {
        // Both contacts permissions are granted before the form opens, so the address book can
        // query the provider.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS);
        // Registering the provider under ContactsContract.AUTHORITY makes contacts queries resolve
        // to the Contacts class above.
        Robolectric.buildContentProvider(Contacts.class).create(ContactsContract.AUTHORITY);
        SuperLoanReplenishMsgActivity screen = form("13922000051");
        TestApp.choose(screen, "学历", "本科");
        TestApp.choose(screen, "婚姻状况", "已婚");
        field(screen, "单位名称").setText("蓝天科技");
        ((View) field(screen, "联系人电话").getParent()).findViewById(R.id.iv_orientation).performClick();
        // The form starts the address book for a result. Robolectric does not pass that result
        // back on its own, so the receiveResult call below delivers the book's result code and
        // Intent to the form.
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        AddressBookActivity book = TestApp.open(pick.intent);
        TestApp.await(() -> TestApp.find(book.getWindow().getDecorView(), "王五") != null);
        TestApp.find(book.getWindow().getDecorView(), "王五").performClick();
        shadowOf(screen).receiveResult(pick.intent, shadowOf(book).getResultCode(), shadowOf(book).getResultIntent());
        assertEquals("王五", field(screen, "联系人姓名").getText().toString());
        assertEquals("13800138000", field(screen, "联系人电话").getText().toString());
        submit(screen);
        // The form finishes only after the save succeeds, so the server-side checks below run
        // against data that has been stored.
        TestApp.await(screen::isFinishing);
        // The saved form comes back as the page config text, with the answers as paramValue.
        String saved = (String) JSON.parse(TestApp.call(cb -> MainHttpUtils.getProductConfig(104, cb)));
        JSONObject options = JSON.parseObject(saved).getJSONObject("options");
        // The education option chosen by its label is stored as the code "3".
        assertEquals("3", options.getJSONObject("education").getString("paramValue"));
        assertEquals("王五", options.getJSONObject("emergencyName").getString("paramValue"));
        assertEquals("13800138000", options.getJSONObject("emergencyPhone").getString("paramValue"));
        // The ID card and face step comes next.
        assertEquals(SuperLoanAuthenticationActivity.class.getName(), TestApp.nextStarted().getComponent().getClassName());
    }

    @Test
    public void aSubmissionThatCannotReachTheServerClosesItsDialog() throws IOException {
        SuperLoanReplenishMsgActivity screen = form("13922000053");
        TestApp.choose(screen, "学历", "本科");
        TestApp.choose(screen, "婚姻状况", "已婚");
        field(screen, "单位名称").setText("蓝天科技");
        field(screen, "联系人姓名").setText("王五");
        field(screen, "联系人电话").setText("13800138000");
        // The socket takes a free local port and closes at the end of the block, so nothing
        // listens there and the submission fails with a connection error. mUrl is set on the
        // shared HttpClient instance.
        try (ServerSocket closed = new ServerSocket(0)) {
            HttpClient.getInstance().mUrl = "http://127.0.0.1:" + closed.getLocalPort();
        }
        submit(screen);
        // The loading dialog is shown as soon as submit is tapped, before any network result.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof LoadingDialog && loading.isShowing());
        // Once the pending work has run, the failed request must close the loading dialog and
        // leave the form open for another try.
        TestApp.settle();
        assertFalse(loading.isShowing());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void aWrongPhoneOrAnIncompleteFormIsNotSent() {
        SuperLoanReplenishMsgActivity screen = form("13922000052");
        // A number starting with 2 fails the phone check. The other fields are still empty here,
        // which shows the phone check runs before the completeness check.
        field(screen, "联系人电话").setText("2380013800");
        submit(screen);
        assertEquals("请正确输入联系人电话", TestApp.toast());
        field(screen, "联系人电话").setText("13800138000");
        submit(screen);
        assertEquals("请填写完整信息", TestApp.toast());
    }
}
