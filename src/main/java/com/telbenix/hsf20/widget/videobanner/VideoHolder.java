/*
 * Caches a video banner page's player and mute icon, looked up by id once per created view; either
 * stays null if the layout lacks that id.
 */
package com.telbenix.hsf20.widget.videobanner;

import android.view.View;
import android.widget.ImageView;

import com.telbenix.hsf20.R;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class VideoHolder extends BaseViewHolder {

    public StandardGSYVideoPlayer player;
    public ImageView mMuteIv;

    public VideoHolder(View view) {
        super(view);
        player = view.findViewById(R.id.player);
        mMuteIv = view.findViewById(R.id.mute_iv);
    }
}
