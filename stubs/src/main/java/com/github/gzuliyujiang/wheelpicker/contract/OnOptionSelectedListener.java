/** Stand-in for the unserved AndroidPicker WheelPicker library: only the members the app calls. */
package com.github.gzuliyujiang.wheelpicker.contract;

/** Told of the option under the wheel whenever it turns. */
public interface OnOptionSelectedListener {

    void onOptionSelected(int position, Object item);
}
