/*
 * Renders the action bar at the bottom of an order detail screen. bindData first hides the left
 * text and the three submit buttons, then shows and labels some of them based on the order status,
 * the delivery mode, the first after-sale record and the isAfterSale flag. A final pass for order
 * type 8 can change or hide the result. Clicks reach an OnBottomBarListener by comparing the
 * clicked view with the four cached views. setIsAfterSale only takes effect if it is called before
 * bindData, and buttons do nothing until setOnBottomBarListener has run.
 */
package com.telbenix.hsf20.newui.order.detail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telbenix.hsf20.R;
import com.telbenix.hsf20.http.entity.OrderDetailModel;
import com.blankj.utilcode.util.CollectionUtils;

@Deprecated
public class OrderBottomBarView extends LinearLayout implements View.OnClickListener {
    private TextView mLeftTextView;
    private TextView mSubmit;
    private TextView mSubmit2;
    private TextView mSubmit3;
    private TextView mTotalPriceBottomTv;
    private OnBottomBarListener mListener;
    /**
     * Read only by bindData, in the status 3 and -3 branches; it stays false unless setIsAfterSale
     * is called.
     */
    private boolean isAfterSale;

    public OrderBottomBarView(Context context) {
        super(context);
        init();
    }

    public OrderBottomBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public OrderBottomBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Inflating with attachToRoot true makes the layout's views children of this view, which
        // initView's findViewById lookups depend on.
        LayoutInflater.from(getContext()).inflate(R.layout.order_bottom_bar_layout, this, true);
        initView();
        if (isInEditMode()) {
            measure(0, 0);
        }
    }

    /**
     * The views are looked up once and cached; bindData and onClick use these references and never
     * look them up again.
     */
    private void initView() {
        mLeftTextView = (TextView) findViewById(R.id.left_text_view);
        mSubmit = (TextView) findViewById(R.id.submit);
        mSubmit2 = (TextView) findViewById(R.id.submit2);
        mSubmit3 = (TextView) findViewById(R.id.submit3);
        mTotalPriceBottomTv = (TextView) findViewById(R.id.total_price_bottom_tv);

    }

    /**
     * All four buttons are reset to GONE here before the status decides which ones show.
     */
    public void bindData(OrderDetailModel model) {
        // The bar is made visible and every button reset on each call, so a rebind does not keep
        // buttons or hidden state from an earlier status.
        setVisibility(View.VISIBLE);
        mSubmit.setVisibility(View.GONE);
        mLeftTextView.setVisibility(View.GONE);
        mSubmit2.setVisibility(View.GONE);
        mSubmit3.setVisibility(View.GONE);
        switch (model.getStatus()) {
            case 0:
                mSubmit.setText("继续付款");
                mLeftTextView.setText("取消订单");
                mSubmit.setVisibility(View.VISIBLE);
                mLeftTextView.setVisibility(View.VISIBLE);
                break;
            case 1:
                mSubmit.setText("申请退款");
                mSubmit.setVisibility(View.VISIBLE);
                break;
            case 2:
                mSubmit.setText("确认收货");
                mSubmit.setVisibility(View.VISIBLE);
                // In status 2 the second button appears only when goodsDespatch is 1; for other
                // values only mSubmit shows.
                if(model.getGoodsDespatch()==1){
                    mSubmit2.setVisibility(VISIBLE);
                    mSubmit2.setText("查看物流");
                }
                break;
            case -2:
                mLeftTextView.setText("删除订单");
                mLeftTextView.setVisibility(View.VISIBLE);
                break;
            case 3:
                mSubmit.setText("我要换戴");
                mLeftTextView.setText("删除订单");
                mSubmit.setVisibility(View.VISIBLE);

                // Only the first after-sale record is read. With isAfterSale the whole bar is
                // hidden. Record status 3, 4 or 0 shows mSubmit2 with one label, and any other
                // status adds nothing. With no records, goodsDespatch 1 adds two buttons and any
                // other value adds one.
                if (CollectionUtils.isNotEmpty(model.getAftersaleList())){
                    if (isAfterSale) {
                        setVisibility(View.GONE);
                    } else if(model.getAftersaleList().get(0).getStatus()==3){
                        mSubmit2.setVisibility(View.VISIBLE);
                        mSubmit2.setText("售后详情");
                    }else if (model.getAftersaleList().get(0).getStatus() == 4||model.getAftersaleList().get(0).getStatus() == 0) {
                        mSubmit2.setVisibility(View.VISIBLE);
                        mSubmit2.setText("售后详情");
                    }
                }else if(model.getGoodsDespatch()==1){
                    mSubmit2.setVisibility(View.VISIBLE);
                    mSubmit2.setText("查看物流");
                    mSubmit3.setVisibility(View.VISIBLE);
                    mSubmit3.setText("申请售后");
                }else {
                    mSubmit2.setVisibility(View.VISIBLE);
                    mSubmit2.setText("申请售后");
                }
                // The left text is made visible in every status 3 path, but the bar itself may
                // already be GONE from the branch above.
                mLeftTextView.setVisibility(View.VISIBLE);
                break;
            case 4:
            case 5:
                mLeftTextView.setText("删除订单");
                mLeftTextView.setVisibility(View.VISIBLE);
                break;
            case 6:
                mSubmit.setVisibility(VISIBLE);
                mSubmit2.setVisibility(VISIBLE);
                mSubmit.setText("已提货");
                mSubmit2.setText("申请退款");
                break;

            // Outside after-sale mode one button shows. In after-sale mode the first record
            // decides: status 1 shows mSubmit, 11 or 12 hides the bar, and any other status, or a
            // null or empty list, leaves the bar visible with no buttons.
            case -3:
                if (!isAfterSale) {
                    mSubmit.setText("售后详情");
                    mSubmit.setVisibility(View.VISIBLE);
                } else {
                    if (model.getAftersaleList() != null && model.getAftersaleList().size() > 0) {
                        int status = model.getAftersaleList().get(0).getStatus();
                        switch (status) {
                            case 1:
                                mSubmit.setText("确认");
                                mSubmit.setVisibility(View.VISIBLE);
                                break;
                            case 11:
                            case 12:
                                setVisibility(View.GONE);
                                break;
                        }
                    }
                }
                break;

        }
        // Runs after the status switch, so it overrides it for order type 8. Status 2 keeps the
        // switch result, status 3 hides the left text and sets mSubmit's width to 0, and any other
        // status hides the whole bar.
        if(model.getOrderType()==8){
            switch (model.getStatus()){
                case 2:
                    break;
                case 3:
                    // The width change is posted, so it runs later on the UI thread's queue, after
                    // bindData has returned.
                    mSubmit.post(() -> {
                        ViewGroup.LayoutParams layoutParams = mSubmit.getLayoutParams();
                        layoutParams.width = 0;
                        mSubmit.setLayoutParams(layoutParams);
                    });
                    mLeftTextView.setVisibility(GONE);
                    break;
                default:
                    setVisibility(GONE);
                    break;
            }
        }

    }

    /**
     * Click handlers are attached here and not in the constructors. Passing null keeps them
     * attached, but onClick then returns early.
     */
    public void setOnBottomBarListener(OnBottomBarListener listener) {
        mListener = listener;
        mLeftTextView.setOnClickListener(this);
        mSubmit.setOnClickListener(this);
        mSubmit2.setOnClickListener(this);
        mSubmit3.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (mListener == null) {
            return;
        }
        if (v == mLeftTextView) {
            mListener.onLeftClick(v);
        } else if (v == mSubmit) {
            mListener.onSubmit(v);
        } else if (v == mSubmit2) {
            mListener.onSubmit2(v);
        } else if (v == mSubmit3) {
            mListener.onSubmit3(v);
        }
    }

    /**
     * Has no effect on a bar that is already bound until bindData is called again.
     */
    public void setIsAfterSale(boolean isAfterSale) {
        this.isAfterSale = isAfterSale;
    }

    public interface OnBottomBarListener {
        void onLeftClick(View v);

        void onSubmit(View v);

        void onSubmit2(View v);

        void onSubmit3(View v);
    }
}
