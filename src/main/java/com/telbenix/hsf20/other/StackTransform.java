/*
 * Stacks ViewPager pages into a deck: pages at or left of the current one stay in place and fade
 * as they move away. Pages to the right, up to offscreenPageLimit - 1 positions, are pulled left
 * over the current page and shrunk, so they look stacked behind it. Pages beyond that range keep
 * default values.
 */
package com.telbenix.hsf20.other;

import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.viewpager.widget.ViewPager;

public class StackTransform implements ViewPager.PageTransformer{

    private static float DEFAULT_TRANSLATION_FACTOR = 1.2f;
    private static float DEFAULT_TRANSLATION_X = 0f;
    private static float DEFAULT_SCALE = 1f;
    private static float DEFAULT_ALPHA = 1f;
    private static float SCALE_FACTOR = 0.08f;
    private static float ALPHA_FACTOR = 0.3f;
    private int offscreenPageLimit = 3;


    @Override
    public void transformPage(View view, float position) {
        // Elevation falls with distance from the centre, so the current page draws above the pages
        // stacked behind it.
        ViewCompat.setElevation(view,-Math.abs(position));

        float translationX;
        float scale;
        float alpha;

        // With a limit of 3, pages at positions up to 2 are stacked.
        final float getOffscreenPageLimitFactor = offscreenPageLimit - 1;
        if (position <= 0){
            translationX = DEFAULT_TRANSLATION_X;
            scale = DEFAULT_SCALE ;
            // Position -0.5 gives alpha 0.5, and position -1 makes the page fully transparent.
            alpha = DEFAULT_ALPHA + position;
        }else if(position <= getOffscreenPageLimitFactor){
            // With a width of 1200, position 1 gives 1200 / 1.2 * 1 = 1000 px to the left, leaving
            // the page 200 px right of the current one, at scale 0.92.
            translationX = -(view.getWidth() / DEFAULT_TRANSLATION_FACTOR) * position ;
            scale = DEFAULT_SCALE + (- SCALE_FACTOR * position);
            alpha = DEFAULT_ALPHA  ;
        }else {
            translationX = DEFAULT_TRANSLATION_X;
            scale = DEFAULT_SCALE ;
            alpha = DEFAULT_ALPHA ;
        }
        view.setTranslationX(translationX);
        view.setScaleX(scale);
        view.setScaleY(scale);
        view.setAlpha(alpha);
    }
}
