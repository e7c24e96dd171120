/**
 * Stand-in for the Tencent map SDK's map view (native libraries): shows its {@link TencentMap}
 * (camera, markers, circles; no tiles) and forwards the host's lifecycle.
 */
package com.tencent.tencentmap.mapsdk.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {

    private final TencentMap mMap;

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        mMap = new TencentMap(this);
    }

    public TencentMap getMap() {
        return mMap;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mMap.draw(canvas, getWidth(), getHeight());
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    /** Deactivates the map's location source. */
    public void onDestroy() {
        mMap.destroy();
    }
}
