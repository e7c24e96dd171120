/**
 * Stand-in for the unserved GSYVideoPlayer library: the shared playback manager. It tracks the
 * player that last started and the full-window player, and applies pause, resume and release
 * to them.
 */
package com.shuyu.gsyvideoplayer;

import android.content.Context;
import android.view.ViewGroup;

import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

public class GSYVideoManager {

    private static final GSYVideoManager INSTANCE = new GSYVideoManager();

    private GSYVideoPlayer mCurrentPlayer;
    private GSYVideoPlayer mFullWindowPlayer;

    public static GSYVideoManager instance() {
        return INSTANCE;
    }

    /**
     * Ignored here; the library mutes its player's audio.
     */
    public void setNeedMute(boolean needMute) {
    }

    /** Called by a player when it starts, so only one plays at a time. */
    public void setCurrentPlayer(GSYVideoPlayer player) {
        if (mCurrentPlayer != null && mCurrentPlayer != player) {
            mCurrentPlayer.release();
        }
        mCurrentPlayer = player;
    }

    /** Called by a player when it opens a full-window copy of itself. */
    public void setFullWindowPlayer(GSYVideoPlayer player) {
        mFullWindowPlayer = player;
    }

    public static void onPause() {
        GSYVideoPlayer player = INSTANCE.mFullWindowPlayer != null ? INSTANCE.mFullWindowPlayer : INSTANCE.mCurrentPlayer;
        if (player != null) {
            player.onVideoPause();
        }
    }

    public static void onResume() {
        GSYVideoPlayer player = INSTANCE.mFullWindowPlayer != null ? INSTANCE.mFullWindowPlayer : INSTANCE.mCurrentPlayer;
        if (player != null) {
            player.onVideoResume();
        }
    }

    /**
     * The seek flag is ignored here; the library uses it to seek back to the paused position on
     * resume.
     */
    public static void onResume(boolean seek) {
        onResume();
    }

    /** Closes the full-window player, if one is open; returns whether it did. */
    public static boolean backFromWindowFull(Context context) {
        GSYVideoPlayer full = INSTANCE.mFullWindowPlayer;
        if (full == null) {
            return false;
        }
        INSTANCE.mFullWindowPlayer = null;
        if (full.getParent() instanceof ViewGroup) {
            ((ViewGroup) full.getParent()).removeView(full);
        }
        full.onQuitFullWindow();
        return true;
    }

    public static void releaseAllVideos() {
        if (INSTANCE.mFullWindowPlayer != null) {
            INSTANCE.mFullWindowPlayer.release();
        }
        if (INSTANCE.mCurrentPlayer != null) {
            INSTANCE.mCurrentPlayer.release();
        }
        INSTANCE.mCurrentPlayer = null;
    }
}
