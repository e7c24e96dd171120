/*
 * Inflates a form section with a text field and a submit button. It exposes the trimmed field text
 * and the button itself, so the enclosing screen reads the input and attaches its own submit
 * handling.
 */
package com.telbenix.hsf20.newui.order.preorder;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.telbenix.hsf20.R;
import com.telbenix.hsf20.http.entity.PreOrderDetailModel;
import com.hjq.widget.view.RegexEditText;
import com.kproduce.roundcorners.RoundTextView;

public class OrderPostInfoView extends LinearLayout {
    private RegexEditText mNoText;
    //提交订单
    private RoundTextView mSubmit;

    public OrderPostInfoView(Context context) {
        super(context);
        init();
    }

    public OrderPostInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public OrderPostInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.order_post_info_layout, this, true);
        initView();
        if (isInEditMode()) {
            // This runs only in the layout editor preview, where the view is measured with
            // unspecified size.
            measure(0,0);
        }
    }

    private void initView() {
        mNoText = findViewById(R.id.post_no);
        mSubmit = findViewById(R.id.submit);
    }

    /**
     * The model is not read. The view is just made visible.
     */
    public void bindData(PreOrderDetailModel data) {
        setVisibility(VISIBLE);
    }

    public String getPostText() {
        // Leading and trailing whitespace is dropped, so "  AB12 " becomes "AB12", and a field of
        // only spaces gives an empty string.
        return mNoText.getText().toString().trim();
    }

    /**
     * No click handler is attached here. The caller sets it through this getter.
     */
    public RoundTextView getSubmit() {
        return mSubmit;
    }
}
