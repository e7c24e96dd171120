/*
 * Binds home-data goods items into the same order_list_item_layout rows used for other order
 * lists. Binding sets the title, a tag line, one image and the price. The tag line normally shows
 * the item's custom labels, but when the current top activity is the pre-auction order screen, it
 * shows the acquisition time with a suffix in grey instead. Image choice depends on how many
 * images the item has.
 */
package com.telbenix.hsf20.newui.order;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telbenix.hsf20.R;
import com.telbenix.hsf20.app.AppAdapter;
import com.telbenix.hsf20.http.api.HomeDataApi;
import com.telbenix.hsf20.http.glide.GlideApp;
import com.telbenix.hsf20.manager.ActivityManager;
import com.telbenix.hsf20.newui.auction.order.PreAuctionOrderActivity;
import com.blankj.utilcode.util.CollectionUtils;
import com.kproduce.roundcorners.RoundImageView;
import com.kproduce.roundcorners.RoundTextView;

import java.util.stream.Collectors;

public class PreOrderListAdapter extends AppAdapter<HomeDataApi.Bean.GoodsBean> {
    public PreOrderListAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new ViewHolder();
    }

    /**
     * Child views are looked up once when the holder is created and reused on every bind.
     */
    private class ViewHolder extends AppAdapter<?>.ViewHolder {
        private RoundImageView mImg;
        private RoundTextView mImgTagTv;
        private TextView mTitleTv;
        private TextView mTagTv1;
        private RelativeLayout mPriceLayout;
        private ImageView mScorePayImgTag;
        private TextView mPriceTv;

        private ViewHolder() {
            super(R.layout.order_list_item_layout);
            initView();

        }
        @SuppressLint("SetTextI18n")
        @Override
        public void onBindView(int position) {
            HomeDataApi.Bean.GoodsBean item = getItem(position);
            mTitleTv.setText(item.getWebName());
            // Labels are joined with "/", e.g. ["A","B"] gives "A/B". When the array is null,
            // the label text is cleared.
            if (item.getCustomLabelArray()!=null){
                String collect = getItem(position).getCustomLabelArray().stream().collect(Collectors.joining("/"));
                mTagTv1.setText(collect);
            }else {
                mTagTv1.setText("");
            }

            // This check runs after the labels were set, so on the pre-auction order screen it
            // overwrites the label text. The result is the acquisition time followed by a fixed
            // suffix, in grey.
            if (ActivityManager.getInstance().getTopActivity() instanceof PreAuctionOrderActivity){
                mTagTv1.setText(item.getAcquisitionTime()+("获拍"));
                mTagTv1.setTextColor(Color.parseColor("#FF999999"));
            }
            // Null or empty image lists skip loading and clear the image. With two or more images the second
            // is shown, otherwise the first.
            if (CollectionUtils.isNotEmpty(item.getGoodImagesArray())){
                if (item.getGoodImagesArray().size()>=2){
                    GlideApp.with(getContext()).load(item.getGoodImagesArray().get(1)).into(mImg);
                }else {
                    GlideApp.with(getContext()).load(item.getGoodImagesArray().get(0)).into(mImg);
                }
            }else {
                // Clearing through Glide cancels any load still pending for this recycled view.
                // Without it, an earlier item's image could arrive and appear on this row.
                GlideApp.with(getContext()).clear(mImg);
                mImg.setImageDrawable(null);
            }
            // The price is shown after a yen sign; a price of 99 shows as "¥99".
            mPriceTv.setText("¥"+item.getPrice());
        }

        /**
         * Finds each child view of order_list_item_layout by id; the holder's constructor calls it
         * once.
         */
        private void initView() {
            mImg = (RoundImageView) findViewById(R.id.img);
            mImgTagTv = (RoundTextView) findViewById(R.id.img_tag_tv);
            mTitleTv = (TextView) findViewById(R.id.title_tv);
            mTagTv1 = (TextView) findViewById(R.id.tag_tv1);
            mPriceLayout = (RelativeLayout) findViewById(R.id.price_layout);
            mScorePayImgTag = (ImageView) findViewById(R.id.score_pay_img_tag);
            mPriceTv = (TextView) findViewById(R.id.price_tv);
        }

    }
}
