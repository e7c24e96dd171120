/**
 * Stand-in for the unserved Y_DividerItemDecoration library: the lines around one item, in the
 * order left, top, right, bottom (null where there is none).
 */
package com.yanyusong.y_divideritemdecoration;

public class Y_Divider {

    final Y_SideLine[] mLines;

    Y_Divider(Y_SideLine[] lines) {
        mLines = lines;
    }
}
