/*
 * TextView that is also its own Runnable. start saves the label, disables the view and runs a tick
 * now and then once per second, counting mCurrentSecond down; when it reaches 0, run calls stop,
 * which restores the label and enables the view again. Detaching cancels pending ticks.
 */
package com.hjq.widget.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Send-code button: after {@link #start()} it is disabled and counts 60 seconds down, then shows
 * its text again.
 */
public final class CountdownView extends AppCompatTextView implements Runnable {

    private static final int TOTAL_SECOND = 60;

    private int mCurrentSecond;
    /**
     * The label from before counting, put back by stop.
     */
    private CharSequence mRecordText;

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void start() {
        removeCallbacks(this);
        // Saved only when no count is running, so a restart mid-count keeps the original label
        // rather than the countdown text.
        if (mCurrentSecond <= 0) {
            mRecordText = getText();
        }
        setEnabled(false);
        mCurrentSecond = TOTAL_SECOND;
        // The first tick runs at once and shows 60; ticks show 60 down to 1, and the next run
        // stops it, about 60 s after start.
        run();
    }

    public void stop() {
        removeCallbacks(this);
        mCurrentSecond = 0;
        setText(mRecordText);
        setEnabled(true);
    }

    @Override
    public void run() {
        if (mCurrentSecond <= 0) {
            stop();
            return;
        }
        setText(mCurrentSecond + " 秒");
        mCurrentSecond--;
        // View.postDelayed, so removeCallbacks(this) in start, stop and onDetachedFromWindow can
        // cancel it.
        postDelayed(this, 1000);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Keeps a tick from firing after the view has left its window.
        removeCallbacks(this);
        super.onDetachedFromWindow();
    }
}
