/*
 * Shows one tab of the user's saved items as a paged, pull-to-refresh list: the tab name "商品" gets
 * a two-column product grid, and any other tab gets a list of articles drawn in two layouts.
 * newInstance stores the type and tab in the arguments. initView reads them, builds the matching
 * adapter and divider, and wires refresh and load more to initData. initData requests page mPage,
 * appends the rows and advances mPage; a refresh resets mPage to 1 and empties the list first. A
 * "LIKE" event updates the collected flag of matching products already on screen.
 */
package com.telbenix.hsf20.newui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telbenix.hsf20.R;
import com.telbenix.hsf20.app.AppFragment;
import com.telbenix.hsf20.http.api.ArticleApi;
import com.telbenix.hsf20.http.api.CollectListApi;
import com.telbenix.hsf20.http.api.HomeDataApi;
import com.telbenix.hsf20.http.glide.GlideApp;
import com.telbenix.hsf20.http.model.CollectArticle;
import com.telbenix.hsf20.http.model.HttpListData;
import com.telbenix.hsf20.newui.article.ArticleActivity;
import com.telbenix.hsf20.newui.car.ProductDetailActivity;
import com.telbenix.hsf20.newui.home.ProductListQuickAdapter;
import com.telbenix.hsf20.newui.mine.CollectActivity;
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.classic.common.MultipleStatusView;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallbackProxy;
import com.hjq.umeng.EventAction;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.yanyusong.y_divideritemdecoration.Y_Divider;
import com.yanyusong.y_divideritemdecoration.Y_DividerBuilder;
import com.yanyusong.y_divideritemdecoration.Y_DividerItemDecoration;

public class CollectListFragment extends AppFragment<CollectActivity> {
    private  MultipleStatusView mMultipleStatusView;
    private  SmartRefreshLayout mRefreshLayout;
    private  RecyclerView mRecyclerview;
    private  ProductListQuickAdapter productAdpater ;
    private  MultipleAdapter articleAdapter ;
    private  String activityType;
    /**
     * Every product-or-article decision in this class compares this value with exactly "商品", so
     * all those checks must use the same string.
     */
    private  String tabName;
    /**
     * Next page to request, starting at 1. It grows by one after each response with a non-null row
     * list and goes back to 1 on refresh.
     */
    private  int    mPage = 1;
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_collect;
    }
    /**
     * initView reads "type" and "tab" from getArguments() with no fallback, so the fragment must
     * be created through this factory.
     */
    public static CollectListFragment newInstance(String type, String tab){
        CollectListFragment fragment =new CollectListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type",type);
        bundle.putString("tab",tab);
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    protected void initView() {
        activityType  = getArguments().getString("type");
        tabName  = getArguments().getString("tab");
        mMultipleStatusView = findViewById(R.id.multiple_status_view) ;
        mRefreshLayout = findViewById(R.id.refresh_layout) ;
        mRecyclerview = findViewById(R.id.recyclerview) ;
        // Only one of productAdpater and articleAdapter is created here, and the other stays null
        // for the life of the fragment.
        if (tabName.equals("商品")){
            mRecyclerview.setLayoutManager(new GridLayoutManager(getContext(), 2));
            productAdpater = new ProductListQuickAdapter();
            mRecyclerview.setAdapter(productAdpater);
            productAdpater.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                    Intent intent = new Intent(getContext(), ProductDetailActivity.class);
                    intent.putExtra("id",productAdpater.getItem(position).getId());
                    getContext().startActivity(intent);
                }
            });
            mRecyclerview.addItemDecoration(new Y_DividerItemDecoration(getContext()) {
                @Override
                public Y_Divider getDivider(int itemPosition) {
                    // Positions 0 and 1 are the first row of the two-column grid, so only they get
                    // a top line. Later rows rely on the bottom line of the row above, which
                    // leaves one line between rows instead of two.
                    if (itemPosition<=1){
                        return new Y_DividerBuilder()
                                .setBottomSideLine(true, 0, 12, 0, 0)
                                .setTopSideLine(true, 0, 12, 0, 0)
                                .setRightSideLine(true, 0, 12, 0, 0)
                                .create();
                    }else {
                        return new Y_DividerBuilder()
                                .setBottomSideLine(true, 0, 12, 0, 0)
                                .setRightSideLine(true, 0, 12, 0, 0)
                                .create();
                    }
                }
            });

        }else {
            mRecyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
            articleAdapter = new MultipleAdapter();
            mRecyclerview.setAdapter(articleAdapter);
            mRecyclerview.setPadding(0,0,ConvertUtils.dp2px(12),0);
            articleAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                    Intent intent = new Intent(getContext(), ArticleActivity.class);
                    // Type 3 is the type MultipleAdapter draws with the treasure layout, so those
                    // items pass true and type 2 items pass false. The id is concatenated to a
                    // String, so ArticleActivity always gets a string extra.
                    intent.putExtra("isZhenPin",articleAdapter.getData().get(position).getItemType()==3);
                    intent.putExtra("id",""+articleAdapter.getData().get(position).getHsfHomeClassGoods().getId());
                    getContext().startActivity(intent);
                }
            });
            mRecyclerview.addItemDecoration(new Y_DividerItemDecoration(getContext()) {
                @Override
                public Y_Divider getDivider(int itemPosition) {
                    if (itemPosition==0){
                        return new Y_DividerBuilder()
                                .setBottomSideLine(true, 0, 12, 0, 0)
                                .setTopSideLine(true, 0, 12, 0, 0)
                                .create();
                    }else {
                        return new Y_DividerBuilder()
                                .setBottomSideLine(true, 0, 12, 0, 0)
                                .create();
                    }
                }
            });
        }
        // Starts over at page 1. Load more is enabled again because the last page may have turned
        // it off. The list is emptied before the request so the new first page is not appended
        // after old rows.
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mPage =1;
                mRefreshLayout.setEnableLoadMore(true);
                if (tabName.equals("商品")){
                    productAdpater.getData().clear();
                    productAdpater.notifyDataSetChanged();
                }else{
                    articleAdapter.getData().clear();
                    articleAdapter.notifyDataSetChanged();
                }
                initData();
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                initData();
            }
        });
    }

    /**
     * Reads tabName and the adapter set up in initView, so it must not run before initView. mPage
     * changes only in onHttpSuccess, so after a failed request the next load more asks for the
     * same page again.
     */
    @Override
    protected void initData() {
        if (tabName.equals("商品")){
            EasyHttp.get(this).api(new CollectListApi(activityType,tabName).setPageNum(mPage))
                    .request(new HttpCallbackProxy<HttpListData<HomeDataApi.Bean.GoodsBean>>(this) {
                        @Override
                        public void onHttpSuccess(HttpListData<HomeDataApi.Bean.GoodsBean> data) {

                            // The test passes for any non-null list, including an empty one, which
                            // adds nothing but still moves mPage on. Example: page 1 returns 20
                            // rows, they are appended, the refresh animation stops, and mPage
                            // becomes 2.
                            if (data.getRows()!=null||CollectionUtils.isNotEmpty(data.getRows())){
                                productAdpater.addData(data.getRows());
                                // Page 1 is the page a refresh asks for, so the refresh animation
                                // is stopped only then. Other pages end through finishLoadMore
                                // below.
                                if (mPage ==1){

                                    mRefreshLayout.finishRefresh();
                                }
                                mPage ++;
                            }
                            // 20 rows is taken as a full page: 20 rows keep load more enabled, 7
                            // rows end it. A refresh turns load more back on.
                            if (data.getRows()==null||data.getRows().size()<20){
                                mRefreshLayout.finishLoadMore();
                                // 如果已经全部加载完成
                                mRefreshLayout.setEnableLoadMore(false);
                            }else{
                                mRefreshLayout.finishLoadMore();
                            }

                        }
                    });
        }else {
            // Same flow as the product branch, with CollectArticle rows going to articleAdapter,
            // and the same 20-row rule.
            EasyHttp.get(this).api(new CollectListApi(activityType,tabName).setPageNum(mPage))
                    .request(new HttpCallbackProxy<HttpListData<CollectArticle>>(this) {
                        @Override
                        public void onHttpSuccess(HttpListData<CollectArticle> data) {
                            if (data.getRows()!=null||CollectionUtils.isNotEmpty(data.getRows())){
                                articleAdapter.addData(data.getRows());
                                if (mPage ==1){

                                    mRefreshLayout.finishRefresh();
                                }

                                mPage ++;
                            }
                            if (data.getRows()==null||data.getRows().size()<20){
                                mRefreshLayout.finishLoadMore();
                                // 如果已经全部加载完成
                                mRefreshLayout.setEnableLoadMore(false);
                            }else{
                                mRefreshLayout.finishLoadMore();
                            }

                        }
                    });
        }
    }
    /**
     * A "LIKE" event carries the product id under "id" and the new state under "boolean". Each
     * shown product with that id gets isCollect 1 for true or 0 for false. Other codes are
     * ignored.
     */
    @Override
    public void eventBus(EventAction eventAction) {
        super.eventBus(eventAction);
        switch (eventAction.code) {
            case "LIKE":
                Bundle data =  eventAction.getData();
                String idString = data.getString("id");
                // productAdpater is null on article tabs, so those tabs skip the update.
                if (productAdpater !=null) {
                    for (int i = 0; i < productAdpater.getData().size(); i++) {

                        // The loop keeps going after a match, so every copy of the product is
                        // updated, each followed by a full list refresh.
                        if (StringUtils.equals(productAdpater.getData().get(i).getId(),idString)) {
                            productAdpater.getItem(i).setIsCollect(data.getBoolean("boolean")?1:0);
                            productAdpater.notifyDataSetChanged();
                        }
                    }
                }
                break;
            default:
                break;
        }
    }
    /**
     * Picks the row layout from each CollectArticle's item type: 3 gets the treasure layout and 2
     * the history layout. Both cases read the title, text and image from the bean returned by
     * getHsfHomeClassGoods.
     */
    public static class MultipleAdapter extends BaseMultiItemQuickAdapter<CollectArticle,BaseViewHolder>{
        public MultipleAdapter() {
            addItemType(3, R.layout.home_treasure_new_item_layout);
            addItemType(2, R.layout.collect_history_item_layout);
        }

        @Override
        protected void convert(BaseViewHolder helper, CollectArticle item) {
             ArticleApi   .ArticleBean bean = item.getHsfHomeClassGoods();
            switch (helper.getItemViewType()){
                case 3:
                    helper.setText(R.id.title,bean.getTitle());
                    helper.setText(R.id.content,bean.getWenzhangContentsInfo());
                    GlideApp.with(getContext()).asBitmap().load(bean.getImgs()).into((ImageView) helper.getView(R.id.image));
                    // The collect and shop buttons end up GONE after the calls below, so they take
                    // no space and the detail area can take the full row width.
                    helper.setVisible(R.id.collect,false);
                    helper.setVisible(R.id.go_shop,false);

                    helper.getView(R.id.go_shop).setVisibility(View.GONE);
                    helper.getView(R.id.collect).setVisibility(View.GONE);
                    // The new width only applies after a layout pass, which is why requestLayout
                    // is called on the row.
                    helper.getView(R.id.detail).getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;

                    helper.itemView.requestLayout();
                    break;
                case 2:
                    helper.setText(R.id.title,bean.getTitle());
                    helper.setText(R.id.content,bean.getWenzhangContentsInfo());
                    GlideApp.with(getContext()).asBitmap().load(bean.getImgs()).into((ImageView) helper.getView(R.id.img));
                    break;
            }
        }
    }
}
