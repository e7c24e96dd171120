/*
 * A FrameLayout that tells the scroll view passed to setScrollView to stop intercepting touches
 * during each gesture on it.
 */
package com.telbenix.hsf20.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Holds a map inside a scrolling page: while a finger is down on the map, the page does not
 * scroll, so dragging pans the map.
 */
public class MapContainer extends FrameLayout {

    private ViewGroup mScrollView;

    public MapContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollView(ViewGroup scrollView) {
        mScrollView = scrollView;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Without a scroll view set, touches pass on unchanged.
        if (mScrollView != null) {
            int action = ev.getActionMasked();
            // This is true on DOWN and MOVE and false on UP and CANCEL, so the scroll view gets
            // its touches back for the next gesture.
            mScrollView.requestDisallowInterceptTouchEvent(
                    action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL);
        }
        return super.onInterceptTouchEvent(ev);
    }
}
