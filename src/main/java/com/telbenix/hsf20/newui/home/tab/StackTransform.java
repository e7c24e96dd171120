package com.telbenix.hsf20.newui.home.tab;

import androidx.viewpager2.widget.ViewPager2;

/**
 * The stacked-cards transformer of {@link com.telbenix.hsf20.other.StackTransform}, usable on the
 * ViewPager2 banners of this package (ShopHomeFragment, ShopHomeFragment1): the same
 * transformPage serves both pager interfaces.
 */
public class StackTransform extends com.telbenix.hsf20.other.StackTransform implements ViewPager2.PageTransformer {
}
