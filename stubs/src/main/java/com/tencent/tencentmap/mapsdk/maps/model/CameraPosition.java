/** Stand-in for the Tencent map SDK (native libraries): where the camera looks. */
package com.tencent.tencentmap.mapsdk.maps.model;

public class CameraPosition {

    public final LatLng target;
    public final float zoom;

    /**
     * Tilt and bearing are dropped here, while the SDK's CameraPosition keeps them as fields too.
     */
    public CameraPosition(LatLng target, float zoom, float tilt, float bearing) {
        this.target = target;
        this.zoom = zoom;
    }
}
