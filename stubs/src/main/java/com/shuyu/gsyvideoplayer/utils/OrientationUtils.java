/**
 * Stand-in for the unserved GSYVideoPlayer library: rotation of a player with the device. The
 * app turns it off on its player (setNeedOrientationUtils(false)), so it does nothing.
 */
package com.shuyu.gsyvideoplayer.utils;

import android.app.Activity;

import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

public class OrientationUtils {

    /**
     * Registers no rotation listener, unlike the library's.
     */
    public OrientationUtils(Activity activity, GSYVideoPlayer player) {
    }

    public void releaseListener() {
    }
}
