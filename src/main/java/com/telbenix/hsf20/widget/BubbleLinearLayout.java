/*
 * Draws a filled speech-bubble shape over the rounded layout: a rounded rectangle whose top edge
 * sits triangleSize px below the view's top, with a small triangle centred on that edge pointing
 * up to y = 0. All sizes are converted from dp to px once, when the fields are created, and the
 * shape is rebuilt from the current width and height on each draw.
 */
package com.telbenix.hsf20.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.blankj.utilcode.util.ConvertUtils;
import com.kproduce.roundcorners.RoundLinearLayout;

/**
 * 上面是小气泡 下面是圆角头像背景
 */
public class BubbleLinearLayout extends RoundLinearLayout {

    /**
     * Fixed purple fill with anti-aliasing so the curved corners and the triangle's slanted sides
     * are smoothed.
     */
    private Paint bubblePaint;
    /**
     * px
     */
    private float padding = ConvertUtils.dp2px(12);

    /**
     * px
     */
    private float cornerRadius = ConvertUtils.dp2px(6);

    /**
     * px
     */
    private int triangleSize = ConvertUtils.dp2px(8);
    public BubbleLinearLayout(Context context) {
        super(context);
        init();
    }

    public BubbleLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        bubblePaint = new Paint();
        bubblePaint.setColor(0xFFBB86FC);
        bubblePaint.setAntiAlias(true);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The size measured by super, from the children and the parent's spec, is kept.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The path is built fresh on each draw, so a size change needs no extra invalidation
        // logic.
        Path path = new Path();

        // 上边
        path.moveTo(padding + cornerRadius, triangleSize);
        // The right edge is inset by padding px from the view's right side, while the left edge
        // runs along x = 0.
        path.lineTo(getWidth() - cornerRadius - padding, triangleSize);
        path.quadTo(getWidth() - padding, triangleSize, getWidth() - padding, triangleSize + cornerRadius);

        // 右边
        path.lineTo(getWidth() - padding, getHeight() - cornerRadius);
        path.quadTo(getWidth() - padding, getHeight(), getWidth() - cornerRadius, getHeight());

        // 底边
        path.lineTo(cornerRadius, getHeight());
        // Each corner is a quadratic curve whose control point is the sharp corner itself, giving
        // a rounded corner cornerRadius px deep.
        path.quadTo(0, getHeight(), 0, getHeight() - cornerRadius);

        // 左边
        path.lineTo(0, triangleSize + cornerRadius);
        path.quadTo(0, triangleSize, cornerRadius, triangleSize);

        // 底边到上边的三角
        path.lineTo(getWidth() / 2 - triangleSize / 2, triangleSize);
        // Integer division centres the triangle: with width 200 px and triangleSize 16 px its base
        // runs from x = 92 to x = 108 and its tip is at (100, 0).
        path.lineTo(getWidth() / 2, 0);
        path.lineTo(getWidth() / 2 + triangleSize / 2, triangleSize);
        path.close();

        // Drawn after super.onDraw, so the bubble covers whatever the parent drew as its own
        // content.
        canvas.drawPath(path, bubblePaint);
    }
}
