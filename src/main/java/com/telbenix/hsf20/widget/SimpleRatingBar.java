/*
 * Wraps RatingBar with grade accessors. Its constructors apply the style first and then fix the
 * star count, step and starting value.
 */
package com.telbenix.hsf20.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RatingBar;

/**
 * Five whole stars the user taps to grade; starts at five.
 */
public class SimpleRatingBar extends RatingBar {

    public SimpleRatingBar(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.ratingBarStyle);
    }

    /**
     * Subclasses pass their own style attribute here. The five-star setup runs after super, so it
     * overrides whatever the style set.
     */
    protected SimpleRatingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setNumStars(5);
        setStepSize(1f);
        setRating(5f);
    }

    public void setGrade(float grade) {
        setRating(grade);
    }

    public int getCurrentGrade() {
        // Rounds half up, so a rating of 3.5 gives 4.
        return Math.round(getRating());
    }
}
