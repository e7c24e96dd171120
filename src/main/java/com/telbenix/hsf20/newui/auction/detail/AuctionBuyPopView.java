/*
 * A bottom popup where the user picks a bid for one auction product and hands it to a listener.
 * onCreate binds the views first. It then gives the AmountView the product's step amount and a
 * starting price taken from the current bid. It shows the current bid and the step as yuan text. A
 * submit that passes the price check reports the chosen price and closes the popup.
 */
package com.telbenix.hsf20.newui.auction.detail;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.telbenix.hsf20.R;
import com.telbenix.hsf20.http.entity.AuctionProductBean;
import com.telbenix.hsf20.newui.WebViewActivity;
import com.telbenix.hsf20.widget.AmountView;
import com.blankj.utilcode.util.CollectionUtils;
import com.lxj.xpopup.core.BottomPopupView;

public class AuctionBuyPopView extends BottomPopupView {
    private ImageView mIvClose;
    private AmountView mAmountView;
    private TextView mSubmit, mCurrentPriceTv, mPartPriceTv;
    private AuctionProductBean productBean;
    private OnSubmitClickListener mListener;

    public void setOnSubmitListener(OnSubmitClickListener listener) {
        mListener = listener;
    }

    public AuctionBuyPopView(Context context, AuctionProductBean bean) {
        super(context);
        productBean = bean;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // The view fields stay null until initView runs, so it must come before any listener or
        // text is set below.
        initView();

        mIvClose.setOnClickListener((view) -> {
            smartDismiss();
        });

        mAmountView.setPartPrice(productBean.getAmount());
        // With no bid records the first bid may equal the current bid. Otherwise it starts one
        // step higher: a current bid of 100 with a step of 10 starts at 110.
        if (CollectionUtils.isEmpty(productBean.getHsfAmsAuctionBid())) {
            // 没有加价记录
            mAmountView.setStartPrice(productBean.getCurrentBid());
        } else {
            mAmountView.setStartPrice(productBean.getCurrentBid() + productBean.getAmount());
        }

        mCurrentPriceTv.setText("¥" + productBean.getCurrentBid());
        mPartPriceTv.setText("¥" + productBean.getAmount());

        mSubmit.setOnClickListener((view) -> {
            // A price below the current bid does nothing here, so the popup stays open. A missing
            // listener still closes the popup without reporting.
            if (mAmountView.getCurrentPrice() >= productBean.getCurrentBid()) {
                if (mListener != null) mListener.onSubmitPrice(mAmountView.getCurrentPrice());
                smartDismiss();
            }
        });

        // 跳转拍卖规则
        findViewById(R.id.tv3).setOnClickListener(view -> {
            WebViewActivity.startActivity(getContext(), "https://h5.shop.example/#/mall/pwgz");
        });
    }

    private void initView() {
        mIvClose = (ImageView) findViewById(R.id.iv_close);
        mAmountView = (AmountView) findViewById(R.id.amount_view);
        mSubmit = (TextView) findViewById(R.id.submit);

        mCurrentPriceTv = (TextView) findViewById(R.id.current_price_tv);
        mPartPriceTv = (TextView) findViewById(R.id.part_price_tv);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.auction_buy_dialog;
    }

    /**
     * Receives the price chosen in the AmountView when submit passes the check.
     */
    public interface OnSubmitClickListener {
        void onSubmitPrice(double price);
    }
}
