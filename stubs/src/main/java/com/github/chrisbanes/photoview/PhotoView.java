/** Stand-in for the unserved PhotoView library: only the members the app calls. */
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/** An ImageView that zooms with a pinch (up to 4x), pans when zoomed, and resets on double tap. */
public class PhotoView extends ImageView {

    /**
     * Fixed at 4x here; the library's maximum scale defaults to 3x and can be changed with
     * setMaximumScale.
     */
    private static final float MAX_ZOOM = 4f;

    private final Matrix mMatrix = new Matrix();
    private final ScaleGestureDetector mScaleDetector;
    private final GestureDetector mGestureDetector;
    private ScaleType mBaseScaleType;
    private float mZoom = 1f;

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                startMatrix();
                float factor = Math.max(1f / mZoom, Math.min(MAX_ZOOM / mZoom, detector.getScaleFactor()));
                mZoom *= factor;
                mMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                setImageMatrix(mMatrix);
                return true;
            }
        });
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                if (mZoom <= 1f) {
                    return false;
                }
                mMatrix.postTranslate(-dx, -dy);
                setImageMatrix(mMatrix);
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (mBaseScaleType != null) {
                    setScaleType(mBaseScaleType);
                    mBaseScaleType = null;
                    mZoom = 1f;
                }
                return true;
            }
        });
    }

    /** On the first gesture, takes over the matrix the current scale type draws with. */
    private void startMatrix() {
        if (mBaseScaleType == null) {
            mBaseScaleType = getScaleType();
            mMatrix.set(getImageMatrix());
            setScaleType(ScaleType.MATRIX);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mScaleDetector.onTouchEvent(event);
        mGestureDetector.onTouchEvent(event);
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(mZoom > 1f || event.getPointerCount() > 1);
        }
        return true;
    }
}
