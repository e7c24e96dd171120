/** Stand-in for the Tencent map SDK (native libraries): something drawn on the map. */
package com.tencent.tencentmap.mapsdk.maps.model;

public interface IOverlay {
}
