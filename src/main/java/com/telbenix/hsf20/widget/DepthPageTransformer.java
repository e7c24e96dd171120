/*
 * Gives ViewPager2 pages a depth effect: pages near the centre are full size and on top, and
 * neighbours shrink to 85% and stack behind.
 */
package com.telbenix.hsf20.widget;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

/**
 * viewpager2 视图深度切换
 */
public class DepthPageTransformer implements ViewPager2.PageTransformer {

    private static final float MIN_SCALE = 0.85f;

    @Override
    public void transformPage(View page, float position) {

        if (position >= -1f && position <= 1) {
            // 位移缩放
            float scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(position));
            // For example, at position 0.5 the scale is max(0.85, 0.5) = 0.85.
            page.setScaleX(scaleFactor);
            page.setScaleY(scaleFactor);

            if (position < 0) {//往左滑动
                page.setTranslationX(page.getWidth() * position);
            } else if (position > 0) {//往右滑动
                // For a page to the right, this cancels the pager's own offset, so the page stays
                // in place behind the current one.
                page.setTranslationX(-page.getWidth() * position);
            } else {
                page.setTranslationX(0);
            }

            // 越靠近中心的页面层级越高
            page.setTranslationZ(1 - Math.abs(position));


        } else {
            // Off-screen pages only have their translation reset; their scale and Z keep their
            // last values.
            page.setTranslationX(0);
            page.setTranslationY(0);
        }
    }


}
