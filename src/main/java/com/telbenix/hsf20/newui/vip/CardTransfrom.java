/*
 * Scales each ViewPager page by its offset from the centre slot. The centred page is full size,
 * and a page one slot away or farther stays at mMinScale. Between those points the scale changes
 * linearly, with the pivot on the bottom corner nearest the centre, so a shrinking card stays
 * anchored along its lower edge.
 */
package com.telbenix.hsf20.newui.vip;

import android.util.Log;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class CardTransfrom implements ViewPager.PageTransformer {
    private static final String TAG = "CardTransfrom";

    private static final float DEFAULT_MIN_SCALE = 0.92f;
    /**
     * This is the smallest scale any page gets, and every position of magnitude 1 or more receives
     * exactly this value.
     */
    private float mMinScale = DEFAULT_MIN_SCALE;
    public static final float DEFAULT_CENTER = 0.5f;

    @Override
    public void transformPage(View page, float position) {

        int pageWidth = page.getWidth();
        int pageHeight = page.getHeight();

        // The centre pivot is only a default, because every branch below moves it to a bottom
        // corner.
        page.setPivotY(pageHeight / 2);
        page.setPivotX(pageWidth / 2);

        if (position < -1) { //[-Infinity,-1)
            //This page is way off-screen to the left
            page.setScaleX(mMinScale);
            page.setScaleY(mMinScale);
            page.setPivotX(0);
            page.setPivotY(pageHeight);

        } else if (position <= 1) { //[-1,1]

            if (position < 0) { //[-1,0]
                // Shrink the page towards its bottom-left corner as it slides away
                float scaleXY = mMinScale + (1 - mMinScale) * (1 + position);
                page.setScaleX(scaleXY);
                page.setScaleY(scaleXY);
                page.setPivotX(0);
                page.setPivotY(pageHeight);

                Log.d(TAG, position+"pageWidth * (DEFAULT_CENTER + (DEFAULT_CENTER * -position))"  + pageWidth * (DEFAULT_CENTER + (DEFAULT_CENTER * -position)));
            } else { //[0,1]
                // This mirrors the left case, falling from 1 at position 0 to mMinScale at 1,
                // pivoted on the bottom-right corner.
                float scaleXY = mMinScale + (1 - mMinScale) * (1 - position);
                page.setScaleX(scaleXY);
                page.setScaleY(scaleXY);
                page.setPivotX(pageWidth);
                page.setPivotY(pageHeight);

                Log.d(TAG, position+"pageWidth * ((1 - position) * DEFAULT_CENTER: "  + pageWidth * ((1 - position) * DEFAULT_CENTER));
            }
        } else { //(1,+Infinity]
            // This page is way off-screen to the right
            page.setPivotX(pageWidth);
            page.setPivotY(pageHeight);
            page.setScaleX(mMinScale);
            page.setScaleY(mMinScale);

        }
    }
}
