/** Stand-in for the unserved XPopup library: a full-width sheet at the bottom of the window. */
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

public class BottomPopupView extends BasePopupView {

    public BottomPopupView(@NonNull Context context) {
        super(context);
        if (mContentView != null) {
            mContentView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        }
    }

    @Override
    protected int getContentGravity() {
        return Gravity.BOTTOM;
    }
}
