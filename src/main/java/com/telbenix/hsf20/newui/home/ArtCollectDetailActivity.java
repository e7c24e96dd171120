/*
 * Shows one art collection item handed over by the list screen: a cropped cover image on top and
 * the item's HTML body in a Tencent X5 WebView below. initView reads the parcelable bean, loads
 * the image with Glide, configures the WebView and then feeds it the HTML string. Tapping the
 * image opens a full preview of the same image URL.
 */
package com.telbenix.hsf20.newui.home;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.telbenix.hsf20.R;
import com.telbenix.hsf20.app.AppActivity;
import com.telbenix.hsf20.http.api.ArtCollectApi;
import com.telbenix.hsf20.http.glide.GlideApp;
import com.telbenix.hsf20.ui.activity.ImagePreviewActivity;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class ArtCollectDetailActivity extends AppActivity {

    private WebView mX5WebView;
    private ArtCollectApi.Bean data;
    private ImageView mImg;

    @Override
    protected void initView() {
        // The starting intent must carry a parcelable Bean under the key "data", matching the
        // extra the list screen puts; every later step in initView reads from this field.
        data= getIntent().getParcelableExtra("data");
        mImg = (ImageView) findViewById(R.id.img);

        GlideApp.with(getContext()).load(data.getOneImg()).centerCrop().into(mImg);
        mX5WebView = (WebView) findViewById(R.id.x5_web_view);
        // The settings are applied before the HTML is loaded so that JavaScript and caching are in
        // effect for that content.
        initWebView();
        // With a null base URL, the body string is rendered directly as UTF-8 HTML instead of
        // being fetched from a server.
        mX5WebView.loadDataWithBaseURL(null, data.getBodyContent(), "text/html", "UTF-8", null);
        mImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ImagePreviewActivity.start(getContext(),data.getOneImg());
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_art_collect_detail;
    }


    /**
     * 初始化操作
     */
    private void initWebView() {
        //设置一下属性
        com.tencent.smtt.sdk.WebSettings webSetting = mX5WebView.getSettings();
        // 设置可以运行JavaScript
        webSetting.setJavaScriptEnabled(true);
        // 设置JavaScript可以打开窗口
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        // 允许访问文件
        webSetting.setAllowFileAccess(true);
        // 开启 Application Caches 功能
        webSetting.setAppCacheMaxSize(Long.MAX_VALUE);
        // getDir with MODE_PRIVATE creates or opens folders in the app's private storage, so
        // cache, database and geolocation files stay there.
        webSetting.setAppCachePath(getContext().getDir("appcache", Context.MODE_PRIVATE).getPath());
        webSetting.setDatabasePath(getContext().getDir("databases", Context.MODE_PRIVATE).getPath());
        webSetting.setGeolocationDatabasePath(getContext().getDir("geolocation", Context.MODE_PRIVATE).getPath());

        // 缓存加载网页方式
        webSetting.setCacheMode(WebSettings.LOAD_DEFAULT);

    }

    /**
     * 给 body 设置文字颜色和背景
     *
     * @return
     */
    private String getNewData(String description) {
        Document doc = Jsoup.parse(description);
        Elements elementsByTag = doc.select("p");

        for (Element erTag : elementsByTag) {
        }
        // Writes an inline style on the body element so that all text inherits the colour and
        // background; toString then returns the whole re-serialised page.
        doc.select("body").attr("style", "color:#ff00ff;background: #b6a476;");

        return doc.toString();
    }
}
