/*
 * A collapsing toolbar layout that stops intercepting touches that land on its map view and
 * reports changes in scrim visibility to one listener. onInterceptTouchEvent finds the map view by
 * id and compares the event's screen coordinates with the map's screen bounds. setScrimsShown
 * passes the request to the parent class and records the state. It calls the listener only when
 * the value changes.
 */
package com.telbenix.hsf20.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.telbenix.hsf20.R;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public final class XCollapsingToolbarLayout extends CollapsingToolbarLayout {

    public XCollapsingToolbarLayout(Context context) {
        super(context);
    }

    public XCollapsingToolbarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XCollapsingToolbarLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View view = findViewById(R.id.map_view);
        // Returning false leaves the gesture with the child, so a drag on the map moves the map
        // instead of collapsing the toolbar.
        if (isTouchEventInView(view, ev)) {
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }

    private boolean isTouchEventInView(View view, MotionEvent e) {
        int[] locations = new int[2];
        // getLocationOnScreen gives screen coordinates, the same space as getRawX and getRawY, so
        // the view's offset inside this layout does not matter.
        view.getLocationOnScreen(locations);
        //x轴的范围
        int xStart = locations[0]; //起始位置为locations[0]
        int xEnd = xStart + view.getWidth();
        //y轴的范围
        int yStart = locations[1]; //起始位置为locations[1]
        // For a view at (0, 200) sized 300 by 400, the hit area spans x 0–300 and y 200–600, with
        // both ends included.
        int yEnd = yStart + view.getHeight();

        return (int) e.getRawX() >= xStart && (int) e.getRawX() <= xEnd && (int) e.getRawY() >= yStart && (int) e.getRawY() <= yEnd;
    }


    /**
     * Last scrim state seen; it starts false, so a first call with false notifies no one.
     */
    private boolean mScrimsShown;

    private OnScrimsListener mListener;

    @Override
    public void setScrimsShown(boolean shown, boolean animate) {
        // The animate argument is not passed on; the parent is always told to animate.
        super.setScrimsShown(shown, true);
        // The parent call comes before this check, so repeated calls still reach it, but the
        // listener hears only actual changes.
        if (mScrimsShown == shown) {
            return;
        }
        mScrimsShown = shown;
        if (mListener == null) {
            return;
        }
        mListener.onScrimsStateChange(this, shown);
    }

    /**
     * 获取当前遮罩显示的状态
     */
    public boolean isScrimsShown() {
        return mScrimsShown;
    }

    public void setOnScrimsListener(OnScrimsListener listener) {
        mListener = listener;
    }

    /**
     * 遮罩显示的状态监听
     */
    public interface OnScrimsListener {

        /**
         * 遮罩显示的状态发生变化
         *
         * @param layout        当前布局
         * @param shown         当前遮罩是否显示
         */
        void onScrimsStateChange(XCollapsingToolbarLayout layout, boolean shown);
    }
}
