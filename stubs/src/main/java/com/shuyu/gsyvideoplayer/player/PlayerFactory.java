package com.shuyu.gsyvideoplayer.player;

/** Stand-in for the unserved GSYVideoPlayer library: which decoding engine the players use. */
public final class PlayerFactory {

    private static Class<?> sPlayManager = IjkPlayerManager.class;

    private PlayerFactory() {
    }

    public static void setPlayManager(Class<?> playManager) {
        sPlayManager = playManager;
    }
}
