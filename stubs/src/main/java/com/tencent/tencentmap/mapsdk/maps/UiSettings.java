/** Stand-in for the Tencent map SDK (native libraries): gesture switches of a map. */
package com.tencent.tencentmap.mapsdk.maps;

public class UiSettings {

    /**
     * Both switches are ignored here; the Tencent map SDK's UiSettings turns the rotate and tilt
     * gestures on or off.
     */
    public void setRotateGesturesEnabled(boolean enabled) {
    }

    public void setTiltGesturesEnabled(boolean enabled) {
    }
}
