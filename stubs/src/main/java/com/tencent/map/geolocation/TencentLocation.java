/**
 * Stand-in for the Tencent location SDK (native libraries, fails JDK verification): one location
 * fix, read from an Android {@link Location}. A failed request carries an empty fix (all zero)
 * together with an error code other than {@link #ERROR_OK}.
 */
package com.tencent.map.geolocation;

import android.location.Location;

public class TencentLocation {

    public static final int ERROR_OK = 0;
    /** No fix: no location provider, no permission or privacy consent, or a timed-out request. */
    public static final int ERROR_NO_FIX = 404;

    private final Location mLocation;

    public TencentLocation(Location location) {
        mLocation = location;
    }

    public double getLatitude() {
        return mLocation == null ? 0 : mLocation.getLatitude();
    }

    public double getLongitude() {
        return mLocation == null ? 0 : mLocation.getLongitude();
    }

    public double getAltitude() {
        return mLocation == null ? 0 : mLocation.getAltitude();
    }

    public float getAccuracy() {
        return mLocation == null ? 0 : mLocation.getAccuracy();
    }

    public float getSpeed() {
        return mLocation == null ? 0 : mLocation.getSpeed();
    }

    public float getBearing() {
        return mLocation == null ? 0 : mLocation.getBearing();
    }

    public long getTime() {
        return mLocation == null ? 0 : mLocation.getTime();
    }

    public String getProvider() {
        return mLocation == null ? "" : mLocation.getProvider();
    }
}
