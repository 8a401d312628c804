/*
 * Base screen with a title bar and a JavaScript-enabled WebView. onCreate sets up the view and
 * passes the subclass's getUrl result to load. load writes the current activity title into
 * tv_title and loads the address only when it is non-empty. Subclasses that learn their address
 * later call load again. Back steps through the WebView history before leaving the screen.
 */
package com.telteria.bm.telteria.activity.webactivity;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.telteria.bm.baselib.BaseActivity;
import com.telteria.bm.httplib.DreamHttp;
import com.telteria.bm.telteria.R;

/**
 * 网页页面：标题栏和 WebView（activity_web），子类给出标题（setTitle）和地址
 */
public abstract class WebActivity extends BaseActivity {
    protected WebView webView;

    /**
     * 服务器的 h5 页面，与接口同一地址下：…/api/ → …/h5/path
     */
    public static String h5(String path) {
        // Only a trailing "api/" is replaced: "x/api/" with "visa" gives "x/h5/visa". An address
        // not ending in "api/" is kept whole, and the path is appended to it.
        return DreamHttp.getApiUrl().replaceFirst("api/$", "h5/") + path;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        webView = findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView.
        webView.setWebViewClient(new WebViewClient());
        // getUrl runs after webView exists, so subclasses may call setTitle or even load from
        // inside it.
        load(getUrl());
    }

    /**
     * 页面地址，还不知道时为空（之后再 load）
     */
    protected abstract String getUrl();

    /**
     * The title is refreshed on every call, so callers set the title first.
     */
    protected void load(String url) {
        ((TextView) findViewById(R.id.tv_title)).setText(getTitle());
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // The WebView is released before the base teardown runs.
        webView.destroy();
        super.onDestroy();
    }
}
