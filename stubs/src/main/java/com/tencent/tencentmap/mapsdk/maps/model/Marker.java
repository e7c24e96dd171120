/** Stand-in for the Tencent map SDK (native libraries): a marker kept by the map. */
package com.tencent.tencentmap.mapsdk.maps.model;

import java.util.function.Consumer;

public class Marker implements IOverlay {

    private final Runnable mOnChange;
    private final Consumer<Marker> mOnRemove;
    private LatLng mPosition;
    private final BitmapDescriptor mIcon;
    private final float mAnchorU;
    private final float mAnchorV;
    private float mRotation;

    /** Made by the map, which passes callbacks to redraw itself and to drop this marker. */
    public Marker(MarkerOptions options, Runnable onChange, Consumer<Marker> onRemove) {
        mOnChange = onChange;
        mOnRemove = onRemove;
        mPosition = options.mPosition;
        mIcon = options.mIcon;
        mAnchorU = options.mAnchorU;
        mAnchorV = options.mAnchorV;
    }

    public LatLng getPosition() {
        return mPosition;
    }

    public void setPosition(LatLng position) {
        mPosition = position;
        mOnChange.run();
    }

    public float getRotation() {
        return mRotation;
    }

    public void setRotation(float rotation) {
        mRotation = rotation;
        mOnChange.run();
    }

    public BitmapDescriptor getIcon() {
        return mIcon;
    }

    public float getAnchorU() {
        return mAnchorU;
    }

    public float getAnchorV() {
        return mAnchorV;
    }

    public void remove() {
        mOnRemove.accept(this);
    }
}
