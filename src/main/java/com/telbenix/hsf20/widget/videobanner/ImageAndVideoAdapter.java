/*
 * Feeds an endless image and video banner from URL strings, folding every position back by modulo
 * of the list size and reporting Integer.MAX_VALUE items when the list is not empty. URLs ending
 * in ".mp4" get a VideoHolder whose GSY player loops, follows rotation and locks to landscape. All
 * other URLs get an ImageHolder loaded by Glide, with a click listener that reports the data
 * index. The isMute flag is shared across all video pages: it is pushed to GSYVideoManager when a
 * video is prepared and whenever a mute icon is tapped.
 */
package com.telbenix.hsf20.widget.videobanner;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.telbenix.hsf20.R;
import com.telbenix.hsf20.http.glide.GlideApp;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.youth.banner.util.BannerUtils;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public class ImageAndVideoAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private static final String TAG = "ImageAndVideoAdapter";

    //视频 item 类型
    private final static int VIEW_VIDEO = 2;
    //图片 item 类型
    private final static int VIEW_IMAGE = 1;

    private OnBannerClickListener mListener;

    /**
     * One flag for the whole adapter, so every video page shares the same mute state.
     */
    private boolean isMute = true;

    private GSYVideoOptionBuilder gsyVideoOptionBuilder;

    public ImageAndVideoAdapter(List<String> data) {
        super(R.layout.banner_image);
        this.setNewData(data);
    }

    @Override
    public int getItemViewType(int position) {
        //根据每个item数据类型返回View Type
        int dataPos = position % this.getData().size();
        // Entries must not be null, because endsWith on null throws NullPointerException. The
        // check is case-sensitive, so ".MP4" is treated as an image.
        boolean isFlag = getData().get(dataPos).endsWith(".mp4");
        return isFlag ? VIEW_VIDEO : VIEW_IMAGE;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case VIEW_IMAGE:
                View imgView = BannerUtils.getView(parent, R.layout.banner_image);
                return new ImageHolder(imgView);
            case VIEW_VIDEO:
                View videoView = BannerUtils.getView(parent, R.layout.banner_video);
                return new VideoHolder(videoView);
            default:
                return new ImageHolder(BannerUtils.getView(parent, R.layout.banner_image));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        // Example: with 4 URLs, adapter position 9 binds entry 1, and that is also the index an
        // image click reports.
        int dataPos = holder.getAdapterPosition() % this.getData().size();
        int itemViewType = holder.getItemViewType();
        int index = dataPos;
        switch (itemViewType) {
            case VIEW_IMAGE:
                ImageHolder imageHolder = (ImageHolder) holder;
                GlideApp.with(getContext())
                        .load(getData().get(dataPos))
                        .into(imageHolder.imageView);
                imageHolder.imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mListener != null) {
                            mListener.OnClick(v, index);
                        }
                    }
                });
                break;
            case VIEW_VIDEO:
                VideoHolder holder1 = (VideoHolder) holder;
                // The thumbnail is loaded from the video URL itself, since this adapter has no
                // separate cover list.
                ImageView imageView = new ImageView(getContext());
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                GlideApp.with(getContext())
                        .load(getData().get(dataPos))
                        .into(imageView);
                // A builder is made fresh for each bind and applied to this holder's player; only
                // the last one built stays in the field.
                gsyVideoOptionBuilder = new GSYVideoOptionBuilder();
                gsyVideoOptionBuilder
                        .setIsTouchWiget(false)
                        .setThumbImageView(imageView)
                        .setUrl(getData().get(dataPos))
                        .setCacheWithPlay(true)
                        .setRotateViewAuto(true)
                        .setLockLand(true)
                        .setPlayTag(TAG)
                        .setShowFullAnimation(false)
                        .setNeedLockFull(true)
                        .setLooping(true)
                        .setPlayPosition(holder.getAdapterPosition())
                        .setVideoAllCallBack(new GSYSampleCallBack() {
                            @Override
                            public void onPrepared(String url, Object... objects) {
                                super.onPrepared(url, objects);
                                // Mute is applied at prepare time because the setting lives on the
                                // shared GSYVideoManager, so a video started after a toggle picks
                                // up the current state.
                                GSYVideoManager.instance().setNeedMute(isMute);
                            }

                            @Override
                            public void onQuitFullscreen(String url, Object... objects) {
                                super.onQuitFullscreen(url, objects);
                            }

                            @Override
                            public void onEnterFullscreen(String url, Object... objects) {
                                super.onEnterFullscreen(url, objects);

                            }
                        })
                        .build(holder1.player);

                // The icon is synced on every bind, so a recycled page shows the current shared
                // state.
                refreshMuteState(holder1.mMuteIv);

                Log.d(TAG, "onBindViewHolder: "+isMute);

                holder1.mMuteIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping flips the shared flag and applies it to the manager at once, but
                        // updates only this page's icon; other pages catch up when they are
                        // rebound.
                        isMute = !isMute;
                        GSYVideoManager.instance().setNeedMute(isMute);
                        refreshMuteState(holder1.mMuteIv);
                    }
                });
                break;
        }

    }

    public void refreshMuteState(ImageView ic_home_voice_close) {
        if (isMute) {
            ic_home_voice_close.setImageDrawable(getContext().getDrawable(R.drawable.ic_home_voice_close));
        } else {
            ic_home_voice_close.setImageDrawable(getContext().getDrawable(R.drawable.ic_home_voice_open));
        }
    }

    @Override
    protected void convert(@NotNull BaseViewHolder baseViewHolder, String s) {
    }

    @Override
    public int getItemCount() {
        // Returning 0 for an empty list keeps the modulo in getItemViewType and onBindViewHolder
        // from dividing by zero.
        return getData().isEmpty() ? 0 : Integer.MAX_VALUE;
    }


    public void setOnBannerClickListener(OnBannerClickListener mListener) {
        this.mListener = mListener;
    }

    public interface OnBannerClickListener {
        void OnClick(View view, int index);
    }

}
