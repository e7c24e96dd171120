/*
 * Resource shortcuts for anything that can supply a Context; each call resolves through
 * getContext() afresh, so that must not return null.
 */
package com.hjq.base.action;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

/**
 * Reads resources through {@link #getContext()}.
 */
public interface ResourcesAction {

    Context getContext();

    default Resources getResources() {
        return getContext().getResources();
    }

    default Drawable getDrawable(@DrawableRes int id) {
        // ContextCompat picks the theme-aware lookup where the API level has one; an unknown id
        // throws Resources.NotFoundException.
        return ContextCompat.getDrawable(getContext(), id);
    }

    @ColorInt
    default int getColor(@ColorRes int id) {
        // Returns the packed ARGB colour, not the resource id.
        return ContextCompat.getColor(getContext(), id);
    }
}
