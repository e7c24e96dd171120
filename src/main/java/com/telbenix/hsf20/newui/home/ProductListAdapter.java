/*
 * Binds GoodsBean rows of a product list into the home_product_list_new_item_layout through the
 * app's AppAdapter base. onCreateViewHolder makes a fresh ViewHolder, which inflates the layout
 * and caches its child views once. onBindView then fills those cached views from getItem(position)
 * on every bind. Because holders are reused, each bind first hides the two tag images and shows
 * only those the current item supplies.
 */
package com.telbenix.hsf20.newui.home;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.telbenix.hsf20.R;
import com.telbenix.hsf20.app.AppAdapter;
import com.telbenix.hsf20.http.api.HomeDataApi.Bean.GoodsBean;
import com.telbenix.hsf20.http.glide.GlideApp;
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.StringUtils;
import com.hjq.base.BaseAdapter;

/**
 *    desc   : 自定义适配器
 */
public class ProductListAdapter extends AppAdapter<GoodsBean> {
    public ProductListAdapter(@NonNull Context context) {
        super(context);
    }

    @NonNull
    @Override
    public BaseAdapter<?>.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return new ViewHolder();
    }

    /**
     * Holds the views of one row; the fields are set once in initView and reused for every item
     * later bound to this holder.
     */
    private final class ViewHolder extends AppAdapter<?>.ViewHolder {
        private ImageView mImage;
        private TextView mTitle;

        private ImageView mImageTag1;
        private ImageView mImageTag2;
        private ImageView mImageTag3;
        private TextView mPrice;
        private ImageView mCollectView;

        private ViewHolder() {
            super(R.layout.home_product_list_new_item_layout);
            initView();
        }

        @Override
        public void onBindView(int position) {
            // Both tags are hidden before anything else so a recycled row never keeps the previous
            // item's tags; the early return below relies on this reset.
            mImageTag1.setVisibility(View.GONE);
            mImageTag2.setVisibility(View.GONE);
            GoodsBean item = getItem(position);
            if (CollectionUtils.isNotEmpty(item.getGoodImagesArray())) {
                GlideApp.with(getContext()).asBitmap().load(item.getGoodImagesArray().get(0)).into(mImage);
            }
            mTitle.setText(item.getWebName());
            mPrice.setText("¥"+item.getPrice());

            // Only the value 1 selects the filled collect icon; 0 or any other value shows the
            // normal one.
            if (item.getIsCollect() == 1) {
                mCollectView.setImageDrawable(getDrawable(R.drawable.ic_collect_list_tag_select));
            } else {
                mCollectView.setImageDrawable(getDrawable(R.drawable.ic_collect_list_tag_normal));
            }
            
            // A null or empty label list ends the bind here with both tags still hidden.
            if(CollectionUtils.isEmpty(item.getLabelCodeArray())){
                return;
            }
            
            // Entries 0 and 1 feed tag 1 and tag 2, and an empty or null entry leaves its tag
            // hidden, so labels ["x", ""] show only tag 1.
            if (item.getLabelCodeArray().size() >= 1 && !StringUtils.isEmpty(item.getLabelCodeArray().get(0))){
                mImageTag1.setVisibility(View.VISIBLE);
                GlideApp.with(getContext()).load(item.getLabelCodeArray().get(0)).into(mImageTag1);
            }
            if (item.getLabelCodeArray().size() >= 2 && !StringUtils.isEmpty(item.getLabelCodeArray().get(1))){
                mImageTag2.setVisibility(View.VISIBLE);
                GlideApp.with(getContext()).load(item.getLabelCodeArray().get(1)).into(mImageTag2);
            }
        }
        private void initView() {
            mImage = findViewById(R.id.image);
            mTitle = findViewById(R.id.title);
            mImageTag1 = findViewById(R.id.image_tag_1);
            mImageTag2 = findViewById(R.id.image_tag_2);
            mImageTag3 = findViewById(R.id.image_tag_3);
            mPrice = findViewById(R.id.price);
            mCollectView = findViewById(R.id.collect);
        }
    }
}
