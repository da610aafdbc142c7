/*
 * Shows one web page inside the app. initView sets the title from the "title" extra and prepares
 * the WebView. initData turns the "url" extra back into an address by trying each DES key in turn,
 * and closes the screen when none works. Back, whether the hardware button or the title bar's left
 * icon, first steps back through the page history before leaving.
 */
package com.solrino.logistics.personalcenter.about.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.github.mzule.activityrouter.annotation.Router;
import com.solrino.chake.library.utils.DESUtil;
import com.solrino.chake.library.utils.LogUtils;
import com.solrino.chake.library.utils.ToastUtils;
import com.solrino.logistics.personalcenter.R;

import demo.choose.image.yellow.com.basemodule.ui.BaseActivity;

/**
 * 通用网页. The "url" extra is the page address encrypted with new DESUtil("des") (the About
 * page's with its own key), so that it fits one route segment; "title" is shown in the title bar.
 */
@Router("webview/:title/:url")
public class UiCommonWebView extends BaseActivity implements View.OnClickListener {

    private final static String TAG = UiCommonWebView.class.getSimpleName();
    private WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_x_webview);
        initView();
        initListener();
        initData();
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.base_title_tv)).setText(getIntent().getStringExtra("title"));
        webView = findViewById(R.id.personal_x_webview_wv);
        // Script and DOM storage are switched on so pages that depend on them render in place.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // Links open inside this view rather than in a browser.
        webView.setWebViewClient(new WebViewClient());
    }

    @Override
    public void initListener() {
        // Only this icon is registered, so onClick treats any click as a back press.
        findViewById(R.id.base_left_iv).setOnClickListener(this);
    }

    @Override
    public void initData() {
        // The key the caller used is the one that gives an http(s) address.
        for (String key : new String[] {"des", "DES_KEY_PLACEHOLDER"}) {
            try {
                // Keys are tried in order and the first result that looks like an http or https
                // address wins. A key that throws, or yields null or any other text, is logged or
                // skipped and the next is tried.
                String url = new DESUtil(key).decrypt(getIntent().getStringExtra("url"));
                if (url.matches("https?://.*")) {
                    webView.loadUrl(url);
                    return;
                }
            } catch (Exception e) {
                LogUtils.e(TAG, e.getMessage());
            }
        }
        // Reached only when no key produced an address; the screen closes rather than showing a
        // blank page.
        ToastUtils.showShortSafe("网页地址无效");
        finish();
    }

    @Override
    public void onClick(View v) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Walks back through pages opened inside the view before leaving the screen.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        // Released before the superclass teardown, while the view is still attached.
        webView.destroy();
        super.onDestroy();
    }
}
