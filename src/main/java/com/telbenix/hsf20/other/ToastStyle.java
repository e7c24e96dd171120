/*
 * Gives the toast library a view built in code, plus where to place it. The view is a centred
 * TextView with dp-based padding and a rounded background, shown at the screen centre with no
 * vertical offset.
 */
package com.telbenix.hsf20.other;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.hjq.toast.config.IToastStyle;

/** The app's toast look: white text on a rounded translucent black box in the screen centre. */
public final class ToastStyle implements IToastStyle {

    @Override
    public View createView(Context context) {
        float dp = context.getResources().getDisplayMetrics().density;
        TextView view = new TextView(context);
        // android.R.id.message is the id the platform's toast layout uses for its text view.
        view.setId(android.R.id.message);
        view.setTextColor(Color.WHITE);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        view.setGravity(Gravity.CENTER);
        view.setMaxLines(5);
        view.setPadding((int) (24 * dp), (int) (13 * dp), (int) (24 * dp), (int) (13 * dp));
        GradientDrawable background = new GradientDrawable();
        // An alpha of 0xB3 is 179 of 255, about 70% opaque black.
        background.setColor(0xB3000000);
        background.setCornerRadius(10 * dp);
        view.setBackground(background);
        return view;
    }

    @Override
    public int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    public int getYOffset() {
        return 0;
    }
}
