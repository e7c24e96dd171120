/*
 * Shows a partial-shadow popup listing the reviews of one product, twenty per page, with
 * pull-to-refresh and load-more. onCreate binds the views, builds the row adapter and dividers,
 * wires the refresh listeners and then fetches page 1. loadData builds its URL from mPage and
 * mProductId, so every listener sets mPage before calling it. Rows are appended on success, and a
 * page shorter than twenty turns load-more off until the next refresh.
 */
package com.telbenix.hsf20.newui.order.rate;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telbenix.hsf20.R;
import com.telbenix.hsf20.app.AppActivity;
import com.telbenix.hsf20.http.entity.RateEntity;
import com.telbenix.hsf20.http.glide.GlideApp;
import com.telbenix.hsf20.http.model.HttpListData;
import com.telbenix.hsf20.manager.ActivityManager;
import com.telbenix.hsf20.newui.feed.PulishImgAdapter;
import com.telbenix.hsf20.ui.activity.ImagePreviewActivity;
import com.telbenix.hsf20.widget.NoTextRatingBar;
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallbackProxy;
import com.lxj.xpopup.impl.PartShadowPopupView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.yanyusong.y_divideritemdecoration.Y_Divider;
import com.yanyusong.y_divideritemdecoration.Y_DividerBuilder;
import com.yanyusong.y_divideritemdecoration.Y_DividerItemDecoration;

public class RatingBottomPopView extends PartShadowPopupView {

    private BaseQuickAdapter<RateEntity, BaseViewHolder> mAdapter;
    private RecyclerView mRecyclerview;
    private TitleBar mTitleBar;
    private SmartRefreshLayout mRefreshLayout;
    /**
     * Product whose reviews are requested; it is appended to every request URL as productId.
     */
    private final String mProductId;
    /**
     * Page number sent as pageNum; it starts at 1, is raised before a load-more request and is
     * lowered again if that request fails.
     */
    private int mPage = 1;

    public RatingBottomPopView(@NonNull Context context, String productId) {
        super(context);
        this.mProductId = productId;
    }

    @Override
    protected int getMaxHeight() {
        // Caps the popup at about two thirds of the screen height. The integer division runs
        // first, so a 1920-pixel screen gives 1920 / 6 = 320, and 320 * 4 = 1280.
        return ScreenUtils.getScreenHeight() / 6 * 4;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_rating_list_layout;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Must run before the refresh listeners below, because it assigns mRefreshLayout.
        initView();
        mRecyclerview = findViewById(R.id.recyclerview);
        mRecyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new BaseQuickAdapter<RateEntity, BaseViewHolder>(R.layout.rating_item_layout) {
            @Override
            protected void convert(@NonNull BaseViewHolder baseViewHolder, RateEntity rateEntity) {
                // Every row here belongs to the same product, so the product header of the shared
                // row layout is hidden.
                baseViewHolder.itemView.findViewById(R.id.product_layout).setVisibility(View.GONE);

                RecyclerView recyclerView = baseViewHolder.itemView.findViewById(R.id.recyclerview);
                // Review photos are laid out three per row.
                recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));

                PulishImgAdapter adapter = new PulishImgAdapter(rateEntity.getReviewImgArray(), 9, false, true);


                GlideApp.with(getActivity())
                        .load(rateEntity.getUser().getUserPic())
                        .centerCrop()
                        .into((ImageView) baseViewHolder.getView(R.id.cover));
                // An isAnonymous value of 1 shows a fixed anonymous label instead of the
                // reviewer's nickname.
                if (rateEntity.getIsAnonymous() == 1)
                    baseViewHolder.setText(R.id.name_tv, "匿名用户");
                else
                    baseViewHolder.setText(R.id.name_tv, rateEntity.getUser().getNickName());

                baseViewHolder.setText(R.id.time_tv, rateEntity.getCreateTime());
                // Empty review text is replaced with a default phrase, and a five-star rating gets
                // a different phrase from any other rating. The phrase is written back into the
                // entity, so later binds of the same row see non-empty text.
                if (StringUtils.isEmpty(rateEntity.getReviewText())) {
                    if (rateEntity.getRating() == 5)
                        rateEntity.setReviewText("此用户默认好评");
                    else
                        rateEntity.setReviewText("此用户未填写评价内容");
                }
                baseViewHolder.setText(R.id.content_tv, rateEntity.getReviewText());

                adapter.setOnMyClickListener(new PulishImgAdapter.OnItemClickListener() {
                    @Override
                    public void onItemPicClick(int position) {
                        // Opens the review's full photo list at the tapped position.
                        ImagePreviewActivity.start(getContext(), rateEntity.getReviewImgArray(), position);
                    }

                    @Override
                    public void onItemAddClick(int position) {

                    }

                    @Override
                    public void onItemDelClick(int position) {

                    }
                });

                recyclerView.setAdapter(adapter);
                // Rows are recycled and convert runs on every bind, so the grid decoration is
                // added only once per inner RecyclerView; adding it each time would stack the
                // 12-unit gaps.
                if (recyclerView.getItemDecorationCount() == 0) {
                    recyclerView.addItemDecoration(new Y_DividerItemDecoration(getContext()) {
                        @Override
                        public Y_Divider getDivider(int itemPosition) {
                            Y_Divider divider = new Y_DividerBuilder()
                                    .setRightSideLine(true, 0, 12, 0, 0)
                                    .setBottomSideLine(true, 0, 12, 0, 0)
                                    .create();
                            return divider;
                        }
                    });
                }

                // Reviews without photos hide the grid so that it takes no space.
                if (CollectionUtils.isEmpty(rateEntity.getReviewImgArray())) {
                    recyclerView.setVisibility(View.GONE);
                } else {
                    recyclerView.setVisibility(View.VISIBLE);
                }
                NoTextRatingBar starBar = baseViewHolder.itemView.findViewById(R.id.rating_bar_2);
                starBar.setVisibility(View.VISIBLE);
                starBar.setGrade(rateEntity.getRating());
                starBar.setEnabled(false); // 设置false表示只读
            }
        };

        mRecyclerview.setAdapter(mAdapter);
        mRecyclerview.addItemDecoration(new Y_DividerItemDecoration(getContext()) {
            @Override
            public Y_Divider getDivider(int itemPosition) {
                // The first row gets a top line as well as a bottom one. The list therefore starts
                // with a gap, and every later row is separated by a single bottom line.
                if (itemPosition == 0) {
                    Y_Divider divider = new Y_DividerBuilder()
                            .setTopSideLine(true, 0, 12, 0, 0)
                            .setBottomSideLine(true, 0, 12, 0, 0)
                            .create();
                    return divider;
                }
                Y_Divider divider = new Y_DividerBuilder()
                        .setBottomSideLine(true, 0, 12, 0, 0)
                        .create();
                return divider;
            }
        });

        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Rows are cleared first because the success handler appends. The page resets to
                // 1, and load-more is re-enabled in case an earlier short page turned it off.
                mAdapter.getData().clear();
                mAdapter.notifyDataSetChanged();
                mPage = 1;
                mRefreshLayout.setEnableLoadMore(true);
                loadData();
            }
        });


        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is advanced first, since loadData reads mPage when it builds the URL.
                mPage++;
                loadData();
            }
        });

        loadData();
    }

    private void loadData() {

        // The callback proxy is given the top activity, cast to AppActivity, rather than this
        // popup.
        EasyHttp.get(this)
                .api("hsfOrderGoodsReviews/orderGoodsReviews/getGoodsReviews?pageSize=20&pageNum=" + mPage + "&productId=" + mProductId)
                .request(new HttpCallbackProxy<HttpListData<RateEntity>>((AppActivity) ActivityManager.getInstance()
                        .getTopActivity()) {
                    @Override
                    public void onHttpSuccess(HttpListData<RateEntity> result) {
                        super.onHttpSuccess(result);
                        mAdapter.addData(result.getRows());
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                        // A page with fewer than 20 rows is treated as the last one, so load-more
                        // is turned off. For example, pages of 20, 20 and 7 rows end paging after
                        // page 3.
                        if (result.getRows().size() < 20)
                            mRefreshLayout.setEnableLoadMore(false);
                    }

                    @Override
                    public void onHttpFail(Throwable e) {
                        super.onHttpFail(e);
                        // Steps the page back after a failed load-more, so the next attempt
                        // requests the same page again; page 1 never drops below 1.
                        if (mPage > 1)
                            mPage--;
                        // Both finish calls pass false to mark the refresh or load-more as failed.
                        mRefreshLayout.finishRefresh(false);
                        mRefreshLayout.finishLoadMore(false);
                    }
                });
    }

    private void initView() {
        mRecyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        mTitleBar = (TitleBar) findViewById(R.id.title_bar);
        mRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);
        mTitleBar.setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onLeftClick(View v) {

            }

            @Override
            public void onTitleClick(View v) {

            }

            @Override
            public void onRightClick(View v) {
                // The right title-bar button closes the popup; the left and title clicks do
                // nothing.
                smartDismiss();
            }
        });
    }
}
