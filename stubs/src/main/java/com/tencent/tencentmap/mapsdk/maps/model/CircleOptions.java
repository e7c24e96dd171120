/** Stand-in for the Tencent map SDK (native libraries): how a circle is made. */
package com.tencent.tencentmap.mapsdk.maps.model;

public class CircleOptions {

    LatLng mCenter;
    double mRadius;
    int mFillColor;
    int mStrokeColor;
    float mStrokeWidth;

    public CircleOptions center(LatLng center) {
        mCenter = center;
        return this;
    }

    public CircleOptions radius(double radius) {
        mRadius = radius;
        return this;
    }

    public CircleOptions fillColor(int color) {
        mFillColor = color;
        return this;
    }

    public CircleOptions strokeColor(int color) {
        mStrokeColor = color;
        return this;
    }

    public CircleOptions strokeWidth(float width) {
        mStrokeWidth = width;
        return this;
    }
}
