package com.shuyu.gsyvideoplayer.player;

/** Stand-in for the unserved GSYVideoPlayer library: the ijk decoding engine the app selects (no decoding here). */
public class IjkPlayerManager {
}
