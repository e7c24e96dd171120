/** Stand-in for the unserved XPopup library: a popup whose layout fills the window. */
package com.lxj.xpopup.impl;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.BasePopupView;

public class FullScreenPopupView extends BasePopupView {

    public FullScreenPopupView(@NonNull Context context) {
        super(context);
        if (mContentView != null) {
            mContentView.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }
}
