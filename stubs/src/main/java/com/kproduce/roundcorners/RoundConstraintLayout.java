/** Stand-in for the unserved RoundCorners library: a ConstraintLayout clipped to rounded corners, with an optional outline. */
package com.kproduce.roundcorners;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

public class RoundConstraintLayout extends ConstraintLayout {

    private final RoundHelper mHelper;

    public RoundConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mHelper = new RoundHelper(this, context, attrs, false);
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
