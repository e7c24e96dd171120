/*
 * Delivery and order-info panel. bindData copies address, delivery time, order number and the
 * create, payment and receive times into text views. A status switch then reveals row groups, and
 * goodsDespatch (1 express mail, 2 same-city pickup, 3 store flash delivery) sets the method and
 * address labels. isAfterSale relabels pickup, and rows left with empty text are hidden. Rows are
 * only made visible in the switch and hidden afterwards, so rebinding with another status keeps
 * rows revealed earlier.
 */
package com.telbenix.hsf20.newui.order.detail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telbenix.hsf20.R;
import com.telbenix.hsf20.http.entity.OrderDetailModel;
import com.blankj.utilcode.util.StringUtils;

public class OrderPostView extends LinearLayout {
    private TextView mPostTypeTv;
    private TextView mPostTypeTagTv;
    private TextView mPostAddressTagTv;
    private TextView mAddressDetailTv;
    private TextView mOrderSnTv;
    private TextView mConfirmOrderTimeTv;
    private TextView mPayTimeTv;
    private TextView mPostTimeTv;
    private LinearLayout mPostLayout;
    private LinearLayout mSnLayout;
    private LinearLayout mOrderConfirmLayout;
    private LinearLayout mPayTimeLayout;
    private LinearLayout mDoneLayout;
    private TextView mDoneTimeTv;
    private boolean isAfterSale;

    public OrderPostView(Context context) {
        super(context);
        init();
    }

    public OrderPostView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public OrderPostView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.order_post_layout, this, true);
        initView();
        if (isInEditMode()) {
            measure(0, 0);
        }
    }

    private void initView() {
        mPostTypeTv = findViewById(R.id.post_type_tv);
        mPostTypeTagTv = findViewById(R.id.post_type_tag_tv);
        mPostAddressTagTv = findViewById(R.id.post_address_tag_tv);
        mAddressDetailTv = findViewById(R.id.address_detail_tv);
        mOrderSnTv = findViewById(R.id.order_sn_tv);
        mConfirmOrderTimeTv = findViewById(R.id.confirm_order_time_tv);
        mPayTimeTv = findViewById(R.id.pay_time_tv);
        mPostTimeTv = findViewById(R.id.post_time_tv);
        mPostLayout = findViewById(R.id.post_layout);
        mSnLayout = findViewById(R.id.sn_layout);
        mOrderConfirmLayout = findViewById(R.id.order_confirm_layout);
        mPayTimeLayout = findViewById(R.id.pay_time_layout);
        mDoneLayout = findViewById(R.id.done_layout);
        mDoneTimeTv = findViewById(R.id.done_time_tv);
    }

    public void bindData(OrderDetailModel model) {
        // The view is shown before the null check, so a null model still ends up GONE.
        setVisibility(VISIBLE);
        if (model == null) {
            setVisibility(GONE);
            return;
        }
        //根据订单状态填充数据
        mAddressDetailTv.setText(model.getAddressJson() + model.getReceiverDetailAddress());
        mPostTimeTv.setText(model.getDeliveryTime());
        mOrderSnTv.setText(model.getOrderSn());
        mConfirmOrderTimeTv.setText(model.getCreateTime());
        mPayTimeTv.setText(model.getPaymentTime());
        mDoneTimeTv.setText(model.getReceiveTime());
        switch (model.getStatus()) {
            // Only after-sale statuses 1 to 4 reveal rows. This case labels mPostTypeTagTv and
            // shows mOrderSnTv itself, whereas the other cases label the address tag and show
            // mSnLayout.
            case -2:
                int status = model.getAftersaleStatus();
                if (status == 1 || status == 2 || status == 3 || status == 4) {
                    mPostTypeTagTv.setText("收货信息");
                    mOrderSnTv.setVisibility(VISIBLE);
                    mOrderConfirmLayout.setVisibility(VISIBLE);
                    mPayTimeLayout.setVisibility(VISIBLE);
                    mPostLayout.setVisibility(VISIBLE);
                }
                break;
            case -3:
                mPostAddressTagTv.setText("收货信息");
                mSnLayout.setVisibility(VISIBLE);
                mOrderConfirmLayout.setVisibility(VISIBLE);
                break;
            case 1:
                mPostAddressTagTv.setText("收货信息");
                mSnLayout.setVisibility(VISIBLE);
                mOrderConfirmLayout.setVisibility(VISIBLE);
                mPayTimeLayout.setVisibility(VISIBLE);
                break;
            case 2:
                mPostAddressTagTv.setText("收货信息");
                mSnLayout.setVisibility(VISIBLE);
                mOrderConfirmLayout.setVisibility(VISIBLE);
                mPayTimeLayout.setVisibility(VISIBLE);
                mPostLayout.setVisibility(VISIBLE);
                break;
            case 3:
                mPostAddressTagTv.setText("收货信息");
                mSnLayout.setVisibility(VISIBLE);
                mOrderConfirmLayout.setVisibility(VISIBLE);
                mPayTimeLayout.setVisibility(VISIBLE);
                mPostLayout.setVisibility(VISIBLE);
                mDoneLayout.setVisibility(VISIBLE);
                break;
            // Status 6 replaces the address with addressJson alone, but the empty check below
            // still hides the row when receiverDetailAddress is empty.
            case 6:
                mSnLayout.setVisibility(VISIBLE);
                mOrderConfirmLayout.setVisibility(VISIBLE);
                mPayTimeLayout.setVisibility(VISIBLE);
                mAddressDetailTv.setText(model.getAddressJson());
                break;

            default:
                break;
        }

        //展示邮递方式(1快递邮寄,2同城自提，3门店闪送)
        if (model.getGoodsDespatch() == 1) {
            mPostTypeTv.setText("快递邮寄");
            mPostAddressTagTv.setText("邮寄地址");
        } else if (model.getGoodsDespatch() == 2) {
            mPostTypeTv.setText("同城自提");
            mPostAddressTagTv.setText("自提地址");
            mPostLayout.setVisibility(GONE);
        } else if (model.getGoodsDespatch() == 3) {
            mPostTypeTv.setText("门店闪送");
            mPostAddressTagTv.setText("邮寄地址");
        }

        // Only the pickup label changes in after-sale mode; the other delivery labels stay as set
        // above.
        if (isAfterSale) {
            if (model.getGoodsDespatch() == 2) {
                mPostTypeTv.setText("同城退货");
            }
        }

        //隐藏为空的Item
        if (StringUtils.isEmpty(mPostTypeTv.getText())) {
            ((ViewGroup) mPostTypeTv.getParent()).setVisibility(GONE);
        }
        // The row is hidden if any one of the three values is empty. For example, status 6 with a
        // non-empty addressJson is still hidden when receiverDetailAddress is empty.
        if (StringUtils.isEmpty(mAddressDetailTv.getText()) || StringUtils.isEmpty(model.getAddressJson()) ||
                StringUtils.isEmpty(model.getReceiverDetailAddress())) {
            ((ViewGroup) mAddressDetailTv.getParent()).setVisibility(GONE);
        }
        // Applies to every status, including those where the switch never revealed mPostLayout.
        if (StringUtils.isEmpty(mPostTimeTv.getText())) {
            ((ViewGroup) mPostTimeTv.getParent()).setVisibility(GONE);
        }

    }

    /**
     * Affects only the next bindData call.
     */
    public void setIsAfterSale(boolean isAfterSale) {
        this.isAfterSale = isAfterSale;
    }
}
