/** Stand-in for the unserved TitleBar library (com.hjq.bar): only the members the app calls. */
package com.hjq.bar;

import android.view.View;

/** Clicks on the three parts of a {@link TitleBar}; each is optional. */
public interface OnTitleBarListener {

    default void onLeftClick(View view) {
    }

    default void onTitleClick(View view) {
    }

    default void onRightClick(View view) {
    }
}
