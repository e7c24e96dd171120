/** Stand-in for the unserved AndroidPicker WheelPicker library: only the members the app calls. */
package com.github.gzuliyujiang.wheelpicker;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/** Picks one of the twelve star signs, optionally after an "any" entry. */
public class ConstellationPicker extends OptionPicker {

    private static final List<String> SIGNS = Arrays.asList("白羊座", "金牛座", "双子座", "巨蟹座", "狮子座",
            "处女座", "天秤座", "天蝎座", "射手座", "摩羯座", "水瓶座", "双鱼座");
    /** Day of each month (January first) on which the next sign begins. */
    private static final int[] CUSP_DAYS = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
    private static final String UNLIMITED = "不限";

    private boolean mIncludeUnlimited;
    /** Index in SIGNS of the preselected sign; -1 for the first entry. */
    private int mSign = -1;

    public ConstellationPicker(Activity activity) {
        super(activity);
        fill();
    }

    public void setIncludeUnlimited(boolean include) {
        mIncludeUnlimited = include;
        fill();
    }

    /** Turns the wheel to the sign of the given day. */
    public void setDefaultValueByDate(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        int month = c.get(Calendar.MONTH) + 1;
        // The sign that begins in month m is at (m - 3) in SIGNS (March: Aries); before the cusp it is the one before.
        int index = month - 3 - (c.get(Calendar.DAY_OF_MONTH) < CUSP_DAYS[month - 1] ? 1 : 0);
        mSign = (index + 24) % 12;
        fill();
    }

    private void fill() {
        List<String> items = new ArrayList<>();
        if (mIncludeUnlimited) {
            items.add(UNLIMITED);
        }
        // Items are plain strings here, so listeners get a String; the library fills the wheel
        // with ConstellationEntity items.
        items.addAll(SIGNS);
        getWheelView().setData(items, mSign < 0 ? 0 : mSign + (mIncludeUnlimited ? 1 : 0));
    }
}
