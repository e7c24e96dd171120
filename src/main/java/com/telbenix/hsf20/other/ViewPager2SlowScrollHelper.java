/*
 * Animates a ViewPager2 page change over a fixed duration by driving a fake drag. An integer
 * animator runs from 0 to the total pixel distance, each frame drags by the change since the
 * previous frame, and the drag ends when the animation ends, so the pager settles on its page.
 */
package com.telbenix.hsf20.other;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.viewpager2.widget.ViewPager2;

/**
 * Moves a ViewPager2 to another page over a chosen duration (ViewPager2's own smooth scroll is
 * fast), by a fake drag of the whole distance.
 */
public final class ViewPager2SlowScrollHelper {

    private final ViewPager2 mViewPager;
    private final long mDuration;

    public ViewPager2SlowScrollHelper(ViewPager2 viewPager, long duration) {
        mViewPager = viewPager;
        mDuration = duration;
    }

    /** Skipped while the user drags; without a laid-out pager the page just changes. */
    public void setCurrentItem(int item) {
        int pages = item - mViewPager.getCurrentItem();
        int pageSize = mViewPager.getOrientation() == ViewPager2.ORIENTATION_HORIZONTAL
                ? mViewPager.getWidth() : mViewPager.getHeight();
        if (pages == 0 || mViewPager.isFakeDragging()) {
            return;
        }
        if (pageSize == 0) {
            mViewPager.setCurrentItem(item, false);
            return;
        }
        if (!mViewPager.beginFakeDrag()) {
            return;
        }
        int[] dragged = {0};
        // The distance is the page count times one page size. For example, moving from page 1 to
        // page 3 on a pager 1080 px wide animates from 0 to 2160.
        ValueAnimator animator = ValueAnimator.ofInt(0, pages * pageSize);
        animator.addUpdateListener(animation -> {
            int value = (int) animation.getAnimatedValue();
            // fakeDragBy takes finger movement, so the change is negated, and a positive distance
            // moves toward later pages. dragged keeps the last value so that only the difference
            // is applied each frame.
            mViewPager.fakeDragBy(-(value - dragged[0]));
            dragged[0] = value;
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mViewPager.endFakeDrag();
            }
        });
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.setDuration(mDuration);
        animator.start();
    }
}
