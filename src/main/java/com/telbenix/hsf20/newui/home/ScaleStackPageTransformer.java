/*
 * Gives a ViewPager a scaled stack look: pages shrink by 0.3 per page of offset around their edge
 * nearest the centre, and the centred page is raised above its neighbours.
 */
package com.telbenix.hsf20.newui.home;

import android.os.Build;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

public class ScaleStackPageTransformer implements ViewPager.PageTransformer {

    final float SCALE_MAX = 0.7f;//缩放比例
    final float ALPHA_MAX = 0.8f;
    final float TRANSLATION_X_FACTOR = -0.35f;
    final float TRANSLATION_Y_FACTOR = 0.05f;

    @Override
    public void transformPage(@NonNull View page, float position) {
        // Scale falls by 0.3 per page of distance on either side, e.g. position -1 or 1 gives 1 -
        // 0.3 = 0.7, and position 0.5 gives 0.85.
        float scaleFactor = position < 0 ? 0.3f : -0.3f;
        float scale = 1 + scaleFactor * position;
        // Left pages pivot on their right edge and right pages on their left edge, so shrinking
        // keeps them pressed against the centre page.
        if (position < 0) {
            page.setPivotX(page.getWidth());
            page.setPivotY(page.getHeight() / 2);
        } else {
            page.setPivotX(0);
            page.setPivotY(page.getHeight() / 2);
        }
        page.setScaleX(scale);
        page.setScaleY(scale);
        // translationZ needs API 21; only an exactly centred page gets elevation 2 and all others
        // get 1, so it draws on top.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (position == 0) {
                page.setTranslationZ(2);
            } else {
                page.setTranslationZ(1);
            }
        }
    }
}
