/** Stand-in for the unserved AndroidPicker WheelPicker library: only the members the app calls. */
package com.github.gzuliyujiang.wheelpicker.contract;

/** An item that gives the text a wheel shows for it. */
public interface TextProvider {

    String provideText();
}
