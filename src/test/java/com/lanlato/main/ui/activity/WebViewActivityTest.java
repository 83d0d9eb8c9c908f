/*
 * Drives WebViewActivity under Robolectric against the TestApp backend. Each test opens a page
 * through the activity's openActivity entry point and reads back what the shadowed WebView loaded.
 * It then calls into the page's WebViewClient and the JsInterface registered as "android", and
 * reads which screen, if any, that started. One test covers the title, the loaded URL and a bridge
 * call that moves on to the claim screen; the other covers how links are routed and that an
 * unrecognised key changes nothing.
 */
package com.lanlato.main.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.lanlato.TestApp;
import com.lanlato.main.R;
import com.lanlato.main.interfaces.JsInterface;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The web pages, with the app's bridge registered. */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    /**
     * Backend address, read again before each test so every page URL points at the running
     * backend.
     */
    private String base;

    @Before
    public void setUp() {
        base = TestApp.backend().baseUrl();
    }

    /**
     * Uses the activity's own entry point with a fixed title and type 2, then builds the screen
     * from the intent that call started.
     */
    private WebViewActivity openPage(String url) {
        WebViewActivity.openActivity(TestApp.host(), "拒就赔", url, 2);
        return TestApp.open(TestApp.started());
    }

    @Test
    public void aPageLoadsUnderItsTitleAndItsBridgeReachesTheApp() {
        // The id query parameter is what reappears below as the redId extra of the claim screen.
        String url = base + "/h5/refusePay.html?id=3";
        WebViewActivity web = openPage(url);
        assertEquals("拒就赔", ((TextView) web.findViewById(R.id.titleView)).getText().toString());
        WebView view = web.findViewById(R.id.webView);
        assertEquals(url, shadowOf(view).getLastLoadedUrl());
        ((JsInterface) shadowOf(view).getJavascriptInterface("android")).join_app("TKBM1664IPN7");
        // The bridge call with this key started RefusePayActivity, carried the page's id as redId
        // and finished the page.
        Intent claim = TestApp.started();
        assertEquals(RefusePayActivity.class.getName(), claim.getComponent().getClassName());
        assertEquals("3", claim.getStringExtra("redId"));
        assertTrue(web.isFinishing());

        // The same entry point with type 7 builds a CustomerWebViewActivity, so the type argument
        // decides which screen class opens.
        WebViewActivity.openActivity(TestApp.host(), "在线客服", base + "/h5/kefu.html", 7);
        CustomerWebViewActivity chat = TestApp.open(TestApp.started());
        assertEquals(base + "/h5/kefu.html", shadowOf((WebView) chat.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void webLinksStayInThePageOtherSchemesGoToTheSystemAndUnknownKeysDoNothing() {
        WebViewActivity web = openPage(base + "/h5/refusePay.html");
        WebView view = web.findViewById(R.id.webView);
        // A link on the backend's own address returns true: it is loaded into the same WebView and
        // no screen is started.
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, base + "/h5/guide.html"));
        assertEquals(base + "/h5/guide.html", shadowOf(view).getLastLoadedUrl());
        assertNull(TestApp.nextStarted());
        // A non-web scheme goes to the system as an intent whose data string is the URL itself.
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "alipays://platformapi/startapp");
        assertEquals("alipays://platformapi/startapp", TestApp.started().getDataString());
        ((JsInterface) shadowOf(view).getJavascriptInterface("android")).join_app("OTHER");
        // The unrecognised key started nothing and left the page open.
        assertNull(TestApp.nextStarted());
        assertFalse(web.isFinishing());
    }
}
