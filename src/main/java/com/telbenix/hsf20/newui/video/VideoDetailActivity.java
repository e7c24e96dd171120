/*
 * Detail page for one video that is passed in through the intent. start() puts the video in a
 * parcelable extra under "data", and initView reads it back and finds the views. initData then
 * fills in the intro text, sets up the player and starts it. Pause and resume are forwarded to the
 * player, and on destroy every video is released and the orientation listener is removed.
 */
package com.telbenix.hsf20.newui.video;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telbenix.hsf20.R;
import com.telbenix.hsf20.app.AppActivity;
import com.telbenix.hsf20.http.entity.VideoBean;
import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;

/**
 * 视频详情
 *
 */
public class VideoDetailActivity extends AppActivity {
	private VideoBean videoData;
	HSFVideoPlayer videoPlayer;
	OrientationUtils orientationUtils;
	private TextView mIntroTv;

	public static void start(Context context, VideoBean videoBean) {
		Intent intent = new Intent(context, VideoDetailActivity.class);
		// This key must match the one initView uses with getParcelableExtra.
		intent.putExtra("data", videoBean);
		context.startActivity(intent);
	}

	@Override
	protected void initView() {
		videoData = getIntent().getParcelableExtra("data");

		videoPlayer = findViewById(R.id.video_player);
		// A top padding equal to the status bar height keeps the content below the transparent
		// status bar set in createStatusBarConfig.
		findViewById(R.id.activity_play).setPadding(0, ImmersionBar.getStatusBarHeight(getActivity()), 0, 0);
		mIntroTv = findViewById(R.id.intro_tv);
	}

	@Override
	protected void initData() {
		bindData();
	}

	private void bindData() {
		// A null introduction is turned into empty text before it reaches the view.
		mIntroTv.setText(videoData.getVideoIntroduce() == null ? "" : videoData.getVideoIntroduce());
		initVideoPlayer();

	}

	private void initVideoPlayer() {
		// The video name is passed in as the player title, and that title view is made visible
		// below.
		videoPlayer.setUp(videoData.getVideoPath(), true, videoData.getVideoName());
		ImageView imageView = new ImageView(this);
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		// Glide is given the video path itself as the source of the cover image.
		Glide.with(getContext()).load(videoData.getVideoPath()).into(imageView);
		//增加封面
		videoPlayer.setThumbImageView(imageView);
		//增加title
		videoPlayer.getTitleTextView().setVisibility(View.VISIBLE);
		//设置返回键
		videoPlayer.getBackButton().setVisibility(View.VISIBLE);
		//设置旋转
		orientationUtils = new OrientationUtils(this, videoPlayer);

		//设置全屏按键功能
		videoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//直接横屏
				videoPlayer.startWindowFullscreen(getContext(), false, false);
			}
		});
		//是否可以滑动调整
		videoPlayer.setIsTouchWiget(true);
		videoPlayer.getBackButton().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		videoPlayer.setNeedOrientationUtils(false);
		// Called last so that the title, cover and listeners are all in place before playback
		// begins.
		videoPlayer.startPlayLogic();
	}

	@Override
	protected void onPause() {
		super.onPause();
		videoPlayer.onVideoPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		videoPlayer.onVideoResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// This releases every player managed by the library, not just this page's player.
		GSYVideoManager.releaseAllVideos();
		if (orientationUtils != null)
			orientationUtils.releaseListener();
	}

	@Override
	public void onBackPressed() {
		// The callback is cleared before the page closes so the player stops reporting events to
		// it.
		videoPlayer.setVideoAllCallBack(null);
		super.onBackPressed();
	}

	@Override
	protected ImmersionBar createStatusBarConfig() {
		return ImmersionBar.with(this)
				.statusBarDarkFont(!isStatusBarDarkFont())
				.navigationBarColor(R.color.transparent)
				.statusBarColor(R.color.transparent)
				.autoDarkModeEnable(true, 0.2f);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_video_detail;
	}
}
