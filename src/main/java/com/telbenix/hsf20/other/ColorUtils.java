/*
 * Builds colour strings. The only helper swaps in an alpha byte computed from a percentage.
 */
package com.telbenix.hsf20.other;

/** Colour string helpers. */
public final class ColorUtils {

    private ColorUtils() {
    }

    /**
     * "#RRGGBB" (or "#AARRGGBB", whose alpha is replaced) with an opacity of {@code alphaPercent}
     * (0-100) as "#AARRGGBB", e.g. ("#ffffff", 50) gives "#80ffffff".
     */
    public static String getHexColorWithAlpha(String color, int alphaPercent) {
        String rgb = color.startsWith("#") ? color.substring(1) : color;
        // Only the last six hex digits are kept, which drops any existing alpha. Input shorter
        // than six digits throws.
        rgb = rgb.substring(rgb.length() - 6);
        // The percent is clamped to 0-100 first. For example, 150 becomes 100, giving 255, which
        // formats as ff.
        int alpha = Math.round(Math.max(0, Math.min(100, alphaPercent)) * 255 / 100f);
        return String.format("#%02x%s", alpha, rgb);
    }
}
