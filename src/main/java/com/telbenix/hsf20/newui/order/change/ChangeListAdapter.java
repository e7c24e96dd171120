/*
 * Adapter for a list of exchange products. Each row shows the first product image, the name, the
 * price with a yuan sign, up to three label images and a read-only selection checkbox. Each holder
 * looks up its views once, and every bind resets the parts that vary, so a recycled row does not
 * keep an earlier product's images.
 */
package com.telbenix.hsf20.newui.order.change;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.telbenix.hsf20.R;
import com.telbenix.hsf20.app.AppAdapter;
import com.telbenix.hsf20.http.entity.ChangeProduct;
import com.telbenix.hsf20.http.glide.GlideApp;
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.StringUtils;

public class ChangeListAdapter extends AppAdapter<ChangeProduct> {

    private boolean isAT = false;
    private boolean isCart = true;

    public ChangeListAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    private class ViewHolder extends AppAdapter<?>.ViewHolder {

        private ImageView mImage;
        private TextView mTitle;
        private ImageView mImageTag1;
        private ImageView mImageTag2;
        private ImageView mImageTag3;
        private TextView mPrice;
        private CheckBox mCheckbox;

        /**
         * Inflates the row layout and caches its views.
         */
        private ViewHolder() {
            super(R.layout.home_change_list_item_layout);
            initView();
        }

        @Override
        public void onBindView(int position) {
            // Tags start hidden on each bind; only the tags this product has are shown again
            // below.
            mImageTag1.setVisibility(View.GONE);
            mImageTag2.setVisibility(View.GONE);
            mImageTag3.setVisibility(View.GONE);
            // Only the first image of the array is shown.
            if(CollectionUtils.isNotEmpty(getItem(position).getGoodImagesArray())){
                GlideApp.with(getContext())
                        .asBitmap()
                        .load(getItem(position).getGoodImagesArray().get(0))
                        .into(mImage);
            }else if(isAT){
                ViewGroup.LayoutParams params = mImage.getLayoutParams();
                params.height = params.width;
                mImage.requestLayout();
                GlideApp.with(getContext())
                        .asBitmap()
                        .load(getItem(position).getGoodImagesArray())
                        .into(mImage);
            }else{
                // With no image, any pending load into this recycled view is cancelled and the
                // earlier picture is removed.
                GlideApp.with(getContext()).clear(mImage);
                mImage.setImageDrawable(null);
            }
            ChangeProduct product = getItem(position);
            mTitle.setText(product.getProductName());
            mPrice.setText("¥" + getItem(position).getSalePrice());
            // Label i is shown only if the array has an entry at i and that entry is non-empty.
            // For labels ["a", ""], only the first tag appears: the second is skipped because it
            // is empty, and the third because the array is too short.
            if(!CollectionUtils.isEmpty(product.getLabelCodeArray())){
                if(product.getLabelCodeArray().size() >= 1 && !StringUtils.isEmpty(product.getLabelCodeArray().get(0))){
                    mImageTag1.setVisibility(View.VISIBLE);
                    GlideApp.with(getContext())
                                .load(product.getLabelCodeArray().get(0))
                                .into(mImageTag1);
                }
                if(product.getLabelCodeArray().size() >= 2 && !StringUtils.isEmpty(product.getLabelCodeArray().get(1))){
                    mImageTag2.setVisibility(View.VISIBLE);
                    GlideApp.with(getContext())
                            .load(product.getLabelCodeArray().get(1))
                            .into(mImageTag2);
                }
                if(product.getLabelCodeArray().size() >= 3 && !StringUtils.isEmpty(product.getLabelCodeArray().get(2))){
                    mImageTag3.setVisibility(View.VISIBLE);
                    GlideApp.with(getContext())
                            .load(product.getLabelCodeArray().get(2))
                            .into(mImageTag3);
                }
            }
            mCheckbox.setChecked(product.isSelected());
            // The checkbox mirrors isSelected but is disabled, so the row itself cannot change the
            // selection.
            mCheckbox.setEnabled(false);
        }

        private void initView() {
            mImage = findViewById(R.id.image);
            mTitle = findViewById(R.id.title);
            mImageTag1 = findViewById(R.id.image_tag_1);
            mImageTag2 = findViewById(R.id.image_tag_2);
            mImageTag3 = findViewById(R.id.image_tag_3);
            mPrice = findViewById(R.id.price);
            mCheckbox = findViewById(R.id.checkbox);
        }

    }

}
