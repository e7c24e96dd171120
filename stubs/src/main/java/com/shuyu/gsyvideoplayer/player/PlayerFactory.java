/** Stand-in for the unserved GSYVideoPlayer library: which decoding engine the players use. */
package com.shuyu.gsyvideoplayer.player;

public final class PlayerFactory {

    private PlayerFactory() {
    }

    public static void setPlayManager(Class<?> playManager) {
    }
}
