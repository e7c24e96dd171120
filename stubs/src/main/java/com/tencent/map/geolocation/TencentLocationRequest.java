package com.tencent.map.geolocation;

/** Stand-in for the Tencent location SDK (native libraries, fails JDK verification): request options. */
public class TencentLocationRequest {

    private long mInterval = 5000;
    private boolean mAllowDirection;
    private boolean mIndoorLocationMode;

    public static TencentLocationRequest create() {
        return new TencentLocationRequest();
    }

    public TencentLocationRequest setInterval(long interval) {
        mInterval = interval;
        return this;
    }

    public long getInterval() {
        return mInterval;
    }

    public TencentLocationRequest setAllowDirection(boolean allowDirection) {
        mAllowDirection = allowDirection;
        return this;
    }

    public TencentLocationRequest setIndoorLocationMode(boolean indoorLocationMode) {
        mIndoorLocationMode = indoorLocationMode;
        return this;
    }
}
