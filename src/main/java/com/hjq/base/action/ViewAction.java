/*
 * Typed view lookup below the implementer's root view; gives null while there is no root view,
 * such as before a fragment's view exists.
 */
package com.hjq.base.action;

import android.view.View;

import androidx.annotation.IdRes;

/**
 * Finds views under {@link #getView()}. Declared in this non-generic interface so that raw
 * subclasses of the generic fragment bases still get the generic return type.
 */
public interface ViewAction {

    View getView();

    default <V extends View> V findViewById(@IdRes int id) {
        View view = getView();
        // V is inferred from the assignment target, so a wrong type shows up as ClassCastException
        // at the caller.
        return view == null ? null : view.findViewById(id);
    }
}
