/**
 * Stand-in for the unserved indicator library: a row of one slider per page, the current page's
 * slider in the checked colour and width; dots for style 0, rounded bars otherwise.
 */
package com.zhpan.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.zhpan.indicator.option.IndicatorOptions;

public class IndicatorView extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private IndicatorOptions mOptions = new IndicatorOptions();
    private int mCurrent;

    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIndicatorOptions(IndicatorOptions options) {
        mOptions = options;
    }

    /** Applies the options (and page count) set before. */
    public void notifyDataChanged() {
        requestLayout();
        invalidate();
    }

    public void onPageSelected(int position) {
        mCurrent = position;
        invalidate();
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (positionOffset == 0) {
            onPageSelected(position);
        }
    }

    /** Follows the pager's selected page. */
    public void setupWithViewPager(ViewPager2 viewPager) {
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                IndicatorView.this.onPageSelected(position);
            }
        });
        onPageSelected(viewPager.getCurrentItem());
    }

    private float sliderHeight() {
        IndicatorOptions o = mOptions;
        return o.getIndicatorStyle() == 0 ? Math.max(o.getNormalWidth(), o.getCheckedWidth()) : o.getHeight();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        IndicatorOptions o = mOptions;
        int n = o.getPageSize();
        float width = n <= 0 ? 0 : (n - 1) * (o.getNormalWidth() + o.getGap()) + o.getCheckedWidth();
        setMeasuredDimension(resolveSize((int) Math.ceil(width) + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize((int) Math.ceil(sliderHeight()) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        IndicatorOptions o = mOptions;
        int n = o.getPageSize();
        if (n <= 0) {
            return;
        }
        int current = ((mCurrent % n) + n) % n;
        float total = (n - 1) * (o.getNormalWidth() + o.getGap()) + o.getCheckedWidth();
        float x = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - total) / 2;
        float h = sliderHeight();
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - h) / 2;
        for (int i = 0; i < n; i++) {
            boolean checked = i == current;
            float w = checked ? o.getCheckedWidth() : o.getNormalWidth();
            float sh = o.getIndicatorStyle() == 0 ? w : o.getHeight();
            float y = top + (h - sh) / 2;
            mPaint.setColor(checked ? o.getCheckedColor() : o.getNormalColor());
            canvas.drawRoundRect(new RectF(x, y, x + w, y + sh), Math.min(w, sh) / 2, Math.min(w, sh) / 2, mPaint);
            x += w + o.getGap();
        }
    }
}
