/*
 * A CountDownTimer that ticks every second and hands the remaining time to an optional listener as
 * formatted text, split into days, hours, minutes and seconds. It then signals completion with an
 * empty string. A format passed to the constructor must take four integers in the order day, hour,
 * minute, second, and formatNumber is one such pattern.
 */
package com.telbenix.hsf20.other.util;

import android.os.CountDownTimer;
import android.util.Log;

public class AuctionCountDownTimer extends CountDownTimer {
    private static final String TAG = "AuctionCountDownTimer";

    public static final String formatNumber = "%d天%02d:%02d:%02d";
    /**
     * With this default, 90061000 ms left becomes 90061 s, which splits into 1 day, 1 hour, 1
     * minute and 1 second and prints "1天01小时01分01秒".
     */
    private String format="%d天%02d小时%02d分%02d秒";
    private OnCountDownListener mListener;

    /**
     * 设置监听
     * @param listener
     */
    public void setOnCountDownListener(OnCountDownListener listener) {
        this.mListener = listener;
    }

    public  AuctionCountDownTimer(long time) {
        super(time, 1000);

    }

    public AuctionCountDownTimer(long time, String format) {
        super(time, 1000);
        this.format = format;
    }
    @Override
    public void onTick(long l) {
        // The long is divided down to whole seconds before it is narrowed to int, so the trailing
        // partial second is dropped.
        int msec = (int) (l / 1000);
        int day = msec / 60 / 60 / 24;
        int hour = (msec % (60 * 60 * 24)) / 60 / 60;
        int min = (msec % (60 * 60)) / 60;
        int sec = msec % 60;

        // Ticks are neither formatted nor logged until a listener is attached.
        if (mListener != null) {
            mListener.print(false, String.format(format,day, hour, min, sec));
            Log.d(TAG, "onTick: "+String.format(format,day, hour, min, sec));
        }
    }

    @Override
    public void onFinish() {
        if (mListener != null) {
            mListener.print(true, "");
        }
    }

    public interface OnCountDownListener {
        public void print(boolean isFinish, String value);
    }
}
