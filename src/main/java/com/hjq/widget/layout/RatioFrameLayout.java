/*
 * FrameLayout that, once setSizeRatio gets two positive values, derives one side from the other
 * while measuring; with either value zero or negative it measures like a plain FrameLayout.
 */
package com.hjq.widget.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * FrameLayout that keeps a width-to-height ratio once one is set.
 */
public final class RatioFrameLayout extends FrameLayout {

    /**
     * Both start at 0, which means no ratio is applied.
     */
    private float mWidthRatio;
    private float mHeightRatio;

    public RatioFrameLayout(Context context) {
        super(context);
    }

    public RatioFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSizeRatio(float widthRatio, float heightRatio) {
        mWidthRatio = widthRatio;
        mHeightRatio = heightRatio;
        // Forces a new measure pass so the ratio takes effect at once.
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mWidthRatio > 0 && mHeightRatio > 0) {
            int widthMode = MeasureSpec.getMode(widthMeasureSpec);
            int heightMode = MeasureSpec.getMode(heightMeasureSpec);
            // Width wins when it is exact, or when height is not exact either; only an exact
            // height with a non-exact width derives the width. Example: width exactly 300 with
            // ratio 16:9 gives height (int)(300 * 9 / 16) = 168, since 168.75 is truncated.
            if (widthMode == MeasureSpec.EXACTLY || heightMode != MeasureSpec.EXACTLY) {
                int width = MeasureSpec.getSize(widthMeasureSpec);
                heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (width * mHeightRatio / mWidthRatio), MeasureSpec.EXACTLY);
            } else {
                int height = MeasureSpec.getSize(heightMeasureSpec);
                // Example: height exactly 180 with width ratio 4 and height ratio 3 gives width
                // 240.
                widthMeasureSpec = MeasureSpec.makeMeasureSpec((int) (height * mWidthRatio / mHeightRatio), MeasureSpec.EXACTLY);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
