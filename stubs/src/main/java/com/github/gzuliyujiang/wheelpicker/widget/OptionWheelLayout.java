/** Stand-in for the unserved AndroidPicker WheelPicker library: only the members the app calls. */
package com.github.gzuliyujiang.wheelpicker.widget;

import android.content.Context;
import android.widget.LinearLayout;

import com.github.gzuliyujiang.wheelpicker.contract.OnOptionSelectedListener;

/** Holds the single wheel of an option picker. */
public class OptionWheelLayout extends LinearLayout {

    private final WheelView mWheelView;
    private OnOptionSelectedListener mListener;

    public OptionWheelLayout(Context context) {
        super(context);
        mWheelView = new WheelView(context);
        addView(mWheelView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        mWheelView.setOnValueChangedListener((picker, oldVal, newVal) -> {
            if (mListener != null) {
                mListener.onOptionSelected(newVal, mWheelView.getCurrentItem());
            }
        });
    }

    public WheelView getWheelView() {
        return mWheelView;
    }

    public void setOnOptionSelectedListener(OnOptionSelectedListener listener) {
        mListener = listener;
    }
}
