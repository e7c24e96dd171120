/*
 * Lists the reviews returned by the my-reviews endpoint, twenty per page, with pull-to-refresh,
 * load-more and deletion. initView builds the row adapter, dividers and refresh listeners, and
 * initData then fetches page 1. loadData builds its URL from mPage, so each listener sets mPage
 * before calling it. Tapping a row's delete icon opens a confirmation dialog whose delete button
 * calls deleteRate, which removes the row locally only after the server reports success.
 */
package com.telbenix.hsf20.newui.order.rate;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telbenix.hsf20.R;
import com.telbenix.hsf20.app.AppActivity;
import com.telbenix.hsf20.http.entity.RateEntity;
import com.telbenix.hsf20.http.glide.GlideApp;
import com.telbenix.hsf20.http.model.HttpDataT;
import com.telbenix.hsf20.http.model.HttpListData;
import com.telbenix.hsf20.newui.feed.PulishImgAdapter;
import com.telbenix.hsf20.ui.activity.ImagePreviewActivity;
import com.telbenix.hsf20.widget.NoTextRatingBar;
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hjq.base.BaseDialog;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallbackProxy;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.yanyusong.y_divideritemdecoration.Y_Divider;
import com.yanyusong.y_divideritemdecoration.Y_DividerBuilder;
import com.yanyusong.y_divideritemdecoration.Y_DividerItemDecoration;

public class RatingListActivity extends AppActivity {


    private BaseQuickAdapter<RateEntity, BaseViewHolder> mAdapter;
    private RecyclerView mRecyclerview;
    private SmartRefreshLayout mRefreshLayout;
    /**
     * Page number sent as pageNum; it is raised before a load-more request and stepped back if
     * that request fails.
     */
    private int mPage = 1;

    public static void start(Context context) {
        // The intent carries no extras; the list depends only on the server-side my-reviews query.
        Intent intent = new Intent(context, RatingListActivity.class);
        context.startActivity(intent);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_rating_list;
    }

    @Override
    protected void initView() {
        mRefreshLayout = findViewById(R.id.refresh_layout);
        mRecyclerview = findViewById(R.id.recyclerview);
        mRecyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
        // Adds 12 dp of horizontal padding on each side of the list, converted to pixels for the
        // screen density.
        mRecyclerview.setPadding(ConvertUtils.dp2px(12f), 0, ConvertUtils.dp2px(12f), 0);
        mAdapter = new BaseQuickAdapter<RateEntity, BaseViewHolder>(R.layout.rating_item_layout) {
            @Override
            protected void convert(@NonNull BaseViewHolder baseViewHolder, RateEntity rateEntity) {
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
                // a different phrase from any other rating. The phrase is stored back into the
                // entity, so later binds of this row skip this branch.
                if (StringUtils.isEmpty(rateEntity.getReviewText())) {
                    if (rateEntity.getRating() == 5)
                        rateEntity.setReviewText("此用户默认好评");
                    else
                        rateEntity.setReviewText("此用户未填写评价内容");
                }
                baseViewHolder.setText(R.id.content_tv, rateEntity.getReviewText());
                if (StringUtils.isEmpty(rateEntity.getReviewText()))
                    baseViewHolder.setGone(R.id.content_tv, true);
                else
                    baseViewHolder.setGone(R.id.content_tv, false);

                // Every row shows the delete icon; its taps reach the child-click listener
                // registered below.
                baseViewHolder.setVisible(R.id.del_img, true);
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
                // Rows are recycled and convert runs on each bind, so the grid decoration is added
                // only once per inner RecyclerView; adding it every time would stack the gaps.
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

                // A row whose product has no images returns here, before the product thumbnail,
                // name and star rating are bound. Otherwise the first product image becomes the
                // thumbnail.
                if (CollectionUtils.isEmpty(rateEntity.getGoodsReviewsDto().getGoodImagesArray())) return;
                GlideApp.with(getContext())
                        .load(rateEntity.getGoodsReviewsDto().getGoodImagesArray().get(0))
                        .centerCrop()
                        .into((ImageView) baseViewHolder.itemView.findViewById(R.id.product_iv));

                baseViewHolder.setText(R.id.product_name_tv, rateEntity.getGoodsReviewsDto().getWebName());

                NoTextRatingBar starBar = baseViewHolder.itemView.findViewById(R.id.rating_bar);
                starBar.setGrade(rateEntity.getRating());
                starBar.setEnabled(false); // 设置false表示只读
            }
        };
        // Registers both child views for click callbacks; the listener below acts only on the
        // delete icon.
        mAdapter.addChildClickViewIds(R.id.del_img, R.id.product_layout);

        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int i) {
                // The dialog's ok button is labelled to reconsider and only dismisses. The cancel
                // button is relabelled as delete, is highlighted, and is the one that performs the
                // deletion.
                if (view.getId() == R.id.del_img) {
                    BaseDialog.Builder builder = new BaseDialog.Builder<>(getContext())
                            .setCancelable(true)
                            .setContentView(R.layout.protocol_dialog)
                            .setAnimStyle(BaseDialog.ANIM_SCALE)
                            .setText(R.id.btn_dialog_custom_ok, "考虑一下")
                            .setText(R.id.btn_dialog_custom_cancel, "删除")
                            .setTextColor(R.id.btn_dialog_custom_cancel, Color.parseColor("#FFFF7554"))
                            .setOnClickListener(R.id.btn_dialog_custom_ok, (dialog, view1) -> {
                                dialog.dismiss();
                            })
                            .setOnClickListener(R.id.btn_dialog_custom_cancel, (dialog, view1) -> {
                                // Uses the row position i captured when the dialog was opened both
                                // to look up the review id and, after success, to notify the
                                // removal.
                                deleteRate(mAdapter.getItem(i).getId(), i);
                                dialog.dismiss();
                            });

                    ((TextView) builder.getContentView().findViewById(R.id.title)).setText("删除评价");
                    ((TextView) builder.getContentView().findViewById(R.id.title)).setTextColor(Color.parseColor("#FFFF7554"));
                    ((TextView) builder.getContentView().findViewById(R.id.message)).setText("请问您是否要删除此条评价，删除后评价记录将不再保留");
                    builder.show();
                }
            }
        });

        mRecyclerview.setAdapter(mAdapter);
        mRecyclerview.addItemDecoration(new Y_DividerItemDecoration(getContext()) {
            @Override
            public Y_Divider getDivider(int itemPosition) {
                // The first row gets a top line as well as a bottom one. The list therefore starts
                // with a gap, and later rows are separated by a single bottom line.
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
                // Rows are cleared first because the success handler appends. load-more is
                // re-enabled in case a short page turned it off, and the page resets to 1 before
                // the request reads it.
                mAdapter.getData().clear();
                mAdapter.notifyDataSetChanged();
                mRefreshLayout.setEnableLoadMore(true);
                mPage = 1;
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
    }

    private void deleteRate(long id, int index) {
        EasyHttp.post(this)
                .api("hsfOrderGoodsReviews/orderGoodsReviews/removeMyReviews")
                .json(String.format("{\"id\":%d}", id))
                .request(new HttpCallbackProxy<HttpDataT<Object>>(this) {
                    @Override
                    public void onHttpSuccess(HttpDataT<Object> result) {
                        super.onHttpSuccess(result);
                        // Removes the first row with the deleted id. The break stops the for-each
                        // right after the removal, because continuing to iterate over the modified
                        // list could throw ConcurrentModificationException.
                        for (RateEntity rateEntity : mAdapter.getData()) {
                            if (rateEntity.getId() == id) {
                                mAdapter.getData().remove(rateEntity);
                                break;
                            }
                        }
                        // Notifies using the position captured when the delete icon was tapped,
                        // not the index at which the matching id was found.
                        mAdapter.notifyItemRemoved(index);
                        toast("删除成功");
                    }
                });
    }

    private void loadData() {
        EasyHttp.get(this)
                .api("hsfOrderGoodsReviews/orderGoodsReviews/getMyReviews?pageSize=20&pageNum=" + mPage)
                .request(new HttpCallbackProxy<HttpListData<RateEntity>>(this) {
                    @Override
                    public void onHttpSuccess(HttpListData<RateEntity> result) {
                        super.onHttpSuccess(result);
                        mAdapter.addData(result.getRows());
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                        // A page with fewer than 20 rows is treated as the last one; for example,
                        // 20 then 5 rows turns load-more off after page 2.
                        if (result.getRows().size() < 20)
                            mRefreshLayout.setEnableLoadMore(false);
                    }

                    @Override
                    public void onHttpFail(Throwable e) {
                        super.onHttpFail(e);
                        // Finishes both indicators without a failure flag, then steps the page
                        // back so the next load-more retries the same page.
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                        if (mPage > 1)
                            mPage--;
                    }
                });
    }

    @Override
    protected void initData() {
        // Fetches page 1 into the adapter; the callbacks use mAdapter and mRefreshLayout, so
        // initView must already have run.
        loadData();
    }
}
