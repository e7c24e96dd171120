/**
 * Stand-in for the unserved RoundCorners library: clips a view to rounded corners (or a circle) and
 * strokes its outline. Sizes given in code are dp. Layout attributes are looked up by name
 * (rRadius, rTopLeftRadius, rTopRightRadius, rBottomLeftRadius, rBottomRightRadius, rStrokeWidth,
 * rStrokeColor) and ignored when the app declares none.
 */
package com.kproduce.roundcorners;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

class RoundHelper {

    private static final String[] ATTRS = {"rRadius", "rTopLeftRadius", "rTopRightRadius",
            "rBottomRightRadius", "rBottomLeftRadius", "rStrokeWidth", "rStrokeColor"};

    private final View mView;
    private final float mDensity;
    private final boolean mCircle;
    /** Corner radii in px: top-left, top-right, bottom-right, bottom-left. */
    private final float[] mRadii = new float[4];
    private float mStrokeWidth;
    private int mStrokeColor;
    private final Path mPath = new Path();
    private final Paint mStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    RoundHelper(View view, Context context, AttributeSet attrs, boolean circle) {
        mView = view;
        mCircle = circle;
        mDensity = context.getResources().getDisplayMetrics().density;
        mStrokePaint.setStyle(Paint.Style.STROKE);
        view.setWillNotDraw(false);
        if (attrs == null) {
            return;
        }
        for (int i = 0; i < ATTRS.length; i++) {
            int id = context.getResources().getIdentifier(ATTRS[i], "attr", context.getPackageName());
            if (id == 0) {
                continue;
            }
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{id});
            if (a.hasValue(0)) {
                if (i == 0) {
                    java.util.Arrays.fill(mRadii, a.getDimension(0, 0));
                } else if (i <= 4) {
                    mRadii[i - 1] = a.getDimension(0, 0);
                } else if (i == 5) {
                    mStrokeWidth = a.getDimension(0, 0);
                } else {
                    mStrokeColor = a.getColor(0, 0);
                }
            }
            a.recycle();
        }
    }

    void setRadius(float dp) {
        java.util.Arrays.fill(mRadii, dp * mDensity);
        mView.invalidate();
    }

    void setStrokeWidth(float dp) {
        mStrokeWidth = dp * mDensity;
        mView.invalidate();
    }

    void setStrokeColor(int color) {
        mStrokeColor = color;
        mView.invalidate();
    }

    private void updatePath() {
        mPath.reset();
        int w = mView.getWidth();
        int h = mView.getHeight();
        if (mCircle) {
            mPath.addCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, Path.Direction.CW);
        } else {
            float[] r = mRadii;
            mPath.addRoundRect(new RectF(0, 0, w, h),
                    new float[]{r[0], r[0], r[1], r[1], r[2], r[2], r[3], r[3]}, Path.Direction.CW);
        }
    }

    /** Call before the view draws itself; returns the canvas save count for {@link #afterDraw}. */
    int beforeDraw(Canvas canvas) {
        int count = canvas.save();
        updatePath();
        canvas.clipPath(mPath);
        return count;
    }

    void afterDraw(Canvas canvas, int saveCount) {
        if (mStrokeWidth > 0 && mStrokeColor != 0) {
            // The stroke is centred on the clip edge, so its inner half shows.
            mStrokePaint.setStrokeWidth(mStrokeWidth * 2);
            mStrokePaint.setColor(mStrokeColor);
            canvas.drawPath(mPath, mStrokePaint);
        }
        canvas.restoreToCount(saveCount);
    }
}
