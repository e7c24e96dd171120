/*
 * Inflates the order confirmation layout and caches three price TextViews. bindData only makes the
 * view visible; it does not read the model or write any of the cached text views.
 */
package com.telbenix.hsf20.newui.order.detail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telbenix.hsf20.R;
import com.telbenix.hsf20.http.entity.PreOrderDetailModel;

public class OrderDetailConfirmView extends LinearLayout {
    private TextView mTotalPrice;
    private TextView mPostPrice;
    private TextView mScorePrice;

    public OrderDetailConfirmView(Context context) {
        super(context);
        init();
    }

    public OrderDetailConfirmView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public OrderDetailConfirmView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // The layout is attached to this view before initView, because the lookups search this
        // view's children.
        LayoutInflater.from(getContext()).inflate(R.layout.order_confirm_layout, this, true);
        initView();
        if (isInEditMode()) {
            measure(0, 0);
        }
    }

    private void initView() {
        mTotalPrice = findViewById(R.id.total_price);
        mPostPrice = findViewById(R.id.post_price);
        mScorePrice = findViewById(R.id.score_price);

    }

    /**
     * The model is never dereferenced, so a null argument still just shows the view.
     */
    public void bindData(PreOrderDetailModel model) {
        setVisibility(VISIBLE);
    }
}
