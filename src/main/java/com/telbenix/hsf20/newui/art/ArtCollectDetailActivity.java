/*
 * Shows one art piece passed in through the intent: its image, an HTML description in a WebView,
 * its name and price, and buttons that open an overlay with either the plain-text intro or the
 * certificate image. initView reads the parcelable "data" extra first, and every listener and
 * checkOrder read that same field afterwards. getNewData rewrites the description before it is
 * loaded, adding a viewport tag and image sizing rules. The buy button posts an order check and,
 * on success, opens the pre-order payment screen; a sale status other than 1 disables it.
 */
package com.telbenix.hsf20.newui.art;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telbenix.hsf20.R;
import com.telbenix.hsf20.app.AppActivity;
import com.telbenix.hsf20.http.api.ArtCollectApi;
import com.telbenix.hsf20.http.api.OrderCheckApi;
import com.telbenix.hsf20.http.entity.PreOrderDetailModel;
import com.telbenix.hsf20.http.entity.ProductUpLoadModel;
import com.telbenix.hsf20.http.glide.GlideApp;
import com.telbenix.hsf20.http.model.HttpDataT;
import com.telbenix.hsf20.newui.order.preorder.PreOrderDetailActivity;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.StringUtils;
import com.github.chrisbanes.photoview.PhotoView;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallbackProxy;
import com.hjq.widget.layout.RatioFrameLayout;
import com.kproduce.roundcorners.RoundTextView;

import jp.wasabeef.blurry.Blurry;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class ArtCollectDetailActivity extends AppActivity{
    private PhotoView mImg;
    /**
     * Set once in initView and only read after that, by the click listeners and by checkOrder.
     */
    private ArtCollectApi.Bean data;
    private RoundTextView mIntro,mCert,mDetail;
    private LinearLayout mIntroLayout;
    private WebView mX5WebView;
    private ImageView mBgImage,mClose,mCertImg;
    private TextView mText,mTitleTv,mAuthorTv;
    private RatioFrameLayout mCertLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_art_collect_detail;
    }

    @Override
    protected void initView() {
        // The key "data" matches the one ArtCollectListActivity writes. The extra must be present,
        // because the next line and all later code use data without a null check.
        data = (ArtCollectApi.Bean) getIntent().getParcelableExtra("data");
        mImg = findViewById(R.id.img);
        GlideApp.with(getContext()).load(data.getArtImg()).into(mImg);

        mX5WebView = findViewById(R.id.x5_web_view);
        mBgImage = findViewById(R.id.bg_image);
        initWebView();
        // initWebView runs before loadDataWithBaseURL so that JavaScript and the other settings
        // apply to this first load.
        String desc = getNewData(data.getArtInfo());
        mX5WebView.loadDataWithBaseURL(null, desc, "text/html", "UTF-8", null);

        mTitleTv = findViewById(R.id.title_tv);
        mAuthorTv = findViewById(R.id.author_tv);
        mIntro = findViewById(R.id.intro);
        mCert = findViewById(R.id.cert);
        mClose = findViewById(R.id.close);
        mIntroLayout = findViewById(R.id.intro_layout);
        mText = findViewById(R.id.text);
        mCertLayout = findViewById(R.id.cert_layout);
        mCertImg = findViewById(R.id.cert_img);
        mDetail = findViewById(R.id.detail);

        // StringUtils.isEmpty is true for null or length zero, and in that case the intro button
        // is hidden.
        if (StringUtils.isEmpty(data.getArtInfo())){
            mIntro.setVisibility(View.GONE);
        }
        mIntro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The whole content view is captured as a bitmap, blurred, tinted and placed in
                // mBgImage as the overlay backdrop. The capture happens before bg_layout is made
                // visible, so an overlay that was hidden does not appear in the blurred image.
                Blurry.with(getContext())
                        .radius(27)
                        .sampling(1)
                        .color(Color.argb(50, 51, 51, 51))
                        .from(ConvertUtils.view2Bitmap(findViewById(android.R.id.content)))
                        .into(mBgImage);
                findViewById(R.id.bg_layout).setVisibility(View.VISIBLE);
                mIntroLayout.setVisibility(View.VISIBLE);
                mCertLayout.setVisibility(View.GONE);

                // Jsoup parses the HTML and text() drops every tag, so the intro panel shows only
                // plain text, without the description's images or formatting.
                org.jsoup.nodes.Document parse = org.jsoup.Jsoup.parse(data.getArtInfo());
                String repeatedString = parse.text();
                mText.setText(repeatedString);
            }
        });

        if (StringUtils.isEmpty(data.getCertificateImg())){
            mCert.setVisibility(View.GONE);
        }
        mCert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Blurry.with(getContext())
                        .radius(27)
                        .sampling(1)
                        .color(Color.argb(50, 51, 51, 51))
                        .from(ConvertUtils.view2Bitmap(findViewById(android.R.id.content)))
                        .into(mBgImage);
                // The intro and the certificate share bg_layout. Each button shows its own panel
                // and hides the other, so only one panel is visible at a time.
                findViewById(R.id.bg_layout).setVisibility(View.VISIBLE);
                mCertLayout.setVisibility(View.VISIBLE);
                mIntroLayout.setVisibility(View.GONE);

                GlideApp.with(getContext()).load(data.getCertificateImg()).into(mCertImg);
            }
        });

        // Tapping the backdrop or the close icon hides the whole overlay. The inner panels keep
        // their visibility until the next button tap sets them again.
        findViewById(R.id.bg_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                findViewById(R.id.bg_layout).setVisibility(View.GONE);
            }
        });

        mClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                findViewById(R.id.bg_layout).setVisibility(View.GONE);
            }
        });
        // The details button is also hidden when the value is the literal text "null", not only
        // when it is null or empty.
        if (StringUtils.isEmpty(data.getArtDetails()) || data.getArtDetails().equals("null")){
            mDetail.setVisibility(View.GONE);
        }else {
            mDetail.setVisibility(View.VISIBLE);
            mDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                  ArtDetailImgActivity.start(getContext(),data.getArtDetails());
                }
            });
        }

        mTitleTv.setText(data.getArtName());
        // author_tv shows the price with a yen sign in front, not an author name.
        mAuthorTv.setText("¥"+ data.getArtPrice());
        findViewById(R.id.buy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkOrder();
            }
        });
        // This must run after the setOnClickListener call just above. It removes that listener, so
        // taps on a restyled button do nothing.
        if (data.getSaleStatus()!=1){
            findViewById(R.id.buy).setBackgroundColor(Color.parseColor("#CCD6AE48"));
            ((TextView)findViewById(R.id.buy)).setText("已被\r收藏");
            findViewById(R.id.buy).setOnClickListener(null);
        }
    }

    private void checkOrder(){
        // The piece id becomes a string sku entry, with 1 as the second argument. It is wrapped in
        // the list form that OrderCheckApi takes, with "art" as its constructor argument.
        ProductUpLoadModel model = new ProductUpLoadModel(data.getId()+"",1);
        EasyHttp.post(this)
                .api(new OrderCheckApi("art")
                        .setSkuList(ProductUpLoadModel.toUpLoadList(model)))
                .request(new HttpCallbackProxy<HttpDataT<PreOrderDetailModel>>(this) {
                    @Override
                    public void onHttpSuccess(HttpDataT<PreOrderDetailModel> result) {
                        // This local data is the server's checkout result and shadows the field.
                        // Its checkout info id goes to the payment screen as a string.
                        PreOrderDetailModel data = result.getData();
                        PreOrderDetailActivity.startPreArtPayOrder(getContext(),data.getCheckoutInfoId()+"");
                    }
                });
    }

    @Override
    protected void initData() {

    }


    private void initWebView() {
        //设置WebView属性，能够执行JavaScript脚本
        WebSettings webSettings = mX5WebView.getSettings();

        webSettings.setJavaScriptEnabled(true);
        // 允许JS自动打开窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // 允许访问文件
        webSettings.setAllowFileAccess(true);

        // getDir creates the private directory if it does not exist yet, so the WebView receives
        // an existing folder path.
        webSettings.setDatabasePath(getContext().getDir("databases", Context.MODE_PRIVATE).getPath());
        //设置定位的数据库路径
        webSettings.setGeolocationDatabasePath(getContext().getDir("geolocation", Context.MODE_PRIVATE).getPath());
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
    }

    /**
     * 获取新的文本, 设置p、img大小
     *
     * @param newData 旧文本
     * @return String  新文本
     */
    private String getNewData(String newData) {
        // A null description comes back as null. An empty string still goes through Jsoup and
        // returns as a minimal HTML document.
        if (newData == null) return newData;
        Document doc = Jsoup.parse(newData);
        // 在head元素中插入meta元素
        Element head = doc.head();
        if (head == null) {
            head = doc.appendElement("head");
        }
        // The viewport tag sets the layout width to the device width and turns off user zoom, so
        // the content fits the screen instead of a wide desktop canvas.
        head.appendElement("meta")
                .attr("name", "viewport")
                .attr("content", "width=device-width, initial-scale=1.0, maximum-scale=1.0, user-scalable=no");
        // 适配
        Elements pElements = doc.select("p:has(img)");
        // Only paragraphs that contain an img are centred. attr replaces the whole style
        // attribute, so any other inline style on those paragraphs is lost.
        for (Element element : pElements) {
            element.attr("style", "text-align:center");
            element.attr("max-width", String.valueOf(ScreenUtils.getScreenWidth() + "px")).attr("height", "auto");
        }
        Elements imgElements = doc.select("img");
        // Every img, whether or not it sits inside a paragraph, gets an inline style that limits
        // its width to its container and keeps height auto. This keeps the aspect ratio when a
        // wide image is shrunk.
        for (Element element : imgElements) {
            element.attr("max-width", "100%").attr("height", "auto");
            element.attr("style", "max-width:100%;height:auto");
        }
        // The body's inline style is replaced with a single fixed text colour for the whole
        // description.
        Elements elements = doc.select("body");
        elements.attr("style","color:#ff00ff;");
        Log.d("getNewData", "getNewData: " + doc.toString());
        // The full document, including the added head tag, is returned as the HTML the WebView
        // loads.
        return doc.toString();
    }
}
