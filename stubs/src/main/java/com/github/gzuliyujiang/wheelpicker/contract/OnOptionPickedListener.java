/** Stand-in for the unserved AndroidPicker WheelPicker library: only the members the app calls. */
package com.github.gzuliyujiang.wheelpicker.contract;

/** Told of the option confirmed in an option picker. */
public interface OnOptionPickedListener {

    void onOptionPicked(int position, Object item);
}
