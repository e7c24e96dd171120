/** Stand-in for the unserved XPopup library: the options a builder hands to its popup. */
package com.lxj.xpopup.core;

import android.view.View;

public class PopupInfo {
    public View atView;
    public boolean hasShadowBg = true;
    public boolean isCenterHorizontal;
    public boolean dismissOnBackPressed = true;
    public boolean dismissOnTouchOutside = true;
    public int popupWidth;
}
