/*
 * Scales each ViewPager2 page by 1 − 0.01 × |position|, pivoting on the bottom corner facing the
 * centre page. A neighbour at position ±1 is drawn at 0.99 size, giving a barely visible shrink.
 */
package com.telbenix.hsf20.newui.vip;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

public class VipCardTransformer1 implements ViewPager2.PageTransformer {

    final float SCALE_MAX =0.99f;
    final float ALPHA_MAX =0.5f;
    public VipCardTransformer1() {


    }

    @Override
    public void transformPage(View view, float position) {
        // 计算缩放因子
        float scaleFactor = 1 + ((1- SCALE_MAX)* ( position < 0 ? 1:-1) * position);

        if(position<0){
            view.setPivotX(view.getWidth());
            view.setPivotY(view.getHeight());
        }else{
            view.setPivotX(0);
            view.setPivotY(view.getHeight());
        }
        view.setScaleX(scaleFactor);
        view.setScaleY(scaleFactor);
    }
}
