/** Stand-in for the unserved XPopup library: a popup shown at the top of the window. */
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;

import androidx.annotation.NonNull;

public class PositionPopupView extends BasePopupView {

    public PositionPopupView(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getContentGravity() {
        return Gravity.TOP | Gravity.CENTER_HORIZONTAL;
    }
}
