/** Stand-in for the unserved ViewfinderView library (inflated by zxing-lite's scan layout). */
package com.king.view.viewfinderview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/** Dims the area around a centred square frame and sweeps a laser line through the frame. */
public class ViewfinderView extends View {

    private static final long FRAME_DELAY = 20;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect mFrame = new Rect();
    private int mLaserY;

    /**
     * The attributes go only to View: this stub reads none of the library's layout attributes, so
     * the frame size, colours and laser speed stay fixed, whereas ViewfinderView takes them from
     * its attributes.
     */
    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        int side = Math.min(w, h) * 5 / 8;
        int left = (w - side) / 2;
        int top = (h - side) / 2;
        mFrame.set(left, top, left + side, top + side);
        mLaserY = top;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        mPaint.setColor(0x60000000);
        canvas.drawRect(0, 0, w, mFrame.top, mPaint);
        canvas.drawRect(0, mFrame.top, mFrame.left, mFrame.bottom, mPaint);
        canvas.drawRect(mFrame.right, mFrame.top, w, mFrame.bottom, mPaint);
        canvas.drawRect(0, mFrame.bottom, w, h, mPaint);
        float density = getResources().getDisplayMetrics().density;
        int corner = (int) (16 * density);
        int thick = (int) (3 * density);
        mPaint.setColor(0xFF1FB3E2);
        Rect f = mFrame;
        canvas.drawRect(f.left, f.top, f.left + corner, f.top + thick, mPaint);
        canvas.drawRect(f.left, f.top, f.left + thick, f.top + corner, mPaint);
        canvas.drawRect(f.right - corner, f.top, f.right, f.top + thick, mPaint);
        canvas.drawRect(f.right - thick, f.top, f.right, f.top + corner, mPaint);
        canvas.drawRect(f.left, f.bottom - thick, f.left + corner, f.bottom, mPaint);
        canvas.drawRect(f.left, f.bottom - corner, f.left + thick, f.bottom, mPaint);
        canvas.drawRect(f.right - corner, f.bottom - thick, f.right, f.bottom, mPaint);
        canvas.drawRect(f.right - thick, f.bottom - corner, f.right, f.bottom, mPaint);
        if (f.isEmpty()) {
            return;
        }
        canvas.drawRect(f.left + thick, mLaserY, f.right - thick, mLaserY + density * 2, mPaint);
        mLaserY += (int) Math.max(1, 3 * density);
        if (mLaserY >= f.bottom) {
            mLaserY = f.top;
        }
        postInvalidateDelayed(FRAME_DELAY, f.left, f.top, f.right, f.bottom);
    }
}
