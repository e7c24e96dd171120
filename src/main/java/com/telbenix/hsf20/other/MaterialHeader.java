/*
 * Draws a SmartRefreshLayout header as a centred 40 dp white disc holding a
 * CircularProgressDrawable. The layout reports pull progress to onMoving, which fades in the disc
 * and grows the arc and arrow. onStartAnimator drops the arrow and spins the drawable while
 * refreshing. onFinish stops the drawable and returns 0, so no extra finish delay is asked for.
 */
package com.telbenix.hsf20.other;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.swiperefreshlayout.widget.CircularProgressDrawable;

import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.simple.SimpleComponent;

/**
 * Pull-to-refresh header in the Material style: a white disc with a progress arc that grows with
 * the pull, then spins while refreshing.
 */
public final class MaterialHeader extends SimpleComponent implements RefreshHeader {

    private final CircularProgressDrawable mProgress;
    private final ImageView mCircleView;

    public MaterialHeader(Context context) {
        super(context, null, 0);
        // Sizes below are in dp, multiplied by the screen density. For example, at density 3 the
        // disc is 120 px with 45 px margins.
        float dp = getResources().getDisplayMetrics().density;
        mProgress = new CircularProgressDrawable(context);
        mProgress.setStyle(CircularProgressDrawable.DEFAULT);
        mProgress.setArrowEnabled(true);
        GradientDrawable disc = new GradientDrawable();
        disc.setShape(GradientDrawable.OVAL);
        disc.setColor(Color.WHITE);
        mCircleView = new ImageView(context);
        mCircleView.setImageDrawable(mProgress);
        mCircleView.setBackground(disc);
        mCircleView.setElevation(4 * dp);
        LayoutParams params = new LayoutParams((int) (40 * dp), (int) (40 * dp));
        params.addRule(CENTER_IN_PARENT);
        params.topMargin = params.bottomMargin = (int) (15 * dp);
        addView(mCircleView, params);
    }

    public MaterialHeader setColorSchemeColors(int... colors) {
        mProgress.setColorSchemeColors(colors);
        return this;
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
        // Opacity follows the pull fraction, capped at 1 because the fraction passes 1 when the
        // pull goes beyond the header height.
        mCircleView.setAlpha(Math.min(1f, percent));
        // The arc follows the pull only while dragging and not yet spinning. Once refreshing has
        // started, further movement leaves the spinning arc alone.
        if (isDragging && !mProgress.isRunning()) {
            float progress = Math.min(1f, percent);
            // The arrow is turned back on for each drag because onStartAnimator turns it off for
            // the spin.
            mProgress.setArrowEnabled(true);
            mProgress.setArrowScale(progress);
            // The arc grows to at most 80 % of the circle, while the rotation keeps turning past a
            // full pull. For example, a fraction of 0.5 gives trim 0 to 0.4 and rotation 0; a
            // fraction of 2 gives trim 0.8 and rotation 0.75.
            mProgress.setStartEndTrim(0f, 0.8f * progress);
            mProgress.setProgressRotation(0.5f * percent - 0.25f);
        }
    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
        mProgress.setArrowEnabled(false);
        mProgress.start();
    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        mProgress.stop();
        return 0;
    }
}
