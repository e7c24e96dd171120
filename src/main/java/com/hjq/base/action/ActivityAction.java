/*
 * Lets anything that holds a Context find the Activity behind it by walking down wrapper layers
 * until an Activity or a plain context is reached.
 */
package com.hjq.base.action;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

/**
 * Access to the context and activity a screen part belongs to.
 */
public interface ActivityAction {

    Context getContext();

    /** The activity behind {@link #getContext()}, unwrapping context wrappers, or null. */
    default Activity getActivity() {
        Context context = getContext();
        // Activity is itself a ContextWrapper, so it is checked before unwrapping; an application
        // context ends the loop and gives null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
