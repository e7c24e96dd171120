/*
 * Lists order messages in pages of 20 and opens a detail screen chosen by each message's order
 * type. initView builds the adapter, the divider, the click routing and the refresh and load-more
 * listeners; those listeners set the shared mPage and call initData. On success, page 1 empties
 * the list and turns load-more back on before its rows are appended. A page shorter than 20 then
 * switches load-more off. On failure, a load-more page is stepped back and both indicators close
 * as failed.
 */
package com.telbenix.hsf20.newui.message;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telbenix.hsf20.R;
import com.telbenix.hsf20.app.AppActivity;
import com.telbenix.hsf20.http.entity.MessageOrderEntity;
import com.telbenix.hsf20.http.glide.GlideApp;
import com.telbenix.hsf20.http.model.HttpDataT;
import com.telbenix.hsf20.newui.mine.score.ScoreOrderDetailActivity;
import com.telbenix.hsf20.newui.order.change.ChangeOrderStepActivity;
import com.telbenix.hsf20.newui.order.detail.OrderDetailNewActivity;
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

import java.util.List;

public class MessageOrderActivity extends AppActivity {

    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerview;

    /**
     * One-based page number sent as pageNum. Refresh resets it, load-more raises it, and a failed
     * load-more lowers it.
     */
    private int mPage = 1;
    /**
     * Holds the rows from every page loaded since the last refresh.
     */
    private BaseQuickAdapter<MessageOrderEntity, BaseViewHolder> baseQuickAdapter;

    public static void start(Context context) {
        Intent intent = new Intent(context, MessageOrderActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        // The layout must contain the refresh_layout and recyclerview ids that initView looks up.
        return R.layout.activity_message_order;
    }

    @Override
    protected void initView() {
        mRefreshLayout = findViewById(R.id.refresh_layout);
        mRecyclerview = findViewById(R.id.recyclerview);
        mRecyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
        baseQuickAdapter = new BaseQuickAdapter<MessageOrderEntity, BaseViewHolder>(R.layout.message_order_item_layout) {
            @Override
            protected void convert(@NonNull BaseViewHolder baseViewHolder, MessageOrderEntity messageOrderEntity) {
                baseViewHolder.setText(R.id.time_tv, messageOrderEntity.getMessageTime());
                baseViewHolder.setText(R.id.title_tv, messageOrderEntity.getGoodName());
                // Loads the goods image into the row's img view each time the row is bound.
                GlideApp.with(getContext()).load(messageOrderEntity.getGoodImg()).into((ImageView) baseViewHolder.getView(R.id.img));
                // Shows the order number after a fixed text label.
                baseViewHolder.setText(R.id.order_no_tv, "订单编号：" + messageOrderEntity.getOrderSn());
                // The logistics line uses setVisible, which in BaseViewHolder makes the view
                // invisible but keeps its space. Both branches set it because a recycled holder
                // may still carry the previous row's state.
                if (StringUtils.isEmpty(messageOrderEntity.getLogisticsSn())) {
                    baseViewHolder.setVisible(R.id.post_tv, false);
                } else {
                    baseViewHolder.setVisible(R.id.post_tv, true);
                    baseViewHolder.setText(R.id.post_tv, "物流编号：" + messageOrderEntity.getLogisticsSn());
                }
                baseViewHolder.setText(R.id.status_tv, messageOrderEntity.getOrderState());
            }
        };
        mRecyclerview.setAdapter(baseQuickAdapter);
        // The count check prevents a second divider from stacking if initView runs again.
        if (mRecyclerview.getItemDecorationCount() == 0) {
            mRecyclerview.addItemDecoration(new Y_DividerItemDecoration(getContext()) {
                @Override
                public Y_Divider getDivider(int itemPosition) {
                    Y_Divider divider;
                    // Draws left, top and right lines of width 12f and no bottom line, spacing
                    // each row at its top and sides.
                    divider = new Y_DividerBuilder()
                            .setLeftSideLine(true, 0, 12f, 0, 0)
                            .setTopSideLine(true, 0, 12f, 0, 0)
                            .setRightSideLine(true, 0, 12f, 0, 0)
                            .create();
                    return divider;
                }
            });
        }

        baseQuickAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int i) {
                // The listener's own adapter parameter is wildcard-typed and hides the field, so
                // the field is reached through MessageOrderActivity.this to get a typed
                // MessageOrderEntity without a cast.
                MessageOrderEntity item = MessageOrderActivity.this.baseQuickAdapter.getData().get(i);
                // Open the detail screen that matches the order type
                switch (item.getOrderType()) {
                    // Types 1, 3 and 4 share the order detail screen, type 2 opens the
                    // change-order steps and type 5 opens the score order detail. Any other value
                    // matches no case, so the tap does nothing. Each route passes the order id as
                    // a string.
                    case 1:
                        OrderDetailNewActivity.startOrderDetail(getContext(), "" + item.getOrderId());
                        break;
                    case 2:
                        ChangeOrderStepActivity.start(getContext(), "" + item.getOrderId());
                        break;
                    case 3:
                        OrderDetailNewActivity.startOrderDetail(getContext(), "" + item.getOrderId());
                        break;
                    case 4:
                        OrderDetailNewActivity.startOrderDetail(getContext(), "" + item.getOrderId());
                        break;
                    case 5:
                        ScoreOrderDetailActivity.start(getContext(), "" + item.getOrderId());
                        break;
                }
            }
        });

        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Clears the rows before page 1 is fetched. The success callback clears them again
                // on page 1, so the list starts empty whichever path began the load.
                baseQuickAdapter.getData().clear();
                baseQuickAdapter.notifyDataSetChanged();
                mPage = 1;
                initData();
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Raises the page before the request so that initData asks for the next page.
                mPage++;
                initData();
            }
        });
    }

    @Override
    protected void initData() {
        // Unlike the community lists, this response wraps a plain list that is read through
        // getData rather than getRows.
        EasyHttp.get(this)
                .api("hsfMessageCenter/messageCenter/getOrderMessage?pageSize=20&pageNum=" + mPage)
                .request(new HttpCallbackProxy<HttpDataT<List<MessageOrderEntity>>>(this) {
                    @Override
                    public void onHttpSuccess(HttpDataT<List<MessageOrderEntity>> result) {
                        super.onHttpSuccess(result);
                        // Page 1 means a refresh or the first load, so the list is emptied and
                        // load-more is turned back on. This is the only place in the screen that
                        // re-enables load-more after a short page turned it off.
                        if (mPage == 1) {
                            mRefreshLayout.setEnableLoadMore(true);
                            baseQuickAdapter.getData().clear();
                            baseQuickAdapter.notifyDataSetChanged();
                        }
                        baseQuickAdapter.addData(result.getData());
                        // Both indicators are finished because either refresh or load-more may
                        // have started this request.
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                        // A page shorter than the requested 20 counts as the last one. With 5 rows
                        // no further load-more is offered; with 20 the next pull asks for page
                        // mPage + 1.
                        if (result.getData().size() < 20) {
                            mRefreshLayout.setEnableLoadMore(false);
                        }
                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {
                        super.onHttpFail(throwable);
                        // A failed load-more steps the page back so the next attempt asks for it again.
                        if (mPage > 1) {
                            mPage--;
                        }
                        // Passing false ends the indicators as failed, and rows already shown are
                        // kept.
                        mRefreshLayout.finishRefresh(false);
                        mRefreshLayout.finishLoadMore(false);
                    }
                });
    }
}
