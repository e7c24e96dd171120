/**
 * Stand-in for the unserved XPopup library: the implementation layout inside a bubble, placed
 * below its anchor (above it when the anchor sits in the lower half) with the arrow at the anchor.
 */
package com.lxj.xpopup.core;

import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.lxj.xpopup.widget.BubbleLayout;

public class BubbleAttachPopupView extends BasePopupView {

    private final BubbleLayout mBubble;

    public BubbleAttachPopupView(@NonNull Context context) {
        super(context);
        mBubble = new BubbleLayout(context);
        View impl = mContentView;
        if (impl != null) {
            removeView(impl);
            mBubble.addView(impl);
        }
        setPopupContent(mBubble);
        mBubble.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Each bubble setter here returns nothing, unlike XPopup, where each returns the popup itself
     * so the calls can be chained.
     */
    public void setArrowHeight(int height) {
        mBubble.setLookLength(height);
    }

    public void setArrowWidth(int width) {
        mBubble.setLookWidth(width);
    }

    public void setBubbleBgColor(int color) {
        mBubble.setBubbleColor(color);
    }

    public void setBubbleRadius(int radius) {
        mBubble.setBubbleRadius(radius);
    }

    public void setBubbleShadowColor(int color) {
        mBubble.setShadowColor(color);
    }

    public void setBubbleShadowSize(int size) {
        mBubble.setShadowRadius(size);
    }

    @Override
    protected int getContentGravity() {
        return Gravity.TOP | Gravity.LEFT;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        Rect anchor = getAnchorRect();
        if (anchor == null) {
            return;
        }
        int w = mBubble.getMeasuredWidth();
        int h = mBubble.getMeasuredHeight();
        boolean below = anchor.centerY() <= getHeight() / 2;
        int x;
        if (popupInfo.isCenterHorizontal) {
            x = anchor.centerX() - w / 2;
        } else {
            x = anchor.centerX() > getWidth() / 2 ? anchor.right - w : anchor.left;
        }
        x = Math.max(0, Math.min(x, getWidth() - w));
        int y = below ? anchor.bottom : Math.max(0, anchor.top - h);
        mBubble.setLook(below ? BubbleLayout.Look.TOP : BubbleLayout.Look.BOTTOM);
        int arrow = anchor.centerX() - x - mBubble.getLookWidth() / 2;
        mBubble.setLookPosition(Math.max(0, Math.min(arrow, w - mBubble.getLookWidth())));
        mBubble.layout(x, y, x + w, y + h);
    }
}
