/** Stand-in for the unserved GSYVideoPlayer library: the global video scaling setting. */
package com.shuyu.gsyvideoplayer.utils;

public final class GSYVideoType {

    /** Stretch the video to fill the view. */
    public static final int SCREEN_MATCH_FULL = 4;

    private GSYVideoType() {
    }

    /**
     * Ignored here; the library keeps it.
     */
    public static void setShowType(int type) {
    }

    public static void setScreenScaleRatio(float ratio) {
    }
}
