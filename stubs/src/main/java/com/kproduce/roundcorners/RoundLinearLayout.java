/** Stand-in for the unserved RoundCorners library: a LinearLayout clipped to rounded corners, with an optional outline. */
package com.kproduce.roundcorners;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class RoundLinearLayout extends LinearLayout {

    private final RoundHelper mHelper;

    public RoundLinearLayout(Context context) {
        this(context, null);
    }

    public RoundLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mHelper = new RoundHelper(this, context, attrs, false);
    }

    public RoundLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mHelper = new RoundHelper(this, context, attrs, false);
    }

    /** Radius of every corner, in dp. */
    public void setRadius(float radiusDp) {
        mHelper.setRadius(radiusDp);
    }

    /** Outline width, in dp. */
    public void setStrokeWidth(float widthDp) {
        mHelper.setStrokeWidth(widthDp);
    }

    public void setStrokeColor(int color) {
        mHelper.setStrokeColor(color);
    }

    @Override
    public void draw(Canvas canvas) {
        int count = mHelper.beforeDraw(canvas);
        super.draw(canvas);
        mHelper.afterDraw(canvas, count);
    }
}
