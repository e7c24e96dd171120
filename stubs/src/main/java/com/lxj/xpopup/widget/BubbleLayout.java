/**
 * Stand-in for the unserved XPopup library: a container drawn as a rounded bubble with a small
 * triangle ("look") on one side, pointing out at {@code lookPosition} px from that side's start.
 */
package com.lxj.xpopup.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class BubbleLayout extends FrameLayout {

    public enum Look { LEFT, TOP, RIGHT, BOTTOM }

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int[] mBasePadding;
    private Look mLook = Look.BOTTOM;
    private int mLookLength;
    private int mLookWidth;
    private int mLookPosition;
    private int mRadius;
    private int mShadowColor;
    private int mShadowSize;

    public BubbleLayout(Context context) {
        this(context, null);
    }

    public BubbleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        float density = getResources().getDisplayMetrics().density;
        mLookLength = (int) (8 * density);
        mLookWidth = (int) (12 * density);
        mRadius = (int) (6 * density);
        mPaint.setColor(Color.WHITE);
        mBasePadding = new int[]{getPaddingLeft(), getPaddingTop(), getPaddingRight(), getPaddingBottom()};
        updatePadding();
    }

    public void setLook(Look look) {
        if (look != mLook) {
            mLook = look;
            updatePadding();
        }
    }

    public void setLookLength(int length) {
        if (length != mLookLength) {
            mLookLength = length;
            updatePadding();
        }
    }

    public void setLookWidth(int width) {
        mLookWidth = width;
        invalidate();
    }

    public void setLookPosition(int position) {
        if (position != mLookPosition) {
            mLookPosition = position;
            invalidate();
        }
    }

    public int getLookWidth() {
        return mLookWidth;
    }

    public void setBubbleColor(int color) {
        mPaint.setColor(color);
        invalidate();
    }

    public void setBubbleRadius(int radius) {
        mRadius = radius;
        invalidate();
    }

    public void setShadowColor(int color) {
        mShadowColor = color;
        updatePadding();
    }

    public void setShadowRadius(int size) {
        mShadowSize = size;
        updatePadding();
    }

    private void updatePadding() {
        int s = mShadowSize;
        setPadding(mBasePadding[0] + s + (mLook == Look.LEFT ? mLookLength : 0),
                mBasePadding[1] + s + (mLook == Look.TOP ? mLookLength : 0),
                mBasePadding[2] + s + (mLook == Look.RIGHT ? mLookLength : 0),
                mBasePadding[3] + s + (mLook == Look.BOTTOM ? mLookLength : 0));
        if (mShadowSize > 0 && mShadowColor != 0) {
            setLayerType(LAYER_TYPE_SOFTWARE, null);
            mPaint.setShadowLayer(mShadowSize, 0, 0, mShadowColor);
        } else {
            mPaint.clearShadowLayer();
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int s = mShadowSize;
        RectF body = new RectF(s, s, getWidth() - s, getHeight() - s);
        Path look = new Path();
        float half = mLookWidth / 2f;
        switch (mLook) {
            case TOP:
                body.top += mLookLength;
                look.moveTo(body.left + mLookPosition, body.top);
                look.lineTo(body.left + mLookPosition + half, body.top - mLookLength);
                look.lineTo(body.left + mLookPosition + mLookWidth, body.top);
                break;
            case BOTTOM:
                body.bottom -= mLookLength;
                look.moveTo(body.left + mLookPosition, body.bottom);
                look.lineTo(body.left + mLookPosition + half, body.bottom + mLookLength);
                look.lineTo(body.left + mLookPosition + mLookWidth, body.bottom);
                break;
            case LEFT:
                body.left += mLookLength;
                look.moveTo(body.left, body.top + mLookPosition);
                look.lineTo(body.left - mLookLength, body.top + mLookPosition + half);
                look.lineTo(body.left, body.top + mLookPosition + mLookWidth);
                break;
            default:
                body.right -= mLookLength;
                look.moveTo(body.right, body.top + mLookPosition);
                look.lineTo(body.right + mLookLength, body.top + mLookPosition + half);
                look.lineTo(body.right, body.top + mLookPosition + mLookWidth);
                break;
        }
        look.close();
        canvas.drawRoundRect(body, mRadius, mRadius, mPaint);
        canvas.drawPath(look, mPaint);
    }
}
