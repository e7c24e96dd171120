/*
 * Binds StoreModel entries into store cards through AppAdapter. onCreateViewHolder returns the
 * same holder type for every viewType. Each holder inflates the v2 item layout and looks up its
 * views once in initView. onBindView then fills the title, address and trading time from the item
 * at the given position, and shows a looping banner of that store's rolling pictures in place of
 * the static image.
 */
package com.telbenix.hsf20.newui.home.tab;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telbenix.hsf20.R;
import com.telbenix.hsf20.app.AppAdapter;
import com.telbenix.hsf20.http.entity.StoreModel;
import com.telbenix.hsf20.http.glide.GlideApp;
import com.bumptech.glide.Glide;
import com.hjq.widget.layout.RatioFrameLayout;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.RectangleIndicator;

public final class HomeStoreAdapter extends AppAdapter<StoreModel> {

    public HomeStoreAdapter(Context context) {
        super(context);
    }

    @Override
    public HomeStoreAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    private final class ViewHolder extends AppAdapter<StoreModel>.ViewHolder {

        private ImageView mImg;
        private TextView mTitleTv;
        private TextView mAddressTv;
        private TextView mTimeTv;
        private Banner mBanner;
        private RatioFrameLayout mLeftLayout;
        private LinearLayout mBottomLayout;

        private ViewHolder() {
            super(R.layout.home_store_item_layout_v2);

            initView();
        }

        @Override
        public void onBindView(int position) {
            // The cover image is still loaded into mImg, but the steps below set mImg to GONE, so
            // the banner is what the card displays.
            GlideApp.with(getContext()).load(getData().get(position).getImgs()).centerCrop().into(mImg);
            // Trading time is shown with a fixed Chinese label in front of the model's value.
            mTimeTv.setText("营业时间"+getData().get(position).getTradeTime());
            mTitleTv.setText(getData().get(position).getWebName());
            mAddressTv.setText(getData().get(position).getAddress());

            //轮播图
            mBanner.setVisibility(View.VISIBLE);
            mImg.setVisibility(View.GONE);
            // A new BannerImageAdapter is built on every bind over this store's rolling picture
            // list. Inside it, position is the banner page index and shadows the outer adapter
            // position. Pages rotate every 3000 ms with a rectangle indicator.
            mBanner.setAdapter(new BannerImageAdapter<String>(getData().get(position).getRollPictureArray()) {
                @Override
                public void onBindView(BannerImageHolder holder, String data, int position, int size) {
                    ((ImageView) holder.itemView).setScaleType(ImageView.ScaleType.CENTER_CROP);
                    Glide.with(((ImageView) holder.itemView)).load(data).into(holder.imageView);
                }
            }).setIndicator(new RectangleIndicator(getContext())).setLoopTime(3000L).isAutoLoop(true).start();
        }

        private void initView() {
            mImg = (ImageView) getItemView().findViewById(R.id.img);
            mTitleTv = (TextView) getItemView().findViewById(R.id.store_title_tv);
            mAddressTv = (TextView) getItemView().findViewById(R.id.address_tv);
            mTimeTv = (TextView) getItemView().findViewById(R.id.time_tv);
            mBanner = findViewById(R.id.banner);
        }
    }
}
