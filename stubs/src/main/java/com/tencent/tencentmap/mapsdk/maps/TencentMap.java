/**
 * Stand-in for the Tencent map SDK (native libraries): the map of a {@link MapView}. There are
 * no map tiles here; it keeps the camera, markers, circles and "my location" the app sets and
 * draws them in Web Mercator over a plain background.
 */
package com.tencent.tencentmap.mapsdk.maps;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.location.Location;

import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.maps.model.Circle;
import com.tencent.tencentmap.mapsdk.maps.model.CircleOptions;
import com.tencent.tencentmap.mapsdk.maps.model.IOverlay;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class TencentMap {

    public static final int MAP_TYPE_NORMAL = 1000;

    private static final float TILE = 256f;

    private final MapView mView;
    private final UiSettings mUiSettings = new UiSettings();
    private final List<Marker> mMarkers = new ArrayList<>();
    private final List<Circle> mCircles = new ArrayList<>();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Runnable mRedraw;
    private CameraPosition mCamera = new CameraPosition(new LatLng(39.908, 116.397), 10, 0, 0);
    private int mMapType = MAP_TYPE_NORMAL;
    private boolean mMyLocationEnabled;
    private LocationSource mLocationSource;
    private boolean mSourceActive;
    private Location mMyLocation;

    TencentMap(MapView view) {
        mView = view;
        mRedraw = view::postInvalidate;
    }

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public UiSettings getUiSettings() {
        return mUiSettings;
    }

    /**
     * Any type other than MAP_TYPE_NORMAL only gives a light grey background in this stub, while
     * the SDK switches the map's imagery, for example to satellite.
     */
    public void setMapType(int type) {
        mMapType = type;
    }

    /** There are no tiles to load: the map counts as loaded once the view has been laid out. */
    public void addOnMapLoadedCallback(OnMapLoadedCallback callback) {
        mView.post(callback::onMapLoaded);
    }

    public void moveCamera(CameraUpdate update) {
        if (update != null && update.mTarget != null) {
            mCamera = new CameraPosition(update.mTarget, Float.isNaN(update.mZoom) ? mCamera.zoom : update.mZoom, 0, 0);
            mRedraw.run();
        }
    }

    /** Width of the map view in pixels. */
    public int getMapWidth() {
        return mView.getWidth();
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, mRedraw, removed -> {
            mMarkers.remove(removed);
            mRedraw.run();
        });
        mMarkers.add(marker);
        mRedraw.run();
        return marker;
    }

    public Circle addCircle(CircleOptions options) {
        Circle circle = new Circle(options, mRedraw);
        mCircles.add(circle);
        mRedraw.run();
        return circle;
    }

    /** Turning the layer on activates the location source once; turning it off only hides it. */
    public void setMyLocationEnabled(boolean enabled) {
        mMyLocationEnabled = enabled;
        activateSource();
        mRedraw.run();
    }

    public void setLocationSource(LocationSource source) {
        if (mSourceActive && mLocationSource != source) {
            mSourceActive = false;
            mLocationSource.deactivate();
        }
        mLocationSource = source;
        activateSource();
    }

    private void activateSource() {
        if (mMyLocationEnabled && mLocationSource != null && !mSourceActive) {
            mSourceActive = true;
            mLocationSource.activate(location -> {
                mMyLocation = location;
                mRedraw.run();
            });
        }
    }

    void destroy() {
        if (mSourceActive) {
            mSourceActive = false;
            mLocationSource.deactivate();
        }
    }

    /**
     * The camera that shows every marker/circle of the list, centred on {@code center} if given,
     * leaving the given margins (px) free.
     */
    public CameraPosition calculateZoomToSpanLevel(List<IOverlay> overlays, LatLng center,
                                                   int left, int right, int top, int bottom) {
        List<LatLng> points = new ArrayList<>();
        for (IOverlay overlay : overlays) {
            LatLng point = overlay instanceof Marker ? ((Marker) overlay).getPosition()
                    : overlay instanceof Circle ? ((Circle) overlay).getCenter() : null;
            if (point != null) {
                points.add(point);
            }
        }
        if (points.isEmpty()) {
            return mCamera;
        }
        float minX = Float.MAX_VALUE, minY = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, maxY = -Float.MAX_VALUE;
        for (LatLng point : points) {
            PointF p = world(point, 0);
            minX = Math.min(minX, p.x);
            maxX = Math.max(maxX, p.x);
            minY = Math.min(minY, p.y);
            maxY = Math.max(maxY, p.y);
        }
        float cx = (minX + maxX) / 2, cy = (minY + maxY) / 2;
        if (center != null) {
            PointF c = world(center, 0);
            maxX = Math.max(Math.abs(maxX - c.x), Math.abs(c.x - minX)) * 2;
            maxY = Math.max(Math.abs(maxY - c.y), Math.abs(c.y - minY)) * 2;
            cx = c.x;
            cy = c.y;
        } else {
            maxX -= minX;
            maxY -= minY;
        }
        float width = Math.max(1, (mView.getWidth() > 0 ? mView.getWidth() : 720) - left - right);
        float height = Math.max(1, (mView.getHeight() > 0 ? mView.getHeight() : 720) - top - bottom);
        double zoom = Math.min(log2(width / Math.max(maxX, 1e-9f)), log2(height / Math.max(maxY, 1e-9f)));
        zoom = Math.max(3, Math.min(18, zoom));
        return new CameraPosition(unworld(cx, cy), (float) zoom, 0, 0);
    }

    void draw(Canvas canvas, int width, int height) {
        canvas.drawColor(mMapType == MAP_TYPE_NORMAL ? Color.rgb(0xF2, 0xEF, 0xE9) : Color.LTGRAY);
        PointF camera = world(mCamera.target, mCamera.zoom);
        float dx = width / 2f - camera.x, dy = height / 2f - camera.y;
        for (Circle circle : mCircles) {
            if (circle.getCenter() == null) {
                continue;
            }
            PointF p = world(circle.getCenter(), mCamera.zoom);
            float r = (float) (circle.getRadius() / metresPerPixel(circle.getCenter().latitude));
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(circle.getFillColor());
            canvas.drawCircle(p.x + dx, p.y + dy, r, mPaint);
            if (circle.getStrokeWidth() > 0) {
                mPaint.setStyle(Paint.Style.STROKE);
                mPaint.setStrokeWidth(circle.getStrokeWidth());
                mPaint.setColor(circle.getStrokeColor());
                canvas.drawCircle(p.x + dx, p.y + dy, r, mPaint);
            }
        }
        mPaint.setStyle(Paint.Style.FILL);
        for (Marker marker : mMarkers) {
            if (marker.getPosition() == null) {
                continue;
            }
            PointF p = world(marker.getPosition(), mCamera.zoom);
            Bitmap icon = marker.getIcon() == null ? null : marker.getIcon().getBitmap(mView.getContext());
            if (icon != null) {
                canvas.save();
                canvas.rotate(marker.getRotation(), p.x + dx, p.y + dy);
                canvas.drawBitmap(icon, p.x + dx - icon.getWidth() * marker.getAnchorU(),
                        p.y + dy - icon.getHeight() * marker.getAnchorV(), mPaint);
                canvas.restore();
            } else {
                // A marker with no icon, or whose resource does not decode to a bitmap, is drawn
                // as a plain red dot in this stub, unlike the SDK, which shows its default marker
                // icon.
                mPaint.setColor(Color.RED);
                canvas.drawCircle(p.x + dx, p.y + dy, 12, mPaint);
            }
        }
        if (mMyLocationEnabled && mMyLocation != null) {
            PointF p = world(new LatLng(mMyLocation.getLatitude(), mMyLocation.getLongitude()), mCamera.zoom);
            mPaint.setColor(Color.rgb(0x29, 0x7B, 0xE8));
            canvas.drawCircle(p.x + dx, p.y + dy, 10, mPaint);
        }
    }

    /** Web Mercator pixel position at the given zoom. */
    private static PointF world(LatLng point, double zoom) {
        double size = TILE * Math.pow(2, zoom);
        double sin = Math.sin(Math.toRadians(Math.max(-85, Math.min(85, point.latitude))));
        double x = (point.longitude + 180) / 360 * size;
        double y = (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * size;
        return new PointF((float) x, (float) y);
    }

    private static LatLng unworld(double x, double y) {
        double lng = x / TILE * 360 - 180;
        double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y / TILE))));
        return new LatLng(lat, lng);
    }

    private double metresPerPixel(double latitude) {
        return 156543.03392 * Math.cos(Math.toRadians(latitude)) / Math.pow(2, mCamera.zoom);
    }

    private static double log2(double value) {
        return Math.log(value) / Math.log(2);
    }
}
