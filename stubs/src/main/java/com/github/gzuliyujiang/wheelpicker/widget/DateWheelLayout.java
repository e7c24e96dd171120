/** Stand-in for the unserved AndroidPicker WheelPicker library: only the members the app calls. */
package com.github.gzuliyujiang.wheelpicker.widget;

import android.content.Context;
import android.widget.LinearLayout;

import com.github.gzuliyujiang.wheelpicker.contract.DateFormatter;
import com.github.gzuliyujiang.wheelpicker.entity.DateEntity;
import com.github.gzuliyujiang.wheelpicker.impl.SimpleDateFormatter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

/** Year, month and day wheels kept within a range; months and days follow the year and month. */
public class DateWheelLayout extends LinearLayout {

    private final WheelView mYearWheel;
    private final WheelView mMonthWheel;
    private final WheelView mDayWheel;
    private DateEntity mStart = DateEntity.target(1900, 1, 1);
    private DateEntity mEnd = DateEntity.today();
    private int mYear;
    private int mMonth;
    private int mDay;
    private boolean mResetWhenLinkage = true;

    public DateWheelLayout(Context context) {
        super(context);
        mYearWheel = addWheel(context, 0);
        mMonthWheel = addWheel(context, 1);
        mDayWheel = addWheel(context, 2);
        DateEntity today = DateEntity.today();
        mYear = today.getYear();
        mMonth = today.getMonth();
        mDay = today.getDay();
        setDateFormatter(new SimpleDateFormatter());
    }

    private WheelView addWheel(Context context, int field) {
        WheelView wheel = new WheelView(context);
        addView(wheel, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        wheel.setOnValueChangedListener((picker, oldVal, newVal) -> {
            int value = (Integer) wheel.getCurrentItem();
            if (field == 0) {
                mYear = value;
            } else if (field == 1) {
                mMonth = value;
            } else {
                mDay = value;
            }
            if (mResetWhenLinkage && field < 2) {
                mDay = 1;
                if (field == 0) {
                    mMonth = 1;
                }
            }
            refresh();
        });
        return wheel;
    }

    /** The app only uses mode 0: year, month and day, which is what this layout shows. */
    public void setDateMode(int mode) {
    }

    public void setDateFormatter(DateFormatter formatter) {
        mYearWheel.setItemFormatter(item -> formatter.formatYear((Integer) item));
        mMonthWheel.setItemFormatter(item -> formatter.formatMonth((Integer) item));
        mDayWheel.setItemFormatter(item -> formatter.formatDay((Integer) item));
        refresh();
    }

    public void setRange(DateEntity start, DateEntity end) {
        mStart = start;
        mEnd = end;
        refresh();
    }

    public void setDefaultValue(DateEntity date) {
        mYear = date.getYear();
        mMonth = date.getMonth();
        mDay = date.getDay();
        refresh();
    }

    /** Whether turning the year or month sets the wheels after it back to their first value. */
    public void setResetWhenLinkage(boolean reset) {
        mResetWhenLinkage = reset;
    }

    public void setCurtainEnabled(boolean enabled) {
        for (WheelView wheel : new WheelView[]{mYearWheel, mMonthWheel, mDayWheel}) {
            wheel.setCurtainEnabled(enabled);
        }
    }

    public void setIndicatorEnabled(boolean enabled) {
        for (WheelView wheel : new WheelView[]{mYearWheel, mMonthWheel, mDayWheel}) {
            wheel.setIndicatorSize(enabled ? Math.max(1, getResources().getDisplayMetrics().density) : 0);
        }
    }

    public void setIndicatorSize(float size) {
        for (WheelView wheel : new WheelView[]{mYearWheel, mMonthWheel, mDayWheel}) {
            wheel.setIndicatorSize(size);
        }
    }

    /** Text size in pixels. */
    public void setTextSize(float size) {
        for (WheelView wheel : new WheelView[]{mYearWheel, mMonthWheel, mDayWheel}) {
            wheel.setTextSize(size);
        }
    }

    public int getSelectedYear() {
        return mYear;
    }

    public int getSelectedMonth() {
        return mMonth;
    }

    public int getSelectedDay() {
        return mDay;
    }

    /** Clamps the selection into the range and refills the wheels. */
    private void refresh() {
        int firstYear = mStart.getYear();
        int lastYear = Math.max(firstYear, mEnd.getYear());
        mYear = fill(mYearWheel, firstYear, lastYear, mYear);
        boolean startYear = mYear == firstYear;
        boolean endYear = mYear == mEnd.getYear();
        int firstMonth = startYear ? mStart.getMonth() : 1;
        mMonth = fill(mMonthWheel, firstMonth, endYear ? mEnd.getMonth() : 12, mMonth);
        int lastDay = new GregorianCalendar(mYear, mMonth - 1, 1).getActualMaximum(Calendar.DAY_OF_MONTH);
        int firstDay = startYear && mMonth == mStart.getMonth() ? mStart.getDay() : 1;
        mDay = fill(mDayWheel, firstDay, endYear && mMonth == mEnd.getMonth() ? Math.min(lastDay, mEnd.getDay()) : lastDay, mDay);
    }

    /** Shows first..last on the wheel, turned to the value clamped into them; returns that value. */
    private static int fill(WheelView wheel, int first, int last, int value) {
        last = Math.max(first, last);
        int selected = Math.max(first, Math.min(last, value));
        List<Integer> items = new ArrayList<>();
        for (int i = first; i <= last; i++) {
            items.add(i);
        }
        wheel.setData(items, selected - first);
        return selected;
    }
}
