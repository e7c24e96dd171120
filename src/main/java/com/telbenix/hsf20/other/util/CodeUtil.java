/*
 * Small static helpers for the product screens. They build an ARGB hex colour string, format a
 * struck-through price, and pick random light colours from one shared Random.
 */
package com.telbenix.hsf20.other.util;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;

import java.util.Random;

/** Colour and price-text helpers of the product screens. */
public final class CodeUtil {

    private static final Random RANDOM = new Random();

    private CodeUtil() {
    }

    /** "#AARRGGBB" for the colour at {@code alphaPercent} (0-100) opacity. */
    public static String getAHexColor(int red, int green, int blue, float alphaPercent) {
        // Clamped to 0-100, then scaled to 0-255 and rounded. For example, 50 gives 127.5, which
        // rounds to 128 (0x80).
        int alpha = Math.round(Math.max(0f, Math.min(100f, alphaPercent)) * 255 / 100f);
        return String.format("#%02X%02X%02X%02X", alpha, red, green, blue);
    }

    /** An original price shown struck through: "¥" + price. */
    public static CharSequence convertPriceText(Object price) {
        SpannableString text = new SpannableString("¥" + price);
        // The span starts at index 1, so the currency sign is not struck through.
        text.setSpan(new StrikethroughSpan(), 1, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return text;
    }

    /** A random light colour, as a placeholder background. */
    public static int getRandomColor() {
        // Each channel falls in 160-255, which keeps the colours light.
        return Color.rgb(160 + RANDOM.nextInt(96), 160 + RANDOM.nextInt(96), 160 + RANDOM.nextInt(96));
    }
}
