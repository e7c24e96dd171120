/*
 * Feeds goods entries to a banner as rounded image cards. onCreateHolder inflates a card layout
 * and stretches it to fill the page. onBindView rounds the card's corners and loads the bound
 * entry's first image into it with Glide. The holder keeps the card so binding can set its radius
 * and find its image view.
 */
package com.telbenix.hsf20.widget;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.telbenix.hsf20.R;
import com.telbenix.hsf20.http.api.HomeDataApi;
import com.telbenix.hsf20.http.glide.GlideApp;
import com.blankj.utilcode.util.ConvertUtils;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public  class StackBannerAdapter extends BannerAdapter<HomeDataApi.Bean.GoodsBean, StackBannerAdapter.BannerImageHolder> {
    public StackBannerAdapter(List<HomeDataApi.Bean.GoodsBean> mDatas) {
        super(mDatas);
    }

    @Override
    public BannerImageHolder onCreateHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the layout root's own params are dropped and replaced on the
        // next line.
        CardView view = (CardView) LayoutInflater.from(parent.getContext()).inflate(R.layout.image_card_item, null);
        //注意，必须设置为match_parent，这个是viewpager2强制要求的
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT ,ViewGroup.LayoutParams.MATCH_PARENT));
        return new BannerImageHolder(view);
    }

    @Override
    public void onBindView(BannerImageHolder holder, HomeDataApi.Bean.GoodsBean data, int position, int size) {
        ImageView img = holder.cardView.findViewById(R.id.img);
        // The radius is given as 6 dp and converted to pixels for the current screen density.
        holder.cardView.setRadius(ConvertUtils.dp2px(6));
        // Only the entry's first image is shown; an entry whose image list is empty throws here on
        // get(0).
        GlideApp.with(holder.itemView.getContext())
                .load(data.getGoodImagesArray().get(0))
                .into(img);

    }

    static class BannerImageHolder extends RecyclerView.ViewHolder {
        public CardView cardView;

        public BannerImageHolder(CardView view) {
            super(view);
            this.cardView = view;
        }
    }
}
