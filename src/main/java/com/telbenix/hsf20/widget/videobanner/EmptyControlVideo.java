/*
 * A GSY video player with its own layout that keeps its controls out of sight. Each UI-state
 * method hides the top and bottom bars and the progress bars, and only the pause state shows the
 * start button. Swipe seeking, volume and brightness are switched off after the parent's gesture
 * logic runs. Both init and startPlayLogic set the static show type to SCREEN_MATCH_FULL and apply
 * it to the texture view, so the video fills the view whichever path ran last; being static, that
 * setting is not tied to this instance.
 */
package com.telbenix.hsf20.widget.videobanner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.telbenix.hsf20.R;
import com.shuyu.gsyvideoplayer.utils.Debuger;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import moe.codeest.enviews.ENDownloadView;

public class EmptyControlVideo extends StandardGSYVideoPlayer {

    public EmptyControlVideo(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }


    public EmptyControlVideo(Context context) {
        super(context);
    }

    public EmptyControlVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public int getLayoutId() {
        return R.layout.empty_control_video;
    }
    //打开了这个double事件就不会在响应了
    protected void touchDoubleUp(MotionEvent e) {

    }

    @Override
    protected void init(Context context) {
        // super.init runs first so the base player's views exist; the null check covers the case
        // where no texture view has been created yet.
        super.init(context);
        GSYVideoType.setShowType(GSYVideoType.SCREEN_MATCH_FULL);
        changeTextureViewShowType();
        if (mTextureView != null)
            mTextureView.requestLayout();
    }

    @Override
    public void startPlayLogic() {
        // The show type is applied again after the parent starts playback, because the render view
        // may be rebuilt there.
        super.startPlayLogic();
        GSYVideoType.setShowType(GSYVideoType.SCREEN_MATCH_FULL);
        changeTextureViewShowType();
        if (mTextureView != null)
            mTextureView.requestLayout();
    }

    /**
     * 触摸移动屏幕全屏的逻辑
     */
    @Override
    protected void touchSurfaceMoveFullLogic(float absDeltaX, float absDeltaY) {
        // The parent decides first and the three flags are cleared afterwards, so whatever it
        // chose for a move is cancelled.
        super.touchSurfaceMoveFullLogic(absDeltaX, absDeltaY);
        //不给触摸快进，如果需要，屏蔽下方代码即可
        mChangePosition = false;
        //不给触摸音量，如果需要，屏蔽下方代码即可
        mChangeVolume = false;
        //不给触摸亮度，如果需要，屏蔽下方代码即可
        mBrightness = false;
    }

    @Override
    protected void changeUiToNormal() {
        // In the normal state only the thumbnail cover stays visible. The lock button appears only
        // in full screen with locking enabled, and the loading animation is reset.
        Debuger.printfLog("changeUiToNormal");
        setViewShowState(mTopContainer, INVISIBLE);
        setViewShowState(mBottomContainer, INVISIBLE);
        setViewShowState(mStartButton, INVISIBLE);
        setViewShowState(mLoadingProgressBar, INVISIBLE);
        setViewShowState(mThumbImageViewLayout, VISIBLE);
        setViewShowState(mBottomProgressBar, INVISIBLE);
        setViewShowState(mLockScreen, (mIfCurrentIsFullscreen && mNeedLockFull) ? VISIBLE : GONE);
        updateStartImage();
        if (mLoadingProgressBar instanceof ENDownloadView) {
            ENDownloadView enDownloadView = (ENDownloadView) mLoadingProgressBar;
            enDownloadView.reset();
        }
    }

    @Override
    protected void changeUiToPlayingShow() {
        Debuger.printfLog("changeUiToPlayingShow");
        setViewShowState(mTopContainer, INVISIBLE);
        setViewShowState(mBottomContainer, INVISIBLE);
        setViewShowState(mStartButton, INVISIBLE);
        setViewShowState(mLoadingProgressBar, INVISIBLE);
        setViewShowState(mBottomProgressBar, INVISIBLE);
        setViewShowState(mLockScreen, (mIfCurrentIsFullscreen && mNeedLockFull) ? VISIBLE : GONE);
        if (mLoadingProgressBar instanceof ENDownloadView) {
            ENDownloadView enDownloadView = (ENDownloadView) mLoadingProgressBar;
            enDownloadView.reset();
        }
        updateStartImage();
        // The cover stays visible for 200 ms after playing starts and is then removed from the
        // layout with GONE rather than INVISIBLE.
        mThumbImageViewLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                mThumbImageViewLayout.setVisibility(View.GONE);
            }
        }, 200);
    }

    @Override
    protected void changeUiToPreparingShow() {
        Debuger.printfLog("changeUiToPreparingShow");
        setViewShowState(mTopContainer, INVISIBLE);
        setViewShowState(mBottomContainer, INVISIBLE);
        setViewShowState(mStartButton, INVISIBLE);
        setViewShowState(mLoadingProgressBar, INVISIBLE);
        setViewShowState(mThumbImageViewLayout, VISIBLE);
        setViewShowState(mBottomProgressBar, INVISIBLE);
        // The lock button is always hidden while preparing, whatever the full-screen state.
        setViewShowState(mLockScreen, GONE);
        if (mLoadingProgressBar instanceof ENDownloadView) {
            ENDownloadView enDownloadView = (ENDownloadView) mLoadingProgressBar;
            // The loading animation is started only when getCurrentState() returns 0, so a view
            // already in another state is left as it is.
            if (enDownloadView.getCurrentState() == 0) {
                enDownloadView.start();
            }
        }
    }

    @Override
    protected void changeUiToPauseShow() {
        setViewShowState(mTopContainer, INVISIBLE);
        setViewShowState(mBottomContainer, INVISIBLE);
        setViewShowState(mStartButton, VISIBLE);
        setViewShowState(mLoadingProgressBar, INVISIBLE);
        // Pausing hides the thumbnail and shows the start button; updatePauseCover then handles
        // the paused frame.
        setViewShowState(mThumbImageViewLayout, INVISIBLE);
        setViewShowState(mBottomProgressBar, INVISIBLE);
        setViewShowState(mLockScreen, (mIfCurrentIsFullscreen && mNeedLockFull) ? VISIBLE : GONE);
        if (mLoadingProgressBar instanceof ENDownloadView) {
            ENDownloadView enDownloadView = (ENDownloadView) mLoadingProgressBar;
            enDownloadView.reset();
        }
        updateStartImage();
        updatePauseCover();
    }

    @Override
    protected void hideAllWidget() {
        // This hides only bars, progress and the start button, leaving the loading view, thumbnail
        // and lock button as they were.
        setViewShowState(mBottomContainer, INVISIBLE);
        setViewShowState(mTopContainer, INVISIBLE);
        setViewShowState(mBottomProgressBar, INVISIBLE);
        setViewShowState(mStartButton, INVISIBLE);
    }


}
