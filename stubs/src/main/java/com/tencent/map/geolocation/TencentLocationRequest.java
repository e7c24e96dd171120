/** Stand-in for the Tencent location SDK (native libraries, fails JDK verification): request options. */
package com.tencent.map.geolocation;

public class TencentLocationRequest {

    private long mInterval = 5000;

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
        return this;
    }

    public TencentLocationRequest setIndoorLocationMode(boolean indoorLocationMode) {
        return this;
    }
}
