/*
 * Shows a paged list of discounted goods from SpecSaleApi, with a banner image as the list header.
 * initView wires the adapter, dividers, pull-to-refresh, load-more and item clicks, and initData
 * starts the first loadData. All of these share mPage: refresh sets it to 1, load-more raises it,
 * and a failed request lowers it again. loadData sends mPage with the request and reads it again
 * when the response arrives, to choose between replacing the list and appending to it. onHttpEnd
 * stops both refresh and load-more indicators whatever the outcome.
 */
package com.telbenix.hsf20.newui.home;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telbenix.hsf20.R;
import com.telbenix.hsf20.app.AppActivity;
import com.telbenix.hsf20.http.api.HomeDataApi;
import com.telbenix.hsf20.http.api.SpecSaleApi;
import com.telbenix.hsf20.http.entity.SpecialSaleEntity;
import com.telbenix.hsf20.http.glide.GlideApp;
import com.telbenix.hsf20.http.model.HttpDataT;
import com.telbenix.hsf20.newui.car.ProductDetailActivity;
import com.telbenix.hsf20.other.util.CodeUtil;
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallbackProxy;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.yanyusong.y_divideritemdecoration.Y_Divider;
import com.yanyusong.y_divideritemdecoration.Y_DividerBuilder;
import com.yanyusong.y_divideritemdecoration.Y_DividerItemDecoration;

import okhttp3.Call;

public class SpecSaleActivity extends AppActivity {
    private static final String TAG = "SpecSaleActivity";
    private RecyclerView mRecyclerview;
    private BaseQuickAdapter<HomeDataApi.Bean.GoodsBean, BaseViewHolder> baseQuickAdapter;
    /**
     * One-based page to request next; the value 1 also tells the response handler to rebuild the
     * header and replace the list.
     */
    private int mPage = 1;
    private SmartRefreshLayout mRefreshLayout;

    public static void start(Context context) {
        Intent intent = new Intent(context, SpecSaleActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_spec_sale;
    }

    @Override
    protected void initView() {
        mRecyclerview = findViewById(R.id.recyclerview);
        mRecyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
        // Binds one goods row; because rows are recycled, each branch below sets every tag and
        // price view it uses rather than relying on layout defaults.
        baseQuickAdapter = new BaseQuickAdapter<HomeDataApi.Bean.GoodsBean, BaseViewHolder>(R.layout.search_product_list_item_layout) {
            @Override
            protected void convert(BaseViewHolder holder, HomeDataApi.Bean.GoodsBean s) {
                // Only the first image is shown, and no load is issued when the array is null or
                // empty.
                if (CollectionUtils.isNotEmpty(s.getGoodImagesArray())) {
                    GlideApp.with(getContext()).load(s.getGoodImagesArray().get(0)).into((ImageView) holder.getView(R.id.img));
                }
                holder.setText(R.id.title_tv, s.getWebName());
                // The whole tag layout is hidden when the design patent name is empty, so
                // series_tv is only seen when it has text.
                holder.setGone(R.id.tag_layout, StringUtils.isEmpty(s.getDesignPatentName()));
                holder.setText(R.id.series_tv, s.getDesignPatentName());
                holder.setVisible(R.id.part_tv, !StringUtils.isEmpty(s.getCidName()));
                holder.setText(R.id.part_tv, s.getCidName());
                holder.setText(R.id.price_tv, "¥" + s.getPrice());
                holder.setGone(R.id.same_city_tag_tv, !s.isFlashDelivery());
                // Discount type 0 shows only the plain price; any other type puts the discounted
                // price in price_tv and the original price, formatted by CodeUtil, in
                // sale_price_tv. For example, price 100, discount price 80 and type 2 give
                // price_tv "¥80" and the "限时折扣" tag. Nonzero types other than 1 or 2 show the tag
                // without setting its text here.
                if (s.getDiscountType() == 0) {
                    holder.setGone(R.id.sale_tag_tv, true);
                    holder.setVisible(R.id.price_tv, true);
                    holder.setVisible(R.id.sale_price_tv, false);
                    holder.setVisible(R.id.tv_sale_1, false);
                } else {
                    holder.setVisible(R.id.sale_tag_tv, true);
                    holder.setVisible(R.id.price_tv, true);
                    holder.setVisible(R.id.sale_price_tv, true);
                    holder.setVisible(R.id.tv_sale_1, true);
                    holder.setText(R.id.price_tv, "¥" + s.getDiscountPrice());
                    holder.setText(R.id.sale_price_tv, CodeUtil.convertPriceText(s.getPrice()));
                    if (s.getDiscountType() == 1) {
                        holder.setText(R.id.sale_tag_tv, "特惠商品");
                    }
                    if (s.getDiscountType() == 2) {
                        holder.setText(R.id.sale_tag_tv, "限时折扣");
                    }
                }
            }
        };
        mRecyclerview.setAdapter(baseQuickAdapter);
        mRecyclerview.addItemDecoration(new Y_DividerItemDecoration(getContext()) {
            @Override
            public Y_Divider getDivider(int itemPosition) {
                Log.d(TAG, "getDivider: " + itemPosition);
                // Every row gets a 12 bottom line; position 0, which is the header once one is
                // added, gets no side lines, and later rows get 12 on both sides.
                return new Y_DividerBuilder()
                        .setBottomSideLine(itemPosition >= 0, 0, 12f, 0, 0)
                        .setLeftSideLine(itemPosition > 0, 0, 12f, 0, 0)
                        .setRightSideLine(itemPosition > 0, 0, 12f, 0, 0)
                        .create();
            }
        });
        mRefreshLayout = findViewById(R.id.refresh_layout);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh always restarts from page 1, so the success handler replaces rather than
                // appends.
                mPage = 1;
                loadData();
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is raised before the request; onHttpFail lowers it again if this page
                // fails.
                mPage++;
                loadData();
            }
        });
        baseQuickAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                Intent intent = new Intent(getContext(), ProductDetailActivity.class);
                intent.putExtra("id", baseQuickAdapter.getItem(position).getId());
                getContext().startActivity(intent);
            }
        });
    }

    @Override
    protected void initData() {
        loadData();
    }

    private void loadData() {
        EasyHttp.get(this).api(new SpecSaleApi().setPageNum(mPage))
                .request(new HttpCallbackProxy<HttpDataT<SpecialSaleEntity>>(this) {

                    @Override
                    public void onHttpSuccess(HttpDataT<SpecialSaleEntity> result) {
                        super.onHttpSuccess(result);
                        // Page 1 is a full reload: the old banner header is removed first so
                        // repeated refreshes do not stack headers.
                        if (mPage == 1) {
                            // first page replaces the header and the list instead of appending
                            baseQuickAdapter.removeAllHeaderView();
                            View view = LayoutInflater.from(getContext()).inflate(R.layout.single_img_layout,null);
                            ImageView img = view.findViewById(R.id.img);
                            img.setLayoutParams(img.getLayoutParams());
                            // The banner image comes from the discount rule in the same response
                            // that carries the rows.
                            GlideApp.with(getContext()).load(result.getData().getHsfDiscountRule().getDiscountImages())
                                    .centerCrop()
                                    .into(img);
                            baseQuickAdapter.addHeaderView(view);
                            baseQuickAdapter.setList(result.getData().getTableDataInfo().getRows());
                        } else {
                            baseQuickAdapter.addData(result.getData().getTableDataInfo().getRows());
                        }
                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {
                        super.onHttpFail(throwable);
                        // Rolling back means the next load-more asks for the same page again, e.g.
                        // a failed page 3 leaves mPage at 2 and the next load-more requests 3
                        // again; page 1 is never lowered.
                        if (mPage > 1) {
                            mPage--;
                        }
                    }

                    @Override
                    public void onHttpEnd(Call call) {
                        super.onHttpEnd(call);
                        // The same callback serves both refresh and load-more, so both indicators
                        // are finished on every success or failure.
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                    }
                });
    }
}
