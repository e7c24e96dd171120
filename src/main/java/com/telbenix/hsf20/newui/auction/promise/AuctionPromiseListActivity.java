/*
 * Shows the user's auction deposit ledger as a list, with a header row holding the current deposit
 * balance and a button that opens the recharge screen. initView builds the adapter, header,
 * divider and click handlers, and initData fetches the deposit records and fills both the header
 * balance and the list. Tapping the refund button on a paid-in row posts a refund request for that
 * row's payId. On success initData runs again to reload every row from the server, and then a
 * confirmation dialog is shown.
 */
package com.telbenix.hsf20.newui.auction.promise;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telbenix.hsf20.R;
import com.telbenix.hsf20.app.AppActivity;
import com.telbenix.hsf20.http.api.PromiseRefundApi;
import com.telbenix.hsf20.http.entity.AuctionSaleHistoryBean;
import com.telbenix.hsf20.http.model.HttpDataT;
import com.telbenix.hsf20.newui.HsfCommonDialog;
import com.blankj.utilcode.util.CollectionUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallbackProxy;
import com.lxj.xpopup.XPopup;
import com.yanyusong.y_divideritemdecoration.Y_Divider;
import com.yanyusong.y_divideritemdecoration.Y_DividerBuilder;
import com.yanyusong.y_divideritemdecoration.Y_DividerItemDecoration;

import java.util.List;

/**
 * 拍卖-保证金记录界面
 */
public class AuctionPromiseListActivity extends AppActivity {

    /**
     * No extras are passed; the screen gets all of its data from its own list request.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, AuctionPromiseListActivity.class);
        context.startActivity(intent);
    }

    private RecyclerView mRecyclerview;

    /**
     * Rows are bound inline in initView, and the header attached to this adapter holds
     * mTotalPriceTv and mRechargeTv, so those two fields are set only once initView has run.
     */
    private BaseQuickAdapter<AuctionSaleHistoryBean, BaseViewHolder> mAdapter;
    private TextView mTotalPriceTv;
    private TextView mRechargeTv;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_auction_promise;
    }

    @Override
    protected void initView() {
        mRecyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        mRecyclerview.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        mAdapter = new BaseQuickAdapter<AuctionSaleHistoryBean, BaseViewHolder>(R.layout.auction_sale_history_item_layout) {

            @Override
            protected void convert(BaseViewHolder holder, AuctionSaleHistoryBean bean) {
                // depositType 1 is drawn as a deposit paid in, with a "+¥" amount and the refund
                // button shown; any other value is drawn as a withdrawal, with a "-¥" amount and
                // the button hidden.
                if (bean.getDepositType() == 1) {
                    // 充值
                    holder.setVisible(R.id.refund_tv, true);
                    // isRefund 1 marks a payment already refunded, so the button is disabled and
                    // relabelled as refunded. The else branch must set enabled, background and
                    // text back again because view holders are recycled between rows.
                    if (bean.getIsRefund() == 1) {
                        holder.setBackgroundColor(R.id.refund_tv, Color.parseColor("#FFD9D9D9"));
                        holder.setEnabled(R.id.refund_tv, false);
                        holder.setText(R.id.refund_tv, "已退款");
                    } else {
                        holder.setBackgroundColor(R.id.refund_tv, Color.parseColor("#FF000000"));
                        holder.setEnabled(R.id.refund_tv, true);
                        holder.setText(R.id.refund_tv, "保证金退款");
                    }
                    holder.setTextColor(R.id.score_tv, Color.parseColor("#FFDD6B4F"));
                    holder.setText(R.id.score_tv, "+¥" + bean.getAmount());
                    holder.setText(R.id.title_tv, "缴纳保证金");
                } else {
                    holder.setTextColor(R.id.score_tv, Color.parseColor("#FF4FDD66"));
                    holder.setText(R.id.score_tv, "-¥" + bean.getAmount());
                    holder.setText(R.id.title_tv, "提现保证金");
                    // Hiding the button here also matters for a recycled holder last bound to a
                    // paid-in row, where it was made visible.
                    holder.setVisible(R.id.refund_tv, false);
                }

                // 时间
                holder.setText(R.id.time_tv, bean.getCreateTime());
                // 余额
                holder.setText(R.id.account_score_tv, "¥" + bean.getUserDepositBalance());
                // 流水号
                holder.setText(R.id.no_tv, bean.getTradeNo() + "");
            }
        };
        // Only ids registered here reach onItemChildClick, so refund_tv has to be added for the
        // listener below to fire.
        mAdapter.addChildClickViewIds(R.id.refund_tv);
        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                if (view.getId() == R.id.refund_tv) {
                    // 退款申请
                    AuctionSaleHistoryBean item = (AuctionSaleHistoryBean) adapter.getData().get(position);
                    refund(item);
                }
            }
        });

        // The inflated header becomes the adapter's header row and scrolls with the list; the
        // balance and recharge views are looked up from it before it is attached.
        View header = LayoutInflater.from(getContext()).inflate(R.layout.auction_promise_header_layout, null);
        mTotalPriceTv = header.findViewById(R.id.total_price_tv);
        mRechargeTv = header.findViewById(R.id.recharge_tv);
        mAdapter.addHeaderView(header);
        mRecyclerview.setAdapter(mAdapter);
        // The count check stops a second divider being stacked if initView runs again on the same
        // RecyclerView. Each row gets a 12dp bottom line in color 0, which is transparent and so
        // works as spacing between rows.
        if (mRecyclerview.getItemDecorationCount() == 0) {
            mRecyclerview.addItemDecoration(new Y_DividerItemDecoration(getContext()) {
                @Override
                public Y_Divider getDivider(int itemPosition) {
                    Y_DividerBuilder builder = new Y_DividerBuilder()
                            .setBottomSideLine(true, 0, 12f, 0, 0);
                    return builder.create();
                }
            });
        }

        mRechargeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AuctionPromiseRechargeActivity.start(getContext());
            }
        });
    }

    /**
     * The row is not changed locally. Success calls initData so the button state comes from the
     * server's isRefund value, and both dialog buttons only dismiss the dialog.
     */
    private void refund(AuctionSaleHistoryBean item) {
        EasyHttp.post(this)
                .api(new PromiseRefundApi().setPayId(item.getPayId()))
                .request(new HttpCallbackProxy<HttpDataT>(this) {
                    @Override
                    public void onHttpSuccess(HttpDataT result) {
                        initData();
                        HsfCommonDialog smartDialog = new HsfCommonDialog(getContext());
                        smartDialog.setDialogConfig("退款申请成功", "您的退款将原路返回至支付账户，退款将在7个工作日内退款成功，请您耐心等待，如长时间未退款成功请联系客服", "确认", "不再提醒", v -> smartDialog.smartDismiss(), v -> smartDialog.smartDismiss(), true);
                        new XPopup.Builder(getContext())
                                .asCustom(smartDialog)
                                .toggle();
                    }
                });
    }

    @Override
    protected void initData() {
        // The header balance is read from the first record's userDepositBalance, so it shows
        // whatever balance the server put on the first row. A null or empty list shows "¥0.0"
        // instead.
        EasyHttp.get(this).api("app/myUser/getMyDepositList").request(new HttpCallbackProxy<HttpDataT<List<AuctionSaleHistoryBean>>>(this) {
            @Override
            public void onHttpSuccess(HttpDataT<List<AuctionSaleHistoryBean>> result) {
                super.onHttpSuccess(result);
                if (CollectionUtils.isNotEmpty(result.getData())) {
                    double userDepositBalance = result.getData().get(0).getUserDepositBalance();
                    mTotalPriceTv.setText("¥" + userDepositBalance);
                } else {
                    mTotalPriceTv.setText("¥0.0");
                }
                mAdapter.setList(result.getData());
            }
        });
    }
}
