/*
 * A bottom popup asking the user to pay an auction deposit (earnest money). It shows the product's
 * deposit amount. Submit hands that amount to a listener, and a tips link opens a dialog
 * explaining the deposit.
 */
package com.telbenix.hsf20.newui.auction.detail;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.telbenix.hsf20.R;
import com.telbenix.hsf20.http.entity.AuctionProductBean;
import com.telbenix.hsf20.newui.HsfCommonDialog;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;

public class AuctionPromisePopView extends BottomPopupView {
    private ImageView mIvClose;
    private TextView mPriceTv, mTips, mSubmit;
    private AuctionProductBean productBean;
    private OnSubmitClickListener mListener;

    public void setOnSubmitListener(OnSubmitClickListener listener) {
        mListener = listener;
    }

    public AuctionPromisePopView(Context context, AuctionProductBean bean) {
        super(context);
        productBean = bean;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Must run first, because the listeners and text below use the views it finds.
        initView();

        mIvClose.setOnClickListener((view) -> {
            smartDismiss();
        });

        mSubmit.setOnClickListener((view) -> {
            // This popup does not dismiss itself after submit, so the listener is left to close it
            // or go on to payment. With no listener set, the tap does nothing.
            if (mListener != null) mListener.onSubmitPrice(productBean.getEarnestMoney());
        });

        mTips.setOnClickListener((view) -> {
            // Both buttons of the explanation dialog, including the second one, only dismiss that
            // dialog.
            HsfCommonDialog hsfCommonDialog = new HsfCommonDialog(getContext());
            hsfCommonDialog.setDialogConfig("保证金说明", "" +
                    "为了保证示例商城用户在参与拍卖时能有一个良好的竞拍环" +
                    "境，用户在拍卖时需要缴纳保证金，如您未获拍拍品，此拍品" +
                    "结束竞拍后您可以自行提现缴纳的保证金。", "确认", "不再提醒", confirmView1 -> {
                hsfCommonDialog.smartDismiss();
            }, confirmView2 -> {
                hsfCommonDialog.smartDismiss();
            }, true);

            // toggle() shows the dialog if hidden and dismisses it if already shown.
            new XPopup.Builder(getContext())
                    .asCustom(hsfCommonDialog)
                    .toggle();
        });

        mPriceTv.setText("¥" + productBean.getEarnestMoney());
    }

    private void initView() {
        mIvClose = (ImageView) findViewById(R.id.iv_close);
        mSubmit = (TextView) findViewById(R.id.submit);
        mTips = (TextView) findViewById(R.id.tips);
        mPriceTv = (TextView) findViewById(R.id.price_tv);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.auction_promise_dialog;
    }

    public interface OnSubmitClickListener {
        void onSubmitPrice(double price);
    }
}
