/*
 * Custom LinearLayout that inflates the refund-information section and fills it from the first
 * after-sale record of an order. Every constructor ends in bindData(null), so the view starts
 * hidden. A later bindData call with a model makes it visible. The text fields are filled only
 * when the order status is 3, and then they show the record's return delivery number, reason and
 * handling note.
 */
package com.telbenix.hsf20.newui.order.aftersale;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telbenix.hsf20.R;
import com.telbenix.hsf20.http.entity.OrderAfterSaleDetailModel;
import com.telbenix.hsf20.http.entity.OrderDetailModel;

/**
 * 退款信息
 */
public class OrderRefundReasonView extends LinearLayout {


    private LinearLayout mRefundPostLayout;
    private TextView mRefundPostNoTv;
    private LinearLayout mRefundReasonTipsLayout;
    private TextView mRefundReasonTipsTv;
    private LinearLayout mRefundRemarkLayout;
    private TextView mRefundRemarkTv;

    public OrderRefundReasonView(Context context) {
        super(context);
        init();
    }

    public OrderRefundReasonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public OrderRefundReasonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Inflates with attachToRoot true so the layout's children belong to this view before initView
     * looks them up. In edit mode it measures once so the layout preview can size itself.
     */
    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.order_refund_reason_layout, this, true);
        initView();
        if (this.isInEditMode()) {
            this.measure(0, 0);
        }

        bindData(null);
    }

    private void initView() {
        mRefundPostLayout = (LinearLayout) findViewById(R.id.refund_post_layout);
        mRefundPostNoTv = (TextView) findViewById(R.id.refund_post_no_tv);
        mRefundReasonTipsLayout = (LinearLayout) findViewById(R.id.refund_reason_tips_layout);
        mRefundReasonTipsTv = (TextView) findViewById(R.id.refund_reason_tips_tv);
        mRefundRemarkLayout = (LinearLayout) findViewById(R.id.refund_remark_layout);
        mRefundRemarkTv = (TextView) findViewById(R.id.refund_remark_tv);
    }

    /**
     * A null model hides the whole section. For any other order status than 3 the section becomes
     * visible but its text views keep what they held before.
     */
    public void bindData(OrderDetailModel data) {
        if (data == null) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);

        if (data.getStatus() == 3) {
            // When the after-sale record's own status is 3, the return delivery row is hidden.
            // With status 3 on the order, the after-sale list must be non-empty.
            if(data.getAftersaleList().get(0).getStatus() == 3){
                 mRefundPostLayout.setVisibility(GONE);
            }
            data.getAftersaleList().get(0).getStatus();

            mRefundPostNoTv.setText(data.getAftersaleList().get(0).getShopReturnDeliverySn());

            mRefundReasonTipsTv.setText(data.getAftersaleList().get(0).getReason());
            mRefundRemarkTv.setText(data.getAftersaleList().get(0).getHandleNote());

        }

    }
}
