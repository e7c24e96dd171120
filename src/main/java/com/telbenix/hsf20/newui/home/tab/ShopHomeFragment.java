/*
 * Builds a shopping home screen. After the views are bound, an automatic pull-to-refresh calls
 * loadData, and its one home-data request feeds every section: an image/video banner, a horizontal
 * category strip, a stacked goods pager, a treasure list, an article strip, a two-column product
 * grid and a bottom image. When that request ends, successful or not, a second request fills the
 * store strip held in storeAdapter. Clicks open other activities directly or through router, which
 * maps banner link strings to web pages or native screens. Banner video playback follows the page
 * callback and the fragment's pause, resume and destroy calls, and collect or cart events received
 * in eventBus reload everything.
 */
package com.telbenix.hsf20.newui.home.tab;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.telbenix.hsf20.R;
import com.telbenix.hsf20.app.AppAdapter;
import com.telbenix.hsf20.app.AppApplication;
import com.telbenix.hsf20.app.TitleBarFragment;
import com.telbenix.hsf20.http.api.AddCarApi;
import com.telbenix.hsf20.http.api.ArticleApi;
import com.telbenix.hsf20.http.api.CollectArticleApi;
import com.telbenix.hsf20.http.api.HomeDataApi;
import com.telbenix.hsf20.http.api.UnCollectArticleApi;
import com.telbenix.hsf20.http.glide.GlideApp;
import com.telbenix.hsf20.http.model.HttpDataT;
import com.telbenix.hsf20.manager.UserManager;
import com.telbenix.hsf20.newui.MMKVUtils;
import com.telbenix.hsf20.newui.MainActivity;
import com.telbenix.hsf20.newui.WebViewActivity;
import com.telbenix.hsf20.newui.art.ArtHomeActivity;
import com.telbenix.hsf20.newui.article.ArticleActivity;
import com.telbenix.hsf20.newui.auction.AuctionHomeActivity;
import com.telbenix.hsf20.newui.car.ProductDetailActivity;
import com.telbenix.hsf20.newui.home.ArticleAdapter;
import com.telbenix.hsf20.newui.home.MapActivity;
import com.telbenix.hsf20.newui.home.ProductListAdapter;
import com.telbenix.hsf20.newui.home.SearchActivity;
import com.telbenix.hsf20.newui.home.StoreAtProductListActivity;
import com.telbenix.hsf20.newui.home.TreasureAdapter;
import com.telbenix.hsf20.newui.mine.SignInActivity;
import com.telbenix.hsf20.newui.order.at.QRCodeScanActivity;
import com.telbenix.hsf20.newui.order.change.ChangeHomeActivity;
import com.telbenix.hsf20.newui.order.custom.CustomHomeActivity;
import com.telbenix.hsf20.newui.vip.StoreLocationListApi;
import com.telbenix.hsf20.newui.vip.VipBuyActivity;
import com.telbenix.hsf20.widget.ViewPagerAdapter;
import com.telbenix.hsf20.widget.videobanner.ImageAndVideoAdapter;
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.base.BaseAdapter;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallbackProxy;
import com.hjq.umeng.EventAction;
import com.hjq.widget.layout.RatioFrameLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;
import com.yanyusong.y_divideritemdecoration.Y_Divider;
import com.yanyusong.y_divideritemdecoration.Y_DividerBuilder;
import com.yanyusong.y_divideritemdecoration.Y_DividerItemDecoration;
import com.zhpan.indicator.IndicatorView;
import com.zhpan.indicator.option.IndicatorOptions;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * 商城首页
 */
@Deprecated
public final class ShopHomeFragment extends TitleBarFragment<MainActivity> {
    private static final String TAG = "ShopHomeFragment";
    private ImageView mScanIv;
    private RelativeLayout mSearch;
    private RecyclerView mClassRecyclerview;
    private RecyclerView mTreasureRecyclerview;
    private RecyclerView mArticleRecyclerView;

    private SmartRefreshLayout mRefreshLayout;
    private IndicatorView mIndicatorView;
    /**
     * Stacked goods pager filled by initViewPgage; separate from mBanner, the top image/video
     * banner driven by initBanner.
     */
    private ViewPager2 mViewPager;
    private ViewPager2 mBanner;
    private RecyclerView mProductRecyclerView;
    private ImageView mMessage;
    private RatioFrameLayout mCustomLayout;
    private RatioFrameLayout mMapLayout;
    private NestedScrollView mNestScrollView;
    private ImageView mSearchIv;
    private TextView mSearchHintTv;
    private RatioFrameLayout mArtCollectIv;
    private RatioFrameLayout mChangeLayout;
    private RatioFrameLayout mVipStoreLayout;
    private RecyclerView mStoreRecyclerview;
    /**
     * Store strip adapter. It stays null until initStoreListView first runs, and loadStoreList
     * checks for that. Each successful home load replaces it with a fresh, empty adapter.
     */
    private BaseQuickAdapter<StoreLocationListApi.Bean, BaseViewHolder> storeAdapter;
    private ImageView mBottomImg;
    /**
     * Kept so initBanner can unregister the previous banner callback on refresh; otherwise every
     * reload would add another callback that still reads the old lists.
     */
    private ViewPager2.OnPageChangeCallback mBannerCallback;

    public static ShopHomeFragment newInstance() {
        return new ShopHomeFragment();
    }

    @NonNull
    @Override
    protected ImmersionBar createStatusBarConfig() {
        return ImmersionBar.with(this)
                .statusBarDarkFont(isStatusBarDarkFont())
                // 指定导航栏背景颜色
                .navigationBarColor(R.color.white)
                // 状态栏字体和导航栏内容自动变色，必须指定状态栏颜色和导航栏颜色才可以自动变色
                .autoDarkModeEnable(true, 0.2f);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    /**
     * Runs per view creation: finds views, wires click targets and the scroll fade, and starts the
     * first refresh; everything that depends on server data waits for loadData.
     */
    @Override
    protected void initView() {
        mScanIv = (ImageView) findViewById(R.id.scan_iv);
        mMessage = (ImageView) findViewById(R.id.message);
        mSearch = (RelativeLayout) findViewById(R.id.search);
        mBanner = (ViewPager2) findViewById(R.id.banner);
        mRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);
        mCustomLayout = (RatioFrameLayout) findViewById(R.id.custom_layout);
        mMapLayout = (RatioFrameLayout) findViewById(R.id.map_layout);
        mNestScrollView = (NestedScrollView) findViewById(R.id.nestScrollView);
        mChangeLayout = (RatioFrameLayout) findViewById(R.id.change_layout);
        mVipStoreLayout = (RatioFrameLayout) findViewById(R.id.vip_store_layout);
        mSearchIv = (ImageView) findViewById(R.id.search_iv);
        mSearchHintTv = (TextView) findViewById(R.id.search_hint_tv);
        mArtCollectIv = (RatioFrameLayout) findViewById(R.id.art_collect_banner);
        mViewPager = (ViewPager2) findViewById(R.id.view_pager);
        mIndicatorView = (IndicatorView) findViewById(R.id.banner_view);
        // Scanning needs a signed-in user; without one, the app-wide one-key login flow is started
        // instead of the scanner.
        mScanIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserManager.get().isLogin()) {
                    Intent intent = new Intent(getContext(), QRCodeScanActivity.class);
                    startActivity(intent);
                } else {
                    AppApplication.sInstance.reloadOneKeyLogin();
                }
            }
        });
        // Pads the fake toolbar by the status bar height so its contents are not covered by the
        // status bar.
        findViewById(R.id.toolbar_fake).setPadding(0, ImmersionBar.getStatusBarHeight(getActivity()), 0, 0);
        mNestScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The toolbar fades from clear to opaque white over the first third of the
                // banner's measured height. Example: a 600 px banner gives height 200; scrollY 50
                // gives 50/200*255 = 63.75, cast to 63; scrollY 200 or more is clamped to 255.
                int height = mBanner.getMeasuredHeight() / 3;
                float alpha = (float) scrollY / height * 255;
                if (alpha >= 255) {
                    alpha = 255;
                }
                findViewById(R.id.toolbar_fake).setBackgroundColor(Color.argb((int) alpha, 255, 255, 255));
                // Icons and the search box switch to the dark set once scrollY passes half the
                // fade distance. With height 200 that happens at scrollY 101, when alpha is about
                // 129; at 100 or less the white set is shown again.
                if (scrollY > (height / 2)) {
                    mSearchIv.setImageDrawable(getDrawable(R.drawable.home_search_black));
                    mSearchHintTv.setTextColor(getColor(R.color.black));
                    mScanIv.setImageDrawable(getDrawable(R.drawable.scan));
                    mSearch.setBackground(getDrawable(R.drawable.home_search_top_bar_gray_dark_bg));
                } else {
                    mSearchIv.setImageDrawable(getDrawable(R.drawable.home_search_white));
                    mSearchHintTv.setTextColor(getColor(R.color.white));
                    mScanIv.setImageDrawable(getDrawable(R.drawable.scan_white));
                    mSearch.setBackground(getDrawable(R.drawable.home_search_top_bar_gray_bg));
                }
            }
        });
        // Every pull, and the autoRefresh call below, goes through loadData; nothing is paged, so
        // load-more is turned off.
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadData();
            }
        });
        // autoRefresh fires the listener registered just above, which is how the first data load
        // starts, so the listener must be set before this call.
        mRefreshLayout.autoRefresh();
        mRefreshLayout.setEnableLoadMore(false);
        mSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), SearchActivity.class);
                startActivity(intent);
            }
        });
        // Only layout managers are set here; adapters and item decorations are attached by the
        // init methods after each home response.
        mClassRecyclerview = (RecyclerView) findViewById(R.id.class_recyclerview);
        mClassRecyclerview.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        mTreasureRecyclerview = (RecyclerView) findViewById(R.id.treasure_recyclerview);
        mTreasureRecyclerview.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        mArticleRecyclerView = (RecyclerView) findViewById(R.id.article_recyclerView);
        mArticleRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        mProductRecyclerView = (RecyclerView) findViewById(R.id.product_recyclerView);
        // Two columns; the decoration added in initProduct supplies the gaps between cells.
        mProductRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        mStoreRecyclerview = (RecyclerView) findViewById(R.id.store_recyclerview);
        mStoreRecyclerview.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        mChangeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChangeHomeActivity.start(getContext());
            }
        });
        mCustomLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomHomeActivity.start(getContext());
            }
        });

        mMapLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), MapActivity.class);
                startActivity(intent);
            }
        });
        findViewById(R.id.auction_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), AuctionHomeActivity.class);
                startActivity(intent);
            }
        });
        mVipStoreLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VipBuyActivity.start(getContext());
            }
        });
        mArtCollectIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArtHomeActivity.start(getContext());
            }
        });
        mBottomImg = findViewById(R.id.bottom_img);
        findViewById(R.id.to_go_class).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.start(getContext(), ProductClassFragment.class);
            }
        });
        // Before privacy consent, the scanner entry and the shortcut block are hidden; the rest of
        // the home still loads.
        if (!MMKVUtils.isAgreePrivacy()) {
            mScanIv.setVisibility(View.GONE);
            findViewById(R.id.home_item_layout).setVisibility(View.GONE);
        }
    }

    /**
     * Sole path that refreshes content, called by pull-to-refresh and by eventBus. Each call
     * rebuilds every section from one HomeDataApi response by binding new adapters rather than
     * updating the old ones.
     */
    private void loadData() {
        // 获取首页数据
        EasyHttp.get(this)
                .api(new HomeDataApi())
                .request(new HttpCallbackProxy<HttpDataT<HomeDataApi.Bean>>(this) {
                    @Override
                    public void onHttpSuccess(HttpDataT<HomeDataApi.Bean> result) {
                        // Sections are built in a fixed order from result.getData().
                        // initStoreListView here installs an empty store adapter, which the store
                        // request started in onHttpEnd fills, so the store strip is empty until
                        // that request returns.
                        super.onHttpSuccess(result);
                        // 初始化Banner
                        initBanner(result.getData().getCarouselPic());
                        // 初始化分类列表
                        initCategory(result.getData().getClassX());
                        // 初始化推荐商品轮播
                        initViewPgage(result.getData().getCarouseGoods());
                        // 初始化珍品列表
                        initTreasure(result.getData().getZhenpinGoods());
                        // 初始化文章列表
                        initArticle(result.getData().getWenzhangGoods());
                        // 初始化商品列表
                        initProduct(result.getData().getGoods());
                        // 初始化门店列表
                        initStoreListView();
                        // 底部推荐位
                        initBottom(result.getData().getBrandPic());
                    }

                    @Override
                    public void onHttpEnd(Call call) {
                        super.onHttpEnd(call);
                        // Stops the refresh spinner on success and failure alike.
                        mRefreshLayout.finishRefresh();
                        // onHttpEnd runs whether the home request succeeded or failed, so the
                        // store list is requested after every refresh, always with these fixed
                        // coordinates rather than the device location. Its result goes into
                        // storeAdapter, which initStoreListView creates, also from here if no
                        // successful home load has done so yet.
                        loadStoreList(43.886871337890625, 125.32466125488281);
                    }
                });

    }

    /**
     * Creates a new store adapter on each call and binds the tag text, name and image for each
     * item. The tag background gets one color when getShopTypeNum is 1 and a second color for
     * every other value.
     */
    private void initStoreListView() {
        storeAdapter = new BaseQuickAdapter<StoreLocationListApi.Bean, BaseViewHolder>(R.layout.home_store_item_layout) {
            @Override
            protected void convert(@NonNull BaseViewHolder helper, StoreLocationListApi.Bean item) {
                helper.setText(R.id.store_tag, item.getShopType());
                helper.setText(R.id.title_tv, item.getWebName());
                if (item.getShopTypeNum() == 1) {
                    helper.setBackgroundColor(R.id.store_tag, Color.parseColor("#FF1991FF"));
                } else {
                    helper.setBackgroundColor(R.id.store_tag, Color.parseColor("#FFFFA319"));
                }
                GlideApp.with(getContext()).load(item.getImgs()).into((ImageView) helper.getView(R.id.img));
            }
        };
        mStoreRecyclerview.setAdapter(storeAdapter);
        // Decorations outlive adapter swaps, so without this count check each call would stack
        // another right-side divider onto the strip.
        if (mStoreRecyclerview.getItemDecorationCount() == 0) {
            mStoreRecyclerview.addItemDecoration(new Y_DividerItemDecoration(getContext()) {
                @Override
                public Y_Divider getDivider(int itemPosition) {
                    return new Y_DividerBuilder()
                            .setRightSideLine(true, 0, 12, 0, 0)
                            .create();
                }
            });
        }
        storeAdapter.setOnItemClickListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Reads the bean from the adapter's current data at the clicked position. Only
                // beans whose canJump returns true open that store's product list; clicks on any
                // other bean are ignored.
                StoreLocationListApi.Bean bean = storeAdapter.getData().get(position);
                if (bean.canJump()) {
                    // 跳转到该门店下的商品列表
                    StoreAtProductListActivity.start(getContext(), bean.getId());
                }
            }
        });
    }

    /**
     * Requests stores for the given latitude and longitude and replaces the strip's data with the
     * returned list. On failure the adapter is not touched, so the current list stays.
     */
    private void loadStoreList(double lat, double lon) {
        EasyHttp.get(this)
                .api(new StoreLocationListApi().setLat(lat).setLon(lon))
                .request(new HttpCallbackProxy<HttpDataT<List<StoreLocationListApi.Bean>>>(this) {
                    @Override
                    public void onHttpSuccess(HttpDataT<List<StoreLocationListApi.Bean>> result) {
                        // If the home request failed, initStoreListView never ran from
                        // onHttpSuccess. Creating the adapter here keeps setNewData from hitting a
                        // null adapter.
                        if (storeAdapter == null) {
                            initStoreListView();
                        }
                        storeAdapter.setNewData(result.getData());
                    }
                });
    }

    /**
     * A null list skips everything and leaves the previous pager content. Six offscreen pages keep
     * neighbouring pages laid out for StackTransform to act on.
     */
    private void initViewPgage(List<HomeDataApi.Bean.RecommendGoodsBean> bannerList) {
        if (bannerList != null) {
            mViewPager.setOffscreenPageLimit(6);
            mViewPager.setPageTransformer(new StackTransform());
            mViewPager.setAdapter(new ViewPagerAdapter(bannerList));
            mViewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                @Override
                public void onPageSelected(int position) {
                    super.onPageSelected(position);
                }
            });
            // Jumps without animation to a position far from 0 that is a whole multiple of the
            // list size. For example, 4 goods give 40000, which is 0 modulo 4.
            mViewPager.setCurrentItem(bannerList.size() * 10000, false);
        }
    }

    /**
     * Shows only the first brand picture; a null or empty list leaves the bottom image as it was.
     */
    private void initBottom(List<HomeDataApi.Bean.BrandPicBean> bannerList) {
        if (bannerList != null && bannerList.size() > 0) {
            String imageUrl = bannerList.get(0).getImages();
            GlideApp.with(getContext()).load(imageUrl).into(mBottomImg);
        }
    }

    /**
     * Builds a fresh product adapter on each load. A click sends the item's id as the "id" extra
     * to the product detail screen.
     */
    private void initProduct(List<HomeDataApi.Bean.GoodsBean> goodBean) {
        ProductListAdapter adapter = new ProductListAdapter(getContext());
        adapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
                Intent intent = new Intent(getContext(), ProductDetailActivity.class);
                intent.putExtra("id", adapter.getItem(position).getId());
                getContext().startActivity(intent);
            }
        });
        adapter.setData(goodBean);
        mProductRecyclerView.setAdapter(adapter);
        LinearLayoutManager articleLayoutManager = (LinearLayoutManager) mArticleRecyclerView.getLayoutManager();
        articleLayoutManager.setInitialPrefetchItemCount(6);
        // With nested scrolling off, the grid moves with the outer NestedScrollView instead of
        // scrolling on its own; the other strips do the same.
        mProductRecyclerView.setNestedScrollingEnabled(false);
        if (mProductRecyclerView.getItemDecorationCount() == 0) {
            mProductRecyclerView.addItemDecoration(new Y_DividerItemDecoration(getContext()) {
                @Override
                public Y_Divider getDivider(int itemPosition) {
                    return new Y_DividerBuilder()
                            .setBottomSideLine(true, 0, 12, 0, 0)
                            .setRightSideLine(true, 0, 12, 0, 0)
                            .create();
                }
            });
        }
    }

    /**
     * Horizontal article strip that snaps each card into place. A click opens ArticleActivity,
     * with the id turned into a String by appending an empty string.
     */
    private void initArticle(List<ArticleApi.ArticleBean> articleBeans) {
        ArticleAdapter appAdapter = new ArticleAdapter(getContext());
        appAdapter.setData(articleBeans);
        LinearLayoutManager articleLayoutManager = (LinearLayoutManager) mArticleRecyclerView.getLayoutManager();
        articleLayoutManager.setInitialPrefetchItemCount(6);
        mArticleRecyclerView.setNestedScrollingEnabled(false);
        if (mArticleRecyclerView.getItemDecorationCount() == 0) {
            mArticleRecyclerView.addItemDecoration(new Y_DividerItemDecoration(getContext()) {
                @Override
                public Y_Divider getDivider(int itemPosition) {
                    return new Y_DividerBuilder()
                            .setRightSideLine(true, 0, 12, 0, 0)
                            .create();
                }
            });
        }
        appAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
                Intent intent = new Intent(getContext(), ArticleActivity.class);
                intent.putExtra("id", appAdapter.getData().get(position).getId() + "");
                getContext().startActivity(intent);
            }
        });
        mArticleRecyclerView.setAdapter(appAdapter);
        LinearSnapHelper linearSnapHelper = new LinearSnapHelper();
        // attachToRecyclerView throws IllegalStateException if the RecyclerView already has an
        // OnFlingListener, such as the one left by the snap helper from the previous refresh.
        // Clearing it first lets this method run on every reload.
        mArticleRecyclerView.setOnFlingListener(null);
        linearSnapHelper.attachToRecyclerView(mArticleRecyclerView);
    }

    /**
     * Treasure list built from ArticleBean items. A row click opens the same article screen as
     * initArticle, with isZhenPin set to true. Two child views carry Boolean tags that decide what
     * their clicks do.
     */
    private void initTreasure(List<ArticleApi.ArticleBean> articleBeans) {
        TreasureAdapter appAdapter = new TreasureAdapter(getContext());
        appAdapter.setData(articleBeans);
        mTreasureRecyclerview.setNestedScrollingEnabled(false);
        LinearLayoutManager layoutManager = (LinearLayoutManager) mTreasureRecyclerview.getLayoutManager();
        layoutManager.setInitialPrefetchItemCount(6);
        if (mTreasureRecyclerview.getItemDecorationCount() == 0) {
            mTreasureRecyclerview.addItemDecoration(new Y_DividerItemDecoration(getContext()) {
                @Override
                public Y_Divider getDivider(int itemPosition) {
                    return new Y_DividerBuilder()
                            .setBottomSideLine(true, 0, 12, 0, 0)
                            .create();
                }
            });
        }
        appAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
                Intent intent = new Intent(getContext(), ArticleActivity.class);
                intent.putExtra("id", appAdapter.getData().get(position).getId() + "");
                intent.putExtra("isZhenPin", true);
                getContext().startActivity(intent);
            }
        });
        appAdapter.setOnChildClickListener(R.id.go_shop, new BaseAdapter.OnChildClickListener() {
            @Override
            public void onChildClick(RecyclerView recyclerView, View childView, int position) {
                // The go_shop tag is cast to boolean, so that view must carry a Boolean tag. Only
                // a false tag sends an add-to-cart request for the item's gid.
                if (!(boolean) childView.getTag()) {
                    add2Car(appAdapter.getData().get(position).getGid(), (ImageView) childView);
                }
            }
        });
        appAdapter.setOnChildClickListener(R.id.collect, new BaseAdapter.OnChildClickListener() {
            @Override
            public void onChildClick(RecyclerView recyclerView, View childView, int position) {
                // A true tag means the item is collected, so the click removes it; otherwise the
                // click collects it. The matching request rewrites the tag and icon on success.
                if ((Boolean) childView.getTag()) {
                    unCollectArticle(appAdapter.getData().get(position).getId(), (ImageView) childView);
                } else {
                    collectArticle(appAdapter.getData().get(position).getId(), (ImageView) childView);
                }
            }
        });
        mTreasureRecyclerview.setAdapter(appAdapter);
    }

    /**
     * On success this shows a toast and posts a REFRESH_SHOP event. eventBus below answers that
     * code with loadData, so adding to the cart also reloads the home sections.
     */
    private void add2Car(String gid, ImageView childView) {
        AddCarApi addCarApi = new AddCarApi();
        addCarApi.setProductId(gid);
        EasyHttp.post(this)
                .api(addCarApi)
                .request(new HttpCallbackProxy<HttpDataT>(this) {

                    @Override
                    public void onHttpSuccess(HttpDataT result) {
                        toast("添加成功");
                        EventAction eventAction = new EventAction();
                        eventAction.code = "REFRESH_SHOP";
                        EventBus.getDefault().post(eventAction);
                    }
                });
    }

    /**
     * Sends the id as ids to the uncollect API. On success the tag is set to false before the
     * check, so the branch always picks the normal icon. A failed request leaves the tag and icon
     * unchanged, so the next tap tries the same action again.
     */
    private void unCollectArticle(String articleId, ImageView childView) {
        // 取消收藏藏品
        UnCollectArticleApi unCollectArticleApi = new UnCollectArticleApi(true);
        unCollectArticleApi.setIds(articleId);
        EasyHttp.post(this)
                .api(unCollectArticleApi)
                .request(new HttpCallbackProxy<HttpDataT<ArticleApi.ArticleBean>>(this) {

                    @Override
                    public void onHttpSuccess(HttpDataT<ArticleApi.ArticleBean> result) {
                        super.onHttpSuccess(result);
                        childView.setTag(false);
                        if ((boolean) childView.getTag()) {
                            childView.setImageDrawable(getResources().getDrawable(R.drawable.ic_collect_list_tag_select));
                        } else {
                            childView.setImageDrawable(getResources().getDrawable(R.drawable.ic_collect_list_tag_normal));
                        }
                    }
                });
    }

    /**
     * Mirrors unCollectArticle: the id goes in as the treasure id, and on success the tag becomes
     * true, so the selected icon is always shown. A failure leaves the tag and icon as they were.
     */
    private void collectArticle(String articleId, ImageView childView) {
        // 收藏藏品
        CollectArticleApi collectArticleApi = new CollectArticleApi(true);
        collectArticleApi.setZhenPinId(articleId);
        EasyHttp.post(this)
                .api(collectArticleApi)
                .request(new HttpCallbackProxy<HttpDataT<ArticleApi.ArticleBean>>(this) {

                    @Override
                    public void onHttpSuccess(HttpDataT<ArticleApi.ArticleBean> result) {
                        super.onHttpSuccess(result);
                        childView.setTag(true);
                        if ((boolean) childView.getTag()) {
                            childView.setImageDrawable(getResources().getDrawable(R.drawable.ic_collect_list_tag_select));
                        } else {
                            childView.setImageDrawable(getResources().getDrawable(R.drawable.ic_collect_list_tag_normal));
                        }
                    }
                });

    }

    /**
     * Fills the category strip with the ImageViewHolder adapter below. It then replaces the
     * horizontal layout manager from initView with one that refuses vertical scrolling, which
     * leaves vertical drags to the outer scroll view.
     */
    private void initCategory(List<HomeDataApi.Bean.ClassBean> data) {
        ImageViewHolder appAdapter = new ImageViewHolder(getContext());
        appAdapter.setData(data);
        mClassRecyclerview.setAdapter(appAdapter);
        mClassRecyclerview.setNestedScrollingEnabled(false);
        LinearLayoutManager layoutManager = (LinearLayoutManager) mClassRecyclerview.getLayoutManager();
        layoutManager.setInitialPrefetchItemCount(6);
        if (mClassRecyclerview.getItemDecorationCount() == 0) {
            mClassRecyclerview.addItemDecoration(new Y_DividerItemDecoration(getContext()) {
                @Override
                public Y_Divider getDivider(int itemPosition) {
                    return new Y_DividerBuilder()
                            .setRightSideLine(true, 0, 10, 0, 0)
                            .create();
                }
            });
        }
        mClassRecyclerview.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false) {
            @Override
            public boolean canScrollVertically() {
                // 禁止垂直滑动
                return false;
            }
        });
        // The fling listener is cleared for the same reason as in initArticle, so the snap helper
        // can be attached again on each reload.
        LinearSnapHelper linearSnapHelper = new LinearSnapHelper();
        mClassRecyclerview.setOnFlingListener(null);
        linearSnapHelper.attachToRecyclerView(mClassRecyclerview);
    }

    /**
     * Collects each banner's image string, which may be an .mp4 video, into banners for
     * ImageAndVideoAdapter. banners and bannerList share indices, so a click reads the link from
     * the same slot.
     */
    private void initBanner(List<HomeDataApi.Bean.CarouselPicBean> bannerList) {
        List<String> banners = new ArrayList<>();
        for (int i = 0; i < bannerList.size(); i++) {
            banners.add(bannerList.get(i).getImgs());
        }
        final ImageAndVideoAdapter bannerAdapter = new ImageAndVideoAdapter(banners);
        bannerAdapter.setOnBannerClickListener((v, position) -> {
            String url = banners.get(position);
            // Clicks on video slides do nothing; every other slide passes its skip URL to router.
            if (url.endsWith(".mp4")) {
                return;
            } else {
                router(bannerList.get(position).getSkipUrl());
            }

        });
        mBanner.setAdapter(bannerAdapter);

        if (mBannerCallback != null) {
            mBanner.unregisterOnPageChangeCallback(mBannerCallback);
        }
        mBannerCallback = new ViewPager2.OnPageChangeCallback() {

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Pager positions run far past the list, so the modulo maps them back. With 3
                // banners and a start at 30000, page 30004 gives index 1. Video slides start
                // playing at the raw pager position, which playPosition needs to find the page
                // view; image slides pause any playing video.
                int i = position % bannerList.size();
                if (banners.get(i).endsWith(".mp4")) {
                    Log.d("onPageSelected", "onPageSelected: =[================" + i);
                    // 播放当前页的视频
                    playPosition(position);
                } else {
                    GSYVideoManager.onPause();
                }
                mIndicatorView.onPageSelected(i);
            }
        };
        mBanner.registerOnPageChangeCallback(mBannerCallback);
        // The jump comes after the callback is registered, so the callback sees the start page and
        // a video on the first slide can begin playing.
        mBanner.setCurrentItem(banners.size() * 10000, false);

        // The indicator gets one slider per banner and is moved only by the list index that
        // onPageSelected passes, never by the raw pager position.
        IndicatorOptions mOptions = new IndicatorOptions();
        mOptions.setPageSize(bannerList.size());
        mOptions.setIndicatorStyle(4);
        mOptions.setOrientation(0);
        mOptions.setSliderColor(Color.parseColor("#80FFFFFF"), Color.parseColor("#FFFFFFFF"));
        mOptions.setSliderWidth(ConvertUtils.dp2px(30));
        mOptions.setSliderGap(ConvertUtils.dp2px(4));
        mOptions.setSliderHeight(ConvertUtils.dp2px(2));
        mIndicatorView.setIndicatorOptions(mOptions);
        mIndicatorView.notifyDataChanged();
    }

    /**
     * Null or empty links do nothing. Anything starting with http, which covers https, opens in
     * the web view. Other links must match one of the page paths below exactly, and unknown paths
     * are ignored.
     */
    private void router(String skipUrl) {
        if (StringUtils.isEmpty(skipUrl)) {
            return;
        }
        Log.d(TAG, "router() called with: skipUrl = [" + skipUrl + "]");
        // 跳转到H5
        if (skipUrl.startsWith("http") || skipUrl.startsWith("https")) {
            WebViewActivity.startActivity(getContext(), skipUrl);
        } else {
            // 跳转到原生界面
            switch (skipUrl) {
                case "pages/machine/shopList":
                    // 门店列表
                    MapActivity.start(getContext());
                    break;
                // Sign-in is the only routed page that checks login first; without a login, the
                // one-key login flow starts instead.
                case "pages/user/qiandao/qiandao":
                    // 签到界面
                    if (UserManager.get().isLogin()) {
                        SignInActivity.start(getContext());
                    } else {
                        AppApplication.sInstance.reloadOneKeyLogin();
                    }
                    break;
                case "pages/customized/index":
                    // 个性化定制
                    CustomHomeActivity.start(getContext());
                    break;
                case "pages/sundry/yishuguan/yishuguan":
                    // 艺术馆
                    ArtHomeActivity.start(getContext());
                    break;
                case "pages/auction/index":
                    // 拍卖馆
                    AuctionHomeActivity.start(getContext());
                    break;
                case "pages/replace/index":
                    // 换购
                    ChangeHomeActivity.start(getContext());
                    break;
                case "pages/memberCard/buyCard":
                    // 购买会员卡
                    VipBuyActivity.start(getContext());
                    break;
                default:
                    return;
            }
        }
    }


    /**
     * Left empty because loading starts from autoRefresh in initView.
     */
    @Override
    protected void initData() {

    }

    @Override
    public boolean isStatusBarEnabled() {
        return true;
    }

    /**
     * Pauses banner video whenever the fragment leaves the foreground; onResume decides whether to
     * resume it.
     */
    @Override
    public void onPause() {
        super.onPause();
        GSYVideoManager.onPause();
    }

    /**
     * Resumes video only when a banner adapter exists, its list is non-empty, and the current
     * slide is an .mp4. The slide is found with the same modulo as onPageSelected; in every other
     * case playback stays paused.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mBanner.getAdapter() == null) return;
        List<String> videoUrl = ((ImageAndVideoAdapter) mBanner.getAdapter()).getData();
        if (CollectionUtils.isNotEmpty(videoUrl)) {
            int i = mBanner.getCurrentItem() % videoUrl.size();
            String it = ((ImageAndVideoAdapter) mBanner.getAdapter()).getData().get(i);
            if (it.endsWith(".mp4")) {
                GSYVideoManager.onResume(false);
            }
        }
    }

    /**
     * Releases every video player so none outlives the fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        GSYVideoManager.releaseAllVideos();
    }

    /**
     * 当页面滚动到这个item之后，开始播放video
     */
    private void playPosition(final int position) {
        // Stops any playing video first, so only one banner video runs at a time. The 50 ms delay
        // gives the new page time to be laid out. The page view is then looked up in ViewPager2's
        // inner RecyclerView, its first child; if the page or its player is missing, nothing
        // plays.
        GSYVideoManager.releaseAllVideos();
        mBanner.postDelayed(new Runnable() {
            @Override
            public void run() {
                View viewRoot = ((LinearLayoutManager) ((RecyclerView) mBanner.getChildAt(0)).getLayoutManager()).findViewByPosition(position);
                if (viewRoot != null) {
                    GSYVideoPlayer videoPlayer = viewRoot.findViewById(R.id.player);
                    if (videoPlayer != null) {
                        videoPlayer.startPlayLogic();
                    }
                }
            }
        }, 50);
    }


    /**
     * Both the collect and shop refresh codes trigger a full reload through loadData; other codes
     * go only to the base class.
     */
    @Override
    public void eventBus(EventAction eventAction) {
        super.eventBus(eventAction);
        Bundle data = eventAction.data;
        switch (eventAction.code) {
            case "REFRESH_COLLECT":
            case "REFRESH_SHOP":
                loadData();
                break;
        }
    }

    /**
     * Adapter for the category strip. Each item loads its mobile picture as a bitmap, and a click
     * opens MainActivity on ProductClassFragment with the category's gcId.
     */
    public static final class ImageViewHolder extends AppAdapter<HomeDataApi.Bean.ClassBean> {
        public ImageViewHolder(@NonNull Context context) {
            super(context);
        }

        @NonNull
        @Override
        public ImageViewHolder.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ImageViewHolder.ViewHolder();
        }

        private final class ViewHolder extends AppAdapter<HomeDataApi.Bean.ClassBean>.ViewHolder {

            private ImageView mIconView;

            private ViewHolder() {
                super(R.layout.home_class_item_layout);
                mIconView = (ImageView) findViewById(R.id.image);
            }

            @Override
            public void onBindView(int position) {
                GlideApp.with(getContext())
                        .asBitmap()
                        .load(getItem(position).getGcMobilePicture())
                        .into(mIconView);
                // The click listener is set on every bind, so it reads the item at the position
                // bound most recently.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle b = new Bundle();
                        b.putInt("tab",1);
                        b.putString("class_id",getItem(position).getGcId());
                        MainActivity.start(getContext(),ProductClassFragment.class, getItem(position).getGcId());
                    }
                });
            }
        }
    }
}
