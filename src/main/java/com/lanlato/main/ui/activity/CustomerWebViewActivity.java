/*
 * Shows a page in a WebView with a progress bar and loads the URL, title and tag passed in by
 * openActivity. http and https links load in place with caching off, while other schemes are
 * handed to the system. File inputs on the page open a content chooser, and the picked URI is
 * returned to the page's pending callback from onActivityResult. After every page load, a visitor
 * id built from the stored customer id is written into the page's localStorage. Back steps through
 * the WebView history before the page closes, and the WebView is cleared and destroyed in
 * onDestroy.
 */
package com.lanlato.main.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.gyf.immersionbar.ImmersionBar;
import com.lanlato.common.base.BaseActivity;
import com.lanlato.common.utils.KeyboardsUtils;
import com.lanlato.main.R;
import com.lanlato.main.custom.SaveMessage;
import com.lanlato.main.ui.views.WebProgress;
import com.lanlato.main.utils.WebViewBugUtil;

/**
 * 带进度条的webView
 */
public class CustomerWebViewActivity extends BaseActivity {

    private String title;
    private String loadUrl;
    private int tag;
    private WebView mWebView;
    private WebProgress webProgress;

    private Uri imageUri;
    /**
     * Request code for the chooser; onActivityResult compares against it.
     */
    private int FILE_CHOOSER_RESULT_CODE = 1;
    private ValueCallback<Uri> mUploadMessage;

    // 上传的监听
    private ValueCallback<Uri[]> mUploadCallbackAboveL;

    public static void openActivity(Context context, String title, String loadUrl, int tag) {
        Intent intent = new Intent(context, CustomerWebViewActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", loadUrl);
        intent.putExtra("tag", tag);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_customer_web_view;
    }

    @Override
    protected void initView() {
        // Runs before super.initView and the rest of the view setup.
        WebViewBugUtil.assistActivity(this);
        super.initView();

        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        loadUrl = intent.getStringExtra("url");
        // Defaults to -1 when the caller gives no tag.
        tag = intent.getIntExtra("tag", -1);
        webProgress = findViewById(R.id.webProgress);
        mWebView = findViewById(R.id.webView);

        initTitle();
        initWebView();
        // mVebClient is a field initializer, so it already exists here.
        mWebView.setWebViewClient(mVebClient);
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // The bar is shown again and recolored on every progress update, so it reappears
                // for each new navigation.
                webProgress.show();
                webProgress.setColor("#1781FE");
                webProgress.setWebProgress(newProgress);
            }

            // 扩展浏览器上传文件
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                mUploadCallbackAboveL = filePathCallback;
                openImageChooserActivity();
                // Returning true means this activity must call onReceiveValue on the callback
                // later, which chooseAbove and onActivityResult do.
                return true;
            }
        });
        mWebView.loadUrl(loadUrl);
    }

    private void openImageChooserActivity() {
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("*/*");
        i.putExtra(Intent.EXTRA_MIME_TYPES, new String[] { "image/*", "video/*" });
        startActivityForResult(Intent.createChooser(i, "Image Chooser"), FILE_CHOOSER_RESULT_CODE);
    }

    public void chooseAbove(int resultCode, Intent data) {
        Log.e("Base", "调用方法  chooseAbove   " + data);
        // Resolves the result to one URI: the Intent's data if present, otherwise imageUri,
        // otherwise null. The callback is then cleared so the page can request another file.
        if (RESULT_OK == resultCode) {
            updatePhotos();
            if (data != null) {
                // Parse the result into URIs
                Uri uri =  data.getData();
                if (uri != null) {
                    Uri[] uris = { uri };
                    for (int i = 0; i < uris.length; i++) {
                        Log.e("Base", "系统里取到的图片：" + uris[i].toString());
                    }
                    mUploadCallbackAboveL.onReceiveValue(uris);
                } else {
                    mUploadCallbackAboveL.onReceiveValue(null);
                }
            } else {
                Log.e("Base", "自己命名的图片：" + imageUri);
                // A null imageUri gives null instead of an array holding null.
                mUploadCallbackAboveL.onReceiveValue(imageUri == null ? null : new Uri[] { imageUri });
            }
        } else {
            mUploadCallbackAboveL.onReceiveValue(null);
        }
        mUploadCallbackAboveL = null;
    }

    /**
     * The single-URI form of chooseAbove, which feeds mUploadMessage.
     */
    public void chooseBelow(int resultCode, Intent data) {
        Log.e("Base", "调用方法  chooseBelow");
        if (RESULT_OK == resultCode) {
            updatePhotos();
            if (null != data) {
                // Extract the dataUri from the Intent
                // In this case we chose one image
                Uri uri = data.getData();
                if (uri != null) {
                    Log.e("Base", "系统里取到的图片：" + uri.toString());
                    mUploadMessage.onReceiveValue(uri);
                } else {
                    mUploadMessage.onReceiveValue(null);
                }
            } else {
                Log.e("Base", "自己命名的图片：" + imageUri.toString());
                mUploadMessage.onReceiveValue(imageUri);
            }
        } else {
            mUploadMessage.onReceiveValue(null);
        }
        mUploadMessage = null;
    }

    // 通知系统更新相册
    private void updatePhotos() {
        // 通知图库更新
        Intent scannerIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        // Asks the media scanner to index imageUri so the gallery lists it.
        scannerIntent.setData(imageUri);
        sendBroadcast(scannerIntent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only an OK result for this request code reaches the choosers. Any other result delivers
        // null, so the page's file input can open again.
        if (requestCode == FILE_CHOOSER_RESULT_CODE && resultCode == RESULT_OK) {
            // Lollipop and later use the array callback from onShowFileChooser; older versions use
            // the single-URI one.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                chooseAbove(resultCode,data);
            } else {
                chooseBelow(resultCode,data);
            }
        }else{
            Intent scannerIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            scannerIntent.setData(imageUri);
            sendBroadcast(scannerIntent);
            mUploadCallbackAboveL.onReceiveValue(null);
            mUploadCallbackAboveL = null;
        }
    }

    private void initTitle() {
        initTitle(findViewById(R.id.title_layout));
        titleName.setText(title);
        titleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (canClick()) {
                    return;
                }
                KeyboardsUtils.hintKeyBoards(v);
                if (mWebView.canGoBack()) {
                    // Going back reads from the cache when possible, while forward navigation in
                    // mVebClient switches back to LOAD_NO_CACHE.
                    webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
                    mWebView.goBack();
                } else {
                    finish();
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Keys other than back keep their default handling.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        if (mWebView.canGoBack()) {
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
            mWebView.goBack();
            // Returning true consumes the key, so only the WebView steps back.
            return true;
        } else {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(R.color.white).statusBarDarkFont(true).init();
    }

    /**
     * http/https 在本页加载，其他 scheme 交给系统处理
     */
    WebViewClient mVebClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.e("TAG", "url=============" + url);
            // With a null URL, returning false leaves loading to the WebView.
            if (url == null) return false;
            try {
                //处理http和https开头的url
                if (url.startsWith("http:") || url.startsWith("https:")) {
                    webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
                    view.loadUrl(url);
                } else {
                    // Schemes such as tel: or mailto: go to another app. If no app can take it,
                    // the exception is caught and false lets the WebView handle the URL itself.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                }
                return true;
            } catch (Exception e) {
                return false;
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            String name = "YOUR_CLOUD_AGENT_ID";
            // Builds "im:cloundagent:" plus the agent id plus ":visitor:" plus the customer id; a
            // customer id of 42 ends in ":visitor:42".
            name = "im:cloundagent:" + name + ":visitor:" + SaveMessage.getBean().getCustomerId();
            // Runs as javascript: URLs after every finished page, so the same value is stored
            // under two keys on each page load.
            mWebView.loadUrl("javascript:localStorage.setItem('visitorUUID', '" + name + "');");
            mWebView.loadUrl("javascript:localStorage.setItem('UIN_TRACKER_ID', '" + name + "');");
        }
    };

    /**
     * Set in initWebView, which runs before loadUrl, so the client callbacks that change the cache
     * mode never see null.
     */
    WebSettings webSettings;


    private void initWebView() {
        webSettings = mWebView.getSettings();
        webSettings.setLoadsImagesAutomatically(true); //支持自动加载图片
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true); //支持通过JS打开新窗口
        webSettings.setJavaScriptEnabled(true);
        // Pages start uncached; only back navigation switches to the cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setAppCacheEnabled(true);
        webSettings.setAllowFileAccess(true);//允许访问文件
        // Pages loaded from file URLs may not read other local files or other origins.
        webSettings.setAllowFileAccessFromFileURLs(false);//不允许通过file url加载的Javascript读取其他的本地文件
        webSettings.setAllowUniversalAccessFromFileURLs(false); //不允许通过file url加载的Javascript读取全部资源（包括文件,http,https）
        webSettings.setDomStorageEnabled(true);        //允许 DOM storage 开启缓存

        //adjust the viewport size
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

        //zoom For 缩放 (STARTS)
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);//hide the "+" and "-" Controls.
        webSettings.setAllowFileAccess(true);
        webSettings.setDefaultTextEncodingName("utf-8");//加入UTF-8支持中文
        //zoom For 缩放 (ENDS)
        //媒体播放无需用户手势
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // This setting exists only from JELLY_BEAN_MR1 on, hence the version check.
            webSettings.setMediaPlaybackRequiresUserGesture(false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the cache and history before destroy, and skips all of it if the WebView was
        // never found.
        if (null != mWebView) {
            mWebView.clearCache(true);//清空缓存
            mWebView.clearHistory();
            mWebView.destroy();
        }
    }
}
