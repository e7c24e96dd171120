package com.shuyu.gsyvideoplayer.utils;

import android.app.Activity;

import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

/**
 * Stand-in for the unserved GSYVideoPlayer library: rotation of a player with the device. The
 * app turns it off on its player (setNeedOrientationUtils(false)), so it only keeps its targets.
 */
public class OrientationUtils {

    private Activity mActivity;
    private GSYVideoPlayer mPlayer;

    public OrientationUtils(Activity activity, GSYVideoPlayer player) {
        mActivity = activity;
        mPlayer = player;
    }

    public void releaseListener() {
        mActivity = null;
        mPlayer = null;
    }
}
