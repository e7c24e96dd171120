/*
 * Draws a small filled triangle pointing up, centred on the top edge of the view, in a fixed
 * colour. The paint is created once in init() and reused by every onDraw().
 */
package com.telbenix.hsf20.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class TriangleView  extends View {
    //直线画笔
    private Paint paint;

    public TriangleView(Context context) {
        super(context);
        init();
        if (isInEditMode()) {
            // In the layout editor the view is measured straight away with unspecified size so the
            // preview gets dimensions.
            measure(0, 0);
        }
    }

    public TriangleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
        if (isInEditMode()) {
            measure(0, 0);
        }

    }



    private void init() {
        paint=new Paint();
        paint.setColor(0xFFF1F1F1);
        paint.setAntiAlias(true);//抗锯齿
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Coordinates are raw pixels, not dp. For a width of 100 the points are (50,0), (44,8) and
        // (56,8), a triangle 12 wide and 8 tall whatever the view size.
        Path path=new Path();//创建path对象
        path.moveTo(getWidth() /2,0);//定位第一个点
        path.lineTo(getWidth()/2-6,8);//定位第二个点
        path.lineTo(getWidth()/2+6,8);//定位第三个点
        path.close();//连接到第一个点
        canvas.drawPath(path,paint);
    }
}
