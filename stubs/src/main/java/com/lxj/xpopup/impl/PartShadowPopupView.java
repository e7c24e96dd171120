/**
 * Stand-in for the unserved XPopup library: a full-width popup that drops down below its anchor
 * (or rises above it when the anchor sits in the lower half), shading only that side of the window.
 */
package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.BasePopupView;

public class PartShadowPopupView extends BasePopupView {

    private final Rect mShadow = new Rect();

    public PartShadowPopupView(@NonNull Context context) {
        super(context);
        // The shade is drawn over the part of the window beyond the anchor only.
        mShadeWindow = false;
        if (mContentView != null) {
            mContentView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        }
    }

    @Override
    protected int getContentGravity() {
        return Gravity.TOP | Gravity.LEFT;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        Rect anchor = getAnchorRect();
        if (anchor == null || mContentView == null) {
            mShadow.set(0, 0, getWidth(), getHeight());
            return;
        }
        int h = mContentView.getMeasuredHeight();
        int y;
        if (anchor.centerY() > getHeight() / 2) {
            y = Math.max(0, anchor.top - h);
            mShadow.set(0, 0, getWidth(), anchor.top);
        } else {
            y = anchor.bottom;
            mShadow.set(0, anchor.bottom, getWidth(), getHeight());
        }
        mContentView.layout(mContentView.getLeft(), y, mContentView.getRight(), y + h);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (popupInfo.hasShadowBg) {
            canvas.save();
            canvas.clipRect(mShadow);
            canvas.drawColor(0x7F000000);
            canvas.restore();
        }
        super.dispatchDraw(canvas);
    }
}
