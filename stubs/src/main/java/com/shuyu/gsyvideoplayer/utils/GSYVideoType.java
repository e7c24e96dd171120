package com.shuyu.gsyvideoplayer.utils;

/** Stand-in for the unserved GSYVideoPlayer library: the global video scaling setting. */
public final class GSYVideoType {

    /** Stretch the video to fill the view. */
    public static final int SCREEN_MATCH_FULL = 4;

    private static int sShowType;
    private static float sScreenScaleRatio;

    private GSYVideoType() {
    }

    public static void setShowType(int type) {
        sShowType = type;
    }

    public static int getShowType() {
        return sShowType;
    }

    public static void setScreenScaleRatio(float ratio) {
        sScreenScaleRatio = ratio;
    }

    public static float getScreenScaleRatio() {
        return sScreenScaleRatio;
    }
}
