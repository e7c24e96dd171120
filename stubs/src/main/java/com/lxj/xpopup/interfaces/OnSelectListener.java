package com.lxj.xpopup.interfaces;

/** Stand-in for the unserved XPopup library: called when a row of a list popup is picked. */
public interface OnSelectListener {
    void onSelect(int position, String text);
}
