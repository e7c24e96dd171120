/** Stand-in for the DotLayout view library the app uses: only the members the app calls. */
package me.telvevo.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** A frame that draws a badge dot, optionally with a count, at its top-right corner. */
public class DotLayout extends FrameLayout {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mDotRadius = 4;
    private int mDotColor = Color.RED;
    private boolean mShow;
    private int mCount;

    public DotLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    /** Radius in dp of the plain dot. */
    public void setDotRadius(float radius) {
        mDotRadius = radius;
        invalidate();
    }

    public void setDotColor(int color) {
        mDotColor = color;
        invalidate();
    }

    /** Shows or hides a plain dot. */
    public void show(boolean show) {
        show(show, 0);
    }

    /** Shows or hides the badge; a positive count is written in it. */
    public void show(boolean show, int count) {
        mShow = show;
        mCount = count;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (!mShow) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        mPaint.setColor(mDotColor);
        if (mCount <= 0) {
            float r = mDotRadius * density;
            canvas.drawCircle(getWidth() - r, r, r, mPaint);
            return;
        }
        String text = mCount > 99 ? "99+" : String.valueOf(mCount);
        mPaint.setTextSize(10 * density);
        float r = 8 * density;
        float half = Math.max(r, mPaint.measureText(text) / 2 + 4 * density);
        float cx = getWidth() - half;
        canvas.drawRoundRect(cx - half, 0, cx + half, 2 * r, r, r, mPaint);
        mPaint.setColor(Color.WHITE);
        canvas.drawText(text, cx, r - (mPaint.ascent() + mPaint.descent()) / 2, mPaint);
    }
}
