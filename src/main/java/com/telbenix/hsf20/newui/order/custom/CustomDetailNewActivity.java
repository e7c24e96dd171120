/*
 * Shows a customizable product, lets the user pick a variant and its spec options, keeps a live
 * price and submits the choice. initData loads the product by id, and bindView adds one grid tile
 * per variant and then clicks the first tile. A tile click loads that variant's banner images,
 * spec pickers and intro HTML, and schedules a price refresh. refreshPrice and submitData both
 * copy each picker's selection into the matching spec's radio field, in order. refreshPrice then
 * posts the variant for a price, and submitData uploads the choice and opens
 * PreCustomOrderDetailActivity. customData, gridPosition and loadDone are shared by these paths,
 * and loadDone gates the clicks until binding finishes.
 */
package com.telbenix.hsf20.newui.order.custom;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.telbenix.hsf20.R;
import com.telbenix.hsf20.app.AppActivity;
import com.telbenix.hsf20.http.api.CustomChooseApi;
import com.telbenix.hsf20.http.api.UpLoadChooseDataApi;
import com.telbenix.hsf20.http.entity.CustomProductBean;
import com.telbenix.hsf20.http.model.HttpDataT;
import com.telbenix.hsf20.newui.mine.ServerAddActivity;
import com.telbenix.hsf20.newui.order.custom.ui.CustomChooseImageLayout;
import com.telbenix.hsf20.newui.order.custom.ui.CustomChooseTagView;
import com.telbenix.hsf20.newui.order.custom.ui.SpecialEntityPopView;
import com.telbenix.hsf20.widget.videobanner.ImageAndVideoAdapter;
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallbackProxy;
import com.kproduce.roundcorners.RoundTextView;
import com.lxj.xpopup.XPopup;
import com.zhpan.indicator.IndicatorView;
import com.zhpan.indicator.option.IndicatorOptions;

import java.util.ArrayList;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

public class CustomDetailNewActivity extends AppActivity {

    private TextView mTitle;
    private CustomProductBean customData;
    private GridLayout mGridLayout;
    private TextView mSubTitleTv;
    private TextView mCurrentPriceTv;
    private LinearLayout mChangeLayout;
    private RoundTextView mSubmit;


    /**
     * Index into customData.getCustom() of the selected variant. It is set by a tile click and
     * read by refreshPrice and submitData, and stays 0 if there are no tiles.
     */
    private int gridPosition = 0;
    private TextView mPriceTv;
    private WebView mX5WebView;
    private String id;
    private ViewPager2 mBanner;
    private IndicatorView mIndicatorView;
    /**
     * Set true only at the end of bindView. The tag layout and submit clicks return early until
     * then, because customData is null before the request succeeds.
     */
    private boolean loadDone = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_custom_detail_new;
    }

    @Override
    protected void initView() {
        id = getIntent().getStringExtra("id");

        mPriceTv = findViewById(R.id.price_tv);
        mTitle = findViewById(R.id.title);
        mSubTitleTv = findViewById(R.id.sub_title_tv);
        mCurrentPriceTv = findViewById(R.id.current_price_tv);
        mGridLayout = findViewById(R.id.grid_layout);
        mChangeLayout = findViewById(R.id.change_layout);
        mX5WebView = findViewById(R.id.x5_web_view);
        mBanner = findViewById(R.id.banner);
        mIndicatorView = findViewById(R.id.banner_view);
        initWebView();
        mSubmit = findViewById(R.id.submit);

        mSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitData();
            }
        });

        findViewById(R.id.tag_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!loadDone) {
                    return;
                }
                // Opens a popup showing the product's parameter text.
                showBuyDialog(customData.getParameter());
            }
        });

        getTitleBar().setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onLeftClick(View titleBar) {
                onBackPressed();
            }

            @Override
            public void onTitleClick(View titleBar) {

            }

            @Override
            public void onRightClick(View titleBar) {
                ServerAddActivity.startServerActivity(getContext());
            }
        });

    }

    /**
     * 提交数据
     */
    private void submitData() {
        // Returns when the product has no variants, so get(gridPosition) below never runs on an
        // empty list.
        if (!loadDone || CollectionUtils.isEmpty(customData.getCustom())) {
            return;
        }
        List<CustomProductBean.CustomBean.SpecificationsBean> specifications = customData.getCustom().get(gridPosition).getSpecifications();
        // position counts only CustomChooseTagView children, so the n-th picker writes spec n.
        // This depends on mChangeLayout holding the pickers in specification order, as the tile
        // click builds them. For example, pickers at positions 2 and 0 set radio 2 on spec 0 and
        // radio 0 on spec 1.
        int position = 0;
        for (int i = 0; i < mChangeLayout.getChildCount(); i++) {
            View view = mChangeLayout.getChildAt(i);
            if (view instanceof CustomChooseTagView) {
                int itemPosition = ((CustomChooseTagView) view).getPosition();
                specifications.get(position).setRadio(itemPosition);
                position++;
            }
        }
        UpLoadChooseDataApi api = new UpLoadChooseDataApi();
        api.setCustomId(customData.getCustom().get(gridPosition).getId());
        api.setCustomSeriesId(customData.getCustom().get(gridPosition).getCustomSeriesId());
        // Serialized after the radio values were updated above, so the upload carries the current
        // picks for the selected variant.
        api.setCheckMessage(GsonUtils.toJson( customData.getCustom().get(gridPosition).getSpecifications()));
        EasyHttp.post(this).api(api)
                .request(new HttpCallbackProxy<HttpDataT<CustomChooseApi.Bean>>(this) {
                    @Override
                    public void onHttpSuccess(HttpDataT<CustomChooseApi.Bean> result) {
                        Intent intent = new Intent(getContext(), PreCustomOrderDetailActivity.class);
                        // The next screen receives only the id returned by the upload.
                        intent.putExtra("id", result.getData().getId());
                        startActivity(intent);
                    }
                });
    }

    private void showBuyDialog(String parameter) {
        SpecialEntityPopView popView = new SpecialEntityPopView(getContext(), parameter);
        new XPopup.Builder(getContext())
                .asCustom(popView)
                .toggle();
    }

    private void initWebView() {
        WebSettings webSettings = mX5WebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setSupportMultipleWindows(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setGeolocationEnabled(true);
        // The WebView database and geolocation stores live in app-private directories obtained
        // from getDir.
        webSettings.setDatabasePath(getContext().getDir("databases", Context.MODE_PRIVATE).getPath());
        webSettings.setGeolocationDatabasePath(getContext().getDir("geolocation", Context.MODE_PRIVATE).getPath());
        // WebSettings.LOAD_DEFAULT: 当cache不存在或者已过期，则加载网络端。否则就加载cache中的内容。
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
    }


    /**
     * Adapts intro HTML to the phone screen. Null is returned unchanged. Otherwise the HTML is
     * parsed with Jsoup and a no-zoom, device-width viewport meta tag is added to the head.
     * Paragraphs that contain images are centered, and every image is capped at the container
     * width with automatic height so wide images do not overflow.
     */
    private String getNewData(String data) {
        if (data == null) {
            return data;
        }
        Document document = Jsoup.parse(data);

        Element head = document.head();
        if (head == null) {
            head = document.appendElement("head");
        }
        head.appendElement("meta")
                .attr("name", "viewport")
                .attr("content", "width=device-width, initial-scale=1.0, maximum-scale=1.0, user-scalable=no");

        for (Element pElement : document.select("p:has(img)")) {
            // Replaces any inline style the paragraph already had.
            pElement.attr("style", "text-align:center");
            pElement.attr("max-width", ScreenUtils.getScreenWidth() + "px")
                    .attr("height", "auto");
        }
        // 获取所有的图片标签
        Element[] imgs = document.select("img").toArray(new Element[0]);
        // 设置每一个img标签的style属性
        for (Element element : imgs) {
            element.attr("max-width", "100%").attr("height", "auto");
            // Replaces each image's existing inline style; this style attribute is what sets the
            // size limit.
            element.attr("style", "max-width:100%;height:auto");
        }
        // Serializes the whole document, including the added meta tag, for loadDataWithBaseURL.
        return document.toString();
    }

    private void initBanner(List<String> bannerList) {
        // Runs on every tile click with the chosen variant's image list.
        mBanner.setAdapter(new ImageAndVideoAdapter(bannerList));
        mBanner.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Folds the pager position into the list range for the indicator; with 3 images,
                // page 30001 maps to indicator 1.
                position = position % bannerList.size();
                mIndicatorView.onPageSelected(position);
            }
        });
        // Starts at size × 10000, which is a multiple of size, so the first page maps to indicator
        // 0; with 3 images it starts at 30000.
        mBanner.setCurrentItem(bannerList.size() * 10000, false);
        IndicatorOptions indicatorOptions = new IndicatorOptions();
        indicatorOptions.setPageSize(bannerList.size());
        indicatorOptions.setIndicatorStyle(4);
        indicatorOptions.setOrientation(0);
        indicatorOptions.setSliderColor(Color.parseColor("#332AD56F"), Color.parseColor("#FF2AD56F"));
        indicatorOptions.setSliderWidth(ConvertUtils.dp2px(30));
        indicatorOptions.setSliderGap(ConvertUtils.dp2px(4));
        indicatorOptions.setSliderHeight(ConvertUtils.dp2px(2));
        mIndicatorView.setIndicatorOptions(indicatorOptions);
        mIndicatorView.notifyDataChanged();
        // With a single image, swiping is turned off.
        if (bannerList.size() == 1) {
            mBanner.setUserInputEnabled(false);
        } else {
            mBanner.setUserInputEnabled(true);
        }
    }

    @Override
    protected void initData() {
        // The product id is appended directly to the request path as a query parameter.
        EasyHttp.get(this).api("app/customized/customDetail?id=" + id)
                .request(new HttpCallbackProxy<HttpDataT<CustomProductBean>>(this) {
                    @Override
                    public void onHttpSuccess(HttpDataT<CustomProductBean> result) {
                        super.onHttpSuccess(result);
                        new ArrayList<>();
                        customData = result.getData();
                        bindView(customData);
                    }
                });
    }

    private void bindView(CustomProductBean customData) {
        mTitle.setText(customData.getName());
        mSubTitleTv.setText(customData.getDescribes());
        // Shows the price from the detail response without a currency sign until refreshPrice
        // overwrites it with the "¥" format.
        mPriceTv.setText("" +customData.getPrice());
        TextView textView = findViewById(R.id.tag_text_view);
        textView.setText(customData.getParameter());
        for (int i = 0; i < customData.getCustom().size(); i++) {
            final CustomChooseImageLayout customImageView = new CustomChooseImageLayout(getContext());
            mGridLayout.addView(customImageView);
            // Each tile is bound to its variant and its index i; the click handler reads the index
            // back with getPosition.
            customImageView.bindData(customData.getCustom().get(i), i);
            customImageView.setChecked(false);
            int finalI = i;
            customImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Resets every tile to unchecked gray, then marks only the clicked tile
                    // checked and green.
                    initBanner(customData.getCustom().get(finalI).getImgList());
                    for (int j = 0; j < mGridLayout.getChildCount(); j++) {
                        ((CustomChooseImageLayout) mGridLayout.getChildAt(j)).setChecked(false);
                        ((CustomChooseImageLayout) mGridLayout.getChildAt(j)).setBgColor(Color.parseColor("#E1E1E1"));
                        ((CustomChooseImageLayout) mGridLayout.getChildAt(j)).setTitleColor(Color.parseColor("#999999"));
                    }
                    customImageView.setChecked(true);
                    customImageView.setBgColor(Color.parseColor("#2AD56F"));
                    customImageView.setTitleColor(Color.parseColor("#FFFFFF"));
                    // Recorded before the pickers are rebuilt so that refreshPrice and submitData
                    // read the same variant as the one shown.
                    gridPosition = finalI;
                    int position = ((CustomChooseImageLayout) v).getPosition();
                    List<CustomProductBean.CustomBean.SpecificationsBean> specifications = customData.getCustom().get(position).getSpecifications();
                    // Old pickers are removed first so the children match only this variant's
                    // specifications, which the index mapping in refreshPrice relies on.
                    mChangeLayout.removeAllViews();
                    if (CollectionUtils.isNotEmpty(specifications)) {
                        for (int j = 0; j < specifications.size(); j++) {
                            CustomProductBean.CustomBean.SpecificationsBean specificationsBean = specifications.get(j);
                            CustomChooseTagView customChooseTagView = new CustomChooseTagView(getContext());
                            customChooseTagView.setOnItemClickListener(new CustomChooseTagView.OnItemClickListener() {
                                @Override
                                public void onItemClick(View v) {
                                    Log.d("customChooseTagView", "onItemClick: refreshPrice");
                                    // Every picker selection recalculates the price for the whole
                                    // variant.
                                    refreshPrice();
                                }
                            });
                            customChooseTagView.bindData(specificationsBean);
                            // Adds 12dp of top spacing to every picker except the first.
                            if (j != 0) {
                                customChooseTagView.setPadding(0, ConvertUtils.dp2px(12), 0, 0);
                            }
                            mChangeLayout.addView(customChooseTagView);
                        }
                    }
                    // Posts refreshPrice 100 ms later on the UI thread instead of calling it
                    // inline, so it reads the pickers just added.
                    mChangeLayout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            refreshPrice();
                        }
                    }, 100);
                   // Loads the rewritten intro with a null base URL as UTF-8 HTML.
                   mX5WebView.loadDataWithBaseURL(null, getNewData(customData.getCustom().get(finalI).getIntro()), "text/html", "UTF-8", null);


                }
            });
        }
        // Clicking the first tile selects a default variant and runs the whole loading path once.
        // With no variants nothing is selected and gridPosition stays 0.
        if (mGridLayout.getChildAt(0) != null) {
            mGridLayout.getChildAt(0).performClick();
        }
        // Set even when there are no variants; submitData separately guards against an empty list.
        loadDone = true;


    }

    private void refreshPrice() {
        // Syncs the picker selections into the selected variant's specs, then posts that whole
        // variant bean as JSON to the price endpoint. The numeric result is shown with "¥" in both
        // price views.
        CustomProductBean.CustomBean customBean = customData.getCustom().get(gridPosition);
        List<CustomProductBean.CustomBean.SpecificationsBean> specifications = customBean.getSpecifications();
        int position = 0;
        for (int i = 0; i < mChangeLayout.getChildCount(); i++) {
            View view = mChangeLayout.getChildAt(i);
            if (view instanceof CustomChooseTagView) {
                int itemPosition = ((CustomChooseTagView) view).getPosition();
                Log.d("before", "refreshPrice: position" +specifications.get(position).getRadio());
                specifications.get(position).setRadio(itemPosition);
                Log.d("after", "refreshPrice: postion" +specifications.get(position).getRadio());
                position++;
            }
        }
        EasyHttp.post(this).api("app/customized/countPrice").json(GsonUtils.toJson(customBean))
                .request(new HttpCallbackProxy<HttpDataT>(this) {
                    @Override
                    public void onHttpSuccess(HttpDataT result) {
                        mCurrentPriceTv.setText("¥" + (double)result.getData());
                          mPriceTv.setText("¥" + (double)result.getData());
                    }
                });


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is detached from its parent and cleared, loaded with a blank page, stripped
        // of its clients and then destroyed. The field is nulled so the check above skips a second
        // teardown.
        if (mX5WebView != null) {
            ViewGroup parent = (ViewGroup) mX5WebView.getParent();
            if(parent != null) {
                parent.removeView(mX5WebView);
            }
            mX5WebView.removeAllViews();//Ensure WebView object has been completely destroyed
            mX5WebView.loadUrl("about:blank");
            mX5WebView.stopLoading();
            mX5WebView.setWebChromeClient(null);
            mX5WebView.setWebViewClient(null);
            mX5WebView.destroy();
            mX5WebView = null;

        }
    }
}
