/** Stand-in for the unserved SmartRefreshHorizontal add-on: only the members the app calls. */
package com.scwang.smart.refresh.horizontal;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/** The served refresh layout; the app declares a field of this type and calls nothing on it. */
public class SmartRefreshHorizontal extends SmartRefreshLayout {

    /**
     * Behaves as its parent; the library's refreshes horizontally.
     */
    public SmartRefreshHorizontal(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
