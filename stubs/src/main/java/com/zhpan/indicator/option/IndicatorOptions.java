/**
 * Stand-in for the unserved indicator library: how an {@code IndicatorView} draws its sliders.
 * Sizes are px; style 0 draws dots, any other style rounded bars.
 */
package com.zhpan.indicator.option;

public class IndicatorOptions {

    int mPageSize;
    int mStyle;
    int mNormalColor = 0x80FFFFFF;
    int mCheckedColor = 0xFFFFFFFF;
    float mNormalWidth;
    float mCheckedWidth;
    float mGap;
    float mHeight;

    public void setPageSize(int pageSize) {
        mPageSize = pageSize;
    }

    public void setIndicatorStyle(int style) {
        mStyle = style;
    }

    /** Only horizontal (0) indicators are used. */
    public void setOrientation(int orientation) {
    }

    /** The selected slider jumps to the page; there is no sliding between pages. */
    public void setSlideMode(int mode) {
    }

    public void setSliderColor(int normalColor, int checkedColor) {
        mNormalColor = normalColor;
        mCheckedColor = checkedColor;
    }

    public void setSliderWidth(float width) {
        setSliderWidth(width, width);
    }

    public void setSliderWidth(float normalWidth, float checkedWidth) {
        mNormalWidth = normalWidth;
        mCheckedWidth = checkedWidth;
    }

    public void setSliderGap(float gap) {
        mGap = gap;
    }

    public void setSliderHeight(float height) {
        mHeight = height;
    }

    public int getPageSize() {
        return mPageSize;
    }

    public int getIndicatorStyle() {
        return mStyle;
    }

    public int getNormalColor() {
        return mNormalColor;
    }

    public int getCheckedColor() {
        return mCheckedColor;
    }

    public float getNormalWidth() {
        return mNormalWidth;
    }

    public float getCheckedWidth() {
        return mCheckedWidth;
    }

    public float getGap() {
        return mGap;
    }

    public float getHeight() {
        return mHeight;
    }
}
