/*
 * Inflates a fixed layout into itself and holds no state or binding. It has only the Context
 * constructor, so it is built from code rather than from an XML tag with attributes.
 */
package com.telbenix.hsf20.newui.order.detail;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.telbenix.hsf20.R;

public class OrderItemLineView extends FrameLayout {

    public OrderItemLineView(Context context) {
        super(context);
        LayoutInflater.from(getContext()).inflate(R.layout.order_item_line_layout, this, true);
        if (isInEditMode()) {
            measure(0, 0);
        }
    }
}
