/** Stand-in for the Tencent map SDK (native libraries): a circle (radius in metres) kept by the map. */
package com.tencent.tencentmap.mapsdk.maps.model;

public class Circle implements IOverlay {

    private final Runnable mOnChange;
    private LatLng mCenter;
    private double mRadius;
    private final int mFillColor;
    private final int mStrokeColor;
    private final float mStrokeWidth;

    /** Made by the map, which passes a callback to redraw itself. */
    public Circle(CircleOptions options, Runnable onChange) {
        mOnChange = onChange;
        mCenter = options.mCenter;
        mRadius = options.mRadius;
        mFillColor = options.mFillColor;
        mStrokeColor = options.mStrokeColor;
        mStrokeWidth = options.mStrokeWidth;
    }

    public LatLng getCenter() {
        return mCenter;
    }

    public void setCenter(LatLng center) {
        mCenter = center;
        mOnChange.run();
    }

    public double getRadius() {
        return mRadius;
    }

    public void setRadius(double radius) {
        mRadius = radius;
        mOnChange.run();
    }

    public int getFillColor() {
        return mFillColor;
    }

    public int getStrokeColor() {
        return mStrokeColor;
    }

    public float getStrokeWidth() {
        return mStrokeWidth;
    }
}
