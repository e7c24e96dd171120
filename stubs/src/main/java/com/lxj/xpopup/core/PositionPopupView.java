package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;

import androidx.annotation.NonNull;

/** Stand-in for the unserved XPopup library: a popup shown at the top of the window. */
public class PositionPopupView extends BasePopupView {

    public PositionPopupView(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getContentGravity() {
        return Gravity.TOP | Gravity.CENTER_HORIZONTAL;
    }
}
