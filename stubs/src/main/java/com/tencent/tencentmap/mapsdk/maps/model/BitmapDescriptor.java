/** Stand-in for the Tencent map SDK (native libraries): a marker icon, from a resource or a bitmap. */
package com.tencent.tencentmap.mapsdk.maps.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public final class BitmapDescriptor {

    private final int mResId;
    private Bitmap mBitmap;

    BitmapDescriptor(int resId, Bitmap bitmap) {
        mResId = resId;
        mBitmap = bitmap;
    }

    /** The icon as a bitmap, decoded on first use; null if the resource is no bitmap. */
    public Bitmap getBitmap(Context context) {
        if (mBitmap == null && mResId != 0) {
            mBitmap = BitmapFactory.decodeResource(context.getResources(), mResId);
        }
        return mBitmap;
    }
}
