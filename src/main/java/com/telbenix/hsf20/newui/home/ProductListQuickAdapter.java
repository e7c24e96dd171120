/*
 * Binds GoodsBean rows into the same product list item layout through BaseQuickAdapter, which
 * inflates the layout from the id given to its constructor and calls convert for each row it
 * shows. convert looks up the row's child views on each call, stores them in adapter fields, and
 * fills them from the item at the holder's binding position. Tag images are hidden first and shown
 * only for labels the item provides.
 */
package com.telbenix.hsf20.newui.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.telbenix.hsf20.R;
import com.telbenix.hsf20.http.api.HomeDataApi.Bean.GoodsBean;
import com.telbenix.hsf20.http.glide.GlideApp;
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/**
 *    desc   : 自定义适配器
 */
public class ProductListQuickAdapter extends BaseQuickAdapter<GoodsBean, BaseViewHolder> {
    public ProductListQuickAdapter() {
        super(R.layout.home_product_list_new_item_layout);
    }

    private ImageView mImage;
    private TextView mTitle;

    private ImageView mImageTag1;
    private ImageView mImageTag2;
    private TextView mPrice;
    private ImageView mCollectView;
    
    /**
     * The views are found again on every call, because the fields belong to the adapter and hold
     * whichever row was bound last.
     */
    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, GoodsBean item) {
        mImage = baseViewHolder.itemView.findViewById(R.id.image);
        mTitle = baseViewHolder.itemView.findViewById(R.id.title);
        mImageTag1 = baseViewHolder.itemView.findViewById(R.id.image_tag_1);
        mImageTag2 = baseViewHolder.itemView.findViewById(R.id.image_tag_2);
        mPrice = baseViewHolder.itemView.findViewById(R.id.price);
        mCollectView = baseViewHolder.itemView.findViewById(R.id.collect);
        
        mImageTag1.setVisibility(View.GONE);
        mImageTag2.setVisibility(View.GONE);
        // From here the row is read with getItem at the holder's binding adapter position, and the
        // passed item is replaced with that value below.
        int position = baseViewHolder.getBindingAdapterPosition();
        if (CollectionUtils.isNotEmpty(getItem(position).getGoodImagesArray())) {
            GlideApp.with(getContext()).asBitmap().load(getItem(position).getGoodImagesArray().get(0)).into(mImage);
        }
        item = getItem(position);
        mTitle.setText(item.getWebName());
        mPrice.setText("¥"+getItem(position).getPrice());

        // An isCollect of 1 picks the selected icon; every other value picks the normal one.
        if (item.getIsCollect() == 1) {
            mCollectView.setImageDrawable(getContext().getDrawable(R.drawable.ic_collect_list_tag_select));
        } else {
            mCollectView.setImageDrawable(getContext().getDrawable(R.drawable.ic_collect_list_tag_normal));
        }

        if(CollectionUtils.isEmpty(item.getLabelCodeArray())){
            return;
        }

        // Only the first two labels are shown, each only when non-empty; a list with a single
        // label leaves tag 2 hidden from the reset above.
        if (item.getLabelCodeArray().size() >= 1 && !StringUtils.isEmpty(item.getLabelCodeArray().get(0))){
            mImageTag1.setVisibility(View.VISIBLE);
            GlideApp.with(getContext()).load(item.getLabelCodeArray().get(0)).into(mImageTag1);
        }
        if (item.getLabelCodeArray().size() >= 2 && !StringUtils.isEmpty(item.getLabelCodeArray().get(1))){
            mImageTag2.setVisibility(View.VISIBLE);
            GlideApp.with(getContext()).load(item.getLabelCodeArray().get(1)).into(mImageTag2);
        }
    }
}
