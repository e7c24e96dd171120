/** Stand-in for the unserved RoundCorners library: an image view clipped to a circle. */
package com.kproduce.roundcorners;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class CircleImageView extends AppCompatImageView {

    private final RoundHelper mHelper;

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mHelper = new RoundHelper(this, context, attrs, true);
    }

    @Override
    public void draw(Canvas canvas) {
        int count = mHelper.beforeDraw(canvas);
        super.draw(canvas);
        mHelper.afterDraw(canvas, count);
    }
}
