/** Stand-in for the unserved AndroidPicker WheelPicker library: only the members the app calls. */
package com.github.gzuliyujiang.wheelpicker;

import android.app.Activity;
import android.view.View;

import com.github.gzuliyujiang.wheelpicker.contract.OnOptionPickedListener;
import com.github.gzuliyujiang.wheelpicker.widget.OptionWheelLayout;
import com.github.gzuliyujiang.wheelpicker.widget.WheelView;

/** Picks one item of a list on a single wheel. */
public class OptionPicker extends PickerDialog {

    private OptionWheelLayout mWheelLayout;
    private OnOptionPickedListener mListener;

    public OptionPicker(Activity activity) {
        super(activity);
    }

    @Override
    protected View createBody(Activity activity) {
        mWheelLayout = new OptionWheelLayout(activity);
        return mWheelLayout;
    }

    public OptionWheelLayout getWheelLayout() {
        return mWheelLayout;
    }

    public WheelView getWheelView() {
        return mWheelLayout.getWheelView();
    }

    public void setOnOptionPickedListener(OnOptionPickedListener listener) {
        mListener = listener;
    }

    @Override
    protected void onOk() {
        WheelView wheel = getWheelView();
        if (mListener != null && wheel.getCurrentItem() != null) {
            mListener.onOptionPicked(wheel.getCurrentPosition(), wheel.getCurrentItem());
        }
    }
}
