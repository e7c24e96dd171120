/** Stand-in for the unserved AndroidPicker WheelPicker library: only the members the app calls. */
package com.github.gzuliyujiang.wheelpicker.contract;

/** Told of the items under the three linked wheels whenever one of them turns. */
public interface OnLinkageSelectedListener {

    void onLinkageSelected(Object first, Object second, Object third);
}
