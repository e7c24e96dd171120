/*
 * Shows one product's detail screen, which is opened with a product id in the intent extra "id".
 * initView binds the views and wires the click handlers, and initData then sends two independent
 * GET requests: one for the product and one for its first page of reviews. When the product
 * arrives it is stored in currentProductBean, and the banner, labels, HTML body, measurement image
 * and 3D video are filled from it. Most handlers read currentProductBean, so they depend on that
 * request having succeeded. Collecting, adding to cart, ordering and sharing are sent from here,
 * and the collect state is broadcast on EventBus.
 */
package com.telbenix.hsf20.newui.car;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.telbenix.hsf20.R;
import com.telbenix.hsf20.app.AppActivity;
import com.telbenix.hsf20.app.AppApplication;
import com.telbenix.hsf20.http.api.AddCarApi;
import com.telbenix.hsf20.http.api.CollectProductApi;
import com.telbenix.hsf20.http.api.HomeDataApi;
import com.telbenix.hsf20.http.api.OrderCheckApi;
import com.telbenix.hsf20.http.api.ProductDetailApi;
import com.telbenix.hsf20.http.entity.AttrModel;
import com.telbenix.hsf20.http.entity.PreOrderDetailModel;
import com.telbenix.hsf20.http.entity.ProductUpLoadModel;
import com.telbenix.hsf20.http.entity.RateEntity;
import com.telbenix.hsf20.http.glide.GlideApp;
import com.telbenix.hsf20.http.model.HttpDataT;
import com.telbenix.hsf20.http.model.HttpListData;
import com.telbenix.hsf20.manager.UserManager;
import com.telbenix.hsf20.newui.MMKVUtils;
import com.telbenix.hsf20.newui.WebViewActivity;
import com.telbenix.hsf20.newui.feed.PulishImgAdapter;
import com.telbenix.hsf20.newui.mine.ServerAddActivity;
import com.telbenix.hsf20.newui.order.preorder.PreOrderDetailActivity;
import com.telbenix.hsf20.newui.order.rate.RatingBottomPopView;
import com.telbenix.hsf20.newui.video.HSFFloatVideoPlayer;
import com.telbenix.hsf20.other.util.CodeUtil;
import com.telbenix.hsf20.ui.activity.ImagePreviewActivity;
import com.telbenix.hsf20.widget.NoTextRatingBar;
import com.telbenix.hsf20.widget.videobanner.ImageAndVideoAdapter;
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallbackProxy;
import com.hjq.umeng.EventAction;
import com.kproduce.roundcorners.RoundFrameLayout;
import com.kproduce.roundcorners.RoundLinearLayout;
import com.kproduce.roundcorners.RoundTextView;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.core.CenterPopupView;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMMin;
import com.yanyusong.y_divideritemdecoration.Y_Divider;
import com.yanyusong.y_divideritemdecoration.Y_DividerBuilder;
import com.yanyusong.y_divideritemdecoration.Y_DividerItemDecoration;
import com.zhpan.indicator.IndicatorView;
import com.zhpan.indicator.option.IndicatorOptions;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * Also acts as the share callback for ShareAction, but all four UMShareListener methods are empty,
 * so share outcomes are ignored.
 */
public class ProductDetailActivity extends AppActivity implements UMShareListener {

    /**
     * Container for the collect toggle. Its view tag holds the current collect state as a Boolean,
     * and that tag stays null until initLabelView sets it from the loaded product.
     */
    private View mLikeIv;
    /**
     * Icon inside mLikeIv that refreshLikeView swaps between the selected and normal drawables.
     */
    private ImageView mLikeIvReal;
    /**
     * Paged media carousel. initBanner starts it at a large index so swiping looks endless, and
     * every position is mapped back into the list with a modulo.
     */
    private ViewPager2 mBanner;
    /**
     * Discount block, shown for discount types 1 and 2 and hidden for 0.
     */
    private ConstraintLayout mSaleLayout;
    /**
     * Opens an image popup on tap, and is shown only when the product has ZhuanLiImages.
     */
    private View mParentIv;
    private ImageView mImageTag1;
    private ImageView mImageTag2;
    private ImageView mImageTag3;
    private TextView mTitleTv;
    private TextView mPriceTv;
    private View mSpecificationsTv;
    private TextView mSafeguardTv;
    private TextView mTraceTv;
    private WebView mX5WebView;
    private IndicatorView mIndicatorView;
    private LinearLayout mServer;
    private TextView mAddToCar;
    private TextView mBuy;
    private TextView mSubTitleTv;
    private RoundLinearLayout mTagLayout;
    private RoundTextView mSeriesTv;
    private RoundTextView mPartTv;
    private RoundTextView mSameCityTagTv;
    /**
     * Product loaded by initData, and null until that request succeeds. Most click handlers and
     * popups dereference it without checking.
     */
    private HomeDataApi.Bean.GoodsBean currentProductBean;
    /**
     * Product id read from the intent in initView, and used for the detail request, the review
     * query, sharing and the LIKE event.
     */
    private String currentProductId;
    /**
     * Holds the HH:MM:SS countdown digits, and is made visible only for discount type 2.
     */
    private ConstraintLayout mTimingLayout;
    private RoundTextView mHhTv;
    private RoundTextView mMmTv;
    private RoundTextView mSsTv;
    private ImageView mSaleImg;
    private TextView mSalePriceTv;
    private TextView mSalePriceBaseTv;
    /**
     * Opens the specification-picture popup, but initData hides it once the product loads.
     */
    private TextView specTv;
    private TextView mRatingTitleTv;
    private RecyclerView mRatingRecyclerview;
    private TextView mNoRatingTv;
    private ImageView mHst3DIv;
    /**
     * Player for the product's 3D video, shown in place of the banner when the right tab is
     * chosen.
     */
    private HSFFloatVideoPlayer mHsf3dVideo;
    private RoundFrameLayout mTabLeftBtn;
    private RoundFrameLayout mTabCenterBtn;
    private RoundFrameLayout mTabRightBtn;
    private ImageView mHasSale;
    private TextView mSaleCountTv;
    private ImageView mAdLayout;
    private TextView mSpecText1;
    private TextView mSpecText2;
    private TextView mSpecText3;
    /**
     * Assigned late, inside the product detail callback, rather than in initView with the other
     * views.
     */
    private ImageView mMeasureImg;
    private static final String TAG = "ProductDetailActivity";

    /**
     * Entry point for callers. An empty or null productId makes initView back out of the screen.
     */
    public static void start(Context context, String productId) {
        Intent intent = new Intent(context, ProductDetailActivity.class);
        intent.putExtra("id", productId);
        context.startActivity(intent);
    }

    /**
     * Runs before initData, so the product is not loaded yet. Every handler wired here that reads
     * currentProductBean works only after the detail request has filled it.
     */
    @Override
    protected void initView() {
        mLikeIv = findViewById(R.id.like_ll);
        mLikeIvReal = findViewById(R.id.like_iv);
        mBanner = findViewById(R.id.banner);
        mSaleLayout = findViewById(R.id.sale_layout);
        mParentIv = findViewById(R.id.parent_layout);
        mImageTag1 = findViewById(R.id.image_tag_1);
        mImageTag2 = findViewById(R.id.image_tag_2);
        mImageTag3 = findViewById(R.id.image_tag_3);
        mTitleTv = findViewById(R.id.title_tv);
        mPriceTv = findViewById(R.id.price_tv);
        mSpecificationsTv = findViewById(R.id.specifications_tv);
        mSafeguardTv = findViewById(R.id.safeguard_tv);
        mTraceTv = findViewById(R.id.trace_tv);
        mX5WebView = findViewById(R.id.x5_web_view);
        mIndicatorView = findViewById(R.id.banner_view);
        mServer = findViewById(R.id.server);
        mAddToCar = findViewById(R.id.add_to_car);
        mBuy = findViewById(R.id.buy);
        mSubTitleTv = findViewById(R.id.sub_title_tv);
        mTagLayout = findViewById(R.id.tag_layout);
        mSeriesTv = findViewById(R.id.series_tv);
        mPartTv = findViewById(R.id.part_tv);
        mSameCityTagTv = findViewById(R.id.same_city_tag_tv);
        // Read here so the emptiness check below and the requests in initData can use it.
        currentProductId = getIntent().getStringExtra("id");
        mTimingLayout = findViewById(R.id.timing_layout);
        mHhTv = findViewById(R.id.hh_tv);
        mMmTv = findViewById(R.id.mm_tv);
        mSsTv = findViewById(R.id.ss_tv);
        mSaleImg = findViewById(R.id.sale_img);
        mSalePriceTv = findViewById(R.id.sale_price_tv);
        mSalePriceBaseTv = findViewById(R.id.sale_price_base_tv);
        specTv = findViewById(R.id.spec_tv);
        mRatingTitleTv = findViewById(R.id.rating_title_tv);
        mRatingRecyclerview = findViewById(R.id.rating_recyclerview);
        mNoRatingTv = findViewById(R.id.no_rating_tv);
        mHst3DIv = findViewById(R.id.hst3d_iv);
        mHsf3dVideo = findViewById(R.id.hsf_3d_video);
        mTabLeftBtn = findViewById(R.id.tab_left_btn);
        mTabCenterBtn = findViewById(R.id.tab_center_btn);
        mTabRightBtn = findViewById(R.id.tab_right_btn);
        mHasSale = findViewById(R.id.has_sale);
        mSaleCountTv = findViewById(R.id.sale_count_tv);
        mAdLayout = findViewById(R.id.ad_layout);
        mSpecText1 = findViewById(R.id.spec_text1);
        mSpecText2 = findViewById(R.id.spec_text2);
        mSpecText3 = findViewById(R.id.spec_text3);

        // Without an id no request could be built, so the screen backs out. Setup below still runs
        // in this call, since there is no return.
        if (StringUtils.isEmpty(currentProductId)) {
            onBackPressed();
        }

        ((NestedScrollView) findViewById(R.id.nestScrollView)).setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Fades the title bar background in over the first title-bar height of scrolling.
                // Past that height the fourth argument is 100. Below it, the argument grows with
                // the scroll fraction: with a 200 px bar and scrollY 50, the float division gives
                // 50 / 200 * 100 = 25.
                float tHeight = getTitleBar().getHeight();
                if (scrollY > tHeight) {
                    String aHexColor = CodeUtil.getAHexColor(255, 255, 255, 100);
                    getTitleBar().setBackgroundColor(Color.parseColor(aHexColor));
                } else {
                    String aHexColor = CodeUtil.getAHexColor(255, 255, 255, scrollY / tHeight * 100);
                    Log.d(TAG, "onScrollChange: +" + tHeight + "============" + scrollY + "======" + aHexColor);
                    getTitleBar().setBackgroundColor(Color.parseColor(aHexColor));
                }

            }
        });

        getTitleBar().setOnTitleBarListener(new OnTitleBarListener() {

            @Override
            public void onLeftClick(View v) {
                onBackPressed();
            }

            @Override
            public void onTitleClick(View v) {
            }

            // The right title-bar button shares the product to WeChat as a mini-program card. It
            // does nothing until the product has loaded, because the card needs its name and first
            // image.
            @Override
            public void onRightClick(View v) {
                if (currentProductBean == null) {
                    return;
                }

                UMMin umWeb = new UMMin("示例商城");
                // Uses the first gallery image as the cover, so the image list must not be empty.
                umWeb.setThumb(new UMImage(getContext(), currentProductBean.getGoodImagesArray().get(0)));  //封面图片，可以是url地址，也可以是resid。必须设置，不能为null。
                umWeb.setTitle(currentProductBean.getWebName());   //标题
                umWeb.setDescription("");  //描述
                // The page path carries the current product id, so the shared card opens this same
                // product.
                umWeb.setPath("pages/goods/goodsInfo?id=" + currentProductId);         //路径
                umWeb.setUserName("YOUR_MINI_PROGRAM_ORIGINAL_ID");         //小程序原始ID

                new ShareAction(getActivity())
                        .withMedia(umWeb)
                        .setPlatform(SHARE_MEDIA.WEIXIN)
                        .setCallback(ProductDetailActivity.this)
                        .share();
            }
        });

        // Shows the product's specification picture in a bottom sheet that is closed from the
        // title bar's right button.
        specTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BottomPopupView imgDialog = new BottomPopupView(getContext()) {

                    private TitleBar mTitleBar;
                    private ImageView mImg;

                    // Caps the sheet at half the screen height, for example 1200 px on a 2400 px
                    // screen.
                    @Override
                    protected int getMaxHeight() {
                        return ScreenUtils.getScreenHeight() / 2;
                    }

                    private void initLayout() {
                        mTitleBar = findViewById(R.id.title_bar);
                        mImg = findViewById(R.id.img);
                    }

                    @Override
                    protected void onCreate() {
                        super.onCreate();
                        // Views exist only after the popup's own onCreate has inflated
                        // getImplLayoutId, so the lookup must come after super.onCreate().
                        initLayout();
                        GlideApp.with(getContext()).load(currentProductBean.getSpecificationPicture()).into(mImg);
                        mTitleBar.setOnTitleBarListener(new OnTitleBarListener() {
                            @Override
                            public void onLeftClick(View view) {
                            }

                            @Override
                            public void onTitleClick(View view) {

                            }

                            @Override
                            public void onRightClick(View view) {
                                smartDismiss();
                            }
                        });
                    }

                    @Override
                    protected int getImplLayoutId() {
                        return R.layout.img_bottom_dialog;
                    }
                };

                new XPopup.Builder(getContext())
                        .asCustom(imgDialog)
                        .show();
            }
        });

        // The left tab returns to the image and video banner, hides the 3D player and resets that
        // player so it is not left playing behind the banner.
        mTabLeftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mHsf3dVideo.setVisibility(View.GONE);
                mBanner.setVisibility(View.VISIBLE);
                setTabTextColor(mTabLeftBtn);
                mHsf3dVideo.onVideoReset();

            }
        });
        // The center tab opens the AR web page for this product, passing arId and threeDState as
        // query parameters. initLabelView hides this tab when arId is empty.
        mTabCenterBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WebViewActivity.startActivity(getContext(),
                        "https://arweb.example/#/h5?arId=" + (currentProductBean.getArId()) + "&threeDState=" + currentProductBean.getThreeDState());
            }
        });

        // The right tab swaps the banner for the 3D player and starts playback. INVISIBLE keeps
        // the banner's layout space, so the page height does not jump.
        mTabRightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mHsf3dVideo.setVisibility(View.VISIBLE);
                mBanner.setVisibility(View.INVISIBLE);
                setTabTextColor(mTabRightBtn);
                mHsf3dVideo.startPlayLogic();
            }
        });

        mBanner.setVisibility(View.VISIBLE);

        // Same AR web page as the center tab, reached from a separate icon.
        mHst3DIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WebViewActivity.startActivity(getContext(),
                        "https://arweb.example/#/h5?arId=" + (currentProductBean.getArId()) + "&threeDState=" + currentProductBean.getThreeDState());
            }
        });

        // Toggles the collect state using the Boolean in the view tag. A null tag means the
        // product has not loaded yet, so the tap is ignored. The tag changes only after the server
        // confirms.
        mLikeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getTag() == null) {
                    return;
                }
                if (!(Boolean) (v.getTag())) {
                    add2Collect();
                } else {
                    del2Collect();
                }
            }
        });

        // Shows the product's ZhuanLiImages picture in a centered popup with its own close button.
        mParentIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CenterPopupView centerPopupView = new CenterPopupView(getContext()) {
                    private ImageView mClose;
                    private ImageView mImg;

                    private void initLayout() {
                        mClose = findViewById(R.id.close);
                        mImg = findViewById(R.id.img);
                    }

                    @Override
                    protected void onCreate() {
                        super.onCreate();

                        initLayout();

                        // Reads the current bean when the popup is created, so it shows whatever
                        // product is loaded at tap time.
                        GlideApp.with(getContext()).load(currentProductBean.getZhuanLiImages()).into(mImg);
                        mClose.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dismiss();
                            }
                        });
                    }

                    @Override
                    protected int getImplLayoutId() {
                        return R.layout.popup_patent_layout;
                    }
                };
                new XPopup.Builder(getContext())
                        .asCustom(centerPopupView)
                        .show();
            }
        });
        // Configured before initData can call loadDataWithBaseURL on it.
        initWebView();


        // Opens a bottom sheet listing the number, material, size, weight and color fields parsed
        // from the product's attr JSON.
        mSpecificationsTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                BottomPopupView centerPopupView = new BottomPopupView(getContext()) {

                    private ImageView mClose;
                    private TextView mNo;
                    private TextView mRaw;
                    private TextView mSpecifications;
                    private TextView mWeight;
                    private TextView mColor;

                    private void initLayout() {
                        mClose = findViewById(R.id.close);
                        mNo = findViewById(R.id.no);
                        mRaw = findViewById(R.id.raw);
                        mSpecifications = findViewById(R.id.specifications);
                        mWeight = findViewById(R.id.weight);
                        mColor = findViewById(R.id.color);
                    }

                    @Override
                    protected int getMaxHeight() {
                        // Integer division runs first: a 2400 px screen gives 2400 / 3 * 2 = 1600,
                        // and a 2000 px screen gives 666 * 2 = 1332.
                        return ScreenUtils.getScreenHeight() / 3 * 2;
                    }

                    @Override
                    protected void onCreate() {
                        super.onCreate();
                        initLayout();
                        AttrModel attrModel = null;
                        // Invalid attr JSON is swallowed here. attrModel then stays null and the
                        // sheet keeps the layout's default texts.
                        try {
                            attrModel = GsonUtils.fromJson(currentProductBean.getAttr(), AttrModel.class);
                        } catch (Exception e) {

                        }

                        if (attrModel != null) {
                            // Each field is written only when non-empty, so a missing value leaves
                            // that row's layout default in place.
                            if (!StringUtils.isEmpty(attrModel.getGsn())) {
                                mNo.setText(attrModel.getGsn());
                            }
                            if (!StringUtils.isEmpty(attrModel.getCaizhi())) {
                                mRaw.setText(attrModel.getCaizhi());
                            }
                            if (!StringUtils.isEmpty(attrModel.getGuige())) {
                                mSpecifications.setText(attrModel.getGuige());
                            }
                            if (!StringUtils.isEmpty(attrModel.getWeight())) {
                                mWeight.setText(attrModel.getWeight());
                            }
                            if (!StringUtils.isEmpty(attrModel.getColor())) {
                                mColor.setText(attrModel.getColor());
                            }
                        }


                        mClose.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dismiss();
                            }
                        });


                    }

                    @Override
                    protected int getImplLayoutId() {
                        return R.layout.attr_dialog;
                    }
                };
                new XPopup.Builder(getContext())
                        .asCustom(centerPopupView)
                        .show();
            }
        });

        // Opens SignActivity with the first image, the UUID number, the creation time and the
        // name, all passed as extras. The image list must be non-empty.
        mTraceTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), SignActivity.class);
                intent.putExtra("img", currentProductBean.getGoodImagesArray().get(0));
                intent.putExtra("no", currentProductBean.getUuidNumber());
                intent.putExtra("time", currentProductBean.getCreateTime());
                intent.putExtra("name", currentProductBean.getWebName());
                startActivity(intent);

            }
        });

        // Adding to the cart needs a logged-in user. Otherwise the one-key login flow is started
        // and nothing is sent.
        mAddToCar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!UserManager.get().isLogin()) {
                    AppApplication.sInstance.reloadOneKeyLogin();
                    return;
                }
                add2Car();
            }
        });

        // Passes the id, the price as text, the name and the first image to the service-request
        // screen for this product.
        mServer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ServerAddActivity.startServerActivityByProduct(getContext(), currentProductId + "", currentProductBean.getPrice() + "",
                        currentProductBean.getWebName(), currentProductBean.getGoodImagesArray().get(0));
            }
        });

        // Buy goes straight to the order check without a login check on this side.
        mBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkOrder();
            }
        });

        // Until the privacy agreement is accepted, the bottom action bar, the share button and the
        // collect toggle are hidden, so none of their network actions can start.
        if (!MMKVUtils.isAgreePrivacy()) {
            findViewById(R.id.bottom_layout).setVisibility(View.GONE);
            getTitleBar().getRightView().setVisibility(View.GONE);
            mLikeIv.setVisibility(View.GONE);
        }

    }

    /**
     * Gives the three media tabs radio-button styling. It first resets all of them to white text
     * on a transparent background, then gives the chosen one a translucent white background with
     * gray text. Each tab's first child must be a RoundTextView.
     */
    private void setTabTextColor(RoundFrameLayout btn) {
        ((RoundTextView) mTabLeftBtn.getChildAt(0)).setTextColor(Color.parseColor("#FFFFFFFF"));
        ((RoundTextView) mTabCenterBtn.getChildAt(0)).setTextColor(Color.parseColor("#FFFFFFFF"));
        ((RoundTextView) mTabRightBtn.getChildAt(0)).setTextColor(Color.parseColor("#FFFFFFFF"));

        mTabLeftBtn.setBackgroundColor(0);
        mTabCenterBtn.setBackgroundColor(0);
        mTabRightBtn.setBackgroundColor(0);

        btn.setBackgroundColor(Color.parseColor("#99FFFFFF"));
        ((RoundTextView) btn.getChildAt(0)).setTextColor(Color.parseColor("#FF666666"));

    }

    /**
     * Checks an order for one unit of the loaded product. On success the returned checkout info id
     * and the product's gsn are handed to the pre-payment screen. That screen is not reached on
     * failure.
     */
    private void checkOrder() {
        ProductUpLoadModel productUpLoadModel = new ProductUpLoadModel(currentProductBean.getId(), 1);
        EasyHttp.post(this)
                .api(new OrderCheckApi().setSkuList(ProductUpLoadModel.toUpLoadList(productUpLoadModel)))
                .request(new HttpCallbackProxy<HttpDataT<PreOrderDetailModel>>(this) {

                    @Override
                    public void onHttpSuccess(HttpDataT<PreOrderDetailModel> result) {
                        PreOrderDetailModel data = result.getData();
                        // The id is turned into text with + "", because startPrePayOrder takes a
                        // String.
                        PreOrderDetailActivity.startPrePayOrder(getContext(), data.getCheckoutInfoId() + "", false, currentProductBean.getGsn());
                    }
                });
    }

    /**
     * Removes the product from the collection. The tag flips to false only on success, so on
     * failure the icon keeps showing the old state.
     */
    private void del2Collect() {
        EasyHttp.post(this)
                .api(new CollectProductApi().setIds(currentProductBean.getId()).setCollect(false))
                .request(new HttpCallbackProxy<HttpDataT>(this) {

                    @Override
                    public void onHttpSuccess(HttpDataT result) {
                        mLikeIv.setTag(false);
                        refreshLikeView();
                    }
                });
    }

    /**
     * Adds the product to the collection, then sets the tag to true and refreshes the icon. The
     * refresh also posts the LIKE event.
     */
    private void add2Collect() {
        EasyHttp.post(this)
                .api(new CollectProductApi(currentProductBean.getId(), true))
                .request(new HttpCallbackProxy<HttpDataT>(this) {

                    @Override
                    public void onHttpSuccess(HttpDataT result) {
                        mLikeIv.setTag(true);
                        refreshLikeView();
                    }
                });
    }

    /**
     * Adds the product to the cart with no quantity set here, and shows a toast once the server
     * confirms.
     */
    private void add2Car() {
        EasyHttp.post(this)
                .api(new AddCarApi().setProductId(currentProductBean.getId()))
                .request(new HttpCallbackProxy<HttpDataT>(this) {

                    @Override
                    public void onHttpSuccess(HttpDataT result) {
                        toast("添加成功");
                    }
                });
    }

    /**
     * Sets up the WebView that renders the product's HTML body. Zoom is off because getNewData
     * already fits the content to the screen width.
     */
    private void initWebView() {
        WebSettings webSetting = mX5WebView.getSettings();

        webSetting.setJavaScriptEnabled(true);
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        webSetting.setAllowFileAccess(true);
        webSetting.setDisplayZoomControls(false);
        webSetting.setSupportZoom(false);
        // Storage paths point at app-private directories created by getDir with MODE_PRIVATE.
        webSetting.setDatabasePath(this.getContext().getDir("databases", Context.MODE_PRIVATE).getPath());
        webSetting.setGeolocationDatabasePath(this.getContext().getDir("geolocation", Context.MODE_PRIVATE).getPath());
        webSetting.setCacheMode(WebSettings.LOAD_DEFAULT);
    }

    /**
     * Rewrites the product body HTML for a phone screen: it adds a non-scalable viewport and makes
     * images fit the width. A null body is returned as null, and everything else is re-serialized
     * as a full document by Jsoup.
     */
    private String getNewData(String originData) {
        String newDate = originData;
        if (newDate == null) {
            return newDate;
        }

        Document doc = Jsoup.parse(newDate);
        Element headElement = doc.head();
        if (headElement == null) {
            headElement = doc.appendElement("head");
        }
        // Locks the viewport to the device width with zoom disabled, so wide body content does not
        // render at desktop width.
        headElement.appendElement("meta").attr("name", "viewport").attr("content", "width=device-width, initial-scale=1.0, maximum-scale=1.0, user-scalable=no");


        // Paragraphs that hold images are centered, and their existing inline style is replaced.
        // They also get a max-width attribute of the screen width, for example "1080px" on a 1080
        // px wide screen.
        Elements content = doc.select("p:has(img)");
        for (Element e : content) {
            e.attr("style", "text-align:center");
            e.attr("max-width", String.valueOf(ScreenUtils.getScreenWidth() + "px")).attr("height", "auto");
        }

        Elements elements = doc.select("img");
        for (Element e : elements) {
            e.attr("max-width", "100%")
                    .attr("height", "auto");
            // The inline style sets the rendered size, keeping every image within the page width
            // while height follows the aspect ratio.
            e.attr("style", "max-width:100%;height:auto");
        }


        return doc.toString();
    }

    /**
     * Sends two independent requests with no set completion order. The review callback only uses
     * currentProductId, so it works whether or not the product has arrived.
     */
    @Override
    protected void initData() {
        EasyHttp.get(this)
                .api(new ProductDetailApi().setId(currentProductId))
                .request(new HttpCallbackProxy<HttpDataT<HomeDataApi.Bean.GoodsBean>>(this) {

                    @Override
                    public void onHttpSuccess(HttpDataT<HomeDataApi.Bean.GoodsBean> result) {
                        super.onHttpSuccess(result);
                        // The banner gets the image list before currentProductBean is assigned.
                        // initLabelView and init3DVideo below need the bean, so they must run
                        // after the assignment.
                        initBanner(result.getData().getGoodImagesArray());
                        currentProductBean = result.getData();
                        initLabelView();
                        // A null base URL is passed with the rewritten body, so the HTML is loaded
                        // as a string and not fetched.
                        mX5WebView.loadDataWithBaseURL(null, getNewData(currentProductBean.getBodyContent()), "text/html", "UTF-8", null);

                        //测量说明
                        mMeasureImg = findViewById(R.id.measure_img);
                        // The measurement image is shown when its URL is non-empty and hidden
                        // otherwise.
                        if (!StringUtils.isEmpty(currentProductBean.getMeasurementPicture())) {
                            GlideApp.with(getContext()).load(currentProductBean.getMeasurementPicture()).into(mMeasureImg);
                        } else {
                            mMeasureImg.setVisibility(View.GONE);
                        }
                        specTv.setVisibility(View.GONE);

                        // Run last, because it reads currentProductBean and updates the right
                        // tab's visibility.
                        init3DVideo();
                    }
                });

        //评价
        EasyHttp.get(this)
                .api("hsfOrderGoodsReviews/orderGoodsReviews/getGoodsReviews?pageSize=20&pageNum=1&productId=" + currentProductId)
                .request(new HttpCallbackProxy<HttpListData<RateEntity>>(this) {

                    // Passes the total count and the returned rows to bindRatingView. At most 20
                    // rows come back from page 1.
                    @Override
                    public void onHttpSuccess(HttpListData<RateEntity> result) {
                        super.onHttpSuccess(result);
                        bindRatingView(result.getTotal(), result.getRows());
                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {
                        super.onHttpFail(throwable);
                    }
                });
    }

    /**
     * Sets up the 3D player from the product's video URL. A null URL hides the player and the
     * right tab. A non-null URL shows the tab, and the player is shown only when that tab is
     * tapped.
     */
    private void init3DVideo() {
        if (currentProductBean.getThreeDVideosUrl() == null) {
            mHsf3dVideo.setVisibility(View.GONE);
            mTabRightBtn.setVisibility(View.GONE);
        } else {
            mTabRightBtn.setVisibility(View.VISIBLE);
        }

        GSYVideoOptionBuilder gsyVideoOptionBuilder = new GSYVideoOptionBuilder();
        // Playback loops, touch gestures and auto-rotation are off, and the play tag is the
        // activity's name. The callback overrides only call super.
        gsyVideoOptionBuilder
                .setIsTouchWiget(false)
                .setUrl(currentProductBean.getThreeDVideosUrl())
                .setCacheWithPlay(true)
                .setRotateViewAuto(false)
                .setPlayTag("ProductDetailActivity")
                .setShowFullAnimation(false)
                .setNeedLockFull(false)
                .setLooping(true)
                .setVideoAllCallBack(new GSYSampleCallBack() {
                    @Override
                    public void onPrepared(String url, Object... objects) {
                        super.onPrepared(url, objects);
                    }

                    @Override
                    public void onQuitFullscreen(String url, Object... objects) {
                        super.onQuitFullscreen(url, objects);
                    }

                    @Override
                    public void onEnterFullscreen(String url, Object... objects) {
                        super.onEnterFullscreen(url, objects);
                    }
                }).build(mHsf3dVideo);
        mHsf3dVideo.setLooping(true);
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Glide loads the video URL itself as the thumbnail source. The application context keeps
        // this load independent of the activity's lifecycle.
        GlideApp.with(getContext().getApplicationContext()).load(currentProductBean.getThreeDVideosUrl()).centerCrop().into(imageView);
        mHsf3dVideo.setThumbImageView(imageView);
        mHsf3dVideo.onlyStartBtn();

    }

    /**
     * Fills the review section. When total is zero or less it shows a placeholder and returns,
     * leaving the list and its click handler unset. Otherwise the section header opens the full
     * review popup and the inline list shows at most two reviews.
     */
    private void bindRatingView(int total, List<RateEntity> rateList) {
        if (total <= 0) {
            mRatingTitleTv.setText("评价(0)");
            mNoRatingTv.setVisibility(View.VISIBLE);
            return;
        }
        mRatingRecyclerview.setVisibility(View.VISIBLE);
        mRatingRecyclerview.setLayoutManager(new LinearLayoutManager(getContext()));

        findViewById(R.id.rating_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The popup loads reviews by product id, and toggle() shows it or hides it if
                // already open.
                RatingBottomPopView simpleCenterPopupView = new RatingBottomPopView(getContext(), currentProductId);
                new XPopup.Builder(getContext())
                        .atView(findViewById(R.id.bottom_layout))
                        .hasShadowBg(true)
                        .autoFocusEditText(false) //是否让弹窗内的EditText自动获取焦点，默认是true
                        .moveUpToKeyboard(false)   //是否移动到软键盘上面，默认为true
                        .popupWidth(ScreenUtils.getScreenWidth())
                        .asCustom(simpleCenterPopupView)
                        .toggle();
            }
        });

        mRatingTitleTv.setText("评价(" + total + ")");
        // Keeps only the first two rows: with 5 returned, subList(0, 2) shows rows 0 and 1. The
        // header still shows the full total.
        if (rateList.size() > 2) {
            rateList = rateList.subList(0, 2);
        }

        // A final copy is required so the anonymous adapter can use the trimmed list.
        final List<RateEntity> finalRateList = rateList;
        BaseQuickAdapter<RateEntity, BaseViewHolder> baseQuickAdapter = new
                BaseQuickAdapter<RateEntity, BaseViewHolder>(R.layout.rating_item_simple_layout) {

                    @Override
                    protected void convert(BaseViewHolder baseViewHolder, RateEntity item) {
                        RecyclerView recyclerView = baseViewHolder.itemView.findViewById(R.id.recyclerview);
                        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
                        // Trims the entity's own image list to three, so the preview opened below
                        // also sees only those three.
                        if (item.getReviewImgArray().size() > 3) {
                            item.setReviewImgArray(item.getReviewImgArray().subList(0, 3));
                        }
                        PulishImgAdapter pulishImgAdapter = new PulishImgAdapter(item.getReviewImgArray(), 9, false, true);
                        GlideApp.with(getActivity()).load(item.getUser().getUserPic()).centerCrop().into((ImageView) baseViewHolder.getView(R.id.cover));
                        // An isAnonymous value of 1 replaces the nickname with a fixed anonymous
                        // label, and the avatar is still loaded from the user.
                        if (item.getIsAnonymous() == 1) {
                            baseViewHolder.setText(R.id.name_tv, "匿名用户");
                        } else {
                            baseViewHolder.setText(R.id.name_tv, item.getUser().getNickName());
                        }
                        baseViewHolder.setText(R.id.time_tv, item.getCreateTime());
                        // Empty review text is filled in on the entity. A rating of 5 gets the
                        // default-praise sentence and any other rating gets the no-content
                        // sentence.
                        if (StringUtils.isEmpty(item.getReviewText())) {
                            if (item.getRating() == 5) {
                                item.setReviewText("此用户默认好评");
                            } else {
                                item.setReviewText("此用户未填写评价内容");
                            }
                        }
                        baseViewHolder.setText(R.id.content_tv, item.getReviewText());

                        pulishImgAdapter.setOnMyClickListener(new PulishImgAdapter.OnItemClickListener() {
                            @Override
                            public void onItemAddClick(int position) {

                            }

                            @Override
                            public void onItemDelClick(int position) {

                            }

                            @Override
                            public void onItemPicClick(int position) {
                                // Opens the full-screen preview at the tapped index of this
                                // review's images.
                                ImagePreviewActivity.start(getContext(), item.getReviewImgArray(), position);
                            }
                        });
                        recyclerView.setAdapter(pulishImgAdapter);

                        // Recycled item views keep their decorations, so one is added only when
                        // none exists yet. Otherwise the spacing would pile up on every bind.
                        if (recyclerView.getItemDecorationCount() == 0) {
                            recyclerView.addItemDecoration(new Y_DividerItemDecoration(getContext()) {

                                @Override
                                public Y_Divider getDivider(int i) {
                                    // 12 dp right and bottom gaps between the grid's images.
                                    Y_DividerBuilder builder = new Y_DividerBuilder()
                                            .setRightSideLine(true, 0, 12f, 0, 0)
                                            .setBottomSideLine(true, 0, 12f, 0, 0);

                                    return builder.create();
                                }
                            });
                        }
                        // Hides the image grid when the review has no pictures.
                        if (CollectionUtils.isEmpty(item.getReviewImgArray())) {
                            recyclerView.setVisibility(View.GONE);
                        }

                        NoTextRatingBar ratingBar = baseViewHolder.itemView.findViewById(R.id.rating_bar);
                        ratingBar.setGrade(item.getRating());
                        // Disabled so the bar only displays the grade and cannot be changed by
                        // touch.
                        ratingBar.setEnabled(false);
                    }
                };
        baseQuickAdapter.setList(finalRateList);
        mRatingRecyclerview.setAdapter(baseQuickAdapter);
    }

    @Override
    protected ImmersionBar createStatusBarConfig() {
        // Status bar font darkness follows isStatusBarDarkFont, with a white navigation bar and
        // automatic dark-mode adjustment.
        return ImmersionBar.with(this)
                .statusBarDarkFont(isStatusBarDarkFont())
                // 指定导航栏背景颜色
                .navigationBarColor(R.color.white)
                .autoDarkModeEnable(true, 0.2f);
    }

    /**
     * The single running discount countdown. It is replaced by startCountDownTimer and cancelled
     * in onDestroy.
     */
    private CountDownTimer countDownTimer;

    /**
     * Counts down discountToTiming milliseconds, refreshing the three digit boxes every second.
     * Any earlier timer is cancelled first, so two timers never write the same views.
     */
    public void startCountDownTimer(long discountToTiming) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new CountDownTimer(discountToTiming, 1000) {
            @Override
            public void onTick(long l) {
                // 更新计时器数字
                // convert millis to hours, minutes and seconds
                int seconds = (int) (l / 1000) % 60;
                // For l = 3,725,000 ms: 3725 s gives seconds 5, 62 minutes gives minutes 2, and
                // hours is 1, shown as 01:02:05. Hours wrap at 24, so 25 hours shows 01.
                int minutes = (int) ((l / (1000 * 60)) % 60);
                int hours = (int) ((l / (1000 * 60 * 60)) % 24);
                mHhTv.setText(String.format("%02d", hours));
                mMmTv.setText(String.format("%02d", minutes));
                mSsTv.setText(String.format("%02d", seconds));
                Log.d(TAG, "onTick: " + seconds);
            }

            // Nothing happens at the end, so the last tick's digits stay visible.
            @Override
            public void onFinish() {
                // 计时器结束
            }
        }.start();
    }

    /**
     * Safe to call before any timer exists, and called from onDestroy so ticks stop touching views
     * after the screen is gone.
     */
    public void stopCountDownTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * Fills the static product fields from currentProductBean and sets which optional blocks are
     * visible. It also seeds the collect tag, which the collect toggle and refreshLikeView need.
     * It must run after the bean is assigned.
     */
    private void initLabelView() {
        // Type 0 hides the discount block, type 1 shows a fixed discount price against the struck
        // base price, and type 2 adds the countdown. Other values leave the block in its layout
        // default state.
        switch (currentProductBean.getDiscountType()) {
            case 0: {
                mSaleLayout.setVisibility(View.GONE);
                break;
            }
            case 1: {
                mSaleLayout.setVisibility(View.VISIBLE);
                GlideApp.with(getContext()).load(currentProductBean.getDiscountImages()).into(mSaleImg);
                mSalePriceTv.setText("¥" + currentProductBean.getDiscountPrice());
                mSalePriceBaseTv.setText(CodeUtil.convertPriceText(currentProductBean.getPrice()));
                break;
            }
            case 2: {
                // 带倒计时
                mSaleLayout.setVisibility(View.VISIBLE);
                GlideApp.with(getContext()).load(currentProductBean.getDiscountImages()).into(mSaleImg);
                mTimingLayout.setVisibility(View.VISIBLE);
                mSalePriceTv.setText("¥" + currentProductBean.getDiscountPrice());
                mSalePriceBaseTv.setText(CodeUtil.convertPriceText(currentProductBean.getPrice()));
                startCountDownTimer(currentProductBean.getDiscountToTiming());
                break;
            }
            default:
                break;
        }

        // The image popup entry is shown only when the product has ZhuanLiImages.
        if (StringUtils.isEmpty(currentProductBean.getZhuanLiImages())) {
            mParentIv.setVisibility(View.GONE);
        } else {
            mParentIv.setVisibility(View.VISIBLE);
        }

        // The center AR tab is offered only when the product has an AR id.
        if (StringUtils.isEmpty(currentProductBean.getArId())) {
            mTabCenterBtn.setVisibility(View.GONE);
        } else {
            mTabCenterBtn.setVisibility(View.VISIBLE);
        }

        mTitleTv.setText(currentProductBean.getWebName());

        // An empty subtitle hides the view, but the text is still set, so an empty string is
        // written either way.
        if (StringUtils.isEmpty(currentProductBean.getGoodsTitle())) {
            mSubTitleTv.setVisibility(View.GONE);
        }
        mSubTitleTv.setText(currentProductBean.getGoodsTitle());

        if (StringUtils.isEmpty(currentProductBean.getDesignPatentName())) {
            mSeriesTv.setVisibility(View.GONE);
        }
        mSeriesTv.setText(currentProductBean.getDesignPatentName());

        if (StringUtils.isEmpty(currentProductBean.getCidName())) {
            mPartTv.setVisibility(View.GONE);
        }
        mPartTv.setText(currentProductBean.getCidName());

        // The same-city tag is shown only when isFlashDelivery is true.
        mSameCityTagTv.setVisibility(currentProductBean.isFlashDelivery() ? View.VISIBLE : View.GONE);


        mPriceTv.setText("¥" + currentProductBean.getPrice());

        mSafeguardTv.setText(currentProductBean.getSafeguardText());

        // The collect flag from the server is 1 when collected, and any other value counts as not
        // collected.
        mLikeIv.setTag(currentProductBean.getIsCollect() == 1);
        refreshLikeView();

        // An empty label list hides all three tag images. The checks below show each tag only when
        // its index exists and its URL is non-empty.
        if (CollectionUtils.isEmpty(currentProductBean.getLabelCodeArray())) {
            mImageTag1.setVisibility(View.GONE);
            mImageTag2.setVisibility(View.GONE);
            mImageTag3.setVisibility(View.GONE);
        }

        if (currentProductBean.getLabelCodeArray().size() >= 1 && !StringUtils.isEmpty(currentProductBean.getLabelCodeArray().get(0))) {
            mImageTag1.setVisibility(View.VISIBLE);
            GlideApp.with(getContext()).load(currentProductBean.getLabelCodeArray().get(0)).into(mImageTag1);
        }

        if (currentProductBean.getLabelCodeArray().size() >= 2 && !StringUtils.isEmpty(currentProductBean.getLabelCodeArray().get(1))) {
            mImageTag2.setVisibility(View.VISIBLE);
            GlideApp.with(getContext()).load(currentProductBean.getLabelCodeArray().get(1)).into(mImageTag2);
        }

        if (currentProductBean.getLabelCodeArray().size() >= 3 && !StringUtils.isEmpty(currentProductBean.getLabelCodeArray().get(2))) {
            mImageTag3.setVisibility(View.VISIBLE);
            GlideApp.with(getContext()).load(currentProductBean.getLabelCodeArray().get(2)).into(mImageTag3);
        }

        // The activity banner's parent container is shown only when there is an activity picture.
        // Otherwise it keeps its layout visibility.
        if (!StringUtils.isEmpty(currentProductBean.getActivityPic())) {
            ((ViewGroup) mAdLayout.getParent()).setVisibility(View.VISIBLE);
            GlideApp.with(getContext()).load(currentProductBean.getActivityPic()).centerCrop().into(mAdLayout);
        }
        if (currentProductBean.isCoupon()) {
            mHasSale.setVisibility(View.VISIBLE);
        }

        // Sales count shown with a trailing plus, for example 120 becomes "已售120+".
        mSaleCountTv.setText("已售" + currentProductBean.getSalesVolume() + "+");

        // Writes the weight, material and size fields into the three spec boxes. Empty values
        // become eight spaces so each box keeps its width. Any exception while parsing or reading
        // is swallowed, leaving the previous texts in place.
        try {
            AttrModel attrModel = GsonUtils.fromJson(currentProductBean.getAttr(), AttrModel.class);
            if (!StringUtils.isEmpty(attrModel.getCaizhi())) {
                mSpecText2.setText(attrModel.getCaizhi());
            } else {
                mSpecText2.setText("        ");
            }
            if (!StringUtils.isEmpty(attrModel.getGuige())) {
                mSpecText3.setText(attrModel.getGuige());
            } else {
                mSpecText3.setText("        ");
            }
            if (!StringUtils.isEmpty(attrModel.getWeight())) {
                mSpecText1.setText(attrModel.getWeight());
            } else {
                mSpecText1.setText("        ");
            }
        } catch (Exception e) {

        }
        // Asks for a new layout pass so the spec row measures again after its texts change.
        mSpecText1.requestLayout();

    }

    /**
     * Shows the icon that matches the Boolean in mLikeIv's tag and posts a LIKE EventAction
     * carrying that state and the product id to EventBus subscribers. The tag must already be a
     * non-null Boolean, or unboxing throws.
     */
    private void refreshLikeView() {
        if (((Boolean) (mLikeIv.getTag()))) {
            mLikeIvReal.setImageDrawable(getResources().getDrawable(R.drawable.ic_collect_list_tag_select));
        } else {
            mLikeIvReal.setImageDrawable(getResources().getDrawable(R.drawable.ic_collect_list_tag_normal));
        }
        Bundle bundle = new Bundle();
        bundle.putBoolean("boolean", (Boolean) mLikeIv.getTag());
        bundle.putString("id", currentProductId);
        EventBus.getDefault().post(new EventAction("LIKE", bundle));
    }

    @Override
    protected void onPause() {
        // Pauses any playing banner or 3D video together with the activity.
        super.onPause();
        GSYVideoManager.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Video resumes only when the banner's current page is an mp4. Image pages and an unset
        // adapter leave playback paused.
        if (mBanner.getAdapter() == null) {
            return;
        }
        List<String> data = ((ImageAndVideoAdapter) mBanner.getAdapter()).getData();
        if (CollectionUtils.isNotEmpty(data)) {
            int currentItem = mBanner.getCurrentItem();
            // Maps the looped banner position back into the list, for example item 40002 of 4
            // entries gives index 2.
            int realPosition = currentItem % data.size();
            //如果不是视频，就return
            if (!((ImageAndVideoAdapter) mBanner.getAdapter()).getData().get(realPosition).endsWith(".mp4")) {
                return;
            }
            GSYVideoManager.onResume(false);
        }
    }

    @Override
    public void onBackPressed() {
        // A player in window full screen is closed first, and the activity is left only on the
        // next back press.
        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected boolean isStatusBarEnabled() {
        // 使用沉浸式状态栏
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_product_detail;
    }


    /**
     * Builds the banner from the media URL list. Each page change maps the position to a list
     * index, plays mp4 entries or pauses playback otherwise, moves the indicator and updates the
     * left tab's counter.
     */
    private void initBanner(List<String> list) {
        mBanner.setAdapter(new ImageAndVideoAdapter(list));
        mBanner.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Same modulo mapping as onResume, so the indicator and counter stay in 0 to size
                // - 1.
                int realPosition = position % list.size();
                if (list.get(realPosition).endsWith(".mp4")) {
                    playPosition(position);
                } else {
                    //如果不是视频，就把视频播放暂停
                    GSYVideoManager.onPause();
                }
                // The counter is one-based: the second of four items reads "商品2/4".
                mIndicatorView.onPageSelected(realPosition);
                ((TextView) mTabLeftBtn.getChildAt(0)).setText("商品" + (realPosition + 1) + "/" + list.size());
            }
        });

        // Starting at size * 10000 lets the user swipe left a long way before reaching position 0.
        // With 4 items the start is 40000, which maps to index 0.
        mBanner.setCurrentItem(list.size() * 10000, false);
        IndicatorOptions options = new IndicatorOptions();
        options.setPageSize(list.size());
        options.setIndicatorStyle(4);
        options.setOrientation(0);
        options.setSliderColor(Color.parseColor("#332AD56F"), Color.parseColor("#FF2AD56F"));
        options.setSliderWidth(ConvertUtils.dp2px(30));
        options.setSliderGap(ConvertUtils.dp2px(4));
        options.setSliderHeight(ConvertUtils.dp2px(2));
        mIndicatorView.setIndicatorOptions(options);
        mIndicatorView.notifyDataChanged();

        // With a single item, swiping is turned off.
        if (list.size() == 1) {
            mBanner.setUserInputEnabled(false);
        }
    }

    /**
     * Plays the banner video at the given adapter position after stopping every other video.
     * Adapter positions are raw here, not modulo-mapped, because findViewByPosition uses them.
     */
    private void playPosition(int position) {
        GSYVideoManager.releaseAllVideos();
        // The 50 ms delay gives the newly selected page's item view time to attach before it is
        // looked up. A null view means it is not attached yet, and playback is skipped.
        mBanner.postDelayed(new Runnable() {
            @Override
            public void run() {
                //找到ViewPager2中的RecyclerView，再拿到对应position的itemView播放视频
                RecyclerView recyclerView = (RecyclerView) mBanner.getChildAt(0);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                View viewByPosition = layoutManager.findViewByPosition(position);
                if (viewByPosition != null) {
                    GSYVideoPlayer mExoVideoPlayer = viewByPosition.findViewById(R.id.player);
                    if (null != mExoVideoPlayer) {
                        mExoVideoPlayer.startPlayLogic();
                    }
                }
            }
        }, 50);
    }

    /**
     * Stops the countdown and all videos, then tears down the WebView. The WebView is detached
     * from its parent, cleared, blanked and stopped, its clients are removed, and it is destroyed.
     * The field is set to null so it is not destroyed a second time.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopCountDownTimer();
        GSYVideoManager.releaseAllVideos();

        if (mX5WebView != null) {
            ViewGroup parent = (ViewGroup) mX5WebView.getParent();
            if (parent != null) {
                parent.removeView(mX5WebView);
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to the share SDK so it can complete the WeChat share and reach the
        // listener callbacks.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onStart(SHARE_MEDIA share_media) {

    }

    @Override
    public void onResult(SHARE_MEDIA share_media) {

    }

    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {
    }
}
