package com.tencent.tencentmap.mapsdk.maps.model;

/** Stand-in for the Tencent map SDK (native libraries): something drawn on the map. */
public interface IOverlay {
}
