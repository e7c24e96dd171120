/*
 * Shows a paged product list filtered by a list of filter groups and a price range, which arrive
 * first through the launch intent and later through a "FILTER_DATA" event. initView wires the sort
 * toggles, the filter popup, the product adapter and the refresh layout, then calls releodView.
 * releodView turns every selected child filter into a removable tag and starts a search. toSearch
 * builds a SearchFilterApi request from the selected children of groups 1, 3 and 2, the price
 * range, the page and the active sort control. Its callback either replaces or extends the list.
 * Every action that starts a fresh search first sets mPage to 1, and each successful response
 * advances it by one.
 */
package com.telbenix.hsf20.newui.home.tab;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telbenix.hsf20.R;
import com.telbenix.hsf20.app.AppActivity;
import com.telbenix.hsf20.http.api.HomeDataApi;
import com.telbenix.hsf20.http.api.SearchFilterApi;
import com.telbenix.hsf20.http.entity.FilterEntity;
import com.telbenix.hsf20.http.glide.GlideApp;
import com.telbenix.hsf20.http.model.HttpListData;
import com.telbenix.hsf20.newui.car.ProductDetailActivity;
import com.telbenix.hsf20.other.util.CodeUtil;
import com.telbenix.hsf20.widget.StateTextView;
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallbackProxy;
import com.hjq.umeng.EventAction;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.yanyusong.y_divideritemdecoration.Y_Divider;
import com.yanyusong.y_divideritemdecoration.Y_DividerBuilder;
import com.yanyusong.y_divideritemdecoration.Y_DividerItemDecoration;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class FilterActivity extends AppActivity {

    private ArrayList<FilterEntity> selectDataList;
    private BasePopupView popFilterView;
    private FilterPopView filterPopView;
    private String lowPrice;
    private String highPrice;
    private TagFlowLayout mFlowTagLayout;
    private ImageView mBackIv;
    private TextView mFilter;
    private RecyclerView mRecyclerview;
    private SmartRefreshLayout mRefreshLayout;
    private BaseQuickAdapter productListAdapter;
    private StateTextView mSortByTimeTv, mSortByPriceTv;
    private StateTextView currentClickView;
    private int mPage = 1;

    public static void start(Context context, String keyword, String low, String high) {
        Intent intent = new Intent(context, FilterActivity.class);
        intent.putExtra("data", keyword);
        intent.putExtra("data2", low);
        intent.putExtra("data3", high);
        context.startActivity(intent);
    }

    /**
     * The list is copied because putParcelableArrayListExtra takes an ArrayList. The keys "data",
     * "low_price" and "high_price" match what initView reads back.
     */
    public static void start(Context context, List<FilterEntity> selectDateList, String low, String high) {
        Intent intent = new Intent(context, FilterActivity.class);
        intent.putParcelableArrayListExtra("data", new ArrayList<>(selectDateList));
        intent.putExtra("low_price", low);
        intent.putExtra("high_price", high);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_filter;
    }

    @Override
    protected void initView() {
        // releodView walks every group's children and toSearch reads groups 0 to 3. So this list
        // needs at least four groups, each with a non-null children list, or those calls throw.
        selectDataList = getIntent().getParcelableArrayListExtra("data");
        lowPrice = getIntent().getStringExtra("low_price");
        highPrice = getIntent().getStringExtra("high_price");
        mFlowTagLayout = findViewById(R.id.flow_tag_layout);
        mBackIv = findViewById(R.id.back_iv);
        mFilter = findViewById(R.id.filter);
        mRecyclerview = findViewById(R.id.recyclerview);
        mRefreshLayout = findViewById(R.id.refresh_layout);
        mSortByTimeTv = findViewById(R.id.sort_by_time_tv);
        mSortByPriceTv = findViewById(R.id.sort_by_price_tv);
        // Tapping price sort advances that control's state and clears the time control, so at most
        // one sort control carries a state. Setting mPage to 1 makes the callback replace the list
        // rather than append to it.
        mSortByPriceTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSortByPriceTv.change();
                mSortByTimeTv.clearState();
                currentClickView = mSortByPriceTv;
                mPage = 1;
                toSearch(selectDataList, currentClickView);
                mRecyclerview.scrollToPosition(0);
            }
        });
        // Mirrors the price sort handler, with the roles of the two controls swapped.
        mSortByTimeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSortByTimeTv.change();
                mSortByPriceTv.clearState();
                currentClickView = mSortByTimeTv;
                mPage = 1;
                toSearch(selectDataList, currentClickView);
                mRecyclerview.scrollToPosition(0);
            }
        });
        mBackIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // popFilterView is assigned later in this same initView, and clicks only arrive
                // after initView returns.
                popFilterView.toggle();
            }
        });
        filterPopView = new FilterPopView(getContext());
        // The popup is anchored under the title bar and spans the full screen width, with a shadow
        // behind it.
        popFilterView = new XPopup.Builder(getContext())
                .atView(findViewById(R.id.title_bar))
                .hasShadowBg(true).autoFocusEditText(false).moveUpToKeyboard(true)
                .popupWidth(ScreenUtils.getScreenWidth())
                .asCustom(filterPopView);
        mRecyclerview = findViewById(R.id.recyclerview);
        mRecyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
        (productListAdapter = new BaseQuickAdapter<HomeDataApi.Bean.GoodsBean, BaseViewHolder>(R.layout.search_product_list_item_layout) {
            @Override
            protected void convert(BaseViewHolder holder, HomeDataApi.Bean.GoodsBean item) {
                // Only the first image of the product is loaded, and only when the image list is
                // non-empty.
                if (CollectionUtils.isNotEmpty(item.getGoodImagesArray())) {
                    GlideApp.with(getContext()).load(item.getGoodImagesArray().get(0)).into(((ImageView) holder.getView(R.id.img)));
                }
                holder.setText(R.id.title_tv, item.getWebName());
                // The series tag block is hidden when the design patent name is empty, and the
                // part label is hidden when the category name is empty.
                holder.setGone(R.id.tag_layout, StringUtils.isEmpty(item.getDesignPatentName()));
                holder.setText(R.id.series_tv, item.getDesignPatentName());
                holder.setVisible(R.id.part_tv, !StringUtils.isEmpty(item.getCidName()));
                holder.setText(R.id.part_tv, item.getCidName());
                holder.setText(R.id.price_tv, "¥" + item.getPrice());
                // The same-city tag shows only for flash-delivery items.
                holder.setGone(R.id.same_city_tag_tv, item.isFlashDelivery() ? false : true);
                //1 特惠商品，2 限时折扣
                if (item.getDiscountType() == 0) {
                    holder.setGone(R.id.sale_tag_tv, true);
                    holder.setVisible(R.id.price_tv, true);
                    holder.setVisible(R.id.sale_price_tv, false);
                    holder.setVisible(R.id.tv_sale_1, false);
                } else {
                    holder.setVisible(R.id.sale_tag_tv, true);
                    holder.setVisible(R.id.price_tv, true);
                    holder.setVisible(R.id.sale_price_tv, true);
                    holder.setVisible(R.id.tv_sale_1, true);
                    holder.setText(R.id.price_tv, "¥" + item.getDiscountPrice());
                    holder.setText(R.id.sale_price_tv, CodeUtil.convertPriceText(item.getPrice()));
                    if (item.getDiscountType() == 1) {
                        holder.setText(R.id.sale_tag_tv, "特惠商品");
                    }
                    if (item.getDiscountType() == 2) {
                        holder.setText(R.id.sale_tag_tv, "限时折扣");
                    }
                }
            }
        }).setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                Intent intent = new Intent(getContext(), ProductDetailActivity.class);
                // The tapped row's GoodsBean id is passed to the detail screen under the key "id".
                intent.putExtra("id", ((HomeDataApi.Bean.GoodsBean) productListAdapter.getItem(position)).getId());
                getContext().startActivity(intent);
            }
        });
        mRecyclerview.setAdapter(productListAdapter);
        // The guard keeps the divider from being added a second time when this code runs again on
        // the same RecyclerView.
        if (mRecyclerview.getItemDecorationCount() == 0) {
            mRecyclerview.addItemDecoration(new Y_DividerItemDecoration(getContext()) {
                @Override
                public Y_Divider getDivider(int itemPosition) {
                    Y_Divider divider = null;
                    // Only the first row also gets a top line, so the list starts with the same
                    // 12f gap that separates the rows. Every row gets bottom and right lines.
                    if (itemPosition <= 0) {
                        divider = new Y_DividerBuilder()
                                .setTopSideLine(true, 0, 12f, 0f, 0f)
                                .setBottomSideLine(true, 0, 12f, 0f, 0f)
                                .setRightSideLine(true, 0, 12f, 0f, 0f)
                                .create();
                    } else {
                        divider = new Y_DividerBuilder()
                                .setBottomSideLine(true, 0, 12f, 0f, 0f)
                                .setRightSideLine(true, 0, 12f, 0f, 0f)
                                .create();
                    }
                    return divider;
                }
            });
        }
        filterPopView.reBindData(selectDataList);
        // mPage starts at 1 and currentClickView starts as null, so this first search is an
        // unsorted first page.
        releodView();
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                //上拉加载更多
                toSearch(selectDataList, currentClickView);
            }
        });
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                //刷新
                mSortByPriceTv.clearState();
                mSortByTimeTv.clearState();
                currentClickView = null;
                mPage = 1;
                toSearch(selectDataList, null);
            }
        });
    }

    /**
     * Collects the selected children of all groups into showList, group by group and in child
     * order. A tag whose name is "全部" is always hidden.
     */
    private void releodView() {
        ArrayList<FilterEntity> showList = new ArrayList<FilterEntity>();
        for (int i = 0; i < selectDataList.size(); i++) {
            List<FilterEntity> childrenList = selectDataList.get(i).getChildren();
            for (int j = 0; j < childrenList.size(); j++) {
                FilterEntity entity = childrenList.get(j);
                if (entity.isSelect()) {
                    showList.add(entity);
                }
            }
        }
        TagAdapter tagAdapter = new TagAdapter<FilterEntity>(showList) {
            @Override
            public View getView(FlowLayout parent, int position, FilterEntity o) {
                View convertView = LayoutInflater.from(getContext()).inflate(R.layout.filter_tag_tv_item, null);
                TextView tagTextView = (TextView) convertView.findViewById(R.id.tag_tv);
                if (o.getGcId().equals("0")) {
                    convertView.setVisibility(View.GONE);
                }
                if (o.isSelect()) {
                    convertView.setVisibility(View.VISIBLE);
                } else {
                    convertView.setVisibility(View.GONE);
                }
                if (o.getGcName().equals("全部")) {
                    convertView.setVisibility(View.GONE);
                }
                tagTextView.setText(o.getGcName());

                return convertView;
            }
        };
        // Tapping a tag deselects that entry and every child in any group with the same gcId. The
        // entry stays in showList, but after notifyDataChanged its view is GONE because isSelect
        // is now false. The sort is then cleared and the search restarts at page 1.
        mFlowTagLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                showList.get(position).setSelect(false);
                for (int i = 0; i < selectDataList.size(); i++) {
                    for (int j = 0; j < selectDataList.get(i).getChildren().size(); j++) {
                        FilterEntity entity = selectDataList.get(i).getChildren().get(j);
                        if (entity.getGcId().equals(showList.get(position).getGcId())) {
                            entity.setSelect(false);
                        }
                    }
                }
                tagAdapter.notifyDataChanged();
                mSortByPriceTv.clearState();
                mSortByTimeTv.clearState();
                currentClickView = null;
                mPage = 1;
                toSearch(selectDataList, null);
                return false;
            }
        });
        mFlowTagLayout.setAdapter(tagAdapter);
        // Runs the first search for the rebuilt tags, without a sort.
        toSearch(selectDataList, null);
    }

    /**
     * Builds a yen sign followed by the price inside a line-through span. Java's double formatting
     * applies, so 12.0 renders as "¥12.0".
     */
    private Spanned convertPriceText(double price) {
        String html = "<span>¥</span><span style=\"text-decoration: line-through;\">" + price + "</span>";
        return Html.fromHtml(html);
    }

    /**
     * With a null view, both the sort column and the sort order are sent as empty strings.
     * Otherwise the column comes from the view's tag and the order from its currentState.
     */
    private void toSearch(List<FilterEntity> selectDateList, StateTextView view) {
        String field_value_s = "";
        String desc_asc_s = "";
        if (view != null) {
            // The tag must be a String, or this cast throws ClassCastException.
            field_value_s = (String) view.getTag();
            desc_asc_s = view.currentState;
        }

        // Group 1 supplies gcIdOne, group 3 supplies gcIdTwo and group 2 supplies gcIdThree. A
        // group with no qualifying selection sends a null id. The result for group 0 is not used.
        FilterEntity first = findSelect(selectDateList.get(1));
        FilterEntity second = findSelect(selectDateList.get(3));
        FilterEntity third = findSelect(selectDateList.get(2));
        findSelect(selectDateList.get(0));

        EasyHttp.get(this).api(new SearchFilterApi()
                        .setGcIdOne(first == null? null : first.getGcId())
                        .setGcIdTwo(second == null? null : second.getGcId())
                        .setGcIdThree(third == null? null : third.getGcId())
                        .setPriceRange(convertPriceValue())
                        .setPageNum(String.valueOf(mPage))
                        .setSortColumn(field_value_s).setSortOrder(desc_asc_s))
                .request(new HttpCallbackProxy<HttpListData<HomeDataApi.Bean.GoodsBean>>(this) {
                    @Override
                    public void onHttpSuccess(HttpListData<HomeDataApi.Bean.GoodsBean> result) {
                        super.onHttpSuccess(result);
                        // Page 1 clears the list and replaces it with the new rows, then scrolls
                        // to the top. Later pages append their rows. mPage advances only on
                        // success.
                        if (mPage == 1) {
                            productListAdapter.getData().clear();
                            productListAdapter.setList(result.getRows());
                            mRecyclerview.scrollToPosition(0);
                        } else {
                            productListAdapter.addData(result.getRows());
                        }
                        productListAdapter.notifyDataSetChanged();
                        mPage++;
                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {
                        super.onHttpFail(throwable);
                    }

                    @Override
                    public void onHttpEnd(Call call) {
                        super.onHttpEnd(call);
                        // Both the load-more and refresh indicators are stopped on every finished
                        // request, whether it succeeded or failed, whichever gesture started it.
                        mRefreshLayout.finishLoadMore();
                        mRefreshLayout.finishRefresh();
                    }
                });
    }

    /**
     * A null bound becomes empty. For example, low "50" and high "200" give "50-200", low "100"
     * with a null high gives "100-", and both null give "-".
     */
    private String convertPriceValue() {
        String low = lowPrice == null ? "" : lowPrice;
        String high = highPrice == null ? "" : highPrice;
        return low + "-" + high;
    }

    /**
     * Returns the first child that is selected and has a non-empty gcId other than "0", or null if
     * there is none. The group's children list must be non-null.
     */
    private FilterEntity findSelect(FilterEntity entity) {
        for (int i = 0; i < entity.getChildren().size(); i++) {
            if (entity.getChildren().get(i).isSelect()
                    && !StringUtils.isEmpty(entity.getChildren().get(i).getGcId())
                    && !entity.getChildren().get(i).getGcId().equals("0")
            ) {
                return entity.getChildren().get(i);
            }
        }
        return null;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected ImmersionBar createStatusBarConfig() {
        // Sets white status and navigation bars that fit the system windows. Dark status-bar icons
        // follow isStatusBarDarkFont, and automatic dark mode is enabled with a 0.2f threshold.
        return ImmersionBar.with(this)
                .statusBarDarkFont(isStatusBarDarkFont())
                .navigationBarColor(R.color.white)
                .statusBarColor(R.color.white)
                .fitsSystemWindows(true)
                .autoDarkModeEnable(true, 0.2f);
    }

    @Override
    public void eventBus(EventAction event) {
        super.eventBus(event);
        // A "FILTER_DATA" event replaces the groups and price bounds from the event's bundle and
        // clears the sort. It also resets the page to 1. releodView then rebuilds the tags and
        // searches again. event.code must be non-null for this check.
        if (event.code.equals("FILTER_DATA")) {
            selectDataList = event.getData().getParcelableArrayList("data");
            lowPrice = event.getData().getString("low_price");
            highPrice = event.getData().getString("high_price");
            mSortByPriceTv.clearState();
            mSortByTimeTv.clearState();
            currentClickView = null;
            mPage = 1;
            releodView();
        }
    }

}
