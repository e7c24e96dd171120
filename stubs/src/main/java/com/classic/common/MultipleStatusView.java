/** Stand-in for the unserved MultipleStatusView library: only the members the app calls. */
package com.classic.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/** A frame that switches between its content children and an "empty" notice. */
public class MultipleStatusView extends FrameLayout {

    private TextView mEmptyView;
    /** Content children hidden by {@link #showEmpty()}, shown again by {@link #showContent()}. */
    private final List<View> mHidden = new ArrayList<>();

    public MultipleStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Hides the content and shows a centred "no data" text. */
    public void showEmpty() {
        // This notice is a plain text view built in code; the library inflates its empty layout,
        // its own default or the one set by the emptyView attribute.
        if (mEmptyView == null) {
            mEmptyView = new TextView(getContext());
            mEmptyView.setText("暂无数据");
            mEmptyView.setTextColor(0xFF999999);
            mEmptyView.setGravity(Gravity.CENTER);
            addView(mEmptyView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mEmptyView && child.getVisibility() == VISIBLE) {
                child.setVisibility(GONE);
                mHidden.add(child);
            }
        }
        mEmptyView.setVisibility(VISIBLE);
    }

    /** Hides the empty notice and shows the content children again. */
    public void showContent() {
        if (mEmptyView != null) {
            mEmptyView.setVisibility(GONE);
        }
        for (View child : mHidden) {
            child.setVisibility(VISIBLE);
        }
        mHidden.clear();
    }
}
