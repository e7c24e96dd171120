/*
 * A SimpleRatingBar built with the platform's small rating bar style, so it keeps the five whole
 * stars that start at five.
 */
package com.telbenix.hsf20.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Small five-star grade shown without a label, as in review lists (made read-only there with
 * setEnabled(false)).
 */
public class NoTextRatingBar extends SimpleRatingBar {

    public NoTextRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.ratingBarStyleSmall);
    }
}
