/*
 * A TextView that animates its own layout height between a collapsed height and its full text
 * height. onMeasure records the full content height whenever there are more lines than the
 * collapsed line count. toggle() then flips the expanded flag and animates layout params height to
 * match the new state. The view must have layout params before toggle is called, because the
 * animation writes to them.
 */
package com.telbenix.hsf20.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.ConvertUtils;

/**
 * 可展开的textview
 */
public class ExpandableTextView extends TextView {
    private int maxLines = 1;
    private boolean isExpanded = false;
    private ValueAnimator animator;
    private int fullHeight;

    public ExpandableTextView(Context context) {
        super(context);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpandableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (maxLines > 0 && getLineCount() > maxLines) {
            // The scroll range is the height of the full text, so it is the target height when
            // expanding. It stays 0 until a measure sees more lines than maxLines.
            fullHeight = computeVerticalScrollRange();
        }
    }

    public void setInitLines(int maxLines) {
        setMaxLines(maxLines);
        if (maxLines != 1) {
            // Any starting line count other than one is treated as already expanded, so the next
            // toggle collapses.
            isExpanded = true;
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    public void toggle() {
        isExpanded = !isExpanded;
        // Collapsed height is one line per maxLines plus 2 dp of slack: with a 40 px line and
        // density 2 that is 40 + 4 = 44 px.
        int fH = isExpanded ? fullHeight : (getLineHeight() * maxLines) + ConvertUtils.dp2px(2);
        animator = ValueAnimator.ofInt(getHeight(), fH);
        animator.setDuration(300);
        animator.addUpdateListener(animation -> {
            int animatedValue = (int) animation.getAnimatedValue();
            ViewGroup.LayoutParams layoutParams = getLayoutParams();
            layoutParams.height = animatedValue;
            setLayoutParams(layoutParams);
        });
        animator.start();
    }

    public boolean isExpanded() {
        return isExpanded;
    }

    public void setExpanded(boolean expanded) {
        // Only changes the flag; it neither animates nor resizes, so the next toggle starts from
        // this state.
        this.isExpanded = expanded;
    }
}
