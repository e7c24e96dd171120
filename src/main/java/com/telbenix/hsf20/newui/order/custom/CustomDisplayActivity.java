/*
 * Shows one customization item, fetched by the id passed in the launching intent, as a picture
 * banner, title, description and author labels, and an HTML introduction rendered in a WebView.
 * initView looks up the views and configures the WebView. initData then requests the item, and its
 * success callback feeds the image list to the banner, the text fields to the labels and the
 * rewritten intro HTML to the WebView. The fetched bean is kept in customData so the bottom bar
 * can pass it on to CustomChooseActivity. onDestroy detaches and destroys the WebView and clears
 * the field.
 */
package com.telbenix.hsf20.newui.order.custom;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telbenix.hsf20.R;
import com.telbenix.hsf20.app.AppActivity;
import com.telbenix.hsf20.http.api.CustomChooseApi;
import com.telbenix.hsf20.http.model.HttpDataT;
import com.blankj.utilcode.util.ScreenUtils;
import com.bumptech.glide.Glide;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallbackProxy;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.RectangleIndicator;

import java.util.ArrayList;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class CustomDisplayActivity extends AppActivity {
    @Deprecated
    private Banner mBanner;
    private TextView mTitleTv;
    private TextView mContentTv;
    private TextView mAuthorTv;
    private WebView mX5WebView;
    private RelativeLayout mBottomLayout;
    private CustomChooseApi.Bean customData;

    private String id;

    @Override
    protected void initView() {
        // The "id" extra is read once here, and initData passes it to the API as it is.
        id=getIntent().getStringExtra("id");
        mBanner = (Banner) findViewById(R.id.banner);
        mTitleTv = (TextView) findViewById(R.id.title_tv);
        mContentTv = (TextView) findViewById(R.id.content_tv);
        mAuthorTv = (TextView) findViewById(R.id.author_tv);
        mX5WebView = (WebView) findViewById(R.id.x5_web_view);
        mBottomLayout= findViewById(R.id.bottom_layout);
        // customData stays null until the request succeeds, so a tap before then starts
        // CustomChooseActivity with a null "data" extra.
        mBottomLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(CustomDisplayActivity.this.getContext(), CustomChooseActivity.class);
                intent.putExtra("data", customData);
                startActivity(intent);
            }
        });
        initWebView();
    }

    /**
     * Called from the success callback with one URL per slide. Each slide is center-cropped and
     * loaded by Glide, and the rectangle indicator marks the current slide.
     */
    private void initBanner(List<String> data) {
        mBanner.setAdapter(new BannerImageAdapter<String>(data) {
            @Override
            public void onBindView(BannerImageHolder holder, String data, int position, int size) {
                ((ImageView) holder.itemView).setScaleType(ImageView.ScaleType.CENTER_CROP);
                Glide.with((ImageView) holder.itemView).load(data).into(holder.imageView);
            }
        }).addBannerLifecycleObserver(this).setIndicator(new RectangleIndicator(getContext()));
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        WebSettings webSetting = mX5WebView.getSettings();
        webSetting.setJavaScriptEnabled(true);
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        webSetting.setAllowFileAccess(true);
        webSetting.setSupportZoom(true);
        webSetting.setBuiltInZoomControls(true);
        webSetting.setUseWideViewPort(true);
        webSetting.setSupportMultipleWindows(true);
        webSetting.setLoadWithOverviewMode(true);
        webSetting.setDomStorageEnabled(true);
        webSetting.setGeolocationEnabled(true);
        // Mode 0 is Context.MODE_PRIVATE. getDir creates these app-private folders if they are
        // absent, and they become the storage paths for web databases and geolocation data.
        String dir = this.getContext().getDir("databases", 0).getPath();
        webSetting.setDatabasePath(dir);

        webSetting.setGeolocationDatabasePath(this.getContext().getDir("geolocation", 0).getPath());
        webSetting.setCacheMode(WebSettings.LOAD_DEFAULT);
    }
    /**
     * Rewrites the intro HTML to fit the phone screen. It adds a viewport meta tag that pins the
     * page to device width at scale 1 with user zoom off, centers paragraphs that hold images, and
     * caps every image at 100% width with auto height. Null input comes back as null. Setting the
     * style attribute replaces any inline style the source had. Example: on a 1080-pixel-wide
     * screen each image paragraph gets max-width="1080px".
     */
    private String getNewData(String data){
        if (data == null) return data;

        // 解析HTML
        Document document = Jsoup.parse(data);
        Element head = document.head();
        if (head == null) {
            head = document.appendElement("head");
        }
        head.appendElement("meta")
                .attr("name", "viewport")
                .attr("content", "width=device-width, initial-scale=1.0, maximum-scale=1.0, user-scalable=no");
        // 设置图片和文字居中
        Elements elements = document.select("p:has(img)");
        for(Element element : elements){
            element.attr("style", "text-align:center");
            element.attr("max-width", String.valueOf(ScreenUtils.getScreenWidth()+"px")).attr("height", "auto");
        }
        Elements images = document.select("img");
        for (Element image : images) {
            image.attr("max-width", "100%").attr("height", "auto");
            image.attr("style", "max-width:100%;height:auto");
        }
        // Serializes the whole parsed document, so the output has html, head and body wrappers
        // even when the intro was only a fragment.
        return document.toString();

    }
    @Override
    protected void initData() {
        EasyHttp.get(this).api(new CustomChooseApi().setId(id)).request(new HttpCallbackProxy<HttpDataT<CustomChooseApi.Bean>>(this) {
            @Override
            public void onHttpSuccess(HttpDataT<CustomChooseApi.Bean> data) {
                super.onHttpSuccess(data);
                // Copies the image URLs into a fresh list before handing them to the banner.
                List<String> list = new ArrayList<>();
                for (String s : data.getData().getImg()) {
                    list.add(s);
                }

                initBanner(list);

                // Stored so the bottom bar click can forward the same bean.
                customData = data.getData();

                initLabel(data.getData());
                // With a null base URL, relative links in the intro resolve against about:blank,
                // so only absolute image and link URLs load.
                mX5WebView.loadDataWithBaseURL(null, getNewData(data.getData().getIntro()), "text/html", "UTF-8", null);
            }
        });
    }

    private void initLabel(CustomChooseApi.Bean data) {
        mTitleTv.setText(data.getName());
        mContentTv.setText(data.getDescribes());
        mAuthorTv.setText(data.getAuthor());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is taken out of its parent first, because destroy is meant to run only after
        // the view has left the hierarchy. Loading about:blank and stopping then halts page
        // content, and clearing the clients drops their callbacks. Nulling the field makes this
        // block run at most once.
        if (mX5WebView != null) {
            ViewGroup viewGroup = (ViewGroup) mX5WebView.getParent();
            if (viewGroup != null) {
                viewGroup.removeView(mX5WebView);
            }
            mX5WebView.removeAllViews();
            mX5WebView.loadUrl("about:blank");
            mX5WebView.stopLoading();
            mX5WebView.setWebChromeClient(null);
            mX5WebView.setWebViewClient(null);
            mX5WebView.destroy();
            mX5WebView = null;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_custom_display;
    }
}
