/*
 * Payment summary for an order. A null model hides the view. Otherwise bindData maps payType to a
 * payment method label and shows the coupon reduction row only for a positive couponAmount. It
 * prefixes the paid amount with "HST" for payType 3 or "¥" for any other type. The refund row is
 * filled when status is -2 with after-sale status 4, or when isAfterSale is set, so setIsAfterSale
 * must run before bindData.
 */
package com.telbenix.hsf20.newui.order.detail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telbenix.hsf20.R;
import com.telbenix.hsf20.http.entity.OrderDetailModel;

public class OrderPayListView extends LinearLayout {
    private TextView mPayTypeTv;
    private TextView mPostPrice;
    private TextView mRealPrice;
    private TextView mPostTagTv;
    private TextView mRealPriceTagTv;
    private LinearLayout mReductionLayout;
    private TextView mReductionTag;
    private TextView mReductionPrice;
    private LinearLayout mRefundLayout;
    private TextView mRefundPriceTag;
    private TextView mRefundPrice;
    /**
     * Set only through setIsAfterSale; bindData reads it to force the refund row on.
     */
    private boolean isAfterSale;

    public OrderPayListView(Context context) {
        super(context);
        init();
    }

    public OrderPayListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public OrderPayListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.order_pay_list_layout, this, true);
        initView();
        if (isInEditMode()) {
            measure(0, 0);
        }
    }

    private void initView() {
        mPayTypeTv = findViewById(R.id.pay_type_tv);
        mPostPrice = findViewById(R.id.post_price);
        mRealPrice = findViewById(R.id.real_price);
        mPostTagTv = findViewById(R.id.post_tag_tv);
        mRealPriceTagTv = findViewById(R.id.real_price_tag_tv);
        mReductionLayout = findViewById(R.id.reduction_layout);
        mReductionTag = findViewById(R.id.reduction_tag);
        mReductionPrice = findViewById(R.id.reduction_price);
        mRefundPriceTag = findViewById(R.id.refund_price_tag);
        mRefundPrice = findViewById(R.id.refund_price);
        mRefundLayout = findViewById(R.id.refund_layout);

    }

    public void bindData(OrderDetailModel model) {
        if (model == null) {
            setVisibility(GONE);
            return;
        }

        setVisibility(VISIBLE);

        //支付方式
        String payTypeStr = "";
        // payType 1 and 2 share one label here. Any other value leaves the label as an empty
        // string.
        switch (model.getPayType()) {
            case 1:
            case 2:
                payTypeStr = "微信支付";
                break;
            case 3:
                payTypeStr = "合适璧";
                break;
            default:
                break;
        }
        mPayTypeTv.setText(payTypeStr);
        // Zero or a negative amount hides the reduction row. A positive amount is shown as "¥"
        // plus the amount's string form.
        if (model.getCouponAmount() > 0) {
            mReductionPrice.setText("¥" + model.getCouponAmount());
            mReductionLayout.setVisibility(VISIBLE);
        } else {
            mReductionLayout.setVisibility(GONE);
        }

        // The prefix depends only on payType. For payType 3 and payAmount 100 the text is "HST"
        // followed by the amount, and for any other type "¥" replaces "HST".
        if (model.getPayType() == 3) {
            mRealPrice.setText("HST" + model.getPayAmount());
        } else {
            mRealPrice.setText("¥" + model.getPayAmount());
        }

        //已退款订单类型展示
        if ((model.getStatus() == -2) && (model.getAftersaleStatus() == 4)) {
            String refundStr = "";
            switch (model.getPayType()) {
                case 1:
                    refundStr = "微信退回";
                    break;
                case 2:
                    refundStr = "小程序退回";
                    break;
                case 3:
                    refundStr = "合适璧退回";
                    break;

                default:
                    break;
            }
            mPostPrice.setText(refundStr);
            if (model.getPayType() == 3) {
                mRefundPrice.setText("HST" + model.getPayAmount());
            } else {
                mRefundPrice.setText("¥" + model.getPayAmount());
            }
            mRefundLayout.setVisibility(VISIBLE);

        }

        // Repeats the block above. When both conditions hold it writes the same texts twice. The
        // refund row is never set back to GONE, so after it has been shown it stays visible on
        // later binds.
        if (isAfterSale) {
            String refundStr = "";
            switch (model.getPayType()) {
                case 1:
                    refundStr = "微信退回";
                    break;
                case 2:
                    refundStr = "小程序退回";
                    break;
                case 3:
                    refundStr = "合适璧退回";
                    break;

                default:
                    break;
            }
            mPostPrice.setText(refundStr);
            if (model.getPayType() == 3) {
                mRefundPrice.setText("HST" + model.getPayAmount());
            } else {
                mRefundPrice.setText("¥" + model.getPayAmount());
            }
            mRefundLayout.setVisibility(VISIBLE);
        }
    }

    /**
     * Affects only the next bindData call.
     */
    public void setIsAfterSale(boolean isAfterSale) {
        this.isAfterSale = isAfterSale;
    }
}
