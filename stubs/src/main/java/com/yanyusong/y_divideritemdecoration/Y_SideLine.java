/**
 * Stand-in for the unserved Y_DividerItemDecoration library: one side's line, sizes in dp.
 */
package com.yanyusong.y_divideritemdecoration;

class Y_SideLine {

    final int mColor;
    final float mWidthDp;
    final float mStartPaddingDp;
    final float mEndPaddingDp;

    Y_SideLine(int color, float widthDp, float startPaddingDp, float endPaddingDp) {
        mColor = color;
        mWidthDp = widthDp;
        mStartPaddingDp = startPaddingDp;
        mEndPaddingDp = endPaddingDp;
    }
}
