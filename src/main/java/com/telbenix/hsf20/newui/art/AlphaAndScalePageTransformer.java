package com.telbenix.hsf20.newui.art;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

public class AlphaAndScalePageTransformer implements ViewPager.PageTransformer{
    // 最大缩小比例
    final float SCALE_MAX = 0.8f;
    // 透明度范围 0-1
    final float ALPHA_MAX = 0.5f;

    @Override
    public void transformPage(@NonNull View view, float position) {
        // 越靠近左边 position 越接近 -1   越靠近右边 position 越接近 1
        // 做两件事:缩放成员属性 & 透明度渐变
        // 缩放比 居中 100%   左右两边最小 80%
        // 一次性把全部缩放比计算出来然后在依次设置进去
        float scale = position < 0 ? 1 + (1 - SCALE_MAX) * position : 1 - (1 - SCALE_MAX) * position;
        float alpha = position < 0 ? 1 + (1 - ALPHA_MAX) * position : 1 - (1 - ALPHA_MAX) * position;

        // Each page pivots on the edge facing the centre page, so it shrinks away from that page
        // and the gap beside it stays fixed.
        if (position < 0) {
            // Page is moving from right to left.
            view.setPivotX(view.getWidth());
            // pivot Y 点设置在 view 的一半
            view.setPivotY(view.getHeight() / 2);

        } else {
            // Page is moving from left to right, or is stationary.
            view.setPivotX(0);
            view.setPivotY(view.getHeight() / 2);
        }

        view.setScaleX(scale);
        view.setScaleY(scale);
        view.setAlpha(Math.abs(alpha));
    }
}
