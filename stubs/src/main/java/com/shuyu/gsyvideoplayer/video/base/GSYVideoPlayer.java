/**
 * Stand-in for the unserved GSYVideoPlayer library's player view. There is no video decoding
 * here: the player keeps the URL, title, options and state the app sets, shows its cover and
 * controls for that state (starting leaves it preparing, with the cover shown), and supports
 * pause/resume/release and a full-window copy. A subclass may give its own layout
 * ({@link #getLayoutId()}); the controls are then looked up in it by the id names
 * surface_container, thumb, layout_top, back, title, layout_bottom, fullscreen, start, loading,
 * bottom_progressbar and lock_screen, and made in code where missing.
 */
package com.shuyu.gsyvideoplayer.video.base;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;

public abstract class GSYVideoPlayer extends FrameLayout {

    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PREPAREING = 1;
    public static final int CURRENT_STATE_PAUSE = 5;

    protected View mTextureView;
    protected ViewGroup mTextureViewContainer;
    protected ViewGroup mThumbImageViewLayout;
    protected ViewGroup mTopContainer;
    protected ViewGroup mBottomContainer;
    protected ImageView mBackButton;
    protected TextView mTitleTextView;
    protected ImageView mFullscreenButton;
    protected View mStartButton;
    protected View mLoadingProgressBar;
    protected ProgressBar mBottomProgressBar;
    protected ImageView mLockScreen;

    protected boolean mIfCurrentIsFullscreen;
    protected boolean mNeedLockFull;
    protected boolean mLockCurScreen;
    protected boolean mChangePosition;
    protected boolean mChangeVolume;
    protected boolean mBrightness;
    protected boolean mLooping;
    protected boolean mCache;
    protected String mUrl;
    protected String mTitle = "";
    protected int mCurrentState = CURRENT_STATE_NORMAL;
    protected VideoAllCallBack mVideoAllCallBack;

    private int mStateBeforePause = CURRENT_STATE_NORMAL;

    public GSYVideoPlayer(Context context) {
        super(context);
        init(context);
    }

    public GSYVideoPlayer(Context context, Boolean fullFlag) {
        super(context);
        mIfCurrentIsFullscreen = fullFlag != null && fullFlag;
        init(context);
    }

    public GSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /** A layout of the subclass, or 0 for the controls made in code. */
    public int getLayoutId() {
        // Returns 0 here, while each of the library's players returns a layout of its own.
        return 0;
    }

    protected void init(Context context) {
        if (getLayoutId() != 0) {
            View.inflate(context, getLayoutId(), this);
        }
        int match = ViewGroup.LayoutParams.MATCH_PARENT;
        int wrap = ViewGroup.LayoutParams.WRAP_CONTENT;
        FrameLayout surface = new FrameLayout(context);
        surface.setBackgroundColor(Color.BLACK);
        mTextureViewContainer = find("surface_container", surface, this, new LayoutParams(match, match));
        mTextureView = new View(context);
        mTextureViewContainer.addView(mTextureView, new LayoutParams(match, match));
        mThumbImageViewLayout = find("thumb", new FrameLayout(context), this, new LayoutParams(match, match));

        LinearLayout top = new LinearLayout(context);
        top.setGravity(Gravity.CENTER_VERTICAL);
        top.setBackgroundColor(0x66000000);
        mTopContainer = find("layout_top", top, this, new LayoutParams(match, wrap, Gravity.TOP));
        ImageView back = new ImageView(context);
        back.setImageResource(android.R.drawable.ic_menu_revert);
        mBackButton = find("back", back, mTopContainer, new LinearLayout.LayoutParams(dp(40), dp(40)));
        TextView title = new TextView(context);
        title.setTextColor(Color.WHITE);
        title.setSingleLine(true);
        mTitleTextView = find("title", title, mTopContainer, new LinearLayout.LayoutParams(0, wrap, 1));

        LinearLayout bottom = new LinearLayout(context);
        bottom.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        bottom.setBackgroundColor(0x66000000);
        mBottomContainer = find("layout_bottom", bottom, this, new LayoutParams(match, wrap, Gravity.BOTTOM));
        ImageView fullscreen = new ImageView(context);
        fullscreen.setImageResource(android.R.drawable.ic_menu_crop);
        mFullscreenButton = find("fullscreen", fullscreen, mBottomContainer, new LinearLayout.LayoutParams(dp(40), dp(40)));

        mStartButton = find("start", new ImageView(context), this, new LayoutParams(dp(56), dp(56), Gravity.CENTER));
        mLoadingProgressBar = find("loading", new ProgressBar(context), this, new LayoutParams(dp(48), dp(48), Gravity.CENTER));
        ProgressBar progress = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        mBottomProgressBar = find("bottom_progressbar", progress, this, new LayoutParams(match, dp(2), Gravity.BOTTOM));
        ImageView lock = new ImageView(context);
        lock.setImageResource(android.R.drawable.ic_lock_lock);
        mLockScreen = find("lock_screen", lock, this, new LayoutParams(dp(40), dp(40), Gravity.START | Gravity.CENTER_VERTICAL));

        mStartButton.setOnClickListener(v -> clickStartIcon());
        mFullscreenButton.setOnClickListener(v -> startWindowFullscreen(getContext(), false, true));
        if (mIfCurrentIsFullscreen) {
            mBackButton.setOnClickListener(v -> GSYVideoManager.backFromWindowFull(getContext()));
        }
        mLockScreen.setOnClickListener(v -> mLockCurScreen = !mLockCurScreen);
        changeUiToNormal();
    }

    /** The view named {@code name} in the subclass layout, else {@code fallback} added to {@code parent}. */
    @SuppressWarnings("unchecked")
    private <T extends View> T find(String name, T fallback, ViewGroup parent, ViewGroup.LayoutParams params) {
        int id = getLayoutId() == 0 ? 0 : getResources().getIdentifier(name, "id", getContext().getPackageName());
        View view = id == 0 ? null : findViewById(id);
        if (view != null) {
            return (T) view;
        }
        parent.addView(fallback, params);
        return fallback;
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        mUrl = url;
        mCache = cacheWithPlay;
        mTitle = title == null ? "" : title;
        mTitleTextView.setText(mTitle);
        setState(CURRENT_STATE_NORMAL);
        return true;
    }

    public void setThumbImageView(View view) {
        mThumbImageViewLayout.removeAllViews();
        if (view != null) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            mThumbImageViewLayout.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    public TextView getTitleTextView() {
        return mTitleTextView;
    }

    public ImageView getBackButton() {
        return mBackButton;
    }

    public ImageView getFullscreenButton() {
        return mFullscreenButton;
    }

    public void setVideoAllCallBack(VideoAllCallBack callBack) {
        mVideoAllCallBack = callBack;
    }

    public void setLooping(boolean looping) {
        mLooping = looping;
    }

    /**
     * Ignored here; the library keeps it to decide whether touch gestures on the video drive seek,
     * volume and brightness.
     */
    public void setIsTouchWiget(boolean isTouchWiget) {
    }

    /**
     * Ignored here; the library keeps this option.
     */
    public void setNeedOrientationUtils(boolean need) {
    }

    /**
     * Ignored here; the library keeps this option.
     */
    public void setRotateViewAuto(boolean rotateViewAuto) {
    }

    /**
     * Ignored here; the library keeps this option.
     */
    public void setLockLand(boolean lockLand) {
    }

    /**
     * Ignored here; the library keeps this option.
     */
    public void setShowFullAnimation(boolean showFullAnimation) {
    }

    public void setNeedLockFull(boolean needLockFull) {
        mNeedLockFull = needLockFull;
    }

    /**
     * Ignored here; the library keeps this option.
     */
    public void setAutoFullWithSize(boolean autoFullWithSize) {
    }

    /**
     * Ignored here; the library keeps the tag.
     */
    public void setPlayTag(String playTag) {
    }

    /**
     * Ignored here; the library keeps the position.
     */
    public void setPlayPosition(int playPosition) {
    }

    /** Starts the video: with no decoder here it stays preparing, showing its cover. */
    public void startPlayLogic() {
        GSYVideoManager.instance().setCurrentPlayer(this);
        setState(CURRENT_STATE_PREPAREING);
    }

    public void onVideoPause() {
        if (mCurrentState == CURRENT_STATE_PREPAREING) {
            mStateBeforePause = mCurrentState;
            setState(CURRENT_STATE_PAUSE);
        }
    }

    public void onVideoResume() {
        if (mCurrentState == CURRENT_STATE_PAUSE) {
            setState(mStateBeforePause);
        }
    }

    /** Back to the state before starting. */
    public void release() {
        // Only resets the state and controls; the library also releases its media player.
        setState(CURRENT_STATE_NORMAL);
    }

    public void onVideoReset() {
        release();
    }

    protected void setState(int state) {
        mCurrentState = state;
        if (state == CURRENT_STATE_PREPAREING) {
            changeUiToPreparingShow();
        } else if (state == CURRENT_STATE_PAUSE) {
            changeUiToPauseShow();
        } else {
            changeUiToNormal();
        }
    }

    private void clickStartIcon() {
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onClickStartIcon(mUrl, mTitle, this);
        }
        if (mCurrentState == CURRENT_STATE_PAUSE) {
            onVideoResume();
        } else if (mCurrentState == CURRENT_STATE_NORMAL) {
            startPlayLogic();
        } else {
            onVideoPause();
        }
    }

    /**
     * Shows a copy of this player (made with the subclass's (Context, Boolean) constructor) over
     * the activity's content; {@link GSYVideoManager#backFromWindowFull} closes it.
     */
    public GSYVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        Context base = context;
        while (!(base instanceof Activity) && base instanceof ContextWrapper) {
            base = ((ContextWrapper) base).getBaseContext();
        }
        if (!(base instanceof Activity)) {
            return null;
        }
        GSYVideoPlayer full;
        try {
            full = getClass().getConstructor(Context.class, Boolean.class).newInstance(base, true);
        } catch (ReflectiveOperationException e) {
            return null;
        }
        full.setUp(mUrl, mCache, mTitle);
        full.mLooping = mLooping;
        full.mNeedLockFull = mNeedLockFull;
        full.mVideoAllCallBack = mVideoAllCallBack;
        full.setBackgroundColor(Color.BLACK);
        ViewGroup content = ((Activity) base).findViewById(android.R.id.content);
        content.addView(full, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        full.setState(mCurrentState);
        GSYVideoManager.instance().setFullWindowPlayer(full);
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onEnterFullscreen(mUrl, mTitle, full);
        }
        return full;
    }

    /** Called by the manager once this full-window player has been taken off the screen. */
    public void onQuitFullWindow() {
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onQuitFullscreen(mUrl, mTitle, this);
        }
    }

    /** Applies {@code GSYVideoType}'s show type; without decoded frames there is no video size to fit. */
    protected void changeTextureViewShowType() {
    }

    /** Marks which gestures a drag in full screen would drive: seek (horizontal) or volume/brightness (vertical). */
    protected void touchSurfaceMoveFullLogic(float absDeltaX, float absDeltaY) {
        mChangePosition = absDeltaX > absDeltaY;
        mChangeVolume = !mChangePosition;
        mBrightness = false;
    }

    protected void setViewShowState(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    protected void updateStartImage() {
        if (mStartButton instanceof ImageView) {
            ((ImageView) mStartButton).setImageResource(mCurrentState == CURRENT_STATE_PREPAREING
                    ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
        }
    }

    /** Without decoded frames there is no paused frame to show. */
    protected void updatePauseCover() {
    }

    protected void hideAllWidget() {
        setViewShowState(mTopContainer, INVISIBLE);
        setViewShowState(mBottomContainer, INVISIBLE);
        setViewShowState(mBottomProgressBar, INVISIBLE);
        setViewShowState(mStartButton, INVISIBLE);
    }

    protected void changeUiToNormal() {
        setViewShowState(mTopContainer, VISIBLE);
        setViewShowState(mBottomContainer, INVISIBLE);
        setViewShowState(mStartButton, VISIBLE);
        setViewShowState(mLoadingProgressBar, INVISIBLE);
        setViewShowState(mThumbImageViewLayout, VISIBLE);
        setViewShowState(mBottomProgressBar, INVISIBLE);
        setViewShowState(mLockScreen, (mIfCurrentIsFullscreen && mNeedLockFull) ? VISIBLE : GONE);
        updateStartImage();
    }

    protected void changeUiToPreparingShow() {
        setViewShowState(mTopContainer, VISIBLE);
        setViewShowState(mBottomContainer, VISIBLE);
        setViewShowState(mStartButton, INVISIBLE);
        setViewShowState(mLoadingProgressBar, VISIBLE);
        setViewShowState(mThumbImageViewLayout, VISIBLE);
        setViewShowState(mBottomProgressBar, INVISIBLE);
        setViewShowState(mLockScreen, GONE);
    }

    protected void changeUiToPlayingShow() {
        setViewShowState(mTopContainer, VISIBLE);
        setViewShowState(mBottomContainer, VISIBLE);
        setViewShowState(mStartButton, VISIBLE);
        setViewShowState(mLoadingProgressBar, INVISIBLE);
        setViewShowState(mThumbImageViewLayout, INVISIBLE);
        setViewShowState(mBottomProgressBar, INVISIBLE);
        setViewShowState(mLockScreen, (mIfCurrentIsFullscreen && mNeedLockFull) ? VISIBLE : GONE);
        updateStartImage();
    }

    protected void changeUiToPauseShow() {
        changeUiToPlayingShow();
        updatePauseCover();
    }
}
