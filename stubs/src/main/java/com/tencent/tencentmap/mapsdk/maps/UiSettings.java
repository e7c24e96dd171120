package com.tencent.tencentmap.mapsdk.maps;

/** Stand-in for the Tencent map SDK (native libraries): gesture switches of a map. */
public class UiSettings {

    private boolean mRotateGesturesEnabled = true;
    private boolean mTiltGesturesEnabled = true;

    public void setRotateGesturesEnabled(boolean enabled) {
        mRotateGesturesEnabled = enabled;
    }

    public void setTiltGesturesEnabled(boolean enabled) {
        mTiltGesturesEnabled = enabled;
    }
}
