/*
 * A name/value row. bindData writes the pair's first element into the name view and its second
 * into the value view, and hides the whole row when the value is empty. It returns this so rows
 * can be built and bound in one expression.
 */
package com.telbenix.hsf20.newui.order.detail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.util.Pair;

import com.telbenix.hsf20.R;
import com.blankj.utilcode.util.StringUtils;

public class OrderItemView extends RelativeLayout {
    private TextView mNameTv;
    private TextView mValueTv;

    public OrderItemView(Context context) {
        super(context);
        init();
    }

    public OrderItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public OrderItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.order_item_layout, this, true);
        initView();
        if (isInEditMode()) {
            measure(0, 0);
        }
    }

    private void initView() {
        mNameTv = findViewById(R.id.name_tv);
        mValueTv = findViewById(R.id.value_tv);
    }

    /**
     * Hiding is one-way: nothing here sets the row back to VISIBLE. A reused row bound with ("a",
     * "") stays GONE even after a later bind with ("a", "1"). StringUtils.isEmpty treats a null
     * value the same as "".
     */
    public OrderItemView bindData(Pair<String, String> model) {
        mNameTv.setText(model.first);
        mValueTv.setText(model.second);
        if(StringUtils.isEmpty(model.second)){
            this.setVisibility(GONE);
        }
        return this;
    }
}
