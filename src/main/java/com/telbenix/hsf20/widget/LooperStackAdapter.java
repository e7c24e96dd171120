/*
 * Adapter for a ViewPager2 that repeats a fixed list of goods forever. getItemCount claims
 * Integer.MAX_VALUE pages, and onBindViewHolder folds each position back onto the list. Each page
 * shows the first image of its goods, or shows nothing when that goods has no images.
 */
package com.telbenix.hsf20.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.CollectionUtils;
import com.telbenix.hsf20.R;
import com.telbenix.hsf20.http.api.HomeDataApi;
import com.telbenix.hsf20.http.glide.GlideApp;

import java.util.List;

/**
 * Endless ViewPager2 pages of goods images: page n shows goods n modulo the list size, so the
 * pager can keep moving forward (and back) from a start far into the range.
 */
public class LooperStackAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held by reference, not copied.
     */
    private final List<HomeDataApi.Bean.GoodsBean> mData;

    public LooperStackAdapter(List<HomeDataApi.Bean.GoodsBean> data) {
        mData = data;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.image_card_item, parent, false);
        // ViewPager2 pages must fill the pager.
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return new RecyclerView.ViewHolder(view) {};
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // With 3 goods, page 7 shows goods 7 % 3 = 1. This is never reached on an empty list,
        // because getItemCount is then 0, which keeps the modulo from dividing by zero.
        HomeDataApi.Bean.GoodsBean bean = mData.get(position % mData.size());
        ImageView imageView = holder.itemView.findViewById(R.id.img);
        if (CollectionUtils.isNotEmpty(bean.getGoodImagesArray())) {
            GlideApp.with(imageView).load(bean.getGoodImagesArray().get(0)).into(imageView);
        } else {
            // Cleared so a recycled page does not keep the previous goods' picture.
            imageView.setImageDrawable(null);
        }
    }

    @Override
    public int getItemCount() {
        return mData.isEmpty() ? 0 : Integer.MAX_VALUE;
    }
}
