/*
 * Shows a paged product list for one category at a time, with the categories drawn from the tab
 * list passed in the arguments. Two adapters are fed the same rows: a linear one and a two-column
 * staggered one. The RecyclerView shows one of them, chosen by MMKVUtils.productStyleIsVertical()
 * both in initView and on a SWITCH_PRODUCT_STYLE event. loadData fetches page mPage for
 * currentBean and parentTabIndex; page 1 clears both adapters and rebuilds their header views (a
 * category tab strip, plus a video banner for type 2 when the category has top videos). Refresh,
 * load-more, tab clicks and jump set mPage and call loadData, and scrolling posts
 * SCROLL_PRODUCT_STYLE_CHANGE events; initView sets currentBean, the adapters and the views that
 * loadData relies on.
 */
package com.telbenix.hsf20.newui.home.tab;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.viewpager2.widget.ViewPager2;

import com.telbenix.hsf20.R;
import com.telbenix.hsf20.app.AppFragment;
import com.telbenix.hsf20.http.api.HomeDataApi;
import com.telbenix.hsf20.http.api.ProductClassApi;
import com.telbenix.hsf20.http.api.ProductClassListApi;
import com.telbenix.hsf20.http.entity.VideoBean;
import com.telbenix.hsf20.http.glide.GlideApp;
import com.telbenix.hsf20.http.model.HttpListData;
import com.telbenix.hsf20.newui.MMKVUtils;
import com.telbenix.hsf20.newui.car.ProductDetailActivity;
import com.telbenix.hsf20.widget.SpaceBaseItemDecoration;
import com.telbenix.hsf20.widget.videobanner.HSFImageAndVideoAdapter;
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallbackProxy;
import com.hjq.umeng.EventAction;
import com.kproduce.roundcorners.RoundImageView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;
import com.yanyusong.y_divideritemdecoration.Y_Divider;
import com.yanyusong.y_divideritemdecoration.Y_DividerBuilder;
import com.yanyusong.y_divideritemdecoration.Y_DividerItemDecoration;
import com.youth.banner.Banner;
import com.zhpan.indicator.IndicatorView;
import com.zhpan.indicator.option.IndicatorOptions;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import net.lucode.hackware.magicindicator.MagicIndicator;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class ProductTabNewListFragment extends AppFragment {

    private RecyclerView mProductRecyclerView;
    private SmartRefreshLayout mRefreshLayout;

    /**
     * One-based page number sent to ProductClassListApi; refresh, tab clicks and jump reset it to
     * 1, load-more increments it, and a value of 1 in the success handler means replace the list
     * rather than append.
     */
    private int mPage = 1;
    /**
     * The one decoration currently attached to mProductRecyclerView; both divider methods remove
     * it before creating a new one, so switching styles repeatedly does not stack decorations.
     */
    private RecyclerView.ItemDecoration productBaseItemDecoration;
    /**
     * Two-column adapter; it receives the same rows as productBaseQuickAdapter on every load, so a
     * style switch only swaps adapters and needs no new request.
     */
    private BaseQuickAdapter<HomeDataApi.Bean.GoodsBean, BaseViewHolder> productStaggeredGridQuickAdapter;
    private BaseQuickAdapter<HomeDataApi.Bean.GoodsBean, BaseViewHolder> productBaseQuickAdapter;
    private MagicIndicator mTabIndicator;
    private NestedScrollView mNestedScrollView;
    private Y_DividerItemDecoration staggeredGridItemDecoration;

    /**
     * Exposes the list so the host can observe or drive its scrolling.
     */
    public RecyclerView getProductRecyclerView() {
        return mProductRecyclerView;
    }

    /**
     * Jumps without animation to adapter position 0, which is the header block whenever headers
     * have been set.
     */
    public void scroll2Top(){
        mProductRecyclerView.scrollToPosition(0);
    }

    private static final String TAG = "ProductTabNewListFragme";
    /**
     * Category tabs read from the "tab" argument; initView selects element 0, initTabHeader shows
     * all of them, and jump searches them by gcId.
     */
    private List<ProductClassApi.Bean> leftTabList = new ArrayList<>();


    /**
     * The cast succeeds only when the caller passes an actual ArrayList; any other List
     * implementation throws ClassCastException here, before the fragment exists.
     */
    public static ProductTabNewListFragment newInstance(List<ProductClassApi.Bean> leftTabList, int type) {
        ProductTabNewListFragment fragment = new ProductTabNewListFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("tab", (ArrayList<? extends Parcelable>) leftTabList);
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The "type" argument; it is sent as the productType string, 2 enables the banner header, and
     * 1 pauses video playback on resume.
     */
    private int parentTabIndex;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_product_tab_list_new;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {

        mProductRecyclerView = findViewById(R.id.product_recyclerView);
        mRefreshLayout = findViewById(R.id.refresh_layout);
        // Reports how far the list has scrolled so other screens can restyle themselves through
        // EventBus.
        mProductRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // This is the total distance from the top, not this event's dy. Example: with 80dp
                // at 240px, an offset of 120px posts data 0.5 with boolean false, an offset of
                // exactly 240px still takes the else branch with data 1.0, and anything above
                // 240px posts only boolean true.
                float offsetY = recyclerView.computeVerticalScrollOffset();
                int targetOffsetY = ConvertUtils.dp2px(80f);
                Log.e("xyh", "dx: " + dx + ",  dy: " + dy + ",  offsetY: " + offsetY);
                if (offsetY > targetOffsetY) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("boolean", true);
                    EventBus.getDefault().post(new EventAction("SCROLL_PRODUCT_STYLE_CHANGE", bundle));
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putFloat("data", offsetY / (float) targetOffsetY);
                    bundle.putBoolean("boolean", false);
                    EventBus.getDefault().post(new EventAction("SCROLL_PRODUCT_STYLE_CHANGE", bundle));
                }
            }
        });
        // Reading the arguments here assumes the fragment was built by newInstance; without
        // arguments getArguments() returns null and this line throws.
        parentTabIndex = getArguments().getInt("type");
        leftTabList = getArguments().getParcelableArrayList("tab");

        // Linear adapter; its binding is the same as the staggered adapter's except that it never
        // hides items.
        productBaseQuickAdapter = new BaseQuickAdapter<HomeDataApi.Bean.GoodsBean, BaseViewHolder>(R.layout.search_product_list_item_layout) {
            @Override
            protected void convert(@NonNull BaseViewHolder holder, HomeDataApi.Bean.GoodsBean bean) {
                // Only the first image is loaded; with an empty or null list the ImageView is left
                // as it was.
                if (CollectionUtils.isNotEmpty(bean.getGoodImagesArray())) {
                    GlideApp.with(getContext()).load(bean.getGoodImagesArray().get(0)).into(((ImageView) holder.getView(R.id.img)));
                }
                holder.setText(R.id.title_tv, bean.getWebName());
                // A missing design patent name removes the whole tag layout (GONE), while a
                // missing category name only hides part_tv and keeps its space (INVISIBLE).
                holder.setGone(R.id.tag_layout, StringUtils.isEmpty(bean.getDesignPatentName()));
                holder.setText(R.id.series_tv, bean.getDesignPatentName());
                holder.setVisible(R.id.part_tv, !StringUtils.isEmpty(bean.getCidName()));
                holder.setText(R.id.part_tv, bean.getCidName());
                holder.setText(R.id.price_tv, "¥" + bean.getPrice());
                holder.setGone(R.id.same_city_tag_tv, !bean.isFlashDelivery());
                // A discountType of 0 shows only the plain price. Any other value shows the
                // discount price in price_tv and the struck-through original next to it. Only 1
                // and 2 set a tag text. Example: price 99.0 with discountPrice 79.0 shows "¥79.0"
                // and "¥" followed by a struck "99.0".
                if (bean.getDiscountType() == 0) {
                    // 没有折扣
                    holder.setGone(R.id.sale_tag_tv, true);
                    holder.setVisible(R.id.price_tv, true);
                    holder.setVisible(R.id.sale_price_tv, false);
                    holder.setVisible(R.id.tv_sale_1, false);
                } else {
                    holder.setVisible(R.id.sale_tag_tv, true);
                    holder.setVisible(R.id.price_tv, true);
                    holder.setVisible(R.id.sale_price_tv, true);
                    holder.setVisible(R.id.tv_sale_1, true);
                    holder.setText(R.id.price_tv, "¥" + bean.getDiscountPrice());
                    holder.setText(R.id.sale_price_tv, convertPriceText(bean.getPrice()));
                    if (bean.getDiscountType() == 1) {
                        holder.setText(R.id.sale_tag_tv, "特惠商品");
                    }
                    if (bean.getDiscountType() == 2) {
                        holder.setText(R.id.sale_tag_tv, "限时折扣");
                    }
                }
            }
        };

        // Staggered-grid adapter; items whose isShowForST() is false keep their slot but are drawn
        // invisible.
        productStaggeredGridQuickAdapter = new BaseQuickAdapter<HomeDataApi.Bean.GoodsBean, BaseViewHolder>(R.layout.product_list_new_item_layout) {
            @Override
            protected void convert(@NonNull BaseViewHolder holder, HomeDataApi.Bean.GoodsBean bean) {

                if (!bean.isShowForST()) {
                    holder.itemView.setVisibility(View.INVISIBLE);
                    return;
                }
                holder.itemView.setVisibility(View.VISIBLE);
                if (CollectionUtils.isNotEmpty(bean.getGoodImagesArray())) {
                    GlideApp.with(getContext()).load(bean.getGoodImagesArray().get(0)).into(((ImageView) holder.getView(R.id.img)));
                }
                holder.setText(R.id.title_tv, bean.getWebName());
                holder.setGone(R.id.tag_layout, StringUtils.isEmpty(bean.getDesignPatentName()));
                holder.setText(R.id.series_tv, bean.getDesignPatentName());
                holder.setVisible(R.id.part_tv, !StringUtils.isEmpty(bean.getCidName()));
                holder.setText(R.id.part_tv, bean.getCidName());
                holder.setText(R.id.price_tv, "¥" + bean.getPrice());
                holder.setGone(R.id.same_city_tag_tv, !bean.isFlashDelivery());
                if (bean.getDiscountType() == 0) {
                    // 没有折扣
                    holder.setGone(R.id.sale_tag_tv, true);
                    holder.setVisible(R.id.price_tv, true);
                    holder.setVisible(R.id.sale_price_tv, false);
                    holder.setVisible(R.id.tv_sale_1, false);
                } else {
                    holder.setVisible(R.id.sale_tag_tv, true);
                    holder.setVisible(R.id.price_tv, true);
                    holder.setVisible(R.id.sale_price_tv, true);
                    holder.setVisible(R.id.tv_sale_1, true);
                    holder.setText(R.id.price_tv, "¥" + bean.getDiscountPrice());
                    holder.setText(R.id.sale_price_tv, convertPriceText(bean.getPrice()));
                    if (bean.getDiscountType() == 1) {
                        holder.setText(R.id.sale_tag_tv, "特惠商品");
                    }
                    if (bean.getDiscountType() == 2) {
                        holder.setText(R.id.sale_tag_tv, "限时折扣");
                    }
                }
            }
        };

        // The stored style preference picks the layout manager, adapter and divider; eventBus
        // repeats this same choice when the style changes.
        if (MMKVUtils.productStyleIsVertical()) {
            mProductRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            mProductRecyclerView.setAdapter(productBaseQuickAdapter);
            initVerItemDivider();
        } else {
            // Two vertical columns; cells of different heights pack into whichever column is
            // shorter.
            StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
            mProductRecyclerView.setLayoutManager(manager);
            mProductRecyclerView.setAdapter(productStaggeredGridQuickAdapter);
            initGridItemDivider();
        }

        // Both listeners open ProductDetailActivity with the product id under the "id" extra, each
        // reading the item from its own adapter.
        productBaseQuickAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                Intent intent = new Intent(getContext(), ProductDetailActivity.class);
                intent.putExtra("id", productBaseQuickAdapter.getItem(position).getId());
                getContext().startActivity(intent);
            }
        });
        productStaggeredGridQuickAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                Intent intent = new Intent(getContext(), ProductDetailActivity.class);
                intent.putExtra("id", productStaggeredGridQuickAdapter.getItem(position).getId());
                getContext().startActivity(intent);
            }
        });
        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Page 1 makes the success handler clear both adapters and rebuild their headers
                // instead of appending.
                mPage = 1;
                loadData();
            }
        });

        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is advanced before the request, so loadData asks for the next page and
                // the success handler appends it.
                mPage = mPage + 1;
                loadData();
            }
        });
        // The first tab is the initial selection; an empty tab list throws
        // IndexOutOfBoundsException here.
        currentBean = leftTabList.get(0);
        loadData();
    }

    /**
     * Concatenating the double prints its Java text form, so 99 becomes "99.0". The struck-through
     * look depends on Html.fromHtml turning the span's CSS text-decoration into a strikethrough
     * span.
     */
    private Spanned convertPriceText(double price) {
        return Html.fromHtml("<span>¥</span><span style=\"text-decoration: line-through;\">" + price + "</span>");
    }


    /**
     * Requests one page of the selected category. On success, page 1 resets both adapters and
     * rebuilds their headers, and every page's rows are appended to both adapters. On completion,
     * success or failure, the refresh and load-more indicators are closed.
     */
    public void loadData() {
        EasyHttp.get(ProductTabNewListFragment.this)
                .api(new ProductClassListApi()
                        .setGcId(currentBean.getGcId()).setProductType(parentTabIndex + "").setPage(String.valueOf(mPage)))
                .request(new HttpCallbackProxy<HttpListData<HomeDataApi.Bean.GoodsBean>>(ProductTabNewListFragment.this) {
                    @Override
                    public void onHttpSuccess(HttpListData<HomeDataApi.Bean.GoodsBean> result) {
                        super.onHttpSuccess(result);
                        // On page 1 the whole list is reset, so a new category or a refresh never
                        // shows rows from the previous query.
                        if (mPage == 1) {
                            productBaseQuickAdapter.getData().clear();
                            productStaggeredGridQuickAdapter.getData().clear();
                            productBaseQuickAdapter.notifyDataSetChanged();
                            productStaggeredGridQuickAdapter.notifyDataSetChanged();
                            // Scrolling to position 0 resets the list after the clear; scrollTo
                            // additionally resets the view's own scroll offset.
                            mProductRecyclerView.scrollToPosition(0);
                            mProductRecyclerView.scrollTo(0, 0);
                            productBaseQuickAdapter.removeAllHeaderView();
                            productStaggeredGridQuickAdapter.removeAllHeaderView();
                            // Each adapter gets its own inflated header, because an Android view
                            // can have only one parent and the same view cannot sit in both
                            // adapters.
                            View headTabView = LayoutInflater.from(getContext()).inflate(R.layout.class_tab_layout, null);
                            View headTabViewStaggeredGrid = LayoutInflater.from(getContext()).inflate(R.layout.class_tab_layout, null);
                            // Type 2 always gets the tab strip at header index 0; when the
                            // selected category has top videos, a banner is also added at header
                            // index 2.
                            if (parentTabIndex == 2) {
                                if (CollectionUtils.isEmpty(currentBean.getTopVideoList())) {
                                    initTabHeader(headTabView);
                                    initTabHeader(headTabViewStaggeredGrid);
                                    productBaseQuickAdapter.setHeaderView(headTabView, 0);
                                    productStaggeredGridQuickAdapter.setHeaderView(headTabViewStaggeredGrid, 0);
                                } else {
                                    initTabHeader(headTabView);
                                    initTabHeader(headTabViewStaggeredGrid);
                                    productBaseQuickAdapter.setHeaderView(headTabView, 0);
                                    productStaggeredGridQuickAdapter.setHeaderView(headTabViewStaggeredGrid, 0);
                                    if (!CollectionUtils.isEmpty(currentBean.getTopVideoList())) {
                                        View headTopBanner = LayoutInflater.from(getContext()).inflate(R.layout.class_top_banner_layout, null);
                                        View headTopBannerGrid = LayoutInflater.from(getContext()).inflate(R.layout.class_top_banner_layout, null);
                                        initBanner(headTopBanner, currentBean.getTopVideoList());
                                        initBanner(headTopBannerGrid, currentBean.getTopVideoList());
                                        productBaseQuickAdapter.setHeaderView(headTopBanner, 2);
                                        productStaggeredGridQuickAdapter.setHeaderView(headTopBannerGrid, 2);
                                    }
                                }
                            } else {
                                if (productBaseQuickAdapter.getHeaderLayoutCount() < 1) {
                                    initTabHeader(headTabView);
                                    initTabHeader(headTabViewStaggeredGrid);
                                    productBaseQuickAdapter.setHeaderView(headTabView, 0);
                                    productStaggeredGridQuickAdapter.setHeaderView(headTabViewStaggeredGrid, 0);
                                }
                            }
                        }
                        // Both adapters receive the same row list, which keeps them
                        // interchangeable for the style switch.
                        productBaseQuickAdapter.addData(result.getRows());
                        if (result.getRows().size() % 2 == 0) {
                            productStaggeredGridQuickAdapter.addData(result.getRows());
                        } else {
                            productStaggeredGridQuickAdapter.addData(result.getRows());
                        }
                    }

                    @Override
                    public void onHttpEnd(Call call) {
                        super.onHttpEnd(call);
                        // Finishing both states closes whichever indicator started this request,
                        // whether it ended in success or failure.
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                    }
                });
    }

    /**
     * Fills a banner header with the video paths of topVideoList and sets up a page indicator with
     * one dot per path; an empty list returns before any adapter is attached.
     */
    private void initBanner(View headTopBanner, List<VideoBean> topVideoList) {
        Banner mBanner = headTopBanner.findViewById(R.id.banner);
        IndicatorView mBannerView = headTopBanner.findViewById(R.id.banner_view);
        List<String> pathList = new ArrayList<>();
        if (CollectionUtils.isEmpty(topVideoList)) {
            return;
        }
        pathList.addAll(topVideoList.stream().map(VideoBean::getVideoPath).collect(Collectors.toList()));
        HSFImageAndVideoAdapter bannerAdapter = new HSFImageAndVideoAdapter(pathList);
        bannerAdapter.setCoverList(topVideoList);
        mBanner.getViewPager2().setAdapter(bannerAdapter);
        mBanner.getViewPager2().registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // The modulo maps the pager position onto the path list; the early return above
                // guarantees a non-empty list, so the size is never zero. Example: 3 paths and
                // position 4 give 1.
                int truePosition = position % pathList.size();
                Log.d(TAG, "onPageSelected: " + position + "  " + truePosition);
                Log.d(TAG, "onPageSelected: " + truePosition);
                if (truePosition == -1) {
                    return;
                }
                // Releasing all players on every page change stops the previous slide's video
                // before the indicator moves.
                GSYVideoManager.releaseAllVideos();
                mBannerView.onPageSelected(truePosition);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }
        });
        // With one path or fewer, swiping and nested scrolling are turned off so the single slide
        // stays fixed.
        if (pathList.size() <= 1) {
            mBanner.setNestedScrollingEnabled(false);
            mBanner.setUserInputEnabled(false);
        }

        // One slider per path; the unselected colour is half-transparent white and the selected
        // colour is green, with sliders 8dp wide and high and 6dp apart.
        IndicatorOptions options = new IndicatorOptions();
        options.setPageSize(pathList.size());
        options.setIndicatorStyle(0);
        options.setOrientation(0);
        options.setSliderColor(Color.parseColor("#80FFFFFF"), Color.parseColor("#FF29B848"));
        options.setSliderWidth(ConvertUtils.dp2px(8));
        options.setSliderGap(ConvertUtils.dp2px(6));
        options.setSliderHeight(ConvertUtils.dp2px(8));
        mBannerView.setIndicatorOptions(options);
        mBannerView.notifyDataChanged();
    }

    /**
     * 初始化 头部的一级tab
     *
     * @param headTabView
     */
    private void initTabHeader(View headTabView) {
        RecyclerView mTabRecyclerView = headTabView.findViewById(R.id.tab_recyclerview);
        // Keeping up to 20 off-screen tab views cached avoids rebinding and reloading their images
        // while the strip scrolls.
        mTabRecyclerView.setItemViewCacheSize(20);
        mTabRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        BaseQuickAdapter<ProductClassApi.Bean, BaseViewHolder> tabBaseQuickAdapter = new BaseQuickAdapter<ProductClassApi.Bean, BaseViewHolder>(R.layout.class_tab_top_item_layout) {
            @Override
            protected void convert(@NonNull BaseViewHolder baseViewHolder, ProductClassApi.Bean bean) {
                RoundImageView imageView = baseViewHolder.getView(R.id.img);
                GlideApp.with(getContext()).load(bean.getProductSearchPicture()).into(imageView);
                if (currentBean.getGcId().equals(bean.getGcId())) {
                    imageView.setStrokeColor(Color.parseColor("#FF29B848"));
                    imageView.setStrokeWidth(1.5f);
                } else {
                    // The selected and unselected tabs share the stroke colour; only a width of 0
                    // hides the border.
                    imageView.setStrokeColor(Color.parseColor("#FF29B848"));
                    imageView.setStrokeWidth(0f);
                }
            }
        };
        mTabRecyclerView.setAdapter(tabBaseQuickAdapter);

        tabBaseQuickAdapter.addData(leftTabList);
        // The check keeps a second right-side gap from being added if this view is set up again; a
        // freshly inflated header has no decorations.
        if (mTabRecyclerView.getItemDecorationCount() == 0) {
            mTabRecyclerView.addItemDecoration(
                    new Y_DividerItemDecoration(getContext()) {
                        @Override
                        public Y_Divider getDivider(int itemPosition) {
                            // Each tab gets a right-side divider of width 12 with no padding,
                            // which spaces the tabs apart.
                            Y_DividerBuilder builder = new Y_DividerBuilder()
                                    .setRightSideLine(true, 0, 12f, 0f, 0f);
                            return builder.create();
                        }
                    }
            );
        }
        tabBaseQuickAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The page-1 reload rebuilds both adapters' headers, so the strip in the other
                // style also shows the new selection.
                currentBean = tabBaseQuickAdapter.getItem(position);
                tabBaseQuickAdapter.notifyDataSetChanged();
                mPage = 1;
                loadData();
            }
        });


    }

    /**
     * Selected category; set by initView, tab clicks and jump, and read by loadData and by the tab
     * strip's highlight.
     */
    private ProductClassApi.Bean currentBean;


    /**
     * Releases every player, then 50 ms later looks up the page's view through the ViewPager2's
     * inner RecyclerView (child 0) and starts its player if that page is laid out. A null view or
     * a missing player leaves nothing playing.
     */
    private void playPosition(int position, ViewPager2 mBanner) {
        GSYVideoManager.releaseAllVideos();
        mBanner.postDelayed(new Runnable() {
            @Override
            public void run() {
                View itemView = ((LinearLayoutManager) ((RecyclerView) mBanner.getChildAt(0)).getLayoutManager()).findViewByPosition(position);
                if (itemView != null) {
                    GSYVideoPlayer currentPlayer = itemView.findViewById(R.id.player);
                    if (currentPlayer != null) {
                        currentPlayer.startPlayLogic();
                    }
                }
            }
        }, 50);
    }

    private String jumpCalssId;

    /**
     * Selects the tab whose gcId equals the given id and reloads page 1. With no match nothing is
     * loaded. The loop does not stop at the first match, so each matching tab starts its own
     * request.
     */
    public void jump(String jumpCalssId) {
        this.jumpCalssId = jumpCalssId;
        for (int i = 0; i < leftTabList.size(); i++) {
            if (leftTabList.get(i).getGcId().equals(jumpCalssId)) {
                currentBean = leftTabList.get(i);
                mPage = 1;
                loadData();
            }
        }
    }

    @Override
    public void eventBus(EventAction con) {
        super.eventBus(con);
        if (con.code.equals("SWITCH_PRODUCT_STYLE")) {
            if (MMKVUtils.productStyleIsVertical()) {
                mProductRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                mProductRecyclerView.setAdapter(productBaseQuickAdapter);
                initVerItemDivider();
            } else {
                StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
                mProductRecyclerView.setLayoutManager(manager);
                mProductRecyclerView.setAdapter(productStaggeredGridQuickAdapter);
                initGridItemDivider();
            }
        }
    }


    @Override
    protected void onFragmentResume(boolean first) {
        super.onFragmentResume(first);
        if (this.parentTabIndex == 1) {
            GSYVideoManager.onPause();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Log.d(TAG, "onHiddenChanged: " + hidden);
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "onResume: ");
    }

    @Override
    public boolean getUserVisibleHint() {
        Log.d(TAG, "getUserVisibleHint: " + super.getUserVisibleHint());
        return super.getUserVisibleHint();
    }

    /**
     * Replaces the current decoration with list spacing and sets 6dp side padding. Adapter
     * position 0 gets only a top line of 6; every later item gets 6 left and right and 12 on top.
     */
    public void initVerItemDivider() {
        mProductRecyclerView.removeItemDecoration(productBaseItemDecoration);
        mProductRecyclerView.setPadding(ConvertUtils.dp2px(6), 0, ConvertUtils.dp2px(6), 0);
        productBaseItemDecoration = new Y_DividerItemDecoration(getContext()) {
            @Override
            public Y_Divider getDivider(int itemPosition) {
                Log.d(TAG, "getDivider: ");
                if (itemPosition == 0) {
                    return new Y_DividerBuilder()
                            .setTopSideLine(true, 0, 6, 0f, 0f)
                            .create();
                } else {
                    return new Y_DividerBuilder()
                            .setLeftSideLine(true, 0, 6f, 0f, 0f)
                            .setTopSideLine(true, 0, 12f, 0f, 0f)
                            .setRightSideLine(true, 0, 6f, 0f, 0f)
                            .create();
                }

            }
        };
        mProductRecyclerView.addItemDecoration(productBaseItemDecoration);
    }

    /**
     * Replaces the current decoration with an even 6dp space and applies the same 6dp padding on
     * all four sides of the list.
     */
    public void initGridItemDivider() {
        mProductRecyclerView.removeItemDecoration(productBaseItemDecoration);
        int value = ConvertUtils.dp2px(6);
        mProductRecyclerView.setPadding(value, value, value, value);
        productBaseItemDecoration = new SpaceBaseItemDecoration(value);
        mProductRecyclerView.addItemDecoration(productBaseItemDecoration);
    }

    @Override
    public void onPause() {
        // Releasing all players when the fragment pauses stops any banner video from playing in
        // the background.
        super.onPause();
        GSYVideoManager.releaseAllVideos();
    }
}
