/*
 * Binds ATGoodsBean items into order_list_item_layout rows. Each row's views are looked up once in
 * the holder's constructor, and onBindView fills in the title, a fixed tag line, the image loaded
 * by Glide, and the price.
 */
package com.telbenix.hsf20.newui.order;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telbenix.hsf20.R;
import com.telbenix.hsf20.app.AppAdapter;
import com.telbenix.hsf20.http.glide.GlideApp;
import com.telbenix.hsf20.newui.order.at.ATGoodsBean;
import com.kproduce.roundcorners.RoundImageView;
import com.kproduce.roundcorners.RoundTextView;

public class PreATOrderListAdapter extends AppAdapter<ATGoodsBean> {
    public PreATOrderListAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new ViewHolder();
    }

    /**
     * Created with the row layout, and initView caches the child views so binding does no lookups.
     */
    private class ViewHolder extends AppAdapter<?>.ViewHolder  {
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
            ATGoodsBean item = getItem(position);
            mTitleTv.setText(item.getWebName());
            // This text is the same for every row and does not depend on the item.
            mTagTv1.setText("正品保证·源头工厂·假一赔三");
            // Whatever getImgs returns is passed straight to Glide as the load source.
            GlideApp.with(getContext()).load(item.getImgs()).into(mImg);
            // The price is concatenated after a yen sign; a price of 12.5 shows as "¥12.5".
            mPriceTv.setText("¥"+item.getPrice());
        }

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
