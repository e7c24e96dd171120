/** Stand-in for the Tencent location SDK (native libraries, fails JDK verification): helpers. */
package com.tencent.map.geolocation;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

public final class TencentLocationUtils {

    private TencentLocationUtils() {
    }

    /** Distance in metres between two points. */
    public static double distanceBetween(double lat1, double lon1, double lat2, double lon2) {
        float[] results = new float[1];
        Location.distanceBetween(lat1, lon1, lat2, lon2, results);
        return results[0];
    }

    public static boolean isFromGps(TencentLocation location) {
        return location != null && LocationManager.GPS_PROVIDER.equals(location.getProvider());
    }

    public static boolean isFromNetwork(TencentLocation location) {
        return location != null && LocationManager.NETWORK_PROVIDER.equals(location.getProvider());
    }

    public static boolean isSupportGps(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return manager != null && manager.getAllProviders().contains(LocationManager.GPS_PROVIDER);
    }
}
