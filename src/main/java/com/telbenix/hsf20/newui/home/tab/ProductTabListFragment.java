/*
 * Shows a product grid for a category picked from one or two rows of tabs, and loads it a page at
 * a time from ProductClassListApi. The arguments choose the layout: in flat mode the tabs are
 * categories with a label-only entry in front, and otherwise the first row holds parent categories
 * and the second row holds the children of the selected parent. Every tab click, sort click,
 * load-more and jump sets currentBean, resets or keeps mPage, and calls toSearch. toSearch fills
 * ProductListAdapter and advances mPage when a page comes back. The LIKE event updates the collect
 * flag of matching items that are already loaded.
 */
package com.telbenix.hsf20.newui.home.tab;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telbenix.hsf20.R;
import com.telbenix.hsf20.app.AppFragment;
import com.telbenix.hsf20.http.api.HomeDataApi;
import com.telbenix.hsf20.http.api.ProductClassApi;
import com.telbenix.hsf20.http.api.ProductClassListApi;
import com.telbenix.hsf20.http.model.HttpListData;
import com.telbenix.hsf20.newui.MainActivity;
import com.telbenix.hsf20.newui.car.ProductDetailActivity;
import com.telbenix.hsf20.newui.home.ProductListAdapter;
import com.telbenix.hsf20.widget.MyPagerTitleView;
import com.telbenix.hsf20.widget.StateTextView;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.StringUtils;
import com.classic.common.MultipleStatusView;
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

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

import okhttp3.Call;

/**
 * Needs arguments from newInstance before initView runs, because initView reads both bundle keys
 * without a null check.
 */
@Deprecated
public class ProductTabListFragment extends AppFragment<MainActivity> {
    private MagicIndicator mIndicator;
    private MagicIndicator mIndicatorTwo;
    private StateTextView mSortByTimeTv;
    private StateTextView mSortByPriceTv;
    private MultipleStatusView mResultStatusView;
    private RecyclerView mRecyclerview;
    private SmartRefreshLayout mRefreshLayout;
    /**
     * One-based page number for the next request, advanced only by a successful response that
     * carries rows.
     */
    private int mPage = 1;
    /**
     * Category whose gcId is sent with every request; it is a leaf child in two-row mode and a
     * flat tab in flat mode.
     */
    private ProductClassApi.Bean currentBean;
    /**
     * Parent whose children the second tab row lists; its getCount and getTitleView read this
     * field each time the row is rebuilt.
     */
    private ProductClassApi.Bean currentParentBean ;
    private ArrayList<ProductClassApi.Bean> tabs1;
    /**
     * The value 1 selects the flat single-row layout, and any other value selects two rows; it is
     * also sent as the product type.
     */
    private int parentTabIndex;
    private ProductListAdapter productListAdapter;
    /**
     * Last sort view clicked, reused by load-more so that later pages keep the same sort order.
     */
    private StateTextView currentClickView;
    private String jumpCalssId;
    private static  final String TAG="ProductTabListFragment";
    /**
     * Expects the list to be an ArrayList, because the cast to ArrayList throws ClassCastException
     * for any other List.
     */
    public static ProductTabListFragment newInstance(List<ProductClassApi.Bean> tabs1,int parentTabIndex) {
        ProductTabListFragment fragment = new ProductTabListFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("tab", (ArrayList<? extends Parcelable>) tabs1);
        bundle.putInt("type", parentTabIndex);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_product_tab_list;
    }

    @Override
    protected void initView() {
        tabs1 = getArguments().getParcelableArrayList("tab");
        parentTabIndex = getArguments().getInt("type");
        mIndicator = findViewById(R.id.indicator);
        mSortByTimeTv = findViewById(R.id.sort_by_time_tv);
        mSortByPriceTv = findViewById(R.id.sort_by_price_tv);
        findViewById(R.id.sort_by_layout).setVisibility(View.GONE);
        mSortByPriceTv.setVisibility(View.GONE);
        mSortByTimeTv.setVisibility(View.GONE);
        mResultStatusView = findViewById(R.id.result_status_view);
        mRecyclerview = findViewById(R.id.recyclerview);
        mRefreshLayout = findViewById(R.id.refresh_layout);
        mIndicatorTwo = findViewById(R.id.indicator_two);
        // Flat mode hides the second row and adds a label-only bean at position 0, so index 0 of
        // the tabs no longer matches index 0 of the argument list.
        if (parentTabIndex == 1) {
            mIndicatorTwo.setVisibility(View.GONE);
            ProductClassApi.Bean bean = new ProductClassApi.Bean();
            bean.setGcName("全部");
            // Copies the list before inserting, so the list held in the arguments bundle is left
            // unchanged.
            tabs1 = new ArrayList<>(tabs1);
            tabs1.add(0, bean);


            //配置tab
            CommonNavigator mNavigator = new CommonNavigator(getContext());
            mNavigator.setFollowTouch(true);
            mNavigator.setEnablePivotScroll(true);
            mNavigator.setAdapter(new CommonNavigatorAdapter() {
                @Override
                public int getCount() {
                    return tabs1 == null ? 0 : tabs1.size();
                }

                @Override
                public IPagerTitleView getTitleView(Context context, final int index) {
                    MyPagerTitleView simplePagerTitleView = new MyPagerTitleView(context);
                    simplePagerTitleView.getTextView().setText(tabs1.get(index).getGcName());
                    simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Selecting a flat tab resets paging and clears both sort states, then
                            // requests page 1 for that tab.
                            currentBean = tabs1.get(index);
                            mIndicator.onPageSelected(index);
                            mPage = 1;
                            mSortByPriceTv.clearState();
                            mSortByTimeTv.clearState();
                            toSearch(currentBean.getGcId(), null);
                        }
                    });
                    return simplePagerTitleView;
                }

                @Override
                public IPagerIndicator getIndicator(Context context) {
                    // Returning null draws no underline for this row; the title views show the
                    // selection on their own.
                    return null;
                }
            });
            mIndicator.setNavigator(mNavigator);

        } else {
            mIndicatorTwo.setVisibility(View.VISIBLE);
            CommonNavigator mNavigator = new CommonNavigator(getContext());
            mNavigator.setFollowTouch(true);
            mNavigator.setEnablePivotScroll(true);
            mNavigator.setAdapter(new CommonNavigatorAdapter() {
                @Override
                public int getCount() {
                    return tabs1 == null ? 0 : tabs1.size();
                }

                @Override
                public IPagerTitleView getTitleView(Context context, final int index) {
                    MyPagerTitleView simplePagerTitleView = new MyPagerTitleView(context);
                    simplePagerTitleView.getTextView().setText(tabs1.get(index).getGcName());
                    simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Changing the parent rebuilds the second row from the new children,
                            // moves its selection to 0, and loads the first child; a parent with
                            // no children throws at get(0).
                            currentParentBean = tabs1.get(index);
                            mIndicator.onPageSelected(index);
                            // Must run after currentParentBean is reassigned, because the rebuild
                            // calls getCount and getTitleView, which read that field.
                            mIndicatorTwo.getNavigator().notifyDataSetChanged();
                            mIndicatorTwo.onPageSelected(0);
                            mIndicatorTwo.getNavigator().onPageScrolled(0, 0, 0);
                            currentBean = currentParentBean.getChildren().get(0);
                            mPage = 1;
                            mSortByPriceTv.clearState();
                            mSortByTimeTv.clearState();
                            toSearch(currentBean.getGcId(), null);
                        }
                    });
                    return simplePagerTitleView;
                }

                @Override
                public IPagerIndicator getIndicator(Context context) {
                    return null;
                }
            });
            mIndicator.setNavigator(mNavigator);

            // The two-row setup starts on the first parent, so the first element of the argument
            // list must have children.
            mIndicator.onPageSelected(0);
            currentParentBean = tabs1.get(0);
            CommonNavigator mNavigator2 = new CommonNavigator(getContext());
            mNavigator2.setFollowTouch(true);
            mNavigator2.setEnablePivotScroll(true);
            mNavigator2.setAdapter(new CommonNavigatorAdapter() {
                @Override
                public int getCount() {
                    // Yields zero tabs when there is no parent or the parent has no child list, so
                    // an empty row is drawn rather than a crash.
                    return currentParentBean==null? 0:(currentParentBean.getChildren() == null ? 0 : currentParentBean.getChildren().size());
                }

                @Override
                public IPagerTitleView getTitleView(Context context, final int index) {
                    ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                    colorTransitionPagerTitleView.setNormalColor(Color.parseColor("#FFCCCCCC"));
                    colorTransitionPagerTitleView.setSelectedColor(Color.parseColor("#FF29B848"));
                    colorTransitionPagerTitleView.setText(currentParentBean.getChildren().get(index).getGcName());
                    colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Child clicks keep the parent unchanged and move only the second
                            // row's selection and underline to the clicked index.
                            currentBean = currentParentBean.getChildren().get(index);
                            mIndicatorTwo.onPageSelected(index);
                            mIndicatorTwo.getNavigator().onPageScrolled(index, 0, 0);
                            mPage = 1;
                            mSortByPriceTv.clearState();
                            mSortByTimeTv.clearState();
                            toSearch(currentBean.getGcId(), null);
                        }
                    });
                    return colorTransitionPagerTitleView;
                }

                @Override
                public IPagerIndicator getIndicator(Context context) {
                    // The underline width, corner radius and offset are given in dp and converted
                    // to pixels for the current screen density.
                    LinePagerIndicator indicator = new LinePagerIndicator(context);
                    indicator.setLineWidth(ConvertUtils.dp2px(4));
                    indicator.setRoundRadius(ConvertUtils.dp2px(2));
                    indicator.setColors(Color.parseColor("#FF29B848"));
                    indicator.setMode(1);
                    indicator.setYOffset(ConvertUtils.dp2px(5));
                    return indicator;
                }
            });
            mIndicatorTwo.setNavigator(mNavigator2);
            // Posting defers the refresh of the second row until the view's message queue runs,
            // after the navigators have been attached.
            mIndicator.post(new Runnable() {
                @Override
                public void run() {
                    mIndicatorTwo.getNavigator().notifyDataSetChanged();
                    mIndicatorTwo.getNavigator().onPageScrolled(0, 0, 0);
                    mIndicatorTwo.onPageSelected(0);
                }
            });
        }

        // Two columns, so adapter positions 0 and 1 form the first row of the grid.
        mRecyclerview.setLayoutManager(new GridLayoutManager(getContext(), 2));
        productListAdapter = new ProductListAdapter(getContext());
        productListAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
                Intent intent = new Intent(getContext(), ProductDetailActivity.class);
                intent.putExtra("id", productListAdapter.getItem(position).getId());
                getContext().startActivity(intent);
            }
        });
        mRecyclerview.setAdapter(productListAdapter);

        mRecyclerview.addItemDecoration(new Y_DividerItemDecoration(getContext()) {
            @Override
            public Y_Divider getDivider(int itemPosition) {
                // Only the two first-row items get a top line, so every cell has a 12-unit line
                // above it without doubled lines between rows.
                if (itemPosition <= 1) {
                    return new Y_DividerBuilder()
                            .setTopSideLine(true, 0, 12, 0, 0)
                            .setBottomSideLine(true, 0, 12, 0, 0)
                            .setRightSideLine(true, 0, 12, 0, 0)
                            .create();
                } else {
                    return new Y_DividerBuilder()
                            .setBottomSideLine(true, 0, 12, 0, 0)
                            .setRightSideLine(true, 0, 12, 0, 0)
                            .create();
                }
            }
        });
        // The view's tag holds the sort column and its currentState holds the order, both read by
        // toSearch; clicking one sort clears the other.
        mSortByTimeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // change() toggles this view's state before the search, so the new order is the
                // one sent.
                mSortByTimeTv.change();
                mSortByPriceTv.clearState();
                currentClickView = mSortByTimeTv;
                mPage = 1;
                toSearch(currentBean.getGcId(), currentClickView);

            }

        });
        mSortByPriceTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSortByPriceTv.change();
                mSortByTimeTv.clearState();
                currentClickView = mSortByPriceTv;
                mPage = 1;
                toSearch(currentBean.getGcId(), currentClickView);
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more keeps mPage as it is, so it fetches the page after the last successful
                // one, with the last clicked sort.
                toSearch(currentBean.getGcId(), currentClickView);
            }
        });
        // Picks the starting category: the label-only bean in flat mode, or the first child of the
        // first parent in two-row mode.
        if (parentTabIndex == 1) {
            currentBean = tabs1.get(0);
        } else {
            currentBean = tabs1.get(0).getChildren().get(0);
        }
        toSearch(currentBean.getGcId(), null);
        // Only load-more is enabled; pull-to-refresh is off, and tab or sort changes reload page 1
        // instead.
        mRefreshLayout.setEnableRefresh(false);

    }

    /**
     * The request takes its category from currentBean rather than from the gcId parameter, so
     * callers set currentBean first.
     */
    private void toSearch(String gcId, StateTextView view) {
        String orderBy = "";
        String order = "";
        // With no sort view, empty strings are sent for both sort column and sort order.
        if (view != null) {

            orderBy = (String) view.getTag();
            order = view.currentState;
        }
        EasyHttp.get(this)
                .api(new ProductClassListApi()
                        .setGcId(currentBean.getGcId())
                        .setProductType(parentTabIndex + "")
                        .setSortColumn(orderBy)
                        .setSortOrder(order)
                        .setPage(String.valueOf(mPage)))
                .request(new HttpCallbackProxy<HttpListData<HomeDataApi.Bean.GoodsBean>>(this) {
                    @Override
                    public void onHttpSuccess(HttpListData<HomeDataApi.Bean.GoodsBean> result) {
                        super.onHttpSuccess(result);
                        // On page 1, an empty or missing row list shows the empty state. On later
                        // pages, an empty list falls through to the else branch, which adds
                        // nothing and still advances mPage.
                        if (result.getRows() == null || (result.getRows().isEmpty() && mPage == 1)) {
                            mResultStatusView.showEmpty();
                        } else {
                            // Page 1 replaces the list and scrolls to the top; later pages append.
                            // For example, 10 rows on page 1 leave mPage at 2, and load-more then
                            // asks for page 2.
                            if (mPage == 1) {
                                productListAdapter.clearData();
                                mRecyclerview.scrollToPosition(0);
                                mRecyclerview.scrollTo(0,0);
                            }
                            productListAdapter.addData(result.getRows());
                            mResultStatusView.setVisibility(View.VISIBLE);
                            mResultStatusView.showContent();
                            mPage++;
                        }
                    }

                    @Override
                    public void onHttpFail(Throwable e) {
                        super.onHttpFail(e);
                        // A failure after page 1 keeps the items already shown and leaves mPage as
                        // it was, so the next load-more asks for the same page again.
                        if (mPage == 1) {
                            mResultStatusView.showEmpty();
                        }
                    }

                    @Override
                    public void onHttpEnd(Call call) {
                        super.onHttpEnd(call);
                        // Runs after both success and failure, so the load-more footer always
                        // stops.
                        mRefreshLayout.finishLoadMore();
                    }
                });
    }

    /**
     * Finds the child with the given id across all parents, then selects it and loads page 1;
     * every parent's child list must be non-null for the scan to get past that parent.
     */
    public void jump(String jumpCalssId) {
        this.jumpCalssId = jumpCalssId;

        for (int i = 0; i < tabs1.size(); i++) {
            List<ProductClassApi.Bean> children = tabs1.get(i).getChildren();
            // The loop does not stop at a match, so each matching child sends its own request and
            // schedules its own tab update, and the last match is the one left selected.
            for (int j = 0; j < children.size(); j++) {
                if (children.get(j).getGcId().equals(jumpCalssId)) {
                    currentParentBean=tabs1.get(i);
                    currentBean = children.get(j);
                    Log.d(TAG, "jump: ============"+i+"-----------------"+j);
                    mPage = 1;
                    toSearch(currentBean.getGcId(), null);

                    int finalI = i;
                    int finalJ = j;
                    // The tab update runs 20 ms later on the view's queue. It moves both rows to
                    // the matched indices, then rebuilds them so the second row lists the new
                    // parent's children.
                    mIndicator.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mIndicator.onPageSelected(finalI);
                            mIndicatorTwo.onPageSelected(finalJ);
                            mIndicator.getNavigator().onPageScrolled(finalI, 0, 0);
                            mIndicatorTwo.getNavigator().onPageScrolled(finalJ, 0, 0);

                            mIndicator.getNavigator().notifyDataSetChanged();
                            mIndicatorTwo.getNavigator().notifyDataSetChanged();
                        }
                    },20);



                }
            }
        }

    }

    @Override
    protected void initData() {

    }

    @Override
    public void eventBus(EventAction event) {
        super.eventBus(event);
        // Only the LIKE code is handled, and other codes are ignored after the superclass handles
        // them.
        switch (event.code) {
            case "LIKE": {
                Bundle data = event.getData();
                String id = data.getString("id");
                for (int i = 0; i < productListAdapter.getData().size(); i++) {
                    // StringUtils.equals accepts nulls, so an item and an event that both lack an
                    // id count as a match. Every matching item is updated, with 1 for a true flag
                    // and 0 otherwise.
                    if (StringUtils.equals(productListAdapter.getData().get(i).getId(), id)) {
                        productListAdapter.getItem(i).setIsCollect(data.getBoolean("boolean") ? 1 : 0);
                        productListAdapter.notifyDataSetChanged();
                    }
                }

            }
            break;

        }

    }
}
