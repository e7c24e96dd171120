/*
 * Renders the status banner at the top of an order detail screen: an icon, a status title, a price
 * line, and a right-hand button or amount text, all chosen from the order's numeric status code.
 * bindData handles regular orders and bindScoreData handles OrderScoreDetailModel orders. Each
 * binder keeps an OrderDetailModel in a field so onClick can report the bound status.
 * setIsAfterSale affects only binds made after it, because both binders read the flag to choose
 * titles and button visibility. A listener registered through setOnBarClickListener receives
 * right-button taps along with that status.
 */
package com.telbenix.hsf20.newui.order.detail;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telbenix.hsf20.R;
import com.telbenix.hsf20.enumm.OrderType;
import com.telbenix.hsf20.http.entity.OrderAfterSaleDetailModel;
import com.telbenix.hsf20.http.entity.OrderDetailModel;
import com.telbenix.hsf20.http.entity.OrderScoreDetailModel;
import com.kproduce.roundcorners.RoundTextView;

public class OrderStatusTopView extends LinearLayout implements View.OnClickListener {
    private ImageView mImg;
    private TextView mTitle;
    private TextView mPriceTv;
    private TextView mBottomTagTv;
    private RoundTextView mRightBtn;
    private TextView mRightText;
    /**
     * Null until setOnBarClickListener runs; while null, onClick returns without doing anything.
     */
    private OnBarClickListener mListener;
    /**
     * Set by each binder and read in onClick for the status passed to the listener. After
     * bindScoreData it holds a new model that carries only the score order's status.
     */
    private OrderDetailModel orderData;
    private boolean isAfterSale;


    public OrderStatusTopView(Context context) {
        super(context);
        init();
    }

    public OrderStatusTopView(Context context, AttributeSet atts) {
        super(context, atts);
        init();
    }

    public OrderStatusTopView(Context context, AttributeSet atts, int style) {
        super(context, atts, style);
        init();
    }


    /**
     * Inflation attaches the layout's children to this view before initView looks them up; the
     * measure call runs only in the IDE preview.
     */
    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.order_status_top_layout, this, true);
        initView();
        if (isInEditMode()) {
            measure(0, 0);
        }
    }

    private void initView() {
        mImg = (ImageView) findViewById(R.id.img);
        mTitle = (TextView) findViewById(R.id.title);
        mPriceTv = (TextView) findViewById(R.id.price_tv);
        mBottomTagTv = (TextView) findViewById(R.id.bottom_tag_tv);
        // The price line starts hidden and no method here shows it again, so the price text both
        // binders set stays invisible.
        mPriceTv.setVisibility(GONE);
        mRightBtn = (RoundTextView) findViewById(R.id.right_btn);
        mRightText = (TextView) findViewById(R.id.right_text);

    }

    /**
     * Each status branch picks the icon and title and may set up the right button or right text;
     * the icon, title and price are then applied together after the switch. Views a branch leaves
     * alone keep their state from the layout or a previous bind, so rebinding with a new status
     * does not reset, for example, a right button made visible earlier.
     */
    public void bindData(OrderDetailModel mData) {
        orderData = mData;
        // Title stays "售后中" unless a branch below overrides it
        String text = "售后中";
        Drawable drawable = null;
        // Any status without a case reaches default, which leaves the icon null and the title
        // empty.
        switch (Integer.valueOf(orderData.getStatus())) {
            // 待付款
            case 0:
                drawable = getResources().getDrawable(R.drawable.ic_order_re_pay);
                mRightText.setText("¥" + orderData.getPayAmount());
                mRightText.setVisibility(VISIBLE);
                text = "待付款";
                break;
            // 待发货
            case 1:
                drawable = getResources().getDrawable(R.drawable.ic_order_posting);
                mRightBtn.setText("申请退款");
                mRightBtn.setVisibility(VISIBLE);
                // For this order type, the button made visible just above is hidden again.
                if (orderData.getOrderType().equals(OrderType.ORDER_BY_AI_CUSTOM.getRequestStr())) {
                    mRightBtn.setVisibility(GONE);
                }
                text = "待发货";
                break;
            // 待收货
            case 2:
                drawable = getResources().getDrawable(R.drawable.ic_order_get);
                mRightBtn.setText("查看物流");
                mRightBtn.setVisibility(VISIBLE);
                text = "待收货";
                break;
            //已完成
            case 3:
                drawable = getResources().getDrawable(R.drawable.ic_order_aftersale);
                // A goodsDespatch of 1 selects the first label and any other value the second;
                // either way the button is visible until the after-sale check below.
                if (orderData.getGoodsDespatch() == 1) {
                    mRightBtn.setText("查看物流");
                    mRightBtn.setVisibility(VISIBLE);
                } else {
                    mRightBtn.setText("自提地址");
                    mRightBtn.setVisibility(VISIBLE);
                }
                // In after-sale mode, a completed order hides the button and uses a different
                // title.
                if (isAfterSale) {
                    mRightBtn.setVisibility(GONE);
                    text = "不支持售后";
                } else {
                    text = "已完成";
                }
                break;
            case 6:
                drawable = getResources().getDrawable(R.drawable.ic_order_posting);
                mRightBtn.setText("自提地址");
                mRightBtn.setVisibility(VISIBLE);
                text = "待提货";
                break;
            //售后中
            case -2:
                drawable = getResources().getDrawable(R.drawable.ic_order_sale_after);
                // Here the after-sale status only adjusts the defaults: codes 1 to 3 swap the icon
                // and keep the default title, 4 changes the title, and any other code empties it.
                // The amount text is shown in every case.
                int refundStatus = orderData.getAftersaleStatus();
                switch (refundStatus) {
                    case 1:
                    case 2:
                    case 3:
                        drawable = getResources().getDrawable(R.drawable.ic_order_aftersale);
                        break;
                    case 4:
                        text = "已退款";
                        break;
                    default:
                        text = "";
                        break;
                }
                mRightText.setText("¥" + orderData.getPayAmount());
                mRightText.setVisibility(VISIBLE);
                break;
            case -3:
                drawable = getResources().getDrawable(R.drawable.ic_order_aftersale);
                // The title stays at its default unless after-sale mode is on, the list is
                // non-empty and the first entry's status is 1, 11 or 12.
                if (isAfterSale) {
                    if (orderData.getAftersaleList() != null && orderData.getAftersaleList().size() > 0) {
                        switch (orderData.getAftersaleList().get(0).getStatus()) {
                            case 1:
                                text = "商家同意售后";
                                break;
                            case 11:
                            case 12:
                                text = "商家待收货";
                                break;
                        }
                    }

                } else {
                    // Outside after-sale mode the icon matches the one set above, and the button
                    // follows the same despatch rule as status 3.
                    drawable = getResources().getDrawable(R.drawable.ic_order_aftersale);
                    if (orderData.getGoodsDespatch() == 1) {
                        mRightBtn.setText("查看物流");
                        mRightBtn.setVisibility(VISIBLE);
                    } else {
                        mRightBtn.setText("自提地址");
                        mRightBtn.setVisibility(VISIBLE);
                    }
                }
                break;
            default:
                text = "";
                break;
        }
        mImg.setImageDrawable(drawable);
        mTitle.setText(text);
        mPriceTv.setText("¥" + orderData.getTotalAmount());
        if (orderData.getOrderType() == OrderType.ORDER_BY_AT.getRequestStr()) {
            mRightBtn.setVisibility(GONE);
        }
    }

    /**
     * Score orders use their own numbering; for example, 0 here gives the title that status 1
     * gives in bindData. The title starts empty and the switch has no default, so a status outside
     * 0 to 3 leaves the icon null and the title empty. The order-type checks of bindData are not
     * applied.
     */
    public void bindScoreData(OrderScoreDetailModel mData) {
        // This fresh model exists only to hold the status, so onClick has a value to report for
        // score orders.
        orderData = new OrderDetailModel();
        orderData.setStatus(mData.getStatus());
        String text = "";
        Drawable drawable = null;
        switch (Integer.valueOf(mData.getStatus())) {
            // 待发货
            case 0:
                drawable = getResources().getDrawable(R.drawable.ic_order_posting);
                mRightBtn.setText("申请退款");
                // The label is set but the button stays hidden, so status 0 never shows it.
                mRightBtn.setVisibility(GONE);
                text = "待发货";
                break;
            // 待收货
            case 1:
                drawable = getResources().getDrawable(R.drawable.ic_order_get);
                mRightBtn.setText("查看物流");
                mRightBtn.setVisibility(VISIBLE);
                text = "待收货";
                break;
            // 待提货
            case 2:
                drawable = getResources().getDrawable(R.drawable.ic_order_posting);
                mRightBtn.setText("自提地址");
                mRightBtn.setVisibility(VISIBLE);
                text = "待提货";
                break;
            //已完成
            case 3:
                drawable = getResources().getDrawable(R.drawable.ic_order_done);
                if (mData.getGoodsDespatch() == 1) {
                    mRightBtn.setText("查看物流");
                    mRightBtn.setVisibility(VISIBLE);
                } else {
                    mRightBtn.setText("自提地址");
                    mRightBtn.setVisibility(VISIBLE);
                }

                if (isAfterSale) {
                    mRightBtn.setVisibility(GONE);
                    text = "不支持售后";
                } else {
                    text = "已完成";
                }
                break;
        }
        mImg.setImageDrawable(drawable);
        mTitle.setText(text);
        mPriceTv.setText("¥" + mData.getTotalAmount());
    }

    public void setIsAfterSale(boolean afterSale) {
        isAfterSale = afterSale;
    }

    /**
     * The button's click handler is attached only here, so until a listener is set, taps on the
     * button trigger nothing in this class.
     */
    public void setOnBarClickListener(OnBarClickListener mListener) {
        this.mListener = mListener;
        mRightBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (mListener == null) {
            return;
        }
        // Only the right button fires the callback. The status is read from orderData at click
        // time, so it reflects the most recent bind.
        if (view == mRightBtn) {
            mListener.onRightClick(view, orderData.getStatus());
        }
    }

    public interface OnBarClickListener {
        void onRightClick(View v, int status);
    }


}
