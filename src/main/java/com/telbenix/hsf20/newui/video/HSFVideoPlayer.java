/*
 * Standard player that waits for the base class to start playback. It then sets a show type and a
 * screen scale ratio through static calls and relays out the texture view so the new sizing takes
 * effect at once.
 */
package com.telbenix.hsf20.newui.video;

import android.content.Context;
import android.util.AttributeSet;

import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * 视频播放控制器
 */
public class HSFVideoPlayer extends StandardGSYVideoPlayer {

    public HSFVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public HSFVideoPlayer(Context context) {
        super(context);
    }

    public HSFVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init(Context context) {
        super.init(context);
    }

    @Override
    public void startPlayLogic() {
        super.startPlayLogic();
        GSYVideoType.setShowType(-5);
        GSYVideoType.setScreenScaleRatio(0.5625f);
        // This reapplies the sizing to the texture view that already exists; the layout request is
        // skipped when that view has not been created yet.
        changeTextureViewShowType();
        if (mTextureView != null)
            mTextureView.requestLayout();
    }
}
