/** Stand-in for the unserved AndroidPicker WheelPicker library: only the members the app calls. */
package com.github.gzuliyujiang.wheelpicker.contract;

/** Told of the date confirmed in a date picker (month and day start at 1). */
public interface OnDatePickedListener {

    void onDatePicked(int year, int month, int day);
}
