/** Stand-in for the unserved XPopup library: called when a row of a list popup is picked. */
package com.lxj.xpopup.interfaces;

public interface OnSelectListener {
    void onSelect(int position, String text);
}
