/**
 * Stand-in for the Tencent location SDK (native libraries, fails JDK verification). Fixes come
 * from Android's own {@link LocationManager}: its last known location, else a fresh fix from an
 * enabled provider. Without privacy consent, permission, providers or a fix in time, the
 * listener gets an empty location with {@link TencentLocation#ERROR_NO_FIX}.
 */
package com.tencent.map.geolocation;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class TencentLocationManager {

    /** How long a single request waits for a fresh fix. */
    private static final long SINGLE_TIMEOUT_MS = 10_000;

    private static TencentLocationManager sInstance;
    private static boolean sAgreePrivacy;

    private final LocationManager mLocationManager;
    private final Map<TencentLocationListener, LocationListener> mUpdates = new HashMap<>();

    private TencentLocationManager(Context context) {
        mLocationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public static synchronized TencentLocationManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new TencentLocationManager(context.getApplicationContext());
        }
        return sInstance;
    }

    public static void setUserAgreePrivacy(boolean agree) {
        sAgreePrivacy = agree;
    }

    /** Sends the last known fix now, then every fix Android's providers report. Returns 0. */
    public int requestLocationUpdates(TencentLocationRequest request, TencentLocationListener listener, Looper looper) {
        removeUpdates(listener);
        Handler handler = handler(looper);
        List<String> providers = providers();
        Location last = lastKnown();
        if (last != null) {
            post(handler, listener, last);
        } else if (providers.isEmpty()) {
            post(handler, listener, null);
            return 0;
        }
        LocationListener updates = new Forwarder(listener);
        long interval = request == null ? 0 : request.getInterval();
        try {
            for (String provider : providers) {
                mLocationManager.requestLocationUpdates(provider, interval, 0, updates, handler.getLooper());
            }
            mUpdates.put(listener, updates);
        } catch (SecurityException e) {
            post(handler, listener, null);
        }
        return 0;
    }

    /** Sends one fix: the last known one, else the next one a provider reports in time. */
    public int requestSingleFreshLocation(TencentLocationRequest request, TencentLocationListener listener, Looper looper) {
        Handler handler = handler(looper);
        Location last = lastKnown();
        List<String> providers = providers();
        if (last != null || providers.isEmpty()) {
            post(handler, listener, last);
            return 0;
        }
        Forwarder single = new Forwarder(listener);
        Runnable timeout = () -> {
            mLocationManager.removeUpdates(single);
            listener.onLocationChanged(new TencentLocation(null), TencentLocation.ERROR_NO_FIX, "no location fix");
        };
        single.mOnFix = () -> handler.removeCallbacks(timeout);
        try {
            mLocationManager.requestSingleUpdate(providers.get(0), single, handler.getLooper());
            handler.postDelayed(timeout, SINGLE_TIMEOUT_MS);
        } catch (SecurityException e) {
            post(handler, listener, null);
        }
        return 0;
    }

    public void removeUpdates(TencentLocationListener listener) {
        LocationListener updates = mUpdates.remove(listener);
        if (updates != null) {
            mLocationManager.removeUpdates(updates);
        }
    }

    private static Handler handler(Looper looper) {
        return new Handler(looper != null ? looper : Looper.getMainLooper());
    }

    /** Enabled providers that can produce a fix, GPS first; none without privacy consent. */
    private List<String> providers() {
        List<String> providers = new ArrayList<>();
        if (!sAgreePrivacy || mLocationManager == null) {
            return providers;
        }
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            if (mLocationManager.getAllProviders().contains(provider) && mLocationManager.isProviderEnabled(provider)) {
                providers.add(provider);
            }
        }
        return providers;
    }

    /** The newest last known fix of any provider, or null. */
    private Location lastKnown() {
        if (!sAgreePrivacy || mLocationManager == null) {
            return null;
        }
        Location best = null;
        try {
            for (String provider : mLocationManager.getAllProviders()) {
                Location location = mLocationManager.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            }
        } catch (SecurityException e) {
            return null;
        }
        return best;
    }

    private static void post(Handler handler, TencentLocationListener listener, Location location) {
        handler.post(() -> {
            if (location == null) {
                listener.onLocationChanged(new TencentLocation(null), TencentLocation.ERROR_NO_FIX, "no location fix");
            } else {
                listener.onLocationChanged(new TencentLocation(location), TencentLocation.ERROR_OK, "OK");
            }
        });
    }

    /** Passes Android fixes on to a Tencent listener. */
    private static final class Forwarder implements LocationListener {

        private final TencentLocationListener mListener;
        private Runnable mOnFix;

        Forwarder(TencentLocationListener listener) {
            mListener = listener;
        }

        @Override
        public void onLocationChanged(Location location) {
            if (mOnFix != null) {
                mOnFix.run();
            }
            mListener.onLocationChanged(new TencentLocation(location), TencentLocation.ERROR_OK, "OK");
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    }
}
