/** Stand-in for the unserved TitleBar library (com.hjq.bar): only the members the app calls. */
package com.hjq.bar;

import android.content.Context;
import android.graphics.drawable.Drawable;

/** Look of every {@link TitleBar}, set once through {@link TitleBar#setDefaultStyle}. */
public interface ITitleBarStyle {

    Drawable getBackground(Context context);

    /** The left view's icon unless a layout sets {@code leftIcon}; null for none. */
    Drawable getBackIcon(Context context);

    int getTitleColor(Context context);

    int getChildColor(Context context);

    /** Text sizes in sp. */
    float getTitleSize(Context context);

    float getChildSize(Context context);

    /** Minimum height in px. */
    int getTitleBarHeight(Context context);
}
