/*
 * Displays an order's refund details in an inflated layout, filled from an OrderDetailModel. Each
 * constructor inflates the layout and caches its child views. A caller then picks one of two
 * binders. bindData reads refund fields stored on the order itself. bindAfterSaleData reads the
 * first entry of the order's after-sale list and also shows the return-method and address rows.
 * Both binders hide the whole view when the data they need is absent.
 */
package com.telbenix.hsf20.newui.order.detail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telbenix.hsf20.R;
import com.telbenix.hsf20.http.entity.OrderAfterSaleDetailModel;
import com.telbenix.hsf20.http.entity.OrderDetailModel;
import com.blankj.utilcode.util.CollectionUtils;

public class OrderRefundView extends LinearLayout {

    private TextView mRefundCreateTimeTv;
    private TextView mRefundTimeTv;
    private LinearLayout mRefundNoLayout;
    private TextView mRefundNoTv;
    private LinearLayout mRefundCreateLayout;
    private LinearLayout mRefundTimeLayout;
    private boolean isAfterSale;
    private RelativeLayout mRefundTypeLayout;
    private TextView mPostTypeTv;
    private RelativeLayout mRefundAddressLayout;
    private TextView mAddressDetailTv;

    public OrderRefundView(Context context) {
        super(context);
        init();
    }

    public OrderRefundView(Context context, AttributeSet atts) {
        super(context, atts);
        init();
    }

    public OrderRefundView(Context context, AttributeSet atts, int style) {
        super(context, atts, style);
        init();
    }


    /**
     * Inflating with attachToRoot true makes the layout's views children of this LinearLayout, so
     * it must run before initView, whose findViewById lookups would otherwise find nothing.
     */
    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.order_refund_layout, this, true);
        initView();
        // This measure pass with unspecified zero specs runs only in the IDE layout preview, never
        // on a device.
        if (isInEditMode()) {
            measure(0, 0);
        }
    }

    private void initView() {
        mRefundNoLayout = (LinearLayout) findViewById(R.id.refund_no_layout);
        mRefundNoTv = (TextView) findViewById(R.id.refund_no_tv);
        mRefundCreateLayout = (LinearLayout) findViewById(R.id.refund_create_layout);
        mRefundCreateTimeTv = (TextView) findViewById(R.id.refund_create_time_tv);
        mRefundTimeLayout = (LinearLayout) findViewById(R.id.refund_time_layout);
        mRefundTimeTv = (TextView) findViewById(R.id.refund_time_tv);
        mRefundTypeLayout = (RelativeLayout) findViewById(R.id.refund_type_layout);
        mPostTypeTv = (TextView) findViewById(R.id.post_type_tv);
        mRefundAddressLayout = (RelativeLayout) findViewById(R.id.refund_address_layout);
        mAddressDetailTv = (TextView) findViewById(R.id.address_detail_tv);

    }

    /**
     * A null order hides the view; otherwise the view is made visible again, so a later non-null
     * bind undoes an earlier hide. The type, address and time rows are not touched here, so they
     * keep whatever the layout or an earlier bindAfterSaleData call left.
     */
    public void bindData(OrderDetailModel orderData) {
        if (orderData == null) {
            setVisibility(GONE);
            return;
        } else {
            setVisibility(VISIBLE);
        }

        mRefundNoTv.setText(orderData.getAftersaleSn());
        mRefundCreateTimeTv.setText(orderData.getRefundCreateTime());
        mRefundTimeTv.setText(orderData.getRefundTime());
    }

    public void bindAfterSaleData(OrderDetailModel orderData) {
        if (orderData == null) {
            setVisibility(GONE);
            return;
        }
        // CollectionUtils.isEmpty treats a null list as empty, so a missing or empty after-sale
        // list both hide the view.
        if (CollectionUtils.isEmpty(orderData.getAftersaleList())) {
            setVisibility(GONE);
            return;
        }
        // Only the first after-sale entry is shown; a null first entry hides the view just as a
        // missing list does.
        if (orderData.getAftersaleList().get(0) == null) {
            setVisibility(GONE);
            return;
        } else {
            setVisibility(VISIBLE);
        }
        OrderAfterSaleDetailModel mModel = orderData.getAftersaleList().get(0);
        mRefundNoTv.setText(mModel.getRefundSn());
        mRefundCreateTimeTv.setText(mModel.getCreateTime());
        mRefundTimeTv.setText(mModel.getCreateTime());
        // Unlike bindData, this path shows the return-type and address rows and hides the
        // refund-time row, so the time text set just above is not displayed.
        mRefundTypeLayout.setVisibility(VISIBLE);
        mRefundAddressLayout.setVisibility(VISIBLE);
        // A return-goods type of 1 selects the first label; every other value, including 0,
        // selects the second.
        mPostTypeTv.setText(mModel.getReturnGoodsType() == 1 ? "快递邮寄" : "同城退货");
        mAddressDetailTv.setText(mModel.getReturnAddressJson());
        mRefundTimeLayout.setVisibility(GONE);

    }

    public void setIsAfterSale(boolean afterSale) {
        isAfterSale = afterSale;
    }
}
