/** Stand-in for the unserved GSYVideoPlayer library: the ijk decoding engine the app selects (no decoding here). */
package com.shuyu.gsyvideoplayer.player;

public class IjkPlayerManager {
}
