/*
 * Feeds an endless image and video banner from a list of URL strings. getItemCount reports
 * Integer.MAX_VALUE for a non-empty list, and every position is folded back by modulo of the list
 * size. getItemViewType picks video for URLs ending in ".mp4" and image otherwise;
 * onCreateViewHolder inflates the matching layout into ImageHolder or VideoHolder, and
 * onBindViewHolder loads the image with Glide or configures the GSY player. Video covers come from
 * the list passed to setCoverList, looked up by data index, and fall back to the video URL itself
 * when no covers are set.
 */
package com.telbenix.hsf20.widget.videobanner;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.telbenix.hsf20.R;
import com.telbenix.hsf20.http.entity.VideoBean;
import com.telbenix.hsf20.http.glide.GlideApp;
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.youth.banner.util.BannerUtils;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.List;

public class HSFImageAndVideoAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private static final String TAG = "HSFImageAndVideoAdapter";

    //视频 item 类型
    private final static int VIEW_VIDEO = 2;
    //图片 item 类型
    private final static int VIEW_IMAGE = 1;

    private OnBannerClickListener mListener;

    /**
     * Starts true; refreshMuteState picks its icon from this flag.
     */
    private boolean isMute = true;

    /**
     * A new builder is made on every video bind, so this holds only the most recent one.
     */
    private GSYVideoOptionBuilder gsyVideoOptionBuilder;

    /**
     * Runs in step with the data list: cover i belongs to data entry i.
     */
    private List<VideoBean> mCoverList = new ArrayList<>();

    public HSFImageAndVideoAdapter(List<String> data) {
        super(R.layout.banner_image);
        this.setNewData(data);
    }

    @Override
    public int getItemViewType(int position) {
        //根据每个item数据类型返回View Type
        int dataPos = position % this.getData().size();
        // Null or empty entries count as images, which also keeps endsWith from being called on
        // null.
        if (StringUtils.isEmpty(getData().get(dataPos))) {
            return VIEW_IMAGE;
        }
        // The suffix check is case-sensitive, so a URL ending in ".MP4" is shown as an image.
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
            // Any type other than the two above still gets an image page.
            default:
                return new ImageHolder(BannerUtils.getView(parent, R.layout.banner_image));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        // The click listener reports this data index, not the adapter position: position 7 with 3
        // URLs reports 1.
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
                // Touch gestures are off, playback loops and rotation is not automatic. The tag
                // plus the adapter position identify which banner page this player belongs to.
                gsyVideoOptionBuilder = new GSYVideoOptionBuilder();
                gsyVideoOptionBuilder
                        .setIsTouchWiget(false)
                        .setUrl(getData().get(dataPos))
                        .setCacheWithPlay(true)
                        .setRotateViewAuto(false)
                        .setPlayTag(TAG)
                        .setShowFullAnimation(false)
                        .setNeedLockFull(false)
                        .setLooping(true)
                        .setPlayPosition(holder.getAdapterPosition())
                        .setVideoAllCallBack(new GSYSampleCallBack() {
                            @Override
                            public void onPrepared(String url, Object... objects) {
                                super.onPrepared(url, objects);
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

                holder1.player.setLooping(true);


                String url = getData().get(dataPos);
                String coverUrl = null;
                // Once covers are set, the list must have at least as many entries as the data
                // list, otherwise get(index) throws IndexOutOfBoundsException.
                if (CollectionUtils.isNotEmpty(mCoverList)) {
                    coverUrl = mCoverList.get(index).getVideoCover();
                } else {
                    coverUrl = url;
                }
                // A new thumbnail view is built on every bind and loaded through the application
                // context, so the request follows the application's lifecycle rather than the
                // screen's.
                ImageView imageView = new ImageView(getContext());
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                GlideApp.with(getContext().getApplicationContext())
                        .load(coverUrl)
                        .centerCrop()
                        .into(imageView);
                holder1.player.setThumbImageView(imageView);

                // Title and back button are hidden on every bind because the banner page has no
                // use for them.
                holder1.player.getTitleTextView().setVisibility(View.GONE);
                holder1.player.getBackButton().setVisibility(View.GONE);

                holder1.player.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //直接横屏
                        holder1.player.startWindowFullscreen(getContext(), true, true);
                    }
                });

                // The mute icon is always hidden here, so this adapter offers no mute toggle on
                // the page.
                holder1.mMuteIv.setVisibility(View.GONE);

                break;
        }

    }

    /**
     * Takes any ImageView, so a caller can keep its own icon in step with isMute: the closed-voice
     * icon while muted, the open one otherwise.
     */
    public void refreshMuteState(ImageView ic_home_voice_close) {
        if (isMute) {
            ic_home_voice_close.setImageDrawable(getContext().getDrawable(R.drawable.ic_home_voice_close));
        } else {
            ic_home_voice_close.setImageDrawable(getContext().getDrawable(R.drawable.ic_home_voice_open));
        }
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

    /**
     * Replaces the covers. Entries from earlier calls are dropped, so index lookups hit the new
     * ones.
     */
    public void setCoverList(List<VideoBean> coverList) {
        this.mCoverList.clear();
        // The entries are copied into the adapter's own list, so later changes to the caller's
        // list do not show here; a null argument makes addAll throw.
        this.mCoverList.addAll(coverList);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder baseViewHolder, String s) {
    }


}
