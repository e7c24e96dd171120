/*
 * Makes the implementer the shared OnClickListener of many views; it overrides onClick and tells
 * the views apart by view or id.
 */
package com.hjq.base.action;

import android.view.View;

/**
 * Registers this object as the click listener of several views at once.
 */
public interface ClickAction extends View.OnClickListener {

    default void setOnClickListener(View... views) {
        for (View view : views) {
            // Null entries are skipped, so views missing from a layout can still be passed.
            if (view != null) {
                view.setOnClickListener(this);
            }
        }
    }

    @Override
    default void onClick(View view) {
    }
}
