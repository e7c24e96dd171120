/*
 * Runs a product search screen: it shows saved search history, server-provided hot-search tags and
 * popular goods until a search runs, then hides them and shows paged results. Every search path
 * goes through toSearch: the keyboard search action, a history or hot tag, a sort button,
 * load-more, or a keyword or category passed in the Intent. toSearch saves the term to the MMKV
 * "search_history" set, builds a SearchApi request from the text, mPage, category and an optional
 * sort view, and fills productListAdapter. mPage is shared state: callers reset it to 1 for a new
 * search, and the success callback advances it after each loaded page.
 */
package com.telbenix.hsf20.newui.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import co.lujun.androidtagview.TagContainerLayout;
import co.lujun.androidtagview.TagView;

import com.telbenix.hsf20.R;
import com.telbenix.hsf20.app.AppActivity;
import com.telbenix.hsf20.http.api.HomeDataApi;
import com.telbenix.hsf20.http.api.SearchApi;
import com.telbenix.hsf20.http.entity.SearchTagEntity;
import com.telbenix.hsf20.http.glide.GlideApp;
import com.telbenix.hsf20.http.model.HttpDataT;
import com.telbenix.hsf20.http.model.HttpListData;
import com.telbenix.hsf20.newui.MMKVUtils;
import com.telbenix.hsf20.newui.car.ProductDetailActivity;
import com.telbenix.hsf20.widget.StateTextView;
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.classic.common.MultipleStatusView;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallbackProxy;
import com.hjq.umeng.EventAction;
import com.kproduce.roundcorners.RoundLinearLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.tencent.mmkv.MMKV;
import com.yanyusong.y_divideritemdecoration.Y_Divider;
import com.yanyusong.y_divideritemdecoration.Y_DividerBuilder;
import com.yanyusong.y_divideritemdecoration.Y_DividerItemDecoration;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import okhttp3.Call;

public class SearchActivity extends AppActivity {
    private TextView mCancel;
    private static final String TAG = "SearchActivity";
    private TextView mClearHistory;
    private TagContainerLayout mTagLayout;
    private AppCompatEditText mSerchEditView;
    /**
     * Search terms kept across launches; loaded from MMKV in initData or lazily in toSearch, and
     * written back whole after each search.
     */
    private Set<String> historyTag;
    private View mHistoryLayout;
    private MultipleStatusView mMultipleStatusView;
    /**
     * Next page to request; 1 means a fresh search, whose successful result replaces the list
     * instead of appending to it.
     */
    private int mPage =1;
    private StateTextView mSortByTimeTv;
    private StateTextView mSortByPriceTv;

    private RecyclerView mRecyclerview;
    private BaseQuickAdapter productListAdapter;
    private MultipleStatusView mResultStatusView;
    private SmartRefreshLayout mRefreshLayout;
    /**
     * Last sort button the user clicked; load-more passes it again so following pages are
     * requested with the same sort column and order.
     */
    private StateTextView currentClickView;

    /**
     * Keyword from the "string" extra; when non-empty, initView runs a search for it at once.
     */
    private String defaultKey;
    /**
     * From the "boolean" extra; when true the search box takes focus and the soft keyboard opens.
     */
    private boolean autoKeybordPop;
    private RoundLinearLayout mRecommendLayout;
    private ConstraintLayout mRecommendListLayout;
    private TagContainerLayout mRecommendTagLayout;
    private RecyclerView mRecommendRecyclerview;
    private BaseQuickAdapter<HomeDataApi.Bean.GoodsBean, BaseViewHolder> recommendListAdapter;
    /**
     * Category code from the "type" extra; toSearch sends it as the SearchApi code on every
     * request, null included.
     */
    private String category;

    /**
     * Opens the screen with a keyword under the "string" extra, so initView searches it
     * immediately instead of showing history.
     */
    public static void start(Context context, String keybord) {
        Intent starter = new Intent(context, SearchActivity.class);
        starter.putExtra("string", keybord);
        context.startActivity(starter);
    }

    /**
     * 跳转到搜索页面
     */
    public static void startByType(Context context, String code) {
        // Opens the screen with only a category code; "boolean" set to true makes initView focus
        // the search box and show the keyboard.
        Intent starter = new Intent(context, SearchActivity.class);
        starter.putExtra("type", code);
        starter.putExtra("boolean", true);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    protected void initView() {
        defaultKey = getIntent().getStringExtra("string");
        category = getIntent().getStringExtra("type");
        autoKeybordPop = getIntent().getBooleanExtra("boolean", false);
        mCancel = findViewById(R.id.cancel);
        mClearHistory = findViewById(R.id.clear_history);
        mTagLayout = findViewById(R.id.tagLayout);
        mSerchEditView = findViewById(R.id.serch_edit_view);
        mHistoryLayout = findViewById(R.id.history_layout);
        mMultipleStatusView = findViewById(R.id.multiple_status_view);
        mSortByTimeTv = findViewById(R.id.sort_by_time_tv);
        mSortByPriceTv = findViewById(R.id.sort_by_price_tv);
        mRecommendLayout = findViewById(R.id.recommend_layout);
        mRecommendTagLayout = findViewById(R.id.recommend_tag_Layout);
        mRecommendListLayout = findViewById(R.id.recommend_list_layout);
        mRecommendRecyclerview = findViewById(R.id.recommend_recyclerview);
        // The cancel text and the back icon both just leave the screen.
        mCancel.setOnClickListener((view) -> {
          onBackPressed();
        });
        findViewById(R.id.back).setOnClickListener(view -> {
          onBackPressed();
        });
        mSerchEditView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Only the keyboard's search action starts a search; other actions return false so
                // the system handles them. Both sort buttons are cleared and paging restarts, so a
                // newly typed term starts unsorted from page 1.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    mSortByPriceTv.clearState();
                    mSortByTimeTv.clearState();
                    mPage = 1;
                    toSearch(mSerchEditView.getText().toString(), null);
                    return true;
                }
                return false;
            }
        });
        if (autoKeybordPop) {
            mSerchEditView.requestFocus();
            KeyboardUtils.showSoftInput();
        }

        mClearHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stores an empty set instead of removing the key, and replaces the in-memory set
                // too, so the next toSearch adds to the empty set rather than reloading the old
                // terms.
                MMKV.defaultMMKV().putStringSet("search_history", new HashSet<>());
                historyTag = new HashSet<>();
                mHistoryLayout.setVisibility(View.GONE);
            }
        });

        // Tapping a history tag reruns that term as a fresh, unsorted page-1 search.
        mTagLayout.setOnTagClickListener(new TagView.OnTagClickListener() {
            @Override
            public void onTagClick(int position, String text) {
                mSortByPriceTv.clearState();
                mSortByTimeTv.clearState();
                mPage = 1;
                toSearch(text, null);
            }

            @Override
            public void onTagLongClick(int position, String text) {

            }

            @Override
            public void onSelectedTagDrag(int position, String text) {

            }

            @Override
            public void onTagCrossClick(int position) {

            }
        });

        // Hot-search tags behave like history tags: each tap is a fresh, unsorted page-1 search
        // for the tag's text.
        mRecommendTagLayout.setOnTagClickListener(new TagView.OnTagClickListener() {
            @Override
            public void onTagClick(int position, String text) {
                mSortByPriceTv.clearState();
                mSortByTimeTv.clearState();
                mPage = 1;
                toSearch(text, null);
            }

            @Override
            public void onTagLongClick(int position, String text) {

            }

            @Override
            public void onSelectedTagDrag(int position, String text) {

            }

            @Override
            public void onTagCrossClick(int position) {

            }
        });

        mRecyclerview = findViewById(R.id.recyclerview);
        mRecyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
        productListAdapter = new BaseQuickAdapter<HomeDataApi.Bean.GoodsBean, BaseViewHolder>(R.layout.search_product_list_item_layout) {

            @Override
            protected void convert(BaseViewHolder helper, HomeDataApi.Bean.GoodsBean item) {
                // Only the first image is loaded, and only when the image list is non-empty.
                if (CollectionUtils.isNotEmpty(item.getGoodImagesArray())) {
                    GlideApp.with(getContext())
                            .load(item.getGoodImagesArray().get(0))
                            .into((ImageView) helper.getView(R.id.img));
                }

                helper.setText(R.id.title_tv, item.getWebName());
                // setGone removes the view from layout, while setVisible toggles visible or
                // invisible and keeps its space; so a missing series collapses its row, but a
                // missing part name leaves a blank gap.
                helper.setGone(R.id.tag_layout, StringUtils.isEmpty(item.getDesignPatentName()));
                helper.setText(R.id.series_tv, item.getDesignPatentName());
                helper.setVisible(R.id.part_tv, !StringUtils.isEmpty(item.getCidName()));
                helper.setText(R.id.part_tv, item.getCidName());
                helper.setText(R.id.price_tv, "¥" + item.getPrice());
                helper.setGone(R.id.same_city_tag_tv, !item.isFlashDelivery());
                // Discount type 0 shows only the base price. Any other type shows the discount
                // price in price_tv and the original price struck through beside it. For example,
                // price 99.0 and discount 79.0 give "¥79.0" and a struck "¥99.0". Only types 1 and
                // 2 set the label text.
                if (item.getDiscountType() == 0) {
                    helper.setGone(R.id.sale_tag_tv, true);
                    helper.setVisible(R.id.price_tv, true);
                    helper.setVisible(R.id.sale_price_tv, false);
                    helper.setVisible(R.id.tv_sale_1, false);
                } else {
                    helper.setVisible(R.id.sale_tag_tv, true);
                    helper.setVisible(R.id.price_tv, true);
                    helper.setVisible(R.id.sale_price_tv, true);
                    helper.setVisible(R.id.tv_sale_1, true);
                    helper.setText(R.id.price_tv, "¥" + item.getDiscountPrice());
                    helper.setText(R.id.sale_price_tv, convertPriceText(item.getPrice()));
                    if (item.getDiscountType() == 1) {
                        helper.setText(R.id.sale_tag_tv, "特惠商品");
                    }
                    if (item.getDiscountType() == 2) {
                        helper.setText(R.id.sale_tag_tv, "限时折扣");
                    }
                }
            }
        };
        // Opens the product detail page, passing the tapped row's goods id under "id".
        productListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                Intent intent = new Intent(getContext(), ProductDetailActivity.class);
                intent.putExtra("id", ((HomeDataApi.Bean.GoodsBean) productListAdapter.getItem(position)).getId());
                getContext().startActivity(intent);
            }
        });
        mRecyclerview.setAdapter(productListAdapter);
        // The first row also gets a top line, so the list starts with a 12 gap above it; later
        // rows only get bottom and right lines, so rows are never separated by two lines.
        mRecyclerview.addItemDecoration(new Y_DividerItemDecoration(getContext()) {
            @Override
            public Y_Divider getDivider(int itemPosition) {
                if (itemPosition <= 0) {
                    return new Y_DividerBuilder()
                            .setTopSideLine(true, 0, 12f, 0f, 0f)
                            .setBottomSideLine(true, 0, 12f, 0f, 0f)
                            .setRightSideLine(true, 0, 12f, 0f, 0f)
                            .create();
                } else {
                    return new Y_DividerBuilder()
                            .setBottomSideLine(true, 0, 12f, 0f, 0f)
                            .setRightSideLine(true, 0, 12f, 0f, 0f)
                            .create();
                }
            }
        });
        mResultStatusView = findViewById(R.id.result_status_view);
        mRefreshLayout = findViewById(R.id.refresh_layout);
        // Load-more repeats the term now in the search box with the remembered sort view; mPage
        // was already advanced by the previous successful page, so the next page is fetched.
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

                toSearch(mSerchEditView.getText().toString(), currentClickView);
            }
        });
        // Pull-to-refresh is turned off; the layout is only used for paging by load-more.
        mRefreshLayout.setEnableRefresh(false);

        mRecommendRecyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
        // Binds popular goods with the same row layout and rules as the result list above.
        recommendListAdapter = new BaseQuickAdapter<HomeDataApi.Bean.GoodsBean, BaseViewHolder>(R.layout.search_product_list_item_layout) {

            @Override
            protected void convert(BaseViewHolder helper, HomeDataApi.Bean.GoodsBean item) {
                if (CollectionUtils.isNotEmpty(item.getGoodImagesArray())) {
                    GlideApp.with(getContext())
                            .load(item.getGoodImagesArray().get(0))
                            .into((ImageView) helper.getView(R.id.img));
                }

                helper.setText(R.id.title_tv, item.getWebName());
                helper.setGone(R.id.tag_layout, StringUtils.isEmpty(item.getDesignPatentName()));
                helper.setText(R.id.series_tv, item.getDesignPatentName());
                helper.setVisible(R.id.part_tv, !StringUtils.isEmpty(item.getCidName()));
                helper.setText(R.id.part_tv, item.getCidName());
                helper.setText(R.id.price_tv, "¥" + item.getPrice());
                helper.setGone(R.id.same_city_tag_tv, !item.isFlashDelivery());
                if (item.getDiscountType() == 0) {
                    helper.setGone(R.id.sale_tag_tv, true);
                    helper.setVisible(R.id.price_tv, true);
                    helper.setVisible(R.id.sale_price_tv, false);
                    helper.setVisible(R.id.tv_sale_1, false);
                } else {
                    helper.setVisible(R.id.sale_tag_tv, true);
                    helper.setVisible(R.id.price_tv, true);
                    helper.setVisible(R.id.sale_price_tv, true);
                    helper.setVisible(R.id.tv_sale_1, true);
                    helper.setText(R.id.price_tv, "¥" + item.getDiscountPrice());
                    helper.setText(R.id.sale_price_tv, convertPriceText(item.getPrice()));
                    if (item.getDiscountType() == 1) {
                        helper.setText(R.id.sale_tag_tv, "特惠商品");
                    }
                    if (item.getDiscountType() == 2) {
                        helper.setText(R.id.sale_tag_tv, "限时折扣");
                    }
                }
            }
        };
        recommendListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                Intent intent = new Intent(getContext(), ProductDetailActivity.class);
                intent.putExtra("id", ((HomeDataApi.Bean.GoodsBean) recommendListAdapter.getItem(position)).getId());
                getContext().startActivity(intent);
            }
        });
        mRecommendRecyclerview.setAdapter(recommendListAdapter);
        mRecommendRecyclerview.addItemDecoration(new Y_DividerItemDecoration(getContext()) {
            @Override
            public Y_Divider getDivider(int itemPosition) {

                // Every recommended row gets bottom, left and right lines, with no special case
                // for the first row.
                return new Y_DividerBuilder()
                        .setBottomSideLine(true, 0, 12f, 0f, 0f)
                        .setLeftSideLine(true, 0, 12f, 0f, 0f)
                        .setRightSideLine(true, 0, 12f, 0f, 0f)
                        .create();

            }
        });
        // change() moves the price button to its next state, which toSearch reads as the sort
        // order; the time button is cleared so only one sort is active. The page resets to 1 so
        // the re-sorted list replaces the old one.
        mSortByPriceTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSortByPriceTv.change();
                mSortByTimeTv.clearState();
                currentClickView = mSortByPriceTv;
                mPage = 1;
                toSearch(mSerchEditView.getText().toString(), currentClickView);
                mRecyclerview.scrollTo(0, 0);
            }
        });
        // Mirror of the price button: the time button takes the sort, the price button is cleared,
        // and results restart at page 1.
        mSortByTimeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSortByTimeTv.change();
                mSortByPriceTv.clearState();
                currentClickView = mSortByTimeTv;
                mPage = 1;
                toSearch(mSerchEditView.getText().toString(), currentClickView);
                mRecyclerview.scrollTo(0, 0);
            }
        });

        // A keyword searches at once. A category alone also searches, passing defaultKey as the
        // text while the category is sent as the code. With neither, the recommendation sections
        // are hidden unless the user agreed to recommendations, leaving history as the starting
        // view.
        if (!TextUtils.isEmpty(defaultKey)) {
            toSearch(defaultKey, null);

        } else if (!TextUtils.isEmpty(category)) {
            toSearch(defaultKey, null);
        }  else {
            if (!MMKVUtils.isAgreeRecommend()) {
                mRecommendLayout.setVisibility(View.GONE);
                mRecommendListLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Builds the struck original price: a yen sign followed by the number in a span styled
     * line-through. For example, 99.0 renders as "¥99.0" with the number crossed out.
     */
    private Spanned convertPriceText(double price) {
        return Html.fromHtml("<span>\u00A5</span>"
                + "<span style=\"text-decoration: line-through;\">" + price + "</span>");
    }

    /**
     * Saves the term, hides history and recommendations, and requests page mPage. On success, page
     * 1 replaces the results, later pages append to them, and mPage advances. Callers must set
     * mPage before calling: 1 for a new search, unchanged for load-more.
     */
    private void toSearch(String text, StateTextView sortTextView) {
        // Loads history lazily when initData found none stored and clear-history has not run.
        if (historyTag == null) {
            historyTag = MMKV.defaultMMKV().getStringSet("search_history", new HashSet<>());
        }

        // The set drops duplicates, so searching the same term twice keeps one entry; the whole
        // set is then saved back under the same key.
        historyTag.add(text);
        MMKV.defaultMMKV().putStringSet("search_history", historyTag);

        // Writing the term into the box matters because load-more and the sort buttons read the
        // term from the box, not from a field.
        mSerchEditView.setText(text);
        mHistoryLayout.setVisibility(View.GONE);
        mRecommendLayout.setVisibility(View.GONE);
        mRecommendListLayout.setVisibility(View.GONE);
        mMultipleStatusView.showContent();
        mMultipleStatusView.setVisibility(View.VISIBLE);

        // With no sort view, both values stay empty strings. Otherwise the column comes from the
        // view's tag and the order from its current state.
        String sortColumn = "";
        String sortOrder = "";
        if (sortTextView != null) {
            sortColumn = (String) sortTextView.getTag();
            sortOrder = sortTextView.currentState;
        }
        EasyHttp.get(this)
                .api(new SearchApi().setGoodsName(text).setSortColumn(sortColumn).setPage(String.valueOf(mPage)).setCode(category).setSortOrder(sortOrder))
                .request(new HttpCallbackProxy<HttpListData<HomeDataApi.Bean.GoodsBean>>(this) {
                    @Override
                    public void onHttpSuccess(HttpListData<HomeDataApi.Bean.GoodsBean> result) {
                        super.onHttpSuccess(result);
                        // Page 1 needs at least one row to count as results, while later pages
                        // accept an empty list. For example, page 1 with no rows shows the empty
                        // state; page 2 with five rows appends them and moves mPage to 3.
                        if (result.getRows() != null && (!result.getRows().isEmpty() || mPage != 1)) {
                            // A fresh search drops the old results before the new rows are added.
                            if (mPage == 1) {
                                productListAdapter.getData().clear();
                                productListAdapter.notifyDataSetChanged();
                            }
                            productListAdapter.addData(result.getRows());
                            mMultipleStatusView.showContent();
                            mMultipleStatusView.setVisibility(View.VISIBLE);
                            mResultStatusView.setVisibility(View.VISIBLE);
                            mResultStatusView.showContent();
                            // Advanced only after a page is accepted, so a failed request leaves
                            // mPage unchanged and load-more retries the same page.
                            mPage++;
                        } else {
                            // Reached when rows are null, or when page 1 comes back empty.
                            mResultStatusView.showEmpty();
                        }
                        mHistoryLayout.setVisibility(View.GONE);
                        mRecommendLayout.setVisibility(View.GONE);
                        mRecommendListLayout.setVisibility(View.GONE);
                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {
                        super.onHttpFail(throwable);
                        // Any request failure shows the results area's empty state, with no
                        // separate error view.
                        mResultStatusView.showEmpty();
                    }

                    @Override
                    public void onHttpEnd(Call call) {
                        super.onHttpEnd(call);
                        // onHttpEnd runs after either success or failure, so the load-more spinner
                        // always stops.
                        mRefreshLayout.finishLoadMore();
                    }
                });
    }

    @Override
    protected void initData() {
        // Reads history with a null default, so nothing stored and an empty set both hide the
        // history section.
        historyTag = MMKV.defaultMMKV().getStringSet("search_history", null);
        if (historyTag != null && !historyTag.isEmpty()) {
            String[] array = historyTag.toArray(new String[historyTag.size()]);
            ArrayList<String> arrayList = new ArrayList<>();
            // Empty strings are skipped so no blank tags appear.
            for (int i = 0; i < array.length; i++) {
                if (!StringUtils.isEmpty(array[i])) {
                    arrayList.add(array[i]);
                }
            }
            mTagLayout.setTags(arrayList);
            mHistoryLayout.setVisibility(View.VISIBLE);
        } else {
            mHistoryLayout.setVisibility(View.GONE);
        }
        // Fetches hot-search terms. The section is shown only when the user has agreed to
        // recommendations, but the tags are filled either way.
        EasyHttp.get(this)
                .api("hsfGoodSearch/goodSearch/getSearchGood")
                .request(new HttpCallbackProxy<HttpDataT<List<SearchTagEntity>>>(this) {
                    @Override
                    public void onHttpSuccess(HttpDataT<List<SearchTagEntity>> result) {
                        if (CollectionUtils.isEmpty(result.getData())) {
                            mRecommendLayout.setVisibility(View.GONE);
                        } else {
                            if (MMKVUtils.isAgreeRecommend()) {
                                mRecommendLayout.setVisibility(View.VISIBLE);
                            }
                            // Each entity is reduced to its search name, and these names become
                            // the tag texts.
                            List<String> list = result.getData().stream().map(SearchTagEntity::getSearchName).collect(Collectors.toList());
                            mRecommendTagLayout.setTags(list);
                        }
                    }

                    @Override
                    public void onHttpEnd(Call call) {
                        super.onHttpEnd(call);
                    }
                });
        // Fetches popular goods. As with hot terms, the list is filled even when consent keeps the
        // section hidden.
        EasyHttp.get(this)
                .api("hsfGoodSearch/goodSearch/getPopularGood")
                .request(new HttpCallbackProxy<HttpDataT<List<HomeDataApi.Bean.GoodsBean>>>(this) {
                    @Override
                    public void onHttpSuccess(HttpDataT<List<HomeDataApi.Bean.GoodsBean>> result) {
                        if (CollectionUtils.isEmpty(result.getData())) {
                            mRecommendListLayout.setVisibility(View.GONE);
                        } else {
                            if (MMKVUtils.isAgreeRecommend()) {
                                mRecommendListLayout.setVisibility(View.VISIBLE);
                            }

                            recommendListAdapter.setList(result.getData());
                        }
                    }

                    @Override
                    public void onHttpEnd(Call call) {
                        super.onHttpEnd(call);
                    }
                });
    }

    /**
     * @param action 事件行为对象
     */
    @Override
    public void eventBus(EventAction action) {
        // A "LIKE" event marks every result row whose id matches the bundle's "id" as collected
        // (1) or not (0), following the bundle's "boolean" value, and refreshes the list after
        // each match.
        super.eventBus(action);
        switch (action.code) {


            case "LIKE": {
                final Bundle bundle = action.getData();
                String id = bundle.getString("id");
                for (int i = 0; i < productListAdapter.getData().size(); i++) {
                    if (StringUtils.equals(((HomeDataApi.Bean.GoodsBean) productListAdapter.getData().get(i)).getId(), id)) {
                        ((HomeDataApi.Bean.GoodsBean) productListAdapter.getItem(i)).setIsCollect(bundle.getBoolean("boolean") ? 1 : 0);
                        productListAdapter.notifyDataSetChanged();
                    }
                }
                break;
            }
        }
    }


    @Override
    protected ImmersionBar createStatusBarConfig() {
        // White status and navigation bars fit inside the system windows, with the dark-font
        // choice from isStatusBarDarkFont and ImmersionBar's automatic dark mode turned on.
        return ImmersionBar.with(this)
                .statusBarDarkFont(isStatusBarDarkFont())
                // 指定导航栏背景颜色
                .navigationBarColor(R.color.white)
                // 指定状态栏背景颜色
                .statusBarColor(R.color.white)
                .fitsSystemWindows(true)
                .autoDarkModeEnable(true, 0.2f);
    }
}
