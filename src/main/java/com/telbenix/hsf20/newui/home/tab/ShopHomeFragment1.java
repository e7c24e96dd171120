/*
 * Builds the shop home tab: it binds the layout, wires navigation for every entry point, and fills
 * each section from its own HTTP request. initData starts the requests for the server address, the
 * entry-icon images, the home data and the popup check. Pull-to-refresh reruns loadData, which
 * also chains the community request after the home data arrives. The store section works in two
 * steps: initMapView prepares the map and store list, then either loads stores around a fixed
 * default point or requests one location fix, and onLocationChanged feeds that fix into
 * loadStoreList. Two carousels advance on their own: a main-thread Handler moves the welcome pager
 * every three seconds, and a java.util.Timer moves the change-order pager every five seconds.
 * onDestroy stops both and releases the map view.
 */
package com.telbenix.hsf20.newui.home.tab;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.telbenix.hsf20.R;
import com.telbenix.hsf20.app.AppAdapter;
import com.telbenix.hsf20.app.AppApplication;
import com.telbenix.hsf20.app.AppFragment;
import com.telbenix.hsf20.app.TitleBarFragment;
import com.telbenix.hsf20.http.api.HomeDataApi;
import com.telbenix.hsf20.http.api.ServerApi;
import com.telbenix.hsf20.http.api.UserFollowApi;
import com.telbenix.hsf20.http.entity.ArticleNewBean;
import com.telbenix.hsf20.http.entity.BannerCategory;
import com.telbenix.hsf20.http.entity.ChangeOrderDetailModel;
import com.telbenix.hsf20.http.entity.CommunityEntity;
import com.telbenix.hsf20.http.entity.GoldEntity;
import com.telbenix.hsf20.http.entity.HomeImgEntity;
import com.telbenix.hsf20.http.entity.MapUtil;
import com.telbenix.hsf20.http.entity.PatentImageEntity;
import com.telbenix.hsf20.http.entity.SpecialSaleEntity;
import com.telbenix.hsf20.http.entity.StoreModel;
import com.telbenix.hsf20.http.glide.GlideApp;
import com.telbenix.hsf20.http.model.HttpDataT;
import com.telbenix.hsf20.manager.UserManager;
import com.telbenix.hsf20.newui.AppMarketDialog;
import com.telbenix.hsf20.newui.ArticleListAcitivty;
import com.telbenix.hsf20.newui.ArticleNewActivity;
import com.telbenix.hsf20.newui.MMKVUtils;
import com.telbenix.hsf20.newui.MainActivity;
import com.telbenix.hsf20.newui.SplashDialog;
import com.telbenix.hsf20.newui.StoreFragment;
import com.telbenix.hsf20.newui.VipRechargeActivity;
import com.telbenix.hsf20.newui.WebViewActivity;
import com.telbenix.hsf20.newui.art.ArtHomeActivity;
import com.telbenix.hsf20.newui.auction.AuctionHomeActivity;
import com.telbenix.hsf20.newui.feed.CommunityDetailActivity;
import com.telbenix.hsf20.newui.feed.CommunityHomeActivity;
import com.telbenix.hsf20.newui.feed.CommunityPersonActivity;
import com.telbenix.hsf20.newui.feed.PulishImgAdapter;
import com.telbenix.hsf20.newui.home.ARTryHomeActivity;
import com.telbenix.hsf20.newui.home.ParentHomeActivity;
import com.telbenix.hsf20.newui.home.SearchActivity;
import com.telbenix.hsf20.newui.home.SpecSaleActivity;
import com.telbenix.hsf20.newui.home.StoreAtProductListActivity;
import com.telbenix.hsf20.newui.home.StoreDetailActivity;
import com.telbenix.hsf20.newui.message.MessageHomeActivity;
import com.telbenix.hsf20.newui.mine.ServerAddActivity;
import com.telbenix.hsf20.newui.mine.SignInActivity;
import com.telbenix.hsf20.newui.order.at.QRCodeScanActivity;
import com.telbenix.hsf20.newui.order.change.ChangeHomeActivity;
import com.telbenix.hsf20.newui.order.change.ChangeProductListActivity;
import com.telbenix.hsf20.newui.order.custom.CustomHomeActivity;
import com.telbenix.hsf20.newui.vip.StoreLocationListApi;
import com.telbenix.hsf20.newui.vip.VipBuyActivity;
import com.telbenix.hsf20.other.PermissionCallback;
import com.telbenix.hsf20.other.ViewPager2SlowScrollHelper;
import com.telbenix.hsf20.other.util.CornerTransform;
import com.telbenix.hsf20.ui.activity.ImagePreviewActivity;
import com.telbenix.hsf20.widget.LooperStackAdapter;
import com.telbenix.hsf20.widget.MapContainer;
import com.telbenix.hsf20.widget.videobanner.ChangeAutoAdapter;
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.PhoneUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.base.BaseAdapter;
import com.hjq.base.BaseDialog;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallbackProxy;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.hjq.umeng.EventAction;
import com.kproduce.roundcorners.RoundConstraintLayout;
import com.kproduce.roundcorners.RoundImageView;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.sunfusheng.marqueeview.MarqueeView;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory;
import com.tencent.tencentmap.mapsdk.maps.MapView;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.TencentMapInitializer;
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptorFactory;
import com.tencent.tencentmap.mapsdk.maps.model.IOverlay;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;
import com.yanyusong.y_divideritemdecoration.Y_Divider;
import com.yanyusong.y_divideritemdecoration.Y_DividerBuilder;
import com.yanyusong.y_divideritemdecoration.Y_DividerItemDecoration;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.CircleIndicator;
import com.zhpan.indicator.IndicatorView;
import com.zhpan.indicator.option.IndicatorOptions;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.stream.Collectors;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * Implements TencentLocationListener so that loadMapData can pass this fragment as the receiver of
 * the single location fix; only onLocationChanged does any work.
 */
public class ShopHomeFragment1 extends TitleBarFragment<MainActivity> implements TencentLocationListener {
    private ImageView mivARTry;

    /**
     * Shortcut tiles found in initView. Their labels are set there, and loadTabImg later loads
     * their icons from the server.
     */
    private  View circleItemView;
    private View signItemView;

    /**
     * Container of the on-sale section; it is hidden when the on-sale request fails.
     */
    private RoundConstraintLayout mWelcomeProductLayout;

    /**
     * Pull-to-refresh only, since load-more is disabled. The spinner is finished by the home-data
     * request's onHttpEnd.
     */
    private SmartRefreshLayout mRefreshLayout;
    private NestedScrollView mNestScrollView;

    /**
     * Each toolbar control has a twin in the "faker" toolbar, which the scroll listener shows once
     * the page has scrolled. Both twins get the same click action, and the two message dots are
     * always shown or hidden together.
     */
    private RelativeLayout mSearch;
    private RelativeLayout mSearchFaker;
    private ImageView mScanIv;
    private ImageView mScanIvFaker;
    private ImageView mMessageIv;

    private ImageView mMessageIvFaker;
    private ImageView mMessageDot;
    private ImageView mMessageDotFaker;


    /**
     * Bound in initView but never given a listener or text anywhere in this class.
     */
    private TextView mSearchHintTv;
    private ImageView mSearchBtn;

    private ImageView mSearchBtnFaker;
    private MarqueeView mMarqueeView;

    /**
     * Carousel filled by initBanner from the home data. mBannerCategory is filled by the category
     * request in loadTabImg.
     */
    private Banner mBanner;
    private ImageView mWelcomeIv;
    private TextView mGoldPriceTv;
    private TextView mPtPriceTv;
    private TextView mAgPriceTv;
    private ImageView mMachineBtn;
    private ImageView mVipBtn;
    private View mChangeBtn;
    private View mCustomBtn;
    private View mArTryBtn;

    /**
     * Horizontal category strip. initClassView replaces its layout manager and snap helper on
     * every call.
     */
    private RecyclerView mClassRecyclerview;
    private MapView mMapView;

    private RecyclerView mStoreRecyclerview;

    private RecyclerView mTipsRecyclerview;

    private RecyclerView mFeedRecyclerview;

    private RecyclerView mCommunityRecyclerview;
    private IndicatorView mCommunityIndicator;

    /**
     * Stays null until the first community response. Code outside initCommunity that reads it must
     * check for null, as eventBus does.
     */
    private BaseQuickAdapter<CommunityEntity, BaseViewHolder> mCommunityAdapter;

    private ViewPager2 mStoreViewpager;
    private IndicatorView mStoreIndicator;

    private View mIcHomeAtScanCard;
    private ImageView mServerLayout;
    private Banner mBannerCategory;

    /**
     * Feed and tips adapters are rebuilt by initFeed and initTips on each home-data load; the
     * decoration callbacks read mFeedAdapter when they draw.
     */
    private BaseQuickAdapter<ArticleNewBean, BaseViewHolder> mFeedAdapter;
    private BaseQuickAdapter<ArticleNewBean, BaseViewHolder> tipsAdapter;
    /**
     * Created once in initMapView. loadStoreList only swaps its data, so it must exist before any
     * store response arrives.
     */
    private BaseQuickAdapter<StoreLocationListApi.Bean, BaseViewHolder> storeAdapter;
    /**
     * Wraps autoChangeList. The carousel response replaces its contents through setList.
     */
    private BaseQuickAdapter<ChangeOrderDetailModel, ChangeAutoAdapter.ChangeHolder> autoChangeOrderAdapter;

    private View activateItemView;
    private View auctionItemView;
    private View memberItemView;
    private View rechargeItemView;

    private View artItemView;
    private ImageView adImageView;

    private ImageView mIvCustom;

    private ImageView mStoreNav;
    /**
     * Null when the MapView returns no map. In that case loadStoreList still fills the store list
     * but adds no markers.
     */
    private TencentMap map;

    private ImageView mIvTool;
    private ImageView mLuckLayout;
    private ImageView mStoreCall;

    /**
     * Set only when location permission is already granted in loadMapData.
     */
    private TencentLocationManager mLocationManager;

    /**
     * Markers added by the most recent store load. The camera span is computed from this list.
     */
    private ArrayList<IOverlay> overlays = new ArrayList<>();

    private List<ChangeOrderDetailModel> autoChangeList = new ArrayList<>();

    /**
     * Factory used by the host activity to create this tab.
     */
    public static AppFragment<?> newInstance() {
        return new ShopHomeFragment1();
    }

    /**
     * Single timer that drives the change-order carousel. After cancelTimerTask cancels it,
     * java.util.Timer refuses new schedules, so autoScroll must not be reached after onDestroy.
     */
    private Timer timer = new Timer();;

    /**
     * Bound to the main looper, so mTask and everything it touches runs on the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Self-rescheduling loop: each run advances the welcome pager and then re-posts itself
     * DELAY_TIME later. It runs until stopThreeSecondTimer removes it.
     */
    private final Runnable mTask = new Runnable() {
        @Override
        public void run() {
            // Advances first and schedules next. The first post from startThreeSecondTimer
            // therefore moves the page immediately, and later moves follow at 3000 ms intervals.
            performThreeSecondAction();
            // 调度下一次执行
            mHandler.postDelayed(this, DELAY_TIME);
        }
    };

    /**
     * Interval of the welcome-pager loop, in milliseconds (3000 ms, three seconds).
     */
    private static final long DELAY_TIME = 3000;
    private ViewPager2 mWelcomeBanner;
    /**
     * Vertical pager for recent change orders. User swiping is disabled in initView, so only
     * autoScroll moves it.
     */
    private ViewPager2 mChangeAutoViewpager;


    /**
     * The fragment base class inflates this layout; every findViewById in initView assumes its
     * ids.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tab_home;
    }

    /**
     * Binds all views, attaches click handlers, prepares the map and store list, then hides
     * privacy-sensitive entries when the privacy agreement has not been accepted. Most actions
     * that need an account follow one pattern: go ahead when UserManager reports a login,
     * otherwise call reloadOneKeyLogin and stop.
     */
    @Override
    protected void initView() {
        mRefreshLayout = findViewById(R.id.refresh_layout);
        mRefreshLayout.setEnableLoadMore(false);
        mSearch = findViewById(R.id.search);
        mSearchFaker = findViewById(R.id.search_faker);
        mScanIv = findViewById(R.id.scan_iv);
        mScanIvFaker = findViewById(R.id.scan_iv_faker);
        mMessageIv = findViewById(R.id.message);
        mMessageIvFaker = findViewById(R.id.message_faker);
        mMessageDot = findViewById(R.id.message_dot);
        mMessageDotFaker = findViewById(R.id.message_dot_faker);
        mSearchHintTv = findViewById(R.id.search_hint_tv);
        mSearchBtn = findViewById(R.id.search_btn);
        mSearchBtnFaker = findViewById(R.id.search_btn_faker);
        mMarqueeView = findViewById(R.id.marqueeView);

        mBanner = findViewById(R.id.banner);
        mBannerCategory = findViewById(R.id.banner_category);

        mStoreCall = findViewById(R.id.store_call);
        mStoreNav = findViewById(R.id.store_nav);

        mMachineBtn = findViewById(R.id.machine_btn);
        mVipBtn = findViewById(R.id.vip_btn);
        mChangeBtn = findViewById(R.id.change_btn);

        mCustomBtn = findViewById(R.id.custom_btn);
        mTipsRecyclerview = findViewById(R.id.tips_recyclerview);
        mWelcomeProductLayout = findViewById(R.id.welcome_product_layout);
        mWelcomeIv = findViewById(R.id.welcome_iv);
        mLuckLayout = findViewById(R.id.luck_layout);
        mGoldPriceTv = findViewById(R.id.gold_price_tv);
        mPtPriceTv = findViewById(R.id.pt_price_tv);
        mAgPriceTv = findViewById(R.id.ag_price_tv);

        mNestScrollView = findViewById(R.id.nestScrollView);
        mStoreViewpager = findViewById(R.id.store_viewpager);
        mStoreIndicator = findViewById(R.id.store_indicator);
        mClassRecyclerview = findViewById(R.id.class_recyclerview);
        mMapView = findViewById(R.id.map_view);
        mStoreRecyclerview = findViewById(R.id.store_recyclerview);

        mServerLayout = findViewById(R.id.server_layout);

        mIcHomeAtScanCard = findViewById(R.id.ic_home_at_scan_card);
        
        mFeedRecyclerview = findViewById(R.id.feed_recyclerview);
        mCommunityRecyclerview = findViewById(R.id.community_recyclerview);
        mCommunityIndicator = findViewById(R.id.community_indicator);

        mChangeAutoViewpager = findViewById(R.id.change_auto_recyclerview);
        // With input disabled, the timer in autoScroll is the only thing that pages this view.
        mChangeAutoViewpager.setUserInputEnabled(false);
        mChangeAutoViewpager.setOrientation(ViewPager2.ORIENTATION_VERTICAL);


        // The adapter keeps a reference to autoChangeList; the field copy lets loadData swap data
        // without touching the pager.
        ChangeAutoAdapter adapter = new ChangeAutoAdapter(autoChangeList);
        autoChangeOrderAdapter = adapter;
        mChangeAutoViewpager.setAdapter(adapter);

        mWelcomeBanner = findViewById(R.id.welcome_banner);



        memberItemView = findViewById(R.id.item_member);
        auctionItemView = findViewById(R.id.item_auction);
        rechargeItemView = findViewById(R.id.item_recharge);
         circleItemView = findViewById(R.id.item_circle);
         signItemView = findViewById(R.id.item_sign);
        artItemView = findViewById(R.id.item_art);
        activateItemView = findViewById(R.id.item_activate);
        adImageView = findViewById(R.id.ad_image);

        ((TextView)memberItemView.findViewById(R.id.icon_text)).setText("会员");
        ((TextView)auctionItemView.findViewById(R.id.icon_text)).setText("拍卖");
        ((TextView)rechargeItemView.findViewById(R.id.icon_text)).setText("充值");
        ((TextView)circleItemView.findViewById(R.id.icon_text)).setText("圈子");
        ((TextView)signItemView.findViewById(R.id.icon_text)).setText("签到");
        ((TextView)artItemView.findViewById(R.id.icon_text)).setText("艺术馆");
        ((TextView)activateItemView.findViewById(R.id.icon_text)).setText("激活");

        mIvCustom = findViewById(R.id.iv_custom);

        mIvTool = findViewById(R.id.iv_tool);
        mivARTry = findViewById(R.id.iv_artry);


        // Opens the change-product list for logged-in users; otherwise starts the one-key login
        // flow instead.
        findViewById(R.id.go_change)
                .setOnClickListener(
                        view -> {
                            if(UserManager.get().isLogin()){
                                startActivity(new Intent(getContext(), ChangeProductListActivity.class));
                            }else {
                                AppApplication.sInstance.reloadOneKeyLogin();
                            }
                        }
                );

        // Pads both toolbars by the status bar height so their content sits below the immersive
        // status bar instead of under it.
        findViewById(R.id.toolbar).setPadding(0, ImmersionBar.getStatusBarHeight(getActivity()), 0,0);
        findViewById(R.id.toolbar_fake).setPadding(0, ImmersionBar.getStatusBarHeight(getActivity()), 0,0);

        // Toggles between the two toolbars based on the scroll offset. For example, scrolling down
        // 1 px shows the fake toolbar and the lighter search background; returning to 0 hides it
        // and restores the dark background.
        mNestScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(@NonNull NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if(scrollY > 0){
                    findViewById(R.id.toolbar_fake).setVisibility(View.VISIBLE);
                    mSearch.setBackground(getDrawable(R.drawable.home_search_top_bar_gray_bg));
                }else {
                    findViewById(R.id.toolbar_fake).setVisibility(View.GONE);
                    mSearch.setBackground(getDrawable(R.drawable.home_search_top_bar_gray_dark_bg));
                }
            }
        });


        // Refresh reruns only loadData. Server address, entry icons and the popup are loaded once
        // in initData and are not refreshed here.
        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            loadData();
        });

        // Scanning requires login; logged-out taps start the login flow instead.
        mScanIv.setOnClickListener(view -> {
            if(UserManager.get().isLogin()){
                startActivity(new Intent(getContext(), QRCodeScanActivity.class));
            }else {
                AppApplication.sInstance.reloadOneKeyLogin();
            }
        });

        //占位界面
        mScanIvFaker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(UserManager.get().isLogin()){
                    Intent intent = new Intent(getContext(), QRCodeScanActivity.class);
                    startActivity(intent);
                }else {
                    AppApplication.sInstance.reloadOneKeyLogin();
                }
            }
        });

        // Both dots are cleared before opening the message center. A later loadMessageCount shows
        // them again if the server still reports messages.
        mMessageIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!UserManager.get().isLogin()){
                    AppApplication.sInstance.reloadOneKeyLogin();
                    return;
                }

                mMessageDot.setVisibility(View.GONE);
                mMessageDotFaker.setVisibility(View.GONE);
                MessageHomeActivity.start(getContext());
            }
        });

        // Same behavior as the main message button, so the fake toolbar acts identically while
        // visible.
        mMessageIvFaker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!UserManager.get().isLogin()){
                    AppApplication.sInstance.reloadOneKeyLogin();
                    return;
                }
                mMessageDotFaker.setVisibility(View.GONE);
                mMessageDot.setVisibility(View.GONE);
                MessageHomeActivity.start(getContext());
            }
        });

        // All four search entry points (button, fake button, bar, fake bar) open SearchActivity
        // without a login check.
        mSearchBtn.setOnClickListener(v -> startActivity(new Intent(getContext(), SearchActivity.class)));
        mSearchBtnFaker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), SearchActivity.class);
                startActivity(intent);
            }
        });

        mSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), SearchActivity.class);
                startActivity(intent);
            }
        });
        mSearchFaker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), SearchActivity.class);
                startActivity(intent);
            }
        });

        // Switches the main activity to the StoreFragment tab.
        adImageView.setOnClickListener(v -> {
           MainActivity.start(getContext(), StoreFragment.class);
        });

        // The member, change, auction, custom and art entries open their screens without checking
        // login.
        memberItemView.setOnClickListener(v -> {
          VipBuyActivity.start(getContext());
        });

        mChangeBtn.setOnClickListener(v -> {
            ChangeHomeActivity.start(getContext());
        });

        auctionItemView.setOnClickListener(v -> {
            AuctionHomeActivity.start(getContext());
        });

        mCustomBtn.setOnClickListener(v -> {
            CustomHomeActivity.start(getContext());
        });

        artItemView.setOnClickListener(v -> {
            ArtHomeActivity.start(getContext());
        });

        // Recharge requires login.
        rechargeItemView.setOnClickListener(view -> {
               if(UserManager.get().isLogin()){
                   startActivity(new Intent(getContext(), VipRechargeActivity.class));
               }else {
                   AppApplication.sInstance.reloadOneKeyLogin();
               }
        });


        // The scan card and the activate tile both open the QR scanner for logged-in users only.
        mIcHomeAtScanCard.setOnClickListener(v -> {
            if(UserManager.get().isLogin()){
                startActivity(new Intent(getContext(), QRCodeScanActivity.class));

            } else {
                AppApplication.sInstance.reloadOneKeyLogin();
            }
        });


        activateItemView.setOnClickListener(v -> {
            if(UserManager.get().isLogin()){
                startActivity(new Intent(getContext(), QRCodeScanActivity.class));
            } else {
                AppApplication.sInstance.reloadOneKeyLogin();
            }
        });

        findViewById(R.id.logo).setOnClickListener(view -> {
        });


        // Unlike the toolbar scan buttons, this entry opens the scanner without checking login.
        findViewById(R.id.guojian_scan_layout).setOnClickListener(view -> {
            startActivity(new Intent(getContext(), QRCodeScanActivity.class));
        });

        findViewById(R.id.help_layout).setOnClickListener(view -> {
            // Opens a fixed help page in the in-app web view.
            WebViewActivity.startActivity(getContext(), "https://h5.shop.example/#/mall/bzList");
        });

        mServerLayout.setOnClickListener(view -> {
            ServerAddActivity.startServerActivity(getContext());
        });


        // Requires login because the page address carries the user's token as a query parameter;
        // getUser() is expected to be non-null whenever isLogin() is true.
        mLuckLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(UserManager.get().isLogin()){
                    WebViewActivity.startActivity(getContext()," https://h5.shop.example/#/mall/zhouyi?d="+ UserManager.get().getUser().getToken());
                }else {
                    AppApplication.sInstance.reloadOneKeyLogin();
                }
            }
        });

        // Runs before the privacy check below. The store list therefore loads in both cases;
        // without consent it uses the fixed default point.
        initMapView();

        // Without privacy consent, scanning, messages, map, community, store call/navigation and
        // several account-only tiles are hidden. The click handlers stay attached, so making any
        // of these views visible elsewhere would make them active again.
        if(!MMKVUtils.isAgreePrivacy()) {
            mScanIv.setVisibility(View.GONE);
            mMessageIv.setVisibility(View.GONE);
            findViewById(R.id.guojian_scan_layout).setVisibility(View.GONE);
            mStoreCall.setVisibility(View.GONE);
            mStoreNav.setVisibility(View.GONE);
            findViewById(R.id.map_layout).setVisibility(View.GONE);
            findViewById(R.id.community_layout).setVisibility(View.GONE);
            findViewById(R.id.tab_layout).setVisibility(View.GONE);
            mServerLayout.setVisibility(View.GONE);
            rechargeItemView.setVisibility(View.GONE);
            mIcHomeAtScanCard.setVisibility(View.GONE);
            activateItemView.setVisibility(View.GONE);
            signItemView.setVisibility(View.GONE);
            mIvTool.setVisibility(View.GONE);
            findViewById(R.id.btn_layout).setVisibility(View.GONE);
            findViewById(R.id.ai_top_layout).setVisibility(View.GONE);

        }
        // Logged-in users get a web page addressed with their user id; others go to login.
        mIvTool.setOnClickListener(view -> {
            if(UserManager.get().isLogin()){
                WebViewActivity.startActivity(getContext(), "https://h5.shop.example/testH5/#/ai?user_id="+ UserManager.get().getUser().getUserId());
            }else {
                AppApplication.sInstance.reloadOneKeyLogin();
            }

        });

        // The AR try-on entry has no login check.
        mivARTry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getContext(), ARTryHomeActivity.class));
            }
        });

        // The community home requires login.
        circleItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(UserManager.get().isLogin()){
                    startActivity(new Intent(getContext(), CommunityHomeActivity.class));
                }else {
                    AppApplication.sInstance.reloadOneKeyLogin();
                }
            }
        });

        // Sign-in requires login, the same rule the "pages/user/qiandao/qiandao" route applies in
        // router.
        signItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(UserManager.get().isLogin()){
                    SignInActivity.start(getContext());
                }else {
                    AppApplication.sInstance.reloadOneKeyLogin();
                }
            }
        });
    }


    /**
     * Turns each carousel item into its image URL for the banner adapter. The click handler looks
     * items up in bannerList by the same position, so the URL list and bannerList must stay
     * index-aligned. The stream mapping only runs on API 24 (N) and above.
     */
    private void initBanner(List<HomeDataApi.Bean.CarouselPicBean> bannerList) {

        List<String> imageUrls = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            imageUrls = bannerList.stream().map(HomeDataApi.Bean.CarouselPicBean::getImgs).collect(Collectors.toList());
        }

        // addBannerLifecycleObserver(this) ties the banner's autoplay to this fragment's
        // lifecycle.
        mBanner.setAdapter(new BannerImageAdapter<String>(imageUrls) {
            @Override
            public BannerImageHolder onCreateHolder(ViewGroup parent, int viewType) {
                // Each page is a RoundImageView that fills the banner and center-crops its image.
                RoundImageView imageView = new RoundImageView(parent.getContext());
                imageView.setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                return new BannerImageHolder(imageView);
            }

            @Override
            public void onBindView(BannerImageHolder holder, String data, int position, int size) {
                ((ImageView) holder.itemView).setScaleType(ImageView.ScaleType.CENTER_CROP);
                // Glide is scoped to the item view, so its loads are tied to that view.
                Glide.with((holder.itemView))
                        .load(data)
                        .into(holder.imageView);

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {


                        // An item with no skip URL is display-only; tapping it does nothing.
                        if(StringUtils.isEmpty(bannerList.get(position).getSkipUrl())){
                            return;
                        }

                        router(bannerList.get(position).getSkipUrl());


                    }
                });
            }
        }).addBannerLifecycleObserver(this); // 生命周期自动管理


    }

    /**
     * Dispatches a carousel target. Anything starting with "http" opens the web view; the second
     * test is redundant because every "https" string also starts with "http". Otherwise the string
     * must equal one of the fixed route keys. For example, "pages/auction/index" opens the auction
     * home, while "pages/auction/index?x=1" or an unknown route does nothing.
     */
    private void router(String url){
        if(StringUtils.isEmpty(url)){
            return;
        }

        Log.d("router", "router() called with: skipUrl = [" + url + "]");

        if(url.startsWith("http") || url.startsWith("https")){
            WebViewActivity.startActivity(getContext(), url);

        }else {
            // Matching is exact string equality, so a case change, a trailing slash or extra
            // parameters fall through to the default branch and are ignored.
            switch (url){
                case "pages/tbMachine":
                    MainActivity.start(getContext(), StoreFragment.class);
                    break;
                case "pages/memberCard/buyCard":
                    VipBuyActivity.start(getContext());
                    break;
                case "pages/auction/index":
                    AuctionHomeActivity.start(getContext());
                    break;
                case "pages/replace/index":
                    ChangeHomeActivity.start(getContext());
                    break;
                case "pages/customized/index":
                    CustomHomeActivity.start(getContext());
                    break;
                case "pages/sundry/yishuguan/yishuguan":
                    ArtHomeActivity.start(getContext());
                    break;
                // The only route that needs an account; logged-out users get the login flow
                // instead.
                case "pages/user/qiandao/qiandao":
                    if(UserManager.get().isLogin()){
                        SignInActivity.start(getContext());
                    }else {
                        AppApplication.sInstance.reloadOneKeyLogin();
                    }
                    break;
                default: break;
            }
        }
    }

    /**
     * Starts four independent requests: message badge, home data, on-sale goods and change-order
     * carousel. Their callbacks run in whatever order responses arrive. Only the home-data request
     * ends the pull-to-refresh, so the spinner can stop before the other sections update.
     */
    private void loadData() {


        loadMessageCount();

        // The main home payload. Each getter result goes to the builder for one section.
        EasyHttp.get(this)
                .api(new HomeDataApi())
                .request(new HttpCallbackProxy<HttpDataT<HomeDataApi.Bean>>(this) {

                    @Override
                    public void onHttpSuccess(HttpDataT<HomeDataApi.Bean> data) {
                        super.onHttpSuccess(data);
                        // Sections build in this order: banner, store pager, marquee, categories,
                        // tips, feed. Community data is requested only after this success, so a
                        // failed home request also leaves the community section unchanged.
                        initBanner(data.getData().getCarouselPic());

                        initStoreViewpager( data.getData().getAllShopList());

                        initMarqueeView(data.getData().getChoiceList());

                        initClassView(data.getData().getClassX());

                        initTips(data.getData().getTipsList());

                        initFeed(data.getData().getFeedList());

                        loadCommunityData();
                    }


                    @Override
                    public void onHttpEnd(@NonNull Call call) {
                        super.onHttpEnd(call);
                        mRefreshLayout.finishRefresh();
                    }
                });


        // Loads the discount header image into mWelcomeIv, then hands the goods rows to the
        // stacked pager.
        EasyHttp.get(this)
                .api("hsfHome/getHomeOnSaleGoodsV2")
                .request(new HttpCallbackProxy<HttpDataT<SpecialSaleEntity>>(this) {

                    @Override
                    public void onHttpSuccess(HttpDataT<SpecialSaleEntity> data) {
                        super.onHttpSuccess(data);
                        GlideApp.with(getContext())
                                .load(data.getData().getHsfDiscountRule().getDiscountImages())
                                .into(mWelcomeIv);

                        initViewPgage(data.getData().getTableDataInfo().getRows());
                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {
                        super.onHttpFail(throwable);
                        mWelcomeProductLayout.setVisibility(View.GONE);
                    }
                });




        // Replaces the change-order list and starts the carousel timer. autoScroll's guard keeps
        // later refreshes from scheduling a second timer task.
        EasyHttp.get(this)
                .api("app/replace/replaceCarousel")
                .request(new HttpCallbackProxy<HttpDataT<List<ChangeOrderDetailModel>>>(this) {

                    @Override
                    public void onHttpSuccess(HttpDataT<List<ChangeOrderDetailModel>> data) {

                        autoChangeOrderAdapter.setList(data.getData());

                        autoScroll();
                    }



                });



    }


    /**
     * Sets up the stacked on-sale pager; a null list leaves it untouched. An offscreen limit of 6
     * keeps neighboring pages laid out so the page transformer has views to stack.
     */
    private void initViewPgage(List<HomeDataApi.Bean.GoodsBean> list){

        if (list == null){
            return;
        }

        mWelcomeBanner.setOffscreenPageLimit(6);
        mWelcomeBanner.setPageTransformer(new StackTransform());

        mWelcomeBanner.setAdapter(new LooperStackAdapter(list));
        mWelcomeBanner.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
            }
        });

        // Starts at a large index that is a multiple of the list size, so the pager can keep
        // moving forward. For example, 4 goods start at position 40000.
        mWelcomeBanner.setCurrentItem(list.size() * 10000, false);

        // Stop before start: each refresh calls this method again. Without the stop, two refreshes
        // would leave two chains of mTask, and the pager would move two pages every three seconds.
        stopThreeSecondTimer();
        startThreeSecondTimer();

        // Tapping the header image opens the special-sale screen.
        mWelcomeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SpecSaleActivity.start(getContext());
            }
        });
    }

    /**
     * Posts immediately; mTask re-posts itself every DELAY_TIME from then on.
     */
    private void startThreeSecondTimer() {
        mHandler.post(mTask);
    }

    /**
     * Moves one page forward with the pager's default smooth scroll; the adapter supplies the
     * looping content.
     */
    private void performThreeSecondAction() {
        // 每三秒翻到下一页

        mWelcomeBanner.setCurrentItem(mWelcomeBanner.getCurrentItem() + 1);
    }

    /**
     * removeCallbacksAndMessages(null) also clears anything else posted to mHandler, so nothing
     * queued on this handler survives a stop.
     */
    private void stopThreeSecondTimer() {
        mHandler.removeCallbacks(mTask);
        mHandler.removeCallbacksAndMessages(null);
    }


    /**
     * The task scheduled on timer; kept so cancelTimerTask can cancel it.
     */
    private TimerTask timerTask;
    /**
     * Set to true once and never reset, so autoScroll schedules at most one task per fragment
     * instance.
     */
    private boolean isTaskRunning = false;
    /**
     * Schedules the change-order carousel: delay 0 and period 5000 ms, so the first page move
     * happens immediately and then every five seconds.
     */
    private void autoScroll(){
        if(isTaskRunning){
            return;
        }

        isTaskRunning = true;

        // The TimerTask runs on the Timer's background thread, so the page change is handed to the
        // UI thread with runOnUiThread.
        timerTask = new TimerTask() {
            @Override
            public void run() {

                getActivity().runOnUiThread(
                        new Runnable() {
                            @Override
                            public void run() {

                                // Each tick reads the current page and moves one page forward
                                // through ViewPager2SlowScrollHelper, a new helper per tick.
                                int currentItem = mChangeAutoViewpager.getCurrentItem();

                                ViewPager2SlowScrollHelper scrollHelper = new ViewPager2SlowScrollHelper(mChangeAutoViewpager, 800);
                                scrollHelper.setCurrentItem(currentItem + 1);
                            }
                        }
                );

            }
        };

        timer.schedule(timerTask, 0, 5000);
    }

    /**
     * Cancels the Timer and purges its queue, then cancels the task itself. Exceptions from the
     * timer calls are printed and otherwise ignored.
     */
    public void cancelTimerTask() {
        if (timer != null) {
            try {
                timer.cancel();
                timer.purge();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if(timerTask != null) {
            timerTask.cancel();
        }
    }



    /**
     * Fetches the hot community posts. It is only reached from the home-data success, so the
     * community section follows each successful refresh.
     */
    private void loadCommunityData(){

        EasyHttp.get(this)
                .api("app/community/hotv2")
                .request(new HttpCallbackProxy<HttpDataT<List<CommunityEntity>>>(this) {

                    @Override
                    public void onHttpSuccess(HttpDataT<List<CommunityEntity>> data) {
                        initCommunity(data.getData());

                    }


                });
    }

    /**
     * Rebuilds the community carousel from scratch on every load: layout manager, snap helper,
     * adapter, indicator and scroll listener. The list is cut to its first two posts, so a
     * response of 5 shows 2 and a response of 1 shows 1.
     */
    private void initCommunity(List<CommunityEntity> data) {
        if(data.size() >= 2){
            data = data.subList(0, 2);
        }

        // Horizontal row that refuses vertical scrolling, so vertical drags go to the enclosing
        // scroll view.
        mCommunityRecyclerview.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });

        PagerSnapHelper linearSnapHelper = new PagerSnapHelper();
        // Clears the previous fling listener first. SnapHelper.attachToRecyclerView throws when a
        // fling listener is already set, which would happen on the second load.
        mCommunityRecyclerview.setOnFlingListener(null);
        linearSnapHelper.attachToRecyclerView(mCommunityRecyclerview);


        // Binds one post: avatar, author, time, text, counts, follow button, like icon, level
        // badge, hot mark and an image grid.
        mCommunityAdapter = new BaseQuickAdapter<CommunityEntity, BaseViewHolder>(R.layout.community_list_hot_item_layout) {
            @Override
            protected void convert(@NonNull BaseViewHolder baseViewHolder, CommunityEntity communityEntity) {



                    ImageView imageView = baseViewHolder.itemView.findViewById(R.id.cover);
                    TextView nameTv = baseViewHolder.itemView.findViewById(R.id.author_tv);
                    TextView timeTv = baseViewHolder.itemView.findViewById(R.id.time_tv);
                    TextView titleTv = baseViewHolder.itemView.findViewById(R.id.title_tv);
                    RecyclerView recyclerView = baseViewHolder.itemView.findViewById(R.id.img_recycle_view);
                    TextView contentTv = baseViewHolder.itemView.findViewById(R.id.comment_tv);
                    TextView likeTv = baseViewHolder.itemView.findViewById(R.id.like_tv);

                    // The avatar is center-cropped and then cut into a circle.
                    GlideApp.with(getContext()).load(communityEntity.getUserPic())
                            .transform(new MultiTransformation(new CenterCrop(), new CircleCrop()))
                            .into(imageView);


                    nameTv.setText(communityEntity.getUserName());
                    timeTv.setText(communityEntity.getCreateTime());
                    titleTv.setText(communityEntity.getContent());
                    // String concatenation turns the counts into text, so setText does not take a
                    // number as a resource id.
                    contentTv.setText("" + communityEntity.getCommentNum());
                    likeTv.setText("" + communityEntity.getLikeNum());
                    likeTv.setVisibility(View.VISIBLE);

                    // Followed authors get a light background with green text; others get a green
                    // background with white text.
                    if(communityEntity.getIsFollow()){
                        baseViewHolder.setText(R.id.follow_tv, "已关注");
                        baseViewHolder.setBackgroundColor(R.id.follow_tv, Color.parseColor("#FFB2EEBF"));
                        baseViewHolder.setTextColor(R.id.follow_tv, Color.parseColor("#FF29B848"));
                    }else {
                        baseViewHolder.setBackgroundColor(R.id.follow_tv, Color.parseColor("#FF29B848"));
                        baseViewHolder.setText(R.id.follow_tv, "关注");
                        baseViewHolder.setTextColor(R.id.follow_tv, Color.parseColor("#FFFFFFFF"));
                    }

                    // The follow button is hidden when logged out and on the user's own posts. If
                    // reading the current user throws, the login flow is restarted.
                    if(!UserManager.get().isLogin()){
                        baseViewHolder.setVisible(R.id.follow_tv, false);
                    }else {
                        try {
                            if (communityEntity.getUserId() == UserManager.get().getUser().getUserId()) {
                                baseViewHolder.setVisible(R.id.follow_tv, false);
                            } else {
                                baseViewHolder.setVisible(R.id.follow_tv, true);
                            }
                        }catch (Exception e){
                            AppApplication.sInstance.reloadOneKeyLogin();
                        }
                    }

                    // setCompoundDrawables uses the drawable's bounds as given, so the bounds are
                    // set to the intrinsic minimum size first; without bounds the icon would not
                    // be drawn.
                    if(communityEntity.getIsLike()){
                        Drawable right = getContext().getDrawable(R.drawable.ic_comment_like_check);
                        right.setBounds(0, 0, right.getMinimumWidth(), right.getMinimumHeight());
                        likeTv.setCompoundDrawables(right, null, null, null);
                    }else {
                        Drawable right = getContext().getDrawable(R.drawable.ic_comment_like_uncheck);
                        right.setBounds(0, 0, right.getMinimumWidth(), right.getMinimumHeight());

                        likeTv.setCompoundDrawables(right, null, null, null);
                    }

                    ImageView levelImg = baseViewHolder.itemView.findViewById(R.id.level_img);

                    // The level badge is loaded from a URL and hidden when that value is empty.
                    if(StringUtils.isEmpty(communityEntity.getLevel())){
                        levelImg.setVisibility(View.GONE);
                    }else {
                        GlideApp.with(getContext()).load(communityEntity.getLevel()).into(levelImg);
                        levelImg.setVisibility(View.VISIBLE);
                    }

                    // A tag value of 1 shows the hot marker; every other value hides it.
                    if(communityEntity.getTag() == 1){
                        baseViewHolder.itemView.findViewById(R.id.hot_iv).setVisibility(View.VISIBLE);
                    }else {
                        baseViewHolder.itemView.findViewById(R.id.hot_iv).setVisibility(View.GONE);
                    }

                    PulishImgAdapter adapter = new PulishImgAdapter(communityEntity.getImgs(), 9, false, true);

                    // Column count follows the image count: 1 image gives 1 column, 2 images give
                    // 2, and 3 or more give 3.
                    if(CollectionUtils.isNotEmpty(communityEntity.getImgs())) {
                        recyclerView.setVisibility(View.VISIBLE);
                        if (communityEntity.getImgs().size() == 1) {
                            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 1));
                        }
                        if (communityEntity.getImgs().size() == 2) {
                            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
                        }
                        if (communityEntity.getImgs().size() > 2) {
                            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
                        }
                        // Only picture taps are handled: they open the preview at the tapped
                        // index. The add and delete callbacks are empty.
                        adapter.setOnMyClickListener(new PulishImgAdapter.OnItemClickListener() {
                            @Override
                            public void onItemAddClick(int position) {

                            }

                            @Override
                            public void onItemDelClick(int position) {

                            }

                            @Override
                            public void onItemPicClick(int position) {
                                ImagePreviewActivity.start(getContext(), communityEntity.getImgs(), position);
                            }
                        });
                        recyclerView.setAdapter(adapter);

                        // Holders are reused across binds, so the decoration is added only on the
                        // first bind. Otherwise each bind would stack another spacing decoration.
                        if(recyclerView.getItemDecorationCount() == 0) {
                            recyclerView.addItemDecoration(new Y_DividerItemDecoration(getContext()) {
                                @Override
                                public Y_Divider getDivider(int itemPosition) {
                                    // Positions 0–5 get left and bottom spacing; positions 6 and
                                    // up get left spacing only. In a 3-column grid of nine images,
                                    // positions 6–8 form the last row and get no bottom gap.
                                    if (itemPosition > 5) {
                                        return new Y_DividerBuilder()
                                                .setLeftSideLine(true, 0, 12f, 0, 0)
                                                .create();
                                    } else {
                                        return new Y_DividerBuilder()
                                                .setLeftSideLine(true, 0, 12f, 0, 0)
                                                .setBottomSideLine(true, 0, 12f, 0, 0)
                                                .create();
                                    }
                                }
                            });
                        }
                    }else {
                        recyclerView.setVisibility(View.GONE);
                    }

                    adapter.setData(communityEntity.getImgs());
                    recyclerView.setAdapter(adapter);

                    // Touches on the image grid are handed to the item view's onTouchEvent, so the
                    // row's own press handling also sees them.
                    recyclerView.setOnTouchListener((v, event) -> baseViewHolder.itemView.onTouchEvent(event));
            }
        };
        // Nested scrolling is off so the outer scroll view handles vertical movement.
        mCommunityRecyclerview.setNestedScrollingEnabled(false);
        mCommunityAdapter.addData(data);
        mCommunityRecyclerview.setAdapter(mCommunityAdapter);

        // Opens a post with its id, plus a flag telling the detail screen whether the post belongs
        // to the current user. Logged-out users go to login.
        mCommunityAdapter.setOnItemClickListener((adapter, view, i) -> {
            if(UserManager.get().isLogin()){
                Intent intent = new Intent(getContext(), CommunityDetailActivity.class);
                intent.putExtra("id", mCommunityAdapter.getData().get(i).getId());
                intent.putExtra("boolean", UserManager.get().getUser().getUserId() == mCommunityAdapter.getItem(i).getUserId() );
                startActivity(intent);
            }else {
                AppApplication.sInstance.reloadOneKeyLogin();
            }
        });

        // The avatar opens the author's profile; the follow button toggles following through
        // clickFollow.
        mCommunityAdapter.addChildClickViewIds(R.id.follow_tv, R.id.cover);
        mCommunityAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int i) {
                int id = view.getId();
                if (id == R.id.cover) {
                    CommunityPersonActivity.start(getContext(), mCommunityAdapter.getItem(i).getUserId() + "");
                } else if (id == R.id.follow_tv) {
                    CommunityEntity entity = (CommunityEntity) baseQuickAdapter.getData().get(i);
                    clickFollow(entity);
                }
            }
        });

        ((ViewGroup)mCommunityRecyclerview.getParent()).setOnClickListener(view -> {
            // Tapping the section container opens the community home, login required.
            if(UserManager.get().isLogin()){
                startActivity(new Intent(getContext(), CommunityHomeActivity.class));
            }else {
                AppApplication.sInstance.reloadOneKeyLogin();
            }
        });

        // The indicator has one dot per shown post, which is at most two after the trim above.
        IndicatorOptions options = new IndicatorOptions();
        options.setPageSize(data.size());
        options.setIndicatorStyle(4);
        options.setOrientation(RecyclerView.HORIZONTAL);

        options.setSliderColor(
                Color.parseColor("#FFCCCCCC"),
                Color.parseColor("#80CCCCCC")
        );

        // The two widths are the normal and selected slider widths, 6 dp and 18 dp, with 6 dp gaps
        // and 6 dp height.
        options.setSliderWidth(ConvertUtils.dp2px(6), ConvertUtils.dp2px(18));
        options.setSliderGap(ConvertUtils.dp2px(6));
        options.setSliderHeight(ConvertUtils.dp2px(6));
        options.setSlideMode(4);
        mCommunityIndicator.setIndicatorOptions(options);
        mCommunityIndicator.notifyDataChanged();

        // The indicator is updated only when scrolling settles: the snapped position is pushed
        // into it and every item is rebound. A position of -1 is passed on as is when nothing is
        // snapped.
        mCommunityRecyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int currentPosition = getCurrentPagePosition(linearSnapHelper);
                    System.out.println("Current position: " + currentPosition);
                    mCommunityIndicator.onPageScrolled(currentPosition, 0, 0);

                    mCommunityIndicator.onPageSelected(currentPosition);
                    mCommunityIndicator.notifyDataChanged();
                    mCommunityAdapter.notifyDataSetChanged();
                }
            }
        });

    }

    /**
     * Returns the adapter position of the view the snap helper would settle on, or -1 when there
     * is no layout manager or no snap view.
     */
    private int getCurrentPagePosition(PagerSnapHelper pagerSnapHelper) {

        RecyclerView.LayoutManager layoutManager = mCommunityRecyclerview.getLayoutManager();
        if (layoutManager != null) {
            View snapView = pagerSnapHelper.findSnapView(layoutManager);
            if (snapView != null) {
                return layoutManager.getPosition(snapView);
            }
        }
        return -1;
    }

    /**
     * Sends the follow request with only the author's id, then inverts the local flag on success.
     * The new flag is copied to every listed post by the same author, so if both shown posts come
     * from one author, both buttons change together.
     */
    private void clickFollow(CommunityEntity userInfo) {
        EasyHttp.post(this)
                .api(new UserFollowApi().setFollowUserId(userInfo.getUserId()))
                .request(new HttpCallbackProxy<HttpDataT>(this) {
                    @Override
                    public void onHttpSuccess(HttpDataT data) {
                        super.onHttpSuccess(data);
                        userInfo.setIsFollow(!userInfo.getIsFollow());

                        for (int i = 0; i < mCommunityAdapter.getData().size(); i++){
                            if(mCommunityAdapter.getData().get(i).getUserId() == userInfo.getUserId()){
                                mCommunityAdapter.getData().get(i).setIsFollow(userInfo.getIsFollow());
                                mCommunityAdapter.notifyItemChanged(i);
                            }
                        }

                    }
                });
    }


    /**
     * Shows at most three feed articles: a list of 5 shows 3 and an empty list shows none. Every
     * row gets the same fixed author label, and a tap opens the article with type 1.
     */
    private void initFeed(List<ArticleNewBean> list){

        mFeedRecyclerview.setLayoutManager(new LinearLayoutManager(getContext()));

        (mFeedAdapter = new BaseQuickAdapter<ArticleNewBean, BaseViewHolder>(R.layout.home_feed_item_layout) {
            @Override
            protected void convert(@NonNull BaseViewHolder baseViewHolder, ArticleNewBean bean) {
                RequestOptions requestOptions = null;
                // Rounds all four corners of the cover image with a 6 dp radius.
                CornerTransform transform = new CornerTransform(getContext(), ConvertUtils.dp2px( 6));
                transform.setNeedCorner(true, true, true, true);    // 是否要四个圆角
                requestOptions = new RequestOptions().transform(transform);
                Glide.with(getContext()).asBitmap().
                        load(bean.getImgs())
                        .apply(requestOptions)
                        .into((ImageView) baseViewHolder.getView(R.id.img));



                baseViewHolder.setText(R.id.title_tv, bean.getTitle());
                baseViewHolder.setText(R.id.time_tv, bean.getCreateTime());
                baseViewHolder.setText(R.id.author_tv, "明珠阁资讯");
            }
        })
                .addData(list.subList(0, Math.min(3, list.size())));

        mFeedRecyclerview.setNestedScrollingEnabled(false);
        mFeedRecyclerview.setAdapter(mFeedAdapter);

        // The decoration is added once. The last row gets no bottom line and the others get 24,
        // measured against mFeedAdapter's data at draw time.
        if(mFeedRecyclerview.getItemDecorationCount() == 0)
        mFeedRecyclerview.addItemDecoration(
                new Y_DividerItemDecoration(getContext()) {
                    @Override
                    public Y_Divider getDivider(int itemPosition) {

                        if (itemPosition == mFeedAdapter.getData().size() - 1) {
                            return new Y_DividerBuilder()
                                    .create();
                        } else {
                            return new Y_DividerBuilder()
                                    .setBottomSideLine(true, 0, 24, 0, 0)
                                    .create();
                        }

                    }
                }
        );

        mFeedAdapter.setOnItemClickListener((baseQuickAdapter, view, i) -> {
            ArticleNewActivity.start(getContext(), mFeedAdapter.getItem(i).getId() + "", 1);
        });

        // The section header opens the article list with key 1, the same type the feed items use.
        findViewById(R.id.feed_layout).setOnClickListener(view -> {
            Intent intent = new Intent(getContext(), ArticleListAcitivty.class);
            intent.putExtra("key", 1);
            startActivity(intent);
        });

    }

    /**
     * Shows only the first tips article, with its issue number, title, summary and up to three
     * product images. An item tap opens the article with type 3, and the tips_layout child tap
     * opens the list with key 3.
     */
    private void initTips(List<ArticleNewBean> list){

        mTipsRecyclerview.setLayoutManager(new LinearLayoutManager(getContext()));

        (tipsAdapter = new BaseQuickAdapter<ArticleNewBean, BaseViewHolder>(R.layout.home_tips_item_layout) {
            @Override
            protected void convert(@NonNull BaseViewHolder baseViewHolder, ArticleNewBean bean) {
                baseViewHolder.setText(R.id.tips_count_tv, "第" + bean.getIssueNumber() + "期");
                baseViewHolder.setText(R.id.tips_title_tv, bean.getTitle());
                baseViewHolder.setText(R.id.tips_content_tv, bean.getZhenpinContentsInfo());


                //第1张图
                if(CollectionUtils.isNotEmpty(bean.getGoodImagesArray()) && bean.getGoodImagesArray().size() >= 1) {
                    // Each image slot is loaded only when the list has at least that many entries,
                    // and each slot uses its own corner pattern so the three images read as one
                    // rounded strip.
                    Glide.with(getContext()).asBitmap().
                            load(bean.getGoodImagesArray().get(0))
                            .apply(new RequestOptions()
                                    .transform(new CornerTransform(getContext(), ConvertUtils.dp2px( 6)).setNeedCorner(true, false, true, false)))
                            .into((ImageView) baseViewHolder.getView(R.id.home_tips_img1));
                }

                //第2张图
                if(CollectionUtils.isNotEmpty(bean.getGoodImagesArray()) && bean.getGoodImagesArray().size() >= 2) {
                    Glide.with(getContext()).asBitmap().
                            load(bean.getGoodImagesArray().get(1))
                            .apply(new RequestOptions()
                                    .transform(new CornerTransform(getContext(), ConvertUtils.dp2px( 6)).setNeedCorner(false, false, false, false)))
                            .into((ImageView) baseViewHolder.getView(R.id.home_tips_img2));
                }

                //第3张图
                if(CollectionUtils.isNotEmpty(bean.getGoodImagesArray()) && bean.getGoodImagesArray().size() >= 3) {
                    Glide.with(getContext()).asBitmap().
                            load(bean.getGoodImagesArray().get(2))
                            .apply(new RequestOptions()
                                    .transform(new CornerTransform(getContext(), ConvertUtils.dp2px(6)).setNeedCorner(false, true, false, true)))
                            .into((ImageView) baseViewHolder.getView(R.id.home_tips_img3));
                }
            }
        })
                .addChildClickViewIds(R.id.tips_layout);

            tipsAdapter.setOnItemChildClickListener((baseQuickAdapter, view, i) -> {
                if (view.getId() == R.id.tips_layout) {
                    Intent intent = new Intent(getContext(), ArticleListAcitivty.class);
                    intent.putExtra("key", 3);
                    startActivity(intent);
                }
            });

        tipsAdapter.setOnItemClickListener((baseQuickAdapter, view, i) -> {
            ArticleNewActivity.start(getContext(), tipsAdapter.getItem(i).getId() + "", 3);
        });

        mTipsRecyclerview.setAdapter(tipsAdapter);

        // Adds nothing for a null or empty list, so the section is then left empty.
        if(CollectionUtils.isNotEmpty(list) && list.size() > 0)
            tipsAdapter.addData(list.subList(0, 1));

    }

    /**
     * Fills the horizontal category strip with ShopHomeFragment's image adapter. Its header opens
     * the ProductClassFragment tab.
     */
    private void initClassView(List<HomeDataApi.Bean.ClassBean> list){

        mClassRecyclerview.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));

        AppAdapter<HomeDataApi.Bean.ClassBean> adapter = new ShopHomeFragment.ImageViewHolder(getContext());

        adapter.setData(list);
        mClassRecyclerview.setAdapter(adapter);
        mClassRecyclerview.setNestedScrollingEnabled(false);
        ((LinearLayoutManager)mClassRecyclerview.getLayoutManager()).setInitialPrefetchItemCount(6);


        // Adds 10 of right spacing after each category, only the first time.
        if(mClassRecyclerview.getItemDecorationCount() == 0)
        mClassRecyclerview.addItemDecoration(
                new Y_DividerItemDecoration(getContext()) {
                    @Override
                    public Y_Divider getDivider(int itemPosition) {
                        return new Y_DividerBuilder()
                                .setRightSideLine(true, 0, 10, 0, 0)
                                .create();
                    }
                }
        );

        findViewById(R.id.class_title_layout).setOnClickListener(v -> {
            MainActivity.start(getContext(), ProductClassFragment.class);
        });

        // Replaces the layout manager set above with one that refuses vertical scrolling; this
        // later manager is the one the strip keeps.
        mClassRecyclerview.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });

        // Clears the old fling listener before attaching, because attaching fails when one is
        // already set, which would happen on every refresh after the first.
        LinearSnapHelper linearSnapHelper = new LinearSnapHelper();
        mClassRecyclerview.setOnFlingListener(null);
        linearSnapHelper.attachToRecyclerView(mClassRecyclerview);


    }

    /**
     * A null list hides the marquee. Otherwise a tap on entry N opens list item N as an article of
     * type 2.
     */
    private void  initMarqueeView(List<ArticleNewBean> list){
        if(list == null){
            mMarqueeView.setVisibility(View.GONE);
            return;
        }

        mMarqueeView.setOnItemClickListener((position, textView) -> {
            ArticleNewActivity.start(getContext(), list.get(position).getId() + "", 2);
        });

        mMarqueeView.startWithList(list);
    }

    /**
     * Requests stores near the given point and fills the list with at most two stores whose
     * canJump() is true. Markers, however, are placed for every returned store. An empty or null
     * response returns early, so the previous list and markers stay.
     */
    private void loadStoreList(double lat, double lng){
        EasyHttp.get(this)
                .api(new StoreLocationListApi().setLat(lat).setLon(lng).setType(1))
                .request(new HttpCallbackProxy<HttpDataT<List<StoreLocationListApi.Bean>>>(this) {

                    @Override
                    public void onHttpSuccess(HttpDataT<List<StoreLocationListApi.Bean>> data) {

                        if(CollectionUtils.isEmpty(data.getData())){
                            return;
                        }
                        List<StoreLocationListApi.Bean> tempList = new ArrayList<>();

                        for(int i = 0; i < data.getData().size(); i++){
                            if(data.getData().get(i).canJump()){
                              tempList.add(data.getData().get(i));
                            }
                        }

                        // Shows the first two jumpable stores in response order; with one or none,
                        // all of them are shown.
                        if(tempList.size() >= 2){
                            storeAdapter.setNewData(tempList.subList(0, 2));
                        }else {
                            storeAdapter.setNewData(tempList);
                        }


                        // Without a map the list is still updated, but no markers are added and
                        // the camera is not moved.
                        if(map == null){
                            return;
                        }
                        // A new marker list is started on every load, and the camera span below
                        // uses only these markers.
                        overlays = new ArrayList<>();
                        for (int i = 0; i < data.getData().size(); i++){
                            StoreLocationListApi.Bean bean = data.getData().get(i);



                            // Coordinates arrive as strings and are parsed to doubles for each
                            // marker.
                            LatLng mLatlng = new LatLng(Double.parseDouble(bean.getLat()), Double.parseDouble(bean.getLon()));
                            MarkerOptions markerOptions = new MarkerOptions(mLatlng);
                            markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_map_marker));
                            Marker tencentLocation = map.addMarker(markerOptions);
                            overlays.add(tencentLocation);
                        }

                        // With more than three markers and location consent, the camera fits only
                        // the first three; without consent it fits all of them. For example, with
                        // ten stores and location granted, the view spans markers 0–2. Every edge
                        // uses 3 dp padding.
                        if(overlays.size() > 3){
                            map.moveCamera(
                                    CameraUpdateFactory.newCameraPosition(
                                            map.calculateZoomToSpanLevel(
                                                    MMKVUtils.isAgreeLocationPrivacy() ? overlays.subList(0, 3) : overlays,
                                                    null,
                                                    ConvertUtils.dp2px(3),
                                                    ConvertUtils.dp2px(3),
                                                    ConvertUtils.dp2px(3),
                                                    ConvertUtils.dp2px(3)
                                            )
                                    )
                            );
                        }else {
                            map.moveCamera(
                                    CameraUpdateFactory.newCameraPosition(
                                            map.calculateZoomToSpanLevel(
                                                    overlays,
                                                    null, ConvertUtils.dp2px(3),
                                                    ConvertUtils.dp2px(3),
                                                    ConvertUtils.dp2px(3),
                                                    ConvertUtils.dp2px(3)
                                            )
                                    )
                            );
                        }

                    }

                });
    }

    /**
     * Prepares the store section: it passes the privacy choice to the map and location SDKs,
     * configures the map, builds the store adapter, then loads stores either at the fixed default
     * point or through loadMapData. The map view's grandparent must be a MapContainer, because it
     * is cast to one to receive the scroll view.
     */
    private void initMapView(){

        // Passes the stored consent to both SDKs before the map and location services are used.
        TencentMapInitializer.setAgreePrivacy(MMKVUtils.isAgreePrivacy());
        TencentLocationManager.setUserAgreePrivacy(MMKVUtils.isAgreePrivacy());

        map = mMapView.getMap();
        if (map != null) {
            // Rotation and tilt gestures are off, so the map stays flat and north-up.
            map.getUiSettings().setRotateGesturesEnabled(false);
            map.getUiSettings().setTiltGesturesEnabled(false);

            map.setMapType(TencentMap.MAP_TYPE_NORMAL);
        }
        ((MapContainer)(mMapView.getParent().getParent())).setScrollView(mNestScrollView);


        // The section header switches to the StoreFragment tab.
        findViewById(R.id.store_title_layout).setOnClickListener(v -> {
            MainActivity.start(getContext(), StoreFragment.class);
        });

        storeAdapter = new BaseQuickAdapter<StoreLocationListApi.Bean, BaseViewHolder>(R.layout.home_store_item_layout_v1) {
            @Override
            protected void convert(@NonNull BaseViewHolder baseViewHolder, StoreLocationListApi.Bean bean) {

                baseViewHolder.setText(R.id.title_tv, bean.getWebName());

                Glide.with(getContext()).asBitmap().
                        load(bean.getImgs())
                        .apply(new RequestOptions()
                                .transform(new CornerTransform(getContext(), ConvertUtils.dp2px(6)).setNeedCorner(true, true, true, true)))
                        .into((ImageView) baseViewHolder.getView(R.id.img));

                baseViewHolder.setText(R.id.address_tv, bean.getAddress());


                // Distance and the navigation area appear only when location consent is recorded;
                // otherwise the distance text is cleared.
                if(MMKVUtils.isAgreeLocationPrivacy()) {
                    baseViewHolder.setText(R.id.distance_tv, bean.getDistance() + "km");
                    baseViewHolder.setVisible(R.id.nav_layout, true);
                }else {
                    baseViewHolder.setVisible(R.id.nav_layout, false);
                    baseViewHolder.setText(R.id.distance_tv, "");
                }

            }
        };

        mStoreRecyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
        mStoreRecyclerview.setAdapter(storeAdapter);
        mStoreRecyclerview.setNestedScrollingEnabled(false);

        if(mStoreRecyclerview.getItemDecorationCount() == 0)
        mStoreRecyclerview.addItemDecoration(
                new Y_DividerItemDecoration(getContext()) {
                    @Override
                    public Y_Divider getDivider(int itemPosition) {

                        // The last store row gets 12 of bottom spacing and the others 24.
                        if(itemPosition == storeAdapter.getData().size() - 1){
                            return new Y_DividerBuilder()
                                    .setBottomSideLine(true, 0, 12, 0, 0)
                                    .create();
                        }else {
                            return new Y_DividerBuilder()
                                    .setBottomSideLine(true, 0, 24, 0, 0)
                                    .create();
                        }


                    }
                }
        );

        // Only stores with canJump() open their product list; other taps do nothing.
        storeAdapter.setOnItemClickListener((adapter, view, i) -> {
            StoreLocationListApi.Bean bean = storeAdapter.getData().get(i);
            if(bean.canJump()){
                StoreAtProductListActivity.start(getContext(), bean.getId());
            }

        });
        //未同意隐私协议时按默认位置加载门店
        if(!MMKVUtils.isAgreePrivacy()) {
            // Without the privacy agreement no location is requested, and stores are loaded around
            // this fixed point.
            loadStoreList(43.886871337890625, 125.32466125488281);
        } else {
            loadMapData();
        }

    }


    /**
     * Location permission is only checked here, never requested. If both coarse and fine location
     * are granted, one fresh fix is requested and delivered on the main looper to
     * onLocationChanged. Otherwise stores load around the fixed point.
     */
    private void loadMapData(){

        if(XXPermissions.isGranted(getActivity(), Permission.ACCESS_COARSE_LOCATION, Permission.ACCESS_FINE_LOCATION)){

            Log.d("===================", "mLocationManager: ");

            mLocationManager = TencentLocationManager.getInstance(getContext());
            // 单次定位
            mLocationManager.requestSingleFreshLocation(null, this, Looper.getMainLooper());
            // The consent flag is recorded at request time, before any fix arrives. The flag
            // decides whether distances show and how loadStoreList frames the camera.
            MMKVUtils.AgreeLocationPrivacy(true);

        } else {
            MMKVUtils.AgreeLocationPrivacy(false);
            //默认定位
            loadStoreList(43.886871337890625, 125.32466125488281);

            Log.d("===================", "builder: ");

        }
    }

    /**
     * Builds the store pager and its indicator from the home data. The call and navigation buttons
     * always act on the store at the pager's current page.
     */
    private void initStoreViewpager(List<StoreModel> list){

        IndicatorOptions options = new IndicatorOptions();
        // One indicator dot per store.
        options.setPageSize(list.size());
        options.setIndicatorStyle(4);
        options.setOrientation(RecyclerView.HORIZONTAL);

        options.setSliderColor(
                Color.parseColor("#FFCCCCCC"),
                Color.parseColor("#80CCCCCC")
        );

        options.setSliderWidth(ConvertUtils.dp2px(6), ConvertUtils.dp2px(18));
        options.setSliderGap(ConvertUtils.dp2px(6));
        options.setSliderHeight(ConvertUtils.dp2px(6));
        options.setSlideMode(4);
        mStoreIndicator.setIndicatorOptions(options);
        mStoreIndicator.notifyDataChanged();



        HomeStoreAdapter mAdapter = new HomeStoreAdapter(getContext());
        mAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, View itemView, int position) {

                Intent intent = new Intent(getContext(), StoreDetailActivity.class);
                // Opens the store detail for the tapped page's id.
                intent.putExtra("id", mAdapter.getItem(position).getId() );
                startActivity(intent);
            }
        });

        mAdapter.setData(list);
        mStoreViewpager.setAdapter(mAdapter);

        mStoreIndicator.setupWithViewPager(mStoreViewpager);


        mStoreViewpager.setNestedScrollingEnabled(false);


        mStoreCall.setOnClickListener(v -> {
            // The number is read when the button is tapped, from the page shown at that moment.
            String number = list.get(mStoreViewpager.getCurrentItem()).getTel();

            // Without call permission, an explanation dialog comes first. Agreeing starts the
            // permission request, and cancelling just closes the dialog.
            if(!XXPermissions.isGranted(getActivity(), Permission.CALL_PHONE)){

                BaseDialog.Builder builder = new BaseDialog.Builder(getContext())
                        .setCancelable(false)
                        .setContentView(R.layout.protocol_dialog)
                        .setAnimStyle(BaseDialog.ANIM_SCALE)

                        .setText(R.id.btn_dialog_custom_ok, "同意")
                        .setText(R.id.btn_dialog_custom_cancel, "取消")

                        .setOnClickListener(R.id.btn_dialog_custom_ok, (dialog, view12) -> {
                            dialog.dismiss();

                            XXPermissions.with(getActivity())
                                    .permission(Permission.CALL_PHONE)
                                    .request(new PermissionCallback() {
                                        @Override
                                        public void onGranted(List<String> permissions, boolean all) {
                                            // The call is placed only when every requested
                                            // permission was granted.
                                            if(all){
                                                PhoneUtils.call(number);
                                            }
                                        }
                                    });

                        })
                        .setOnClickListener(R.id.btn_dialog_custom_cancel, (dialog, view1) -> {
                            dialog.dismiss();
                        });

                ((TextView) builder.getContentView().findViewById(R.id.title)).setText("温馨提示");
                ((TextView) builder.getContentView().findViewById(R.id.message)).setText("需要访问你的拨打电话权限，请在“系统设置”或授权对话框中允许“拨打电话”权限");
                builder.show();

            }else {
                // With permission already granted, the call is placed right away.
                PhoneUtils.call(number);
            }


        });

        mStoreNav.setOnClickListener(v -> {
            // Offers three map apps. The selected index picks the matching MapUtil call with the
            // store's parsed coordinates and address.
            StoreModel storeModel = list.get(mStoreViewpager.getCurrentItem());

            XPopup.Builder builder = new XPopup.Builder(getContext());
            builder.asBottomList(null, new String[]{"腾讯地图", "高德地图", "百度地图"}, new OnSelectListener() {

                @Override
                public void onSelect(int position, String text) {
                    // A missing or non-numeric coordinate throws during parsing; the catch
                    // swallows it, so no map opens.
                    try {

                    switch (position){
                        case 0:
                            MapUtil.openTencentMap(getContext(), Double.valueOf(Double.parseDouble(storeModel.getLat())),
                                    Double.valueOf(Double.parseDouble(storeModel.getLon())),  storeModel.getAddress());
                            break;
                        case 1:
                            MapUtil.openGaoDeMap(getContext(), Double.parseDouble(storeModel.getLat()), Double.parseDouble(storeModel.getLon()), storeModel.getAddress());
                            break;
                        case 2:
                            MapUtil.openBaiDuMap(getContext(), Double.parseDouble(storeModel.getLat()), Double.parseDouble(storeModel.getLon()), storeModel.getAddress());
                            break;
                    }
                    } catch (NumberFormatException | NullPointerException e) {
                        // Missing or non-numeric coordinates: no map is opened.
                    }
                }
            }).show();
        });

    }

    /**
     * Starts the server address, entry images, home data and popup check. All are asynchronous, so
     * they finish in no fixed order.
     */
    @Override
    protected void initData() {

        loadServerUrl();
        loadTabImg();
        loadData();//数据
        loadSplashDialog();

    }

    /**
     * Dark status-bar text, white navigation bar, and automatic dark-mode switching.
     */
    @Override
    protected ImmersionBar createStatusBarConfig() {
        return ImmersionBar.with(this)
                .statusBarDarkFont(isStatusBarDarkFont())
                .navigationBarColor(R.color.white)
                .autoDarkModeEnable(true, 0.2f);
    }


    /**
     * Counts one app opening per call. When the count is a non-zero multiple of 20 (20, 40, …) and
     * the user has not already gone to the app market, the market dialog is shown instead of the
     * popup. Otherwise the server decides whether to show the splash popup. LOGIN_SUCCESS also
     * calls this method, which adds to the count as well.
     */
    private void loadSplashDialog(){
        MMKVUtils.addOpenAppCount();
        if (MMKVUtils.getOpenAppCount() != 0 && MMKVUtils.getOpenAppCount() % 20 == 0 && !MMKVUtils.isGotoAppMarket()){
            new XPopup.Builder(getContext())
                    .asCustom(new AppMarketDialog(getContext())).toggle();
            return;
        }

        EasyHttp.get(this)
                .api("hsfHome/getAppPopInfo")
                .request(new OnHttpListener<String>() {
                    @Override
                    public void onHttpSuccess(String responseBody) {
                        try{
                            // The body is parsed as raw JSON. If "data" is missing, object is null
                            // and the first optString throws; the catch below logs it and shows
                            // nothing.
                            JSONObject jsonObject = new JSONObject(responseBody);
                            JSONObject object = jsonObject.optJSONObject("data");
                            String windowPic = object.optString("windowPic");
                            String windowUrl = object.optString("windowUrl");
                            String businessType = object.optString("businessType");

                            boolean popup = object.optBoolean("popup");

                            Log.d("windowPic", "onHttpSuccess: "+ popup);
                            // Only a true "popup" flag shows the dialog, 500 ms later, and it
                            // cannot be dismissed by tapping outside or by the back button.
                            if(popup){
                                mRefreshLayout.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        getActivity().runOnUiThread(
                                                new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        new XPopup.Builder(getContext())
                                                                .dismissOnTouchOutside(false)
                                                                .dismissOnBackPressed(false)
                                                                .asCustom(new SplashDialog(getContext(), windowPic, windowUrl, businessType)).toggle();
                                                    }
                                                }
                                        );

                                    }
                                }, 500);

                            }
                        }catch (Exception e){
                            Log.d("windowPic", "JSONException: ");
                        }


                    }

                    // Failures are ignored; no popup is shown.
                    @Override
                    public void onHttpFail(@NonNull Throwable throwable) {

                    }
                });

    }


    /**
     * Skipped when logged out, so the dots keep their current state. The server's boolean sets
     * both dots visible or gone together.
     */
    private void loadMessageCount(){

        if(!UserManager.get().isLogin()){
            return;
        }

        EasyHttp.get(this)
                .api("hsfMessageCenter/messageCenter/getIsMessage")
                .request(new HttpCallbackProxy<HttpDataT<Boolean>>(this) {
                    @Override
                    public void onHttpSuccess(HttpDataT<Boolean> data) {
                        if(data.getData()){
                            mMessageDot.setVisibility(View.VISIBLE);
                            mMessageDotFaker.setVisibility(View.VISIBLE);
                        }else {
                            mMessageDot.setVisibility(View.GONE);
                            mMessageDotFaker.setVisibility(View.GONE);
                        }
                    }
                });

    }

    /**
     * Stores the server URL through MMKVUtils for later reads.
     */
    private void loadServerUrl(){
        EasyHttp.get(this)
                .api(new ServerApi())
                .request(new HttpCallbackProxy<HttpDataT<ServerApi.Bean>>(this) {
                    @Override
                    public void onHttpSuccess(HttpDataT<ServerApi.Bean> data) {
                        MMKVUtils.saveServerUrl(data.getData().getServerUrl());
                    }
                });

    }


    /**
     * Sends four independent requests: entry icons, category banner, patent image and
     * precious-metal prices.
     */
    private void loadTabImg() {

        EasyHttp.get(this)
                .api("hsfhomepicture/homePicture/homeSixPictureNewV2")
                .request(new HttpCallbackProxy<HttpDataT<HomeImgEntity>>(this) {
                    @Override
                    public void onHttpSuccess(HttpDataT<HomeImgEntity> data) {
                        super.onHttpSuccess(data);
                        HomeImgEntity mData = data.getData();

                        // The icons load one after another. If any entry is missing, the exception
                        // stops every load after it and is swallowed, so the remaining views keep
                        // their layout images.
                        try {
                            Glide.with(getContext()).load(mData.getDz().getUrl()).into(mIvCustom);
                            Glide.with(getContext()).load(mData.getHd().getUrl()).into((ImageView) findViewById(R.id.iv_change));
                            Glide.with(getContext()).load(mData.getAppAl().getUrl()).into(mIvTool);
                            Glide.with(getContext()).load(mData.getAr().getUrl()).into(mivARTry);
                            Glide.with(getContext()).load(mData.getKf().getUrl()).into((ImageView)findViewById(R.id.server_layout));

                            // These locals share names with fields, which is why the right-hand
                            // sides use ShopHomeFragment1.this to reach the tile views.
                            ImageView memberItem = memberItemView.findViewById(R.id.icon_image);
                            ImageView auctionItemView = ShopHomeFragment1.this.auctionItemView.findViewById(R.id.icon_image);
                            ImageView rechargeItemView = ShopHomeFragment1.this.rechargeItemView.findViewById(R.id.icon_image);
                            ImageView circleItemView = ShopHomeFragment1.this.circleItemView.findViewById(R.id.icon_image);
                            ImageView signItemView = ShopHomeFragment1.this.signItemView.findViewById(R.id.icon_image);
                            ImageView artImageView = ShopHomeFragment1.this.artItemView.findViewById(R.id.icon_image);
                            ImageView activateItemView = ShopHomeFragment1.this.activateItemView.findViewById(R.id.icon_image);

                            Glide.with(getContext()).load(mData.getHyk().getUrl()).into(memberItem);
                            Glide.with(getContext()).load(mData.getPm().getUrl()).into(auctionItemView);
                            Glide.with(getContext()).load(mData.getAppcz().getUrl()).into(rechargeItemView);
                            Glide.with(getContext()).load(mData.getAppqz().getUrl()).into(circleItemView);
                            Glide.with(getContext()).load(mData.getAppqd().getUrl()).into(signItemView);
                            Glide.with(getContext()).load(mData.getYsg().getUrl()).into(artImageView);
                            Glide.with(getContext()).load(mData.getAppjh().getUrl()).into(activateItemView);

                            Glide.with(getContext()).load(mData.getWld().getUrl()).into(adImageView);

                        }catch (Exception e){

                        }
                    }

                    @Override
                    public void onHttpEnd(@NonNull Call call) {
                        super.onHttpEnd(call);
                    }
                });

        // Fills the category banner. Tapping page N opens a search filtered by item N's code, so
        // the image list and bannerList must stay index-aligned. The lifecycle observer here is
        // the activity, not the fragment.
        EasyHttp.get(this)
                .api("hsfHome/selectMemberPictureNew")
                .request(new HttpCallbackProxy<HttpDataT<List<BannerCategory>>>(this) {
                    @Override
                    public void onHttpSuccess(HttpDataT<List<BannerCategory>> data) {
                        super.onHttpSuccess(data);

                        List<BannerCategory> bannerList = data.getData();

                        List<String> imageUrls = null;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            imageUrls = bannerList.stream().map(BannerCategory::getImages).collect(Collectors.toList());
                        }

                        mBannerCategory.setAdapter(new BannerImageAdapter<String>(imageUrls) {
                            @Override
                            public BannerImageHolder onCreateHolder(ViewGroup parent, int viewType) {
                                RoundImageView imageView = new RoundImageView(parent.getContext());
                                imageView.setLayoutParams(new ViewGroup.LayoutParams(
                                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                // Pages have a 12f corner radius, unlike the main banner, whose
                                // radius is not set here.
                                imageView.setRadius(12f);

                                return new BannerImageHolder(imageView);
                            }

                            @Override
                            public void onBindView(BannerImageHolder holder, String data, int position, int size) {

                                ((ImageView) holder.itemView).setScaleType(ImageView.ScaleType.CENTER_CROP);
                                Glide.with((holder.itemView))
                                        .load(data)
                                        .into(holder.imageView);

                                holder.itemView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        SearchActivity.startByType(getContext(), bannerList.get(position).getCode());
                                    }
                                });
                            }
                        }).addBannerLifecycleObserver(getActivity())//添加生命周期观察者
                                .setIndicatorSelectedColor(Color.WHITE)
                                .setIndicatorWidth(ConvertUtils.dp2px(6), ConvertUtils.dp2px(6))
                                .setIndicatorNormalColor(Color.parseColor("#80FFFFFF"))
                                .setIndicator(new CircleIndicator(getContext()));
                    }

                    @Override
                    public void onHttpEnd(@NonNull Call call) {
                        super.onHttpEnd(call);
                    }
                });

        // The click listener is attached even when the response has no data; the image loads only
        // when data is present.
        EasyHttp.get(this)
                .api("hsfHome/selectHomePatentV2")
                .request(new HttpCallbackProxy<HttpDataT<PatentImageEntity>>(this) {
                    @Override
                    public void onHttpSuccess(HttpDataT<PatentImageEntity> data) {
                        super.onHttpSuccess(data);
                        ImageView imageView = ShopHomeFragment1.this.findViewById(R.id.parent_layout);
                        imageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                ParentHomeActivity.start(getContext());
                            }
                        });

                        if(data.getData() != null) {
                            GlideApp.with(getContext())
                                    .load(data.getData().getImages())
                                    .centerCrop()
                                    .into(imageView);
                        }
                    }

                    @Override
                    public void onHttpEnd(@NonNull Call call) {
                        super.onHttpEnd(call);
                    }
                });

        // Fills the three price views from response entries 0, 1 and 2, in that fixed order.
        EasyHttp.get(this)
                .api("hsfHome/getGoldPrice")
                .request(new HttpCallbackProxy<HttpDataT<List<GoldEntity>>>(this) {
                    @Override
                    public void onHttpSuccess(HttpDataT<List<GoldEntity>> data) {
                        super.onHttpSuccess(data);
                        mGoldPriceTv.setText("" + data.getData().get(0).getGoldPrice());

                        mPtPriceTv.setText("" + data.getData().get(1).getGoldPrice());

                        mAgPriceTv.setText("" + data.getData().get(2).getGoldPrice());
                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {
                        super.onHttpFail(throwable);

                    }
                });

    }
    /**
     * Tells the base class to apply the immersive status bar configured in createStatusBarConfig.
     */
    @Override
    public boolean isStatusBarEnabled() {
        // 使用沉浸式状态栏
        return true;
    }

    /**
     * Logs the coordinates and loads the store list around them, or around the default point
     * when the fix failed.
     */
    @Override
    public void onLocationChanged(TencentLocation tencentLocation, int i, String s) {

        Log.d("===================", tencentLocation.getLatitude() + "==mLocationManager: ==" + tencentLocation.getLongitude());
        if(i == TencentLocation.ERROR_OK){
            loadStoreList(tencentLocation.getLatitude(), tencentLocation.getLongitude());
        } else {
            loadStoreList(43.886871337890625, 125.32466125488281);
        }
    }

    @Override
    public void onStatusUpdate(String s, int i, String s1) {

    }

    /**
     * The MapView needs the host's lifecycle forwarded to it. The marquee flips between onStart
     * and onStop only.
     */
    @Override
    public void onStart() {
        super.onStart();

        if (mMapView != null) {
            mMapView.onStart();
        }
        mMarqueeView.startFlipping();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mMapView != null) {
            mMapView.onResume();
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        if (mMapView != null) {
            mMapView.onPause();
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        if (mMapView != null) {
            mMapView.onStop();
        }

        mMarqueeView.stopFlipping();
    }

    /**
     * Stops both carousels after releasing the map, so neither the timer nor mTask touches views
     * of a destroyed fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mMapView != null) {
            mMapView.onDestroy();
        }
        cancelTimerTask();
        stopThreeSecondTimer();
    }

    /**
     * REFRESH_COMMUNITY_LIKE carries a post id, a base count and the new like state. The count
     * becomes base + 1 when liked and base − 1 when unliked; for example, a base of 10 becomes 11
     * or 9. Every listed post with that id is updated and rebound. LOGIN_SUCCESS reruns the popup
     * check.
     */
    @Override
    public void eventBus(EventAction event) {
        super.eventBus(event);
        if(event.code.equals("REFRESH_COMMUNITY_LIKE")){

            Bundle bundle = event.getData();
            long id = bundle.getLong("id");
            int data = bundle.getInt("data");
            boolean isLike = bundle.getBoolean("type");


            // The null check in the loop condition skips the update when community data has not
            // loaded yet.
            for(int i = 0; mCommunityAdapter != null && i < mCommunityAdapter.getData().size(); i++){

                if(mCommunityAdapter.getItem(i).getId() == id){
                    if(isLike){
                        mCommunityAdapter.getItem(i).setLikeNum(data + 1);
                    }else {
                        mCommunityAdapter.getItem(i).setLikeNum(data - 1);
                    }
                    mCommunityAdapter.getItem(i).setIsLike(isLike);
                    mCommunityAdapter.notifyItemChanged(i);
                }
            }
        }

        if(event.code.equals("LOGIN_SUCCESS")){
            Log.d("loadSplashDialog", "eventBus: loadSplashDialog");
            loadSplashDialog();
        }
    }
}
