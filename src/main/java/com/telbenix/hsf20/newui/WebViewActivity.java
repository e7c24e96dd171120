/*
 * Opens a given address in a DSBridge web view whose pages can call JsApi's methods. startActivity
 * puts the address in the intent, and initView finds the views and wires the bridge and both
 * clients. initData then reads the address back and loads it, so it must run after initView has
 * set mWebView. Back walks the page history before leaving the screen, and the web view is
 * destroyed with the activity.
 */
package com.telbenix.hsf20.newui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.telbenix.hsf20.R;
import com.telbenix.hsf20.app.AppActivity;
import com.telbenix.hsf20.http.JsApi;

import wendu.dsbridge.DWebView;

/**
 * Hosts an H5 page in a DSBridge web view, with the app's script methods ({@link JsApi})
 * registered, a load progress bar and the page title in the title bar.
 */
public final class WebViewActivity extends AppActivity {

    private static final String INTENT_KEY_URL = "url";

    private DWebView mWebView;
    private ProgressBar mProgressBar;

    public static void startActivity(Context context, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(INTENT_KEY_URL, url);
        // A context that is not an activity has no task to start into, so the new-task flag is
        // added. From an activity, the page joins the caller's task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.web_view_activity;
    }

    @Override
    protected void initView() {
        mWebView = findViewById(R.id.wv_web_view_web);
        mProgressBar = findViewById(R.id.pb_web_view_progress);
        // Registered under the null namespace, so page scripts call JsApi's methods by their bare
        // names.
        mWebView.addJavascriptObject(new JsApi(this), null);
        // Links stay in this view instead of opening the system browser.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                mProgressBar.setProgress(newProgress);
                // The bar follows loading, hides once a load reaches 100, and shows again whenever
                // a new load reports less.
                mProgressBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                // The title bar may be absent, and a page without a title gives null, so both are
                // checked before setting.
                if (getTitleBar() != null && title != null) {
                    getTitleBar().setTitle(title);
                }
            }
        });
    }

    @Override
    protected void initData() {
        String url = getIntent().getStringExtra(INTENT_KEY_URL);
        // Some callers pass the address with a leading space.
        if (url != null) {
            mWebView.loadUrl(url.trim());
        }
    }

    @Override
    public void onBackPressed() {
        // Back first steps through the pages visited inside the view. The screen closes only when
        // no history is left.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the web view before the activity is torn down; nothing may use mWebView after
        // this.
        mWebView.destroy();
        super.onDestroy();
    }
}
