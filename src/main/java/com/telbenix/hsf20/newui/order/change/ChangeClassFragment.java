/*
 * Builds the exchange home screen: a top banner, a strip of three recommended goods that can be
 * re-rolled, and a two-column product grid filtered by one of six level tabs and loaded page by
 * page. initView wires views and listeners and selects tab 0 without loading anything. initData
 * then fetches the banners, the recommendations and the tab ids, and it loads the first grid page
 * only after the tab ids arrive. Paging state lives in mPage and currentTabindex, which extracted
 * resets and loadMoreData reads. Product clicks open ProductDetailActivity with the product id in
 * the "id" extra, and "LIKE" events update collection flags in the grid.
 */
package com.telbenix.hsf20.newui.order.change;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telbenix.hsf20.R;
import com.telbenix.hsf20.app.AppApplication;
import com.telbenix.hsf20.app.TitleBarFragment;
import com.telbenix.hsf20.enumm.VipLevel;
import com.telbenix.hsf20.http.api.ChangeHomeBannerRecommendApi;
import com.telbenix.hsf20.http.api.ChangeHomeListApi;
import com.telbenix.hsf20.http.api.ChangeHomeTabListApi;
import com.telbenix.hsf20.http.api.ChangeHomeTopBannerApi;
import com.telbenix.hsf20.http.api.HomeDataApi;
import com.telbenix.hsf20.http.glide.GlideApp;
import com.telbenix.hsf20.http.model.HttpDataT;
import com.telbenix.hsf20.http.model.HttpListData;
import com.telbenix.hsf20.manager.UserManager;
import com.telbenix.hsf20.newui.MainActivity;
import com.telbenix.hsf20.newui.WebViewActivity;
import com.telbenix.hsf20.newui.car.ProductDetailActivity;
import com.telbenix.hsf20.newui.home.ProductListAdapter;
import com.telbenix.hsf20.newui.order.change.ui.ViewCustom1;
import com.telbenix.hsf20.widget.VipTabPagerTitleView;
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.StringUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.base.BaseAdapter;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallbackProxy;
import com.hjq.umeng.EventAction;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.yanyusong.y_divideritemdecoration.Y_Divider;
import com.yanyusong.y_divideritemdecoration.Y_DividerBuilder;
import com.yanyusong.y_divideritemdecoration.Y_DividerItemDecoration;

import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import okhttp3.Call;

public class ChangeClassFragment extends TitleBarFragment<MainActivity> {

    private RecyclerView mRecyclerview;
    private ProductListAdapter productListAdapter;
    private ImageView mHomeBannerImg;
    private SmartRefreshLayout mRefreshLayout;
    private ImageView mRefreshBtn;
    private ViewCustom1 mRefreshItem1;
    private ViewCustom1 mRefreshItem2;
    private ViewCustom1 mRefreshItem3;
    private ImageView mRecommendBgIv;
    /**
     * The six tabs shown in the indicator, in this order; the constant at currentTabindex supplies
     * the id sent with each list request. initData fills in these ids, and since enum constants
     * are single instances, the value set on them is seen wherever these constants are used.
     */
    VipLevel[] tabList = {VipLevel.LEVEL_1, VipLevel.LEVEL_2, VipLevel.LEVEL_3, VipLevel.LEVEL_4, VipLevel.LEVEL_5, VipLevel.LEVEL_6};
    private MagicIndicator mIndicator;
    /**
     * Next page to request, starting at 1; page 1 replaces the grid contents while later pages
     * append to it.
     */
    private int mPage = 1;
    /**
     * Index into tabList of the selected tab.
     */
    private int currentTabindex = 0;

    private View mGoToChange;

    public static ChangeClassFragment newInstance() {
        return new ChangeClassFragment();
    }

    @Override
    protected void initView() {
        mHomeBannerImg = findViewById(R.id.home_banner_img);
        mRefreshBtn = findViewById(R.id.refresh_btn);
        mRefreshItem1 = findViewById(R.id.refresh_item_1);
        mRefreshItem2 = findViewById(R.id.refresh_item_2);
        mRefreshItem3 = findViewById(R.id.refresh_item_3);
        mIndicator = findViewById(R.id.indicator);
        mGoToChange = findViewById(R.id.go_to_change);
        mRecyclerview = findViewById(R.id.recyclerview);
        mRecommendBgIv = findViewById(R.id.recommend_bg_iv);
        mRefreshLayout = findViewById(R.id.refresh_layout);
        // Pull-to-refresh is off, so the layout serves only for its load-more gesture.
        mRefreshLayout.setEnableRefresh(false);
        mRefreshBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                refreshRecommondList();
            }
        });
        mGoToChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logged-in users go to the exchange product list; others trigger the
                // application's reloadOneKeyLogin instead.
                if(UserManager.get().isLogin()){
                    Intent intent = new Intent(getContext(), ChangeProductListActivity.class);
                    startActivity(intent);
                }else {
                    AppApplication.sInstance.reloadOneKeyLogin();
                }
            }
        });
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        // Adjust mode spreads the six titles across the indicator's width.
        commonNavigator.setAdjustMode(true);
        CommonNavigatorAdapter adapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return tabList.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                VipTabPagerTitleView simplePagerTitleView = new VipTabPagerTitleView(context);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Resets paging to page 1 of the tapped tab before loading, so the fetch
                        // clears the grid and shows that tab's first page.
                        extracted(index);
                        loadMoreData();
                    }
                });
                simplePagerTitleView.setPadding(ConvertUtils.dp2px(12) , 0 , 0 , 0);
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // No indicator line is drawn under the titles; the selection shows only through
                // the title views.
                return null;
            }
        };
        commonNavigator.setAdapter(adapter);
        mIndicator.setNavigator(commonNavigator);
        productListAdapter = new ProductListAdapter(getContext());
        // Two-column grid; the divider below adds 12 on the bottom and right side of every cell.
        mRecyclerview.setLayoutManager(new GridLayoutManager(getContext() , 2));
        mRecyclerview.addItemDecoration(new Y_DividerItemDecoration(getContext()) {
            @Override
            public Y_Divider getDivider(int itemPosition) {
                Y_DividerBuilder builder = new Y_DividerBuilder()
                        .setBottomSideLine(true, 0, 12, 0, 0)
                        .setRightSideLine(true, 0, 12, 0, 0);
                return builder.create();
            }
        });
        productListAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
                Intent intent = new Intent(getContext() , ProductDetailActivity.class);
                intent.putExtra("id" , productListAdapter.getItem(position).getId());
                getContext().startActivity(intent);
            }
        });
        mRecyclerview.setAdapter(productListAdapter);
        // Highlights tab 0 and resets paging without sending a request, because tabList has no
        // request ids yet; initData loads the first page once they arrive.
        extracted(0);
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is advanced before the request, and onHttpFail steps it back if the
                // request fails.
                mPage++;
                loadMoreData();
            }
        });
    }

    /**
     * Requests page mPage of the selected tab. Page 1 clears the adapter first, so a tab switch
     * replaces the items instead of mixing them. A page with fewer than 20 rows counts as the last
     * one and turns load-more off. For example, 20 rows on page 1 keep it on and the next pull
     * asks for page 2, while 7 rows end paging until a tab is tapped again. When rows is null,
     * nothing is added and the load-more state stays as it was.
     */
    private void loadMoreData() {
        EasyHttp.get(getActivity())
                .api(new ChangeHomeListApi().setPageNum(mPage).setId(tabList[currentTabindex].getRequestStr()))
                .request(new HttpCallbackProxy<HttpListData<HomeDataApi.Bean.GoodsBean>>(this) {
                    @Override
                    public void onHttpSuccess(HttpListData<HomeDataApi.Bean.GoodsBean> data) {
                        if(mPage == 1)
                            productListAdapter.clearData();
                        if(data.getRows() != null){
                            productListAdapter.addData(data.getRows());
                            if(data.getRows().size() < 20){
                                mRefreshLayout.setEnableLoadMore(false);
                            }else {
                                mRefreshLayout.setEnableLoadMore(true);
                            }
                        }
                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {
                        super.onHttpFail(throwable);
                        // A failed later page is requested again on the next load-more.
                        if (mPage > 1) {
                            mPage--;
                        }
                    }

                    @Override
                    public void onHttpEnd(Call call) {
                        super.onHttpEnd(call);
                        // Runs after both success and failure, so the load-more spinner always
                        // stops.
                        mRefreshLayout.finishLoadMore();
                    }
                });
    }

    /**
     * Moves the indicator highlight to index without a ViewPager, restarts paging at page 1 for
     * that tab, and re-enables load-more, which an earlier short page may have turned off. It
     * sends no request; callers call loadMoreData next when they want data.
     */
    private void extracted(int index) {
        mIndicator.onPageSelected(index);
        mPage = 1;
        currentTabindex = index;
        mRefreshLayout.setEnableLoadMore(true);
    }

    /**
     * Fetches a new set of recommended goods; used at start-up and by the refresh button.
     */
    private void refreshRecommondList() {
        EasyHttp.get(this)
                .api(new ChangeHomeBannerRecommendApi())
                .request(new HttpCallbackProxy<HttpDataT<List<HomeDataApi.Bean.GoodsBean>>>(this) {
                    @Override
                    public void onHttpSuccess(HttpDataT<List<HomeDataApi.Bean.GoodsBean>> data) {
                        bindRecommendData(data.getData());
                    }
                });
    }

    @Override
    protected void initData() {
        EasyHttp.get(this)
                .api(new ChangeHomeTopBannerApi())
                .request(new HttpCallbackProxy<HttpDataT<List<ChangeHomeTopBannerApi.Bean>>>(this) {
                    @Override
                    public void onHttpSuccess(HttpDataT<List<ChangeHomeTopBannerApi.Bean>> data) {
                        // The first banner entry is the top banner and the second supplies the
                        // background of the recommendation strip, so the response needs at least
                        // two entries.
                        bindTopBanner(data.getData().get(0));
                        GlideApp.with(getContext())
                                .load(data.getData().get(1).getImages())
                                .into(mRecommendBgIv);
                    }
                });
        refreshRecommondList();
        EasyHttp.get(this)
                .api(new ChangeHomeTabListApi())
                .request(new HttpCallbackProxy<HttpDataT<List<ChangeHomeTabListApi.Bean>>>(this) {
                    @Override
                    public void onHttpSuccess(HttpDataT<List<ChangeHomeTabListApi.Bean>> data) {
                        // The first tab entry is dropped, and response entries 1 to 6 are mapped
                        // onto the six level tabs in order, so the response needs at least seven
                        // entries.
                        data.getData().remove(0);
                        for (int i = 0; i < tabList.length; i++) {
                            tabList[i].setRequestStr(data.getData().get(i).getId());
                        }
                        // Loads page 1 of the tab chosen in initView, now that its request id is
                        // set.
                        loadMoreData();
                    }
                });
    }

    private void bindTopBanner(ChangeHomeTopBannerApi.Bean data) {
        GlideApp.with(getContext())
                .load(data.getImages())
                .into(mHomeBannerImg);
        mHomeBannerImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the banner's skip URL in the in-app web view.
                WebViewActivity.startActivity(getContext(), data.getSkipUrl());
            }
        });
    }

    private void bindRecommendData(List<HomeDataApi.Bean.GoodsBean> beans) {
        // The strip is bound only when exactly three goods arrive; any other count leaves the
        // items already on screen unchanged.
        if(beans.size() == 3){
            mRefreshItem1.setTitle(beans.get(0).getWebName());
            mRefreshItem2.setTitle(beans.get(1).getWebName());
            mRefreshItem3.setTitle(beans.get(2).getWebName());
            mRefreshItem1.setPrice(beans.get(0).getPrice() + "");
            mRefreshItem2.setPrice(beans.get(1).getPrice() + "");
            mRefreshItem3.setPrice(beans.get(2).getPrice() + "");
            // Each view keeps its goods bean as its tag, so each click handler reads the product
            // id from the view that was clicked.
            mRefreshItem1.setTag(beans.get(0));
            mRefreshItem2.setTag(beans.get(1));
            mRefreshItem3.setTag(beans.get(2));
            GlideApp.with(getContext())
                    .load(beans.get(0).getOneImg())
                    .into(mRefreshItem1.getImg());
            GlideApp.with(getContext())
                    .load(beans.get(1).getOneImg())
                    .into(mRefreshItem2.getImg());
            GlideApp.with(getContext())
                    .load(beans.get(2).getOneImg())
                    .into(mRefreshItem3.getImg());
            mRefreshItem1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HomeDataApi.Bean.GoodsBean goodsBean = (HomeDataApi.Bean.GoodsBean) v.getTag();
                    Intent intent = new Intent(getContext() , ProductDetailActivity.class);
                    intent.putExtra("id" , goodsBean.getId());
                    getContext().startActivity(intent);
                }
            });
            mRefreshItem2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HomeDataApi.Bean.GoodsBean goodsBean = (HomeDataApi.Bean.GoodsBean) v.getTag();
                    Intent intent = new Intent(getContext() , ProductDetailActivity.class);
                    intent.putExtra("id" , goodsBean.getId());
                    getContext().startActivity(intent);
                }
            });
            mRefreshItem3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HomeDataApi.Bean.GoodsBean goodsBean = (HomeDataApi.Bean.GoodsBean) v.getTag();
                    Intent intent = new Intent(getContext() , ProductDetailActivity.class);
                    intent.putExtra("id" , goodsBean.getId());
                    getContext().startActivity(intent);
                }
            });
        }
    }

    @Override
    protected ImmersionBar createStatusBarConfig() {
        return ImmersionBar.with(this)
                .statusBarDarkFont(isStatusBarDarkFont())
                .navigationBarColor(R.color.white)
                .autoDarkModeEnable(true, 0.2f);
    }

    @Override
    public void eventBus(EventAction action) {
        super.eventBus(action);
        // Only "LIKE" is handled here; its bundle carries the product "id" and a "boolean" flag
        // for collected or not.
        switch (action.code){
            case "LIKE":
                Bundle bundle = action.getData();
                String id = bundle.getString("id");
                // There is nothing to update before the grid has loaded.
                if(CollectionUtils.isEmpty(productListAdapter.getData())){
                    break;
                }
                for (int i = 0; i < productListAdapter.getData().size(); i++) {
                    if(StringUtils.equals(productListAdapter.getData().get(i).getId(),id)){
                        // Every grid item whose id matches gets isCollect 1 for true or 0 for
                        // false, and the grid is redrawn after each match.
                        productListAdapter.getItem(i).setIsCollect(bundle.getBoolean("boolean") ? 1 : 0);
                        productListAdapter.notifyDataSetChanged();
                    }
                }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_home;
    }

    @Override
    public boolean isStatusBarEnabled() {
        return true;
    }
}
