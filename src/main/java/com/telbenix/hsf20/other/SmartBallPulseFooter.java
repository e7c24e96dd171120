/*
 * Load-more footer for SmartRefreshLayout that paints three balls itself in dispatchDraw. A
 * repeating 0-1 ValueAnimator drives them, and its updates only invalidate. onStartAnimator starts
 * the animation, while onFinish and detaching stop it. setNoMoreData switches to a centred text
 * and hides the balls. Both drawing and starting check the shared mNoMoreData flag.
 */
package com.telbenix.hsf20.other;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.simple.SimpleComponent;

/**
 * Load-more footer: three pulsing balls while loading, and "没有更多数据了" once the list has
 * reported that nothing more is left.
 */
public final class SmartBallPulseFooter extends SimpleComponent implements RefreshFooter {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ValueAnimator mAnimator = ValueAnimator.ofFloat(0f, 1f);
    private final TextView mNoMoreView;
    private final float mDp;
    private boolean mNoMoreData;

    public SmartBallPulseFooter(Context context) {
        super(context, null, 0);
        mDp = getResources().getDisplayMetrics().density;
        setWillNotDraw(false);
        setMinimumHeight((int) (60 * mDp));
        mPaint.setColor(Color.parseColor("#FF29B848"));
        mAnimator.setDuration(750);
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mAnimator.addUpdateListener(animation -> invalidate());
        mNoMoreView = new TextView(context);
        mNoMoreView.setText("没有更多数据了");
        mNoMoreView.setTextColor(Color.parseColor("#999999"));
        mNoMoreView.setTextSize(13);
        mNoMoreView.setVisibility(View.GONE);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(CENTER_IN_PARENT);
        addView(mNoMoreView, params);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mNoMoreData) {
            return;
        }
        // When the animator is stopped the phase is 0, which gives a still row of balls.
        float phase = mAnimator.isRunning() ? (float) mAnimator.getAnimatedValue() : 0f;
        float radius = 4 * mDp;
        float gap = 12 * mDp;
        for (int i = 0; i < 3; i++) {
            // Each ball is offset by a third of a cycle. At phase 0 the scales are 0.4, then
            // 0.4+0.6·sin(π/3) ≈ 0.92, then ≈ 0.92, so each radius swings between 0.4 and 1 times
            // 4 dp.
            float scale = 0.4f + 0.6f * (float) Math.abs(Math.sin(Math.PI * (phase + i / 3f)));
            // Centres are 2·radius+gap = 20 dp apart, with the middle ball at the view's centre.
            canvas.drawCircle(getWidth() / 2f + (i - 1) * (2 * radius + gap), getHeight() / 2f, radius * scale, mPaint);
        }
    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
        if (!mNoMoreData) {
            mAnimator.start();
        }
    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        mAnimator.cancel();
        invalidate();
        // No extra delay is requested before the footer closes.
        return 0;
    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        mNoMoreData = noMoreData;
        mNoMoreView.setVisibility(noMoreData ? View.VISIBLE : View.GONE);
        if (noMoreData) {
            mAnimator.cancel();
        }
        invalidate();
        // Returning true tells the layout that this footer shows the no-more-data state itself.
        return true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mAnimator.cancel();
    }
}
