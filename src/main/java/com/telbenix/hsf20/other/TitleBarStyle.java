/*
 * Style provider for the title bar library. The bar asks each getter for one part of its look.
 * Every value is fixed, except the back icon and the height, which are read from the context's
 * resources.
 */
package com.telbenix.hsf20.other;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.hjq.bar.ITitleBarStyle;

/**
 * The app's title bar look: white bar, dark 17 sp title, 14 sp side texts and a back arrow on the
 * left.
 */
public final class TitleBarStyle implements ITitleBarStyle {

    @Override
    public Drawable getBackground(Context context) {
        return new ColorDrawable(Color.WHITE);
    }

    @Override
    public Drawable getBackIcon(Context context) {
        Drawable icon = ContextCompat.getDrawable(context, androidx.appcompat.R.drawable.abc_ic_ab_back_material);
        if (icon == null) {
            return null;
        }
        // Wrapped and mutated before tinting, so the tint changes only this copy and not the
        // drawable state shared by other users of the same resource.
        icon = DrawableCompat.wrap(icon).mutate();
        DrawableCompat.setTint(icon, Color.parseColor("#333333"));
        return icon;
    }

    @Override
    public int getTitleColor(Context context) {
        return Color.parseColor("#333333");
    }

    @Override
    public int getChildColor(Context context) {
        return Color.parseColor("#666666");
    }

    @Override
    public float getTitleSize(Context context) {
        return 17;
    }

    @Override
    public float getChildSize(Context context) {
        return 14;
    }

    @Override
    public int getTitleBarHeight(Context context) {
        // 48 dp converted to pixels with the device density, e.g. 144 px at density 3.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48,
                context.getResources().getDisplayMetrics());
    }
}
