/*
 * A CountDownTimer that ticks once a second, reports each remaining time to an optional listener
 * as text, and then reports completion with an empty string. Only the seconds part is passed to
 * the format, so a format given to the constructor must use a single integer.
 */
package com.telbenix.hsf20.other.util;

import android.os.CountDownTimer;
import android.util.Log;

public class AdHomeTimer extends CountDownTimer {
    private static final String TAG = "AdHomeTimer";

    public static final String formatNumber = "%d天%d:%d:%d";
    /**
     * Because sec is taken modulo 60, the default output is not the total: 45000 ms left prints
     * "45秒", but 125000 ms left prints "5秒".
     */
    private String format="%d秒";
    private OnCountDownListener mListener;

    /**
     * 设置监听
     * @param listener
     */
    public void setOnCountDownListener(OnCountDownListener listener) {
        this.mListener = listener;
    }

    public  AdHomeTimer(long time) {
        super(time, 1000);

    }

    public AdHomeTimer(long time, String format) {
        super(time, 1000);
        this.format = format;
    }
    @Override
    public void onTick(long l) {
        int msec = (int)l / 1000;
        int day = msec / 60 / 60 / 24;
        int hour = (msec % (60 * 60 * 24)) / 60 / 60;
        int min = (msec % (60 * 60)) / 60;
        int sec = msec % 60;

        // Nothing is formatted or logged while no listener is set; those ticks are simply dropped.
        if (mListener != null) {
            mListener.print(false, String.format(format,sec));
            Log.d(TAG, "onTick: "+String.format(format,sec));
        }
    }

    @Override
    public void onFinish() {
        if (mListener != null) {
            // Completion is signalled by the flag with an empty value, so listeners should branch
            // on isFinish rather than on the text.
            mListener.print(true, "");
        }
    }

    public interface OnCountDownListener {
        public void print(boolean isFinish, String value);
    }
}
