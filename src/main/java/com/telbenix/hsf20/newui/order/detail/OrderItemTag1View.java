/*
 * Tag view built from code. The constructor inflates the layout and then caches its single
 * TextView. bindData shows the pair's second element and returns this, so creation and binding can
 * be chained.
 */
package com.telbenix.hsf20.newui.order.detail;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.util.Pair;

import com.telbenix.hsf20.R;

public class OrderItemTag1View extends FrameLayout {
    private TextView mText;

    public OrderItemTag1View(Context context) {
        super(context);

        LayoutInflater.from(getContext()).inflate(R.layout.order_item_tag1_layout, this, true);
        if (isInEditMode()) {
            measure(0, 0);
        }

        initView();
    }

    private void initView() {
        mText = findViewById(R.id.text);
    }

    /**
     * The pair's first element is ignored, and a null pair throws when second is read.
     */
    public OrderItemTag1View bindData(Pair<String, String> tag) {
        mText.setText(tag.second);
        return this;
    }

}
