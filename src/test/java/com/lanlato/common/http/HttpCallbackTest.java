/*
 * Feeds hand-built JsonBean answers straight into HttpCallback.onSuccess(Response) and records
 * which override runs. The anonymous callback appends one string per call to calls, so each test
 * compares the exact sequence of calls. No request is sent: answer wraps the bean in a successful
 * OkGo Response.
 */
package com.lanlato.common.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import com.lanlato.TestApp;
import com.lanlato.common.Constants;
import com.lzy.okgo.model.Response;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** How every answer of the backend is routed by its code. */
@RunWith(RobolectricTestRunner.class)
public class HttpCallbackTest {

    private final List<String> calls = new ArrayList<>();
    private final HttpCallback callback = new HttpCallback() {
        @Override
        public void onSuccess(int code, String msg, Object info) {
            calls.add("success " + info);
        }

        @Override
        public void onEmptySuccess(int code, String msg) {
            calls.add("empty " + msg);
        }

        @Override
        public void onAbnormal() {
            calls.add("abnormal");
        }
    };

    private void answer(int code, String msg, Object data) {
        JsonBean bean = new JsonBean();
        bean.setCode(code);
        bean.setMsg(msg);
        bean.setData(data);
        // This OkGo entry routes the bean by its code to one of the three overrides, or to none of
        // them.
        callback.onSuccess(Response.success(bean));
    }

    @Test
    public void code200GoesToOnSuccessWithDataAndToOnEmptySuccessWithout() {
        answer(200, "ok", "x");
        // With null data, code 200 goes to onEmptySuccess with the message.
        answer(200, "done", null);
        assertEquals(Arrays.asList("success x", "empty done"), calls);
    }

    @Test
    public void code401OpensTheLoginInvalidScreenWithTheMessage() {
        answer(401, "登录已失效", null);
        Intent next = TestApp.nextStarted();
        assertEquals("com.lanlato.main.ui.activity.LoginInvalidActivity", next.getComponent().getClassName());
        assertEquals("登录已失效", next.getStringExtra(Constants.TIP));
        // A 401 only starts the screen and reaches none of the overrides, so calls stays empty.
        assertEquals(0, calls.size());
    }

    @Test
    public void code500ShowsOnlyChineseMessagesOutsideTheQuietPhrases() {
        // A message with no Chinese text shows no toast.
        answer(500, "Internal error", null);
        assertNull(TestApp.toast());
        // This message is one of the phrases that are kept quiet, so it also shows no toast.
        answer(500, "提交失败", null);
        assertNull(TestApp.toast());
        answer(500, "借款金额超出范围", null);
        assertEquals("借款金额超出范围", TestApp.toast());
        // All three 500 answers still call onAbnormal, whether a toast was shown or not.
        assertEquals(Arrays.asList("abnormal", "abnormal", "abnormal"), calls);
    }
}
