/** Stand-in for the unserved AndroidPicker WheelPicker library: only the members the app calls. */
package com.github.gzuliyujiang.wheelpicker;

import android.app.Activity;
import android.view.View;

import com.github.gzuliyujiang.wheelpicker.contract.OnDatePickedListener;
import com.github.gzuliyujiang.wheelpicker.widget.DateWheelLayout;

/** Picks a day with year, month and day wheels. */
public class DatePicker extends PickerDialog {

    private DateWheelLayout mWheelLayout;
    private OnDatePickedListener mListener;

    public DatePicker(Activity activity) {
        super(activity);
    }

    @Override
    protected View createBody(Activity activity) {
        mWheelLayout = new DateWheelLayout(activity);
        return mWheelLayout;
    }

    public DateWheelLayout getWheelLayout() {
        return mWheelLayout;
    }

    public void setOnDatePickedListener(OnDatePickedListener listener) {
        mListener = listener;
    }

    @Override
    protected void onOk() {
        if (mListener != null) {
            mListener.onDatePicked(mWheelLayout.getSelectedYear(), mWheelLayout.getSelectedMonth(),
                    mWheelLayout.getSelectedDay());
        }
    }
}
