/*
 * Row view that inflates a name/value layout and shows one label pair. bindData returns the view
 * itself, so a caller can create, fill and add a row in a single expression.
 */
package com.telbenix.hsf20.newui.order.aftersale;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.util.Pair;

import com.telbenix.hsf20.R;

public class OrderSupportItemView extends RelativeLayout {


    private TextView mNameTv;
    private TextView mValueTv;

    public OrderSupportItemView(Context context) {
        super(context);
        init();
    }

    public OrderSupportItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public OrderSupportItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.order_support_item_layout, this, true);
        initView();
        if (this.isInEditMode()) {
            this.measure(0, 0);
        }
    }

    private void initView() {
        mNameTv = (TextView) findViewById(R.id.name_tv);
        mValueTv = (TextView) findViewById(R.id.value_tv);
    }

    /**
     * The pair's first element goes to the name text and the second to the value text. The pair
     * must not be null.
     */
    public OrderSupportItemView bindData(Pair<String,String> pair){
        mNameTv.setText(pair.first);
        mValueTv.setText(pair.second);
        return this;
    }
}
