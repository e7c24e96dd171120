/**
 * Stand-in for the unserved Y_DividerItemDecoration library: builds an item's {@link Y_Divider}.
 * Widths and paddings are in dp; paddings shorten the line at its start and end.
 */
package com.yanyusong.y_divideritemdecoration;

public class Y_DividerBuilder {

    private final Y_SideLine[] mLines = new Y_SideLine[4];

    public Y_DividerBuilder setLeftSideLine(boolean isHave, int color, float widthDp, float startPaddingDp, float endPaddingDp) {
        return set(0, isHave, color, widthDp, startPaddingDp, endPaddingDp);
    }

    public Y_DividerBuilder setTopSideLine(boolean isHave, int color, float widthDp, float startPaddingDp, float endPaddingDp) {
        return set(1, isHave, color, widthDp, startPaddingDp, endPaddingDp);
    }

    public Y_DividerBuilder setRightSideLine(boolean isHave, int color, float widthDp, float startPaddingDp, float endPaddingDp) {
        return set(2, isHave, color, widthDp, startPaddingDp, endPaddingDp);
    }

    public Y_DividerBuilder setBottomSideLine(boolean isHave, int color, float widthDp, float startPaddingDp, float endPaddingDp) {
        return set(3, isHave, color, widthDp, startPaddingDp, endPaddingDp);
    }

    private Y_DividerBuilder set(int side, boolean isHave, int color, float widthDp, float startPaddingDp, float endPaddingDp) {
        mLines[side] = isHave ? new Y_SideLine(color, widthDp, startPaddingDp, endPaddingDp) : null;
        return this;
    }

    public Y_Divider create() {
        return new Y_Divider(mLines.clone());
    }
}
