package com.lxj.xpopup.enums;

/** Stand-in for the unserved XPopup library: the show animations the app names. */
public enum PopupAnimation {
    ScaleAlphaFromCenter, TranslateFromTop
}
