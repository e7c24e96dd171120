/*
 * Video player for a small or floating view that keeps most controls hidden. In the preparing,
 * playing and paused states the bottom bar and bottom progress bar stay invisible, while the top
 * bar stays shown. startPlayLogic lets the base class start playback and then applies a fixed show
 * type to the texture view. onlyStartBtn hides the title, back button and bottom bar for callers
 * that want only the start control.
 */
package com.telbenix.hsf20.newui.video;

import android.content.Context;
import android.util.AttributeSet;

import com.shuyu.gsyvideoplayer.utils.Debuger;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.shuyu.gsyvideoplayer.video.NormalGSYVideoPlayer;

import moe.codeest.enviews.ENDownloadView;

/**
 * 浮动播放/
 */
public class HSFFloatVideoPlayer extends NormalGSYVideoPlayer {

    public HSFFloatVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public HSFFloatVideoPlayer(Context context) {
        super(context);
    }

    public HSFFloatVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    protected void init(Context context) {
        super.init(context);
    }

    @Override
    public void startPlayLogic() {
        super.startPlayLogic();
        // The show type is set through a static call after the base class has started playback.
        // changeTextureViewShowType and requestLayout then apply it to the texture view that is
        // already on screen, instead of waiting for a later layout pass.
        GSYVideoType.setShowType(-4);
        changeTextureViewShowType();
        // The texture view may not exist yet, and in that case the relayout is skipped.
        if (mTextureView != null)
            mTextureView.requestLayout();
    }


    /**
     * Nothing in this class makes the back button visible again, and every state method here keeps
     * the bottom bar hidden as well.
     */
    public void onlyStartBtn() {
        mTitleTextView.setVisibility(INVISIBLE);
        mBackButton.setVisibility(INVISIBLE);
        mBottomContainer.setVisibility(INVISIBLE);
    }

    @Override
    protected void changeUiToPreparingShow() {
        Debuger.printfLog("changeUiToPreparingShow");
        setViewShowState(mTopContainer, VISIBLE);
        setViewShowState(mBottomContainer, INVISIBLE);
        setViewShowState(mStartButton, INVISIBLE);
        setViewShowState(mLoadingProgressBar, VISIBLE);
        setViewShowState(mThumbImageViewLayout, INVISIBLE);
        setViewShowState(mBottomProgressBar, INVISIBLE);
        setViewShowState(mLockScreen, GONE);

        // The animation is started only when the view reports state 0, and in any other state this
        // call leaves it alone.
        if (mLoadingProgressBar instanceof ENDownloadView) {
            if (((ENDownloadView) mLoadingProgressBar).getCurrentState() == 0) {
                ((ENDownloadView) mLoadingProgressBar).start();
            }
        }
    }

    @Override
    protected void changeUiToPlayingShow() {
        Debuger.printfLog("changeUiToPlayingShow");
        // When the screen is locked and locking is needed, only the lock button is shown, and
        // every other control keeps the visibility it already had.
        if (mLockCurScreen && mNeedLockFull) {
            setViewShowState(mLockScreen, VISIBLE);
        } else {
            setViewShowState(mTopContainer, VISIBLE);

            setViewShowState(mBottomContainer, INVISIBLE);
            setViewShowState(mStartButton, VISIBLE);
            setViewShowState(mLoadingProgressBar, INVISIBLE);
            setViewShowState(mThumbImageViewLayout, INVISIBLE);
            setViewShowState(mBottomProgressBar, INVISIBLE);
            // The lock button is visible only in fullscreen with locking enabled; otherwise it is
            // removed from the layout.
            setViewShowState(mLockScreen, (mIfCurrentIsFullscreen && mNeedLockFull) ? VISIBLE : GONE);


            // Resetting the loading view here lets the check in the preparing state start it again
            // the next time.
            if (mLoadingProgressBar instanceof ENDownloadView) {
                ((ENDownloadView) mLoadingProgressBar).reset();
            }

            updateStartImage();
        }
    }

    @Override
    protected void changeUiToPauseShow() {
        Debuger.printfLog("changeUiToPauseShow");
        if (mLockCurScreen && mNeedLockFull) {
            setViewShowState(mLockScreen, VISIBLE);
        } else {
            setViewShowState(mTopContainer, VISIBLE);

            setViewShowState(mBottomContainer, INVISIBLE);
            setViewShowState(mStartButton, VISIBLE);
            setViewShowState(mLoadingProgressBar, INVISIBLE);
            setViewShowState(mThumbImageViewLayout, INVISIBLE);
            setViewShowState(mBottomProgressBar, INVISIBLE);
            setViewShowState(mLockScreen, (mIfCurrentIsFullscreen && mNeedLockFull) ? VISIBLE : GONE);


            if (mLoadingProgressBar instanceof ENDownloadView) {
                ((ENDownloadView) mLoadingProgressBar).reset();
            }

            updateStartImage();

            // Unlike the playing state, pausing also refreshes the pause cover.
            updatePauseCover();
        }
    }


}
