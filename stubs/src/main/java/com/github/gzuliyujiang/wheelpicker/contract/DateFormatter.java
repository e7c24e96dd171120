/** Stand-in for the unserved AndroidPicker WheelPicker library: only the members the app calls. */
package com.github.gzuliyujiang.wheelpicker.contract;

/** Turns the numbers of a date wheel into the texts shown. */
public interface DateFormatter {

    String formatYear(int year);

    String formatMonth(int month);

    String formatDay(int day);
}
