/*
 * Shows one article, fetched by the id from the intent, as a header above an HTML body in a
 * WebView. The "type" extra picks which header views show: 1 shows an image with author and time,
 * 2 shows only the body, and 3 shows a text summary with author and time. initData requests the
 * article, and bindData fills the header and then loads the body after getNewData adjusts it. A
 * missing id finishes the screen and skips the request.
 */
package com.telbenix.hsf20.newui;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telbenix.hsf20.R;
import com.telbenix.hsf20.app.AppActivity;
import com.telbenix.hsf20.http.api.ArticleNewApi;
import com.telbenix.hsf20.http.entity.ArticleNewBean;
import com.telbenix.hsf20.http.glide.GlideApp;
import com.telbenix.hsf20.http.model.HttpDataT;
import com.telbenix.hsf20.other.util.CornerTransform;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallbackProxy;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class ArticleNewActivity extends AppActivity {
    private String id;
    private TextView mTitleTv;
    private TextView mDescptionTv;
    private WebView mWebView;
    private ImageView mDescptionIv;
    private ImageView mCover;
    private TextView mAuthorTv;
    private RelativeLayout mBannerLayout;
    private TextView mTimeTv;
    private int type;

    /**
     * id is the article id as a decimal string, since initData parses it as a long; type takes the
     * same values as the list kind.
     */
    public static void start(Context context, String id, int type) {
        Intent starter = new Intent(context, ArticleNewActivity.class);
        starter.putExtra("id", id);
        starter.putExtra("type", type);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_article_new;
    }

    @Override
    protected void initView() {
        id = getIntent().getStringExtra("id");
        type = getIntent().getIntExtra("type", 1);
        mTitleTv = findViewById(R.id.title_tv);
        mDescptionTv = findViewById(R.id.descption_tv);
        mWebView = findViewById(R.id.webView);
        // finish does not stop this method, so the remaining views are still looked up, and
        // initData has to check the id again.
        if (id == null) {
            finish();
        }
        mDescptionIv = findViewById(R.id.descption_iv);
        mCover = findViewById(R.id.cover);
        mAuthorTv = findViewById(R.id.author_tv);
        mBannerLayout = findViewById(R.id.banner_layout);
        mTimeTv = findViewById(R.id.time_tv);
    }

    @Override
    protected void initData() {
        if (id == null) {
            return;
        }
        // Long.parseLong throws NumberFormatException when the id is not a decimal number.
        // bindData runs only when the response carries an article.
        EasyHttp.get(this)
                .api(new ArticleNewApi().setId(Long.parseLong(id)))
                .request(new HttpCallbackProxy<HttpDataT<ArticleNewBean>>(this) {

                    @Override
                    public void onHttpSuccess(HttpDataT<ArticleNewBean> t) {
                        if (t.getData() != null) {
                            bindData(t.getData());
                        }
                    }
                });
    }

    private void bindData(ArticleNewBean articleNewBean) {

        mTitleTv.setText(articleNewBean.getTitle());
        // The cover always shows the app launcher icon, center-cropped and then cut into a circle.
        GlideApp.with(getContext()).load(R.mipmap.launcher_ic)
                .transform(new MultiTransformation(new CenterCrop(), new CircleCrop()))
                .into(mCover);

        switch (type) {
            case 1:
                mDescptionTv.setVisibility(View.GONE);
                mDescptionIv.setVisibility(View.VISIBLE);
                GlideApp.with(getContext())
                        .asBitmap()
                        .load(articleNewBean.getImgs())
                        .apply(new RequestOptions().transform(new CornerTransform(getContext(), ConvertUtils.dp2px(6f)).setNeedCorner(true, true, true, true)))
                        .into(mDescptionIv);
                mAuthorTv.setText("明月阁资讯");
                mTimeTv.setText(articleNewBean.getCreateTime());
                break;
            case 2:
                mDescptionTv.setVisibility(View.GONE);
                mTitleTv.setVisibility(View.GONE);
                // Type 2 hides the title, summary, banner and the image's container, which leaves
                // only the web body.
                findViewById(R.id.banner_layout).setVisibility(View.GONE);
                ((ViewGroup) mDescptionIv.getParent()).setVisibility(View.GONE);
                break;
            case 3:
                mDescptionTv.setVisibility(View.VISIBLE);
                mDescptionTv.setText(articleNewBean.getZhenpinContentsInfo());
                mAuthorTv.setText("明月阁资讯");
                ((ViewGroup) mDescptionIv.getParent()).setVisibility(View.GONE);
                mTimeTv.setText(articleNewBean.getCreateTime());
                break;
            default:
        }
        // Every type, unknown ones included, ends by loading the processed body with no base URL,
        // so relative paths in it resolve against no site.
        mWebView.loadDataWithBaseURL(null, getNewData(articleNewBean.getDetailsImages()), "text/html", "UTF-8", null);
    }

    /**
     * Returns null for null input. Otherwise it parses the HTML and adds a viewport meta tag so
     * the page lays out at device width with zoom disabled. It then centers paragraphs that
     * contain images and caps every image at full width with automatic height. The result is the
     * whole serialized document.
     */
    private String getNewData(String domString) {
        if (domString == null) {
            return domString;
        }
        Document document = Jsoup.parse(domString);
        Element header = document.head();
        if (header == null) {
            Element newHead = document.appendElement("head");
            newHead.appendElement("meta").attr("name", "viewport").
                    attr("content", "width=device-width, initial-scale=1.0, maximum-scale=1.0, user-scalable=no");
        } else {
            header.appendElement("meta").attr("name", "viewport").
                    attr("content", "width=device-width, initial-scale=1.0, maximum-scale=1.0, user-scalable=no");
        }
        Elements images = document.select("p:has(img)");
        for (Element e : images) {
            // Replaces any existing style on the paragraph. max-width and height are written as
            // plain attributes, for example max-width="1080px" on a screen 1080 pixels wide.
            e.attr("style", "text-align:center");
            String desiredWidth = String.valueOf(ScreenUtils.getScreenWidth() + "px");
            e.attr("max-width", desiredWidth).attr("height", "auto");
        }

        Elements images2 = document.select("img");
        for (Element e : images2) {
            e.attr("max-width", "100%").attr("height", "auto");
            // This style replaces any inline style the image had, including a fixed width, so wide
            // images shrink to the WebView width and keep their aspect ratio.
            e.attr("style", "max-width:100%;height:auto");
        }
        return document.toString();
    }
}
