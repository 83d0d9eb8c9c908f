package com.lanlato;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.lanlato.common.CommonAppConfig;
import com.lanlato.common.CommonAppContext;
import com.lanlato.common.R;
import com.alibaba.fastjson.JSON;
import com.lanlato.common.http.HttpCallback;
import com.lanlato.common.http.HttpClient;
import com.lanlato.common.utils.JsonUtil;
import com.lanlato.common.utils.SpUtil;
import com.lanlato.main.custom.SaveMessage;
import com.lanlato.main.custom.SaveSpeedLoanData;
import com.lanlato.main.http.MainHttpUtils;
import com.lanlato.main.ui.bean.LoginBean;
import com.lanlato.main.utils.RequestHelpUtils;

import com.lzy.okgo.OkGo;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import backend.Backend;
import okhttp3.OkHttpClient;

/**
 * What every app test needs: the backend replacement on a free loopback port with the app pointed
 * at it ("switchUrl"), fresh singletons for each test's Application, and the main looper run until
 * the requests have come back.
 */
public final class TestApp {

    private static Backend backend;

    private TestApp() {
    }

    public static Backend backend() {
        try {
            if (backend == null) {
                backend = Backend.start(0);
            }
            // The singletons outlive a test's Application: give this one its own.
            for (Class<?> c : new Class<?>[]{SpUtil.class, CommonAppConfig.class}) {
                Field f = c.getDeclaredField("sInstance");
                f.setAccessible(true);
                f.set(null, null);
            }
            // FileProvider keeps each authority's roots, which lie in the last test's data folder.
            Field roots = FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((Map<?, ?>) roots.get(null)).clear();
            // The last test's screens stay registered on the default EventBus: give this test a new one.
            Field bus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        // So do the app's in-memory holders, which a new process starts empty.
        CommonAppContext.appSwitchType = "A";
        SaveMessage.clean();
        SaveSpeedLoanData.setBean(null);
        SaveSpeedLoanData.getSpringFrameListBean().clear();
        SaveSpeedLoanData.getDifferenceList().clear();
        SaveSpeedLoanData.getOrClickList().clear();
        SaveSpeedLoanData.getAllOrClickList().clear();
        SpUtil.getInstance().setStringValue("switchUrl", backend.baseUrl());
        HttpClient.getInstance().mUrl = backend.baseUrl();
        return backend;
    }

    /**
     * Cancels the requests the last test sent that are still on their way and drops the answers
     * they have posted (LeftoverRequests calls this before each test's setup).
     */
    static void dropRequests() {
        try {
            Field instance = OkGo.class.getDeclaredField("sInstance");
            instance.setAccessible(true);
            OkGo okGo = (OkGo) instance.get(null);
            if (okGo == null) {
                return; // nothing sent yet
            }
            OkHttpClient client = okGo.getOkHttpClient();
            client.dispatcher().cancelAll();
            for (int i = 0; i < 200 && client.dispatcher().runningCallsCount() > 0; i++) {
                Thread.sleep(10);
            }
            okGo.getDelivery().removeCallbacksAndMessages(null);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Logs a user in the way RegisterActivity does (type-4 code, then login) and stores what it
     * stores; for the tests of jobs that start logged in. Returns the token.
     */
    public static String login(String phone) {
        Map<String, Object> map = new HashMap<>();
        map.put("phone", phone);
        map.put("type", 4);
        String[] answer = new String[1];
        MainHttpUtils.sendCode(JsonUtil.getRequestBody(map), new Callback(answer));
        await(() -> answer[0] != null);
        map.put("code", backend.lastSmsCode(phone));
        answer[0] = null;
        MainHttpUtils.login(JsonUtil.getRequestBody(map), new Callback(answer));
        await(() -> answer[0] != null);
        LoginBean bean = JsonUtil.getJsonBean(JSON.parseObject(answer[0]), LoginBean.class);
        SpUtil.getInstance().setStringValue(SpUtil.TOKEN, bean.getToken());
        SpUtil.getInstance().setStringValue(SpUtil.PHONE, phone);
        SpUtil.getInstance().setStringValue(SpUtil.MODE, bean.getMode());
        return bean.getToken();
    }

    /** Runs one request of the app's request code; returns its data as JSON, its message, or "500". */
    public static String call(Consumer<HttpCallback> request) {
        String[] answer = new String[1];
        request.accept(new Callback(answer));
        await(() -> answer[0] != null);
        return answer[0];
    }

    /**
     * Gives the logged-in user a loan order as the app's forms do (basic details, ID card pictures
     * and face, then receiveQuota); returns the order id.
     */
    public static long applyLoan(int productId, String amount, int periods) {
        certify();
        Map<String, Object> map = new HashMap<>();
        map.put("productId", productId);
        map.put("applyAmount", amount);
        map.put("applyPeriodNum", periods);
        return JSON.parseObject(call(cb -> MainHttpUtils.receiveQuota(JsonUtil.getRequestBody(map), "", cb))).getLongValue("orderId");
    }

    /** Gives the logged-in user the basic details and the ID card (pictures and face) as the forms do. */
    public static void certify() {
        Map<String, Object> map = new HashMap<>();
        map.put("name", "张三");
        call(cb -> MainHttpUtils.fillInTheDetailsReqPlusMax(JsonUtil.getRequestBody(map), cb));
        map.clear();
        try {
            File picture = File.createTempFile("card", ".jpg");
            Files.write(picture.toPath(), new byte[]{1, 2, 3});
            for (String key : new String[]{"frontUploadId", "reverseUploadId", "humanFace"}) {
                map.put(key, JSON.parseObject(call(cb -> MainHttpUtils.uploadImage(picture, "PRIVATE", "upload", cb))).getIntValue("id"));
            }
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        call(cb -> MainHttpUtils.addIdCard(JsonUtil.getRequestBody(map), cb));
    }

    /** Keeps the data (or the message) of one answer. */
    public static class Callback extends HttpCallback {
        private final String[] answer;

        public Callback(String[] answer) {
            this.answer = answer;
        }

        @Override
        public void onSuccess(int code, String msg, Object info) {
            answer[0] = JSON.toJSONString(info);
        }

        @Override
        public void onEmptySuccess(int code, String msg) {
            answer[0] = msg;
        }

        @Override
        public void onAbnormal() {
            answer[0] = "500";
        }
    }

    /** Runs the main looper until the condition holds (the answers come on OkHttp's threads). */
    public static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", done.getAsBoolean());
    }

    /** Runs the main looper until every request the app has sent is answered and delivered. */
    public static void settle() {
        okhttp3.Dispatcher d = com.lzy.okgo.OkGo.getInstance().getOkHttpClient().dispatcher();
        // once seen idle it stays so: await's last idle() delivers the answers, which may send more
        boolean[] idle = new boolean[1];
        await(() -> idle[0] || (idle[0] = d.runningCallsCount() == 0 && d.queuedCallsCount() == 0));
    }

    /** The next Activity the app started, or null. */
    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Waits for the next Activity the app starts (after an answer has come back) and returns it. */
    public static Intent started() {
        Intent[] next = new Intent[1];
        await(() -> next[0] != null || (next[0] = nextStarted()) != null);
        return next[0];
    }

    /** Opens the screen an intent names, as the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Intent intent) {
        try {
            Class<T> c = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(c, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Loads the logged-in user's profile into SaveMessage, as MainActivity does on start. */
    public static void profile() {
        SaveMessage.setBean(null);
        RequestHelpUtils.getUserInfo();
        await(() -> SaveMessage.getBean() != null);
    }

    /** Gives the logged-in user basic details, a real name and a bound bank card, as the certification screens do. */
    public static void bindCard() {
        Map<String, Object> map = new HashMap<>();
        map.put("name", "张三");
        call(cb -> MainHttpUtils.fillInTheDetailsReqPlusMax(JsonUtil.getRequestBody(map), cb));
        map.put("idCard", "110101199003071234");
        call(cb -> MainHttpUtils.getIDCard(JsonUtil.getRequestBody(map), "", cb));
        call(cb -> MainHttpUtils.bankBind("6222021234567890123", cb));
    }

    /** A screen of the app's task to start others from (the openActivity methods need one). */
    public static Activity host() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** The visible TextView under root that shows this text (or hint), or null. */
    public static TextView find(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && (text.equals(String.valueOf(((TextView) root).getText()))
                || text.equals(String.valueOf(((TextView) root).getHint())))) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Picks an answer in a server-built form (NewApiOptionsAdapter rows): opens the row titled
     * title and taps the answer. The open rows are kept by position for all lists at once, so a
     * row may need a second tap, as a person would give it.
     */
    public static void choose(Activity screen, String title, String answer) {
        choose(screen.getWindow().getDecorView(), title, answer);
    }

    /** The same within one part of a screen, for a title that stands in more than one part. */
    public static void choose(View part, String title, String answer) {
        View row = find(part, title);
        while (row.findViewById(com.lanlato.main.R.id.rv_tag) == null) {
            row = (View) row.getParent();
        }
        View tags = row.findViewById(com.lanlato.main.R.id.rv_tag);
        for (int i = 0; i < 2 && find(tags, answer) == null; i++) {
            row.findViewById(com.lanlato.main.R.id.ed_text).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        find(tags, answer).performClick();
    }

    /** Taps a view as a person would: past ClickUtil's 500 ms double-click guard. */
    public static void click(View view) {
        try {
            Thread.sleep(510);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idle(); // answers that came in meanwhile land first
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text of the last toast the app showed (ToastUtil's own layout), or null. */
    public static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null
                : ((TextView) toast.getView().findViewById(R.id.tv_toast_message)).getText().toString();
    }

    /** The texts a person sees on the screen, one per line. */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView) {
            CharSequence t = ((TextView) view).getText();
            CharSequence h = ((TextView) view).getHint();
            if (t != null && t.length() > 0) {
                out.append(t).append('\n');
            } else if (h != null && h.length() > 0) {
                out.append('[').append(h).append("]\n");
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                out.append(texts(group.getChildAt(i)));
            }
        }
        return out.toString();
    }
}
