/** Stand-in for the unserved XPopup library: the show animations the app names. */
package com.lxj.xpopup.enums;

public enum PopupAnimation {
    /**
     * Only two values here; XPopup's own enum lists many more.
     */
    ScaleAlphaFromCenter, TranslateFromTop
}
