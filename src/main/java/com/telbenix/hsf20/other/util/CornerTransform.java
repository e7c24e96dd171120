/*
 * Glide transformation that centre-crops the image, then paints the crop through a BitmapShader
 * into a pooled bitmap. The paint is confined to a rounded-rect path whose per-corner radii come
 * from the four flags. equals, hashCode and updateDiskCacheKey all derive from the radius and the
 * flags, so Glide caches results separately for different settings. That is also why setNeedCorner
 * should run before the transform is handed to Glide.
 */
package com.telbenix.hsf20.other.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Glide transformation: centre-crops the image to the target size and rounds the chosen corners
 * (all four unless {@link #setNeedCorner} says otherwise).
 */
public class CornerTransform extends BitmapTransformation {

    private static final String ID = "com.telbenix.hsf20.other.util.CornerTransform";

    private final float mRadius;
    private boolean mLeftTop = true;
    private boolean mRightTop = true;
    private boolean mLeftBottom = true;
    private boolean mRightBottom = true;

    /**
     * The context is not used. Only the radius is kept, in pixels on the output bitmap.
     */
    public CornerTransform(Context context, float radius) {
        mRadius = radius;
    }

    public CornerTransform setNeedCorner(boolean leftTop, boolean rightTop, boolean leftBottom, boolean rightBottom) {
        mLeftTop = leftTop;
        mRightTop = rightTop;
        mLeftBottom = leftBottom;
        mRightBottom = rightBottom;
        return this;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap source = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        // Alpha is enabled so the area outside the rounded path stays transparent.
        result.setHasAlpha(true);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        float r = mRadius;
        // addRoundRect reads x/y radius pairs clockwise from top-left: top-left, top-right,
        // bottom-right, bottom-left. That is why bottom-right comes before bottom-left here.
        float[] radii = {
                mLeftTop ? r : 0, mLeftTop ? r : 0, mRightTop ? r : 0, mRightTop ? r : 0,
                mRightBottom ? r : 0, mRightBottom ? r : 0, mLeftBottom ? r : 0, mLeftBottom ? r : 0};
        Path path = new Path();
        path.addRoundRect(new RectF(0, 0, source.getWidth(), source.getHeight()), radii, Path.Direction.CW);
        new Canvas(result).drawPath(path, paint);
        // The crop goes back to the pool only when centerCrop made a new bitmap rather than
        // returning the input itself.
        if (source != toTransform) {
            pool.put(source);
        }
        return result;
    }

    private int flags() {
        // Packs the corners into 4 bits; for example, only the two top corners gives 1|2 = 3.
        return (mLeftTop ? 1 : 0) | (mRightTop ? 2 : 0) | (mLeftBottom ? 4 : 0) | (mRightBottom ? 8 : 0);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CornerTransform && ((CornerTransform) o).mRadius == mRadius
                && ((CornerTransform) o).flags() == flags();
    }

    @Override
    public int hashCode() {
        return ID.hashCode() * 31 + Float.floatToIntBits(mRadius) * 17 + flags();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID.getBytes(StandardCharsets.UTF_8));
        // Eight bytes: 4 for the float radius, then 4 for the flag int, the same values equals
        // compares.
        messageDigest.update(ByteBuffer.allocate(8).putFloat(mRadius).putInt(flags()).array());
    }
}
