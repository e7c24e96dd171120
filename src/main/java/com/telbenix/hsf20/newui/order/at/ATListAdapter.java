/*
 * Binds product beans into list rows showing an image, up to three label images, a title, a
 * yuan-prefixed price and a selection checkbox. Flags set at construction change how every row
 * behaves: isCart controls the checkbox, and isAT controls how an item with no image array is
 * drawn. Each bind resets the label images first, so a reused row never keeps an earlier item's
 * tags.
 */
package com.telbenix.hsf20.newui.order.at;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.telbenix.hsf20.R;
import com.telbenix.hsf20.app.AppAdapter;
import com.telbenix.hsf20.http.glide.GlideApp;
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.StringUtils;

public class ATListAdapter extends AppAdapter<ATGoodsBean> {
    /**
     * When false, every bound row hides and disables its checkbox; the one-argument constructor
     * sets it true.
     */
    private boolean isCart;
    /**
     * Only the three-argument constructor can set this; when true, items with no image array load
     * getImgs() into a square-resized image.
     */
    private boolean isAT = false;

    public ATListAdapter(@NonNull Context context,boolean b, boolean iScarAt) {
        super(context);
        isCart = b;
        isAT = iScarAt;
    }

    public ATListAdapter(@NonNull Context context,boolean b) {
        super(context);
        isCart = b;

    }

    public ATListAdapter(@NonNull Context context) {
        super(context);
        isCart = true;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    private class ViewHolder extends AppAdapter<?>.ViewHolder {
        private ImageView mImage;
        private ImageView mImageTag1;
        private ImageView mImageTag2;
        private ImageView mImageTag3;
        private TextView mTitle;
        private TextView mPrice;
        private CheckBox mCheckbox;

        private ViewHolder() {
            super(R.layout.home_car_list_item_layout);
            initView();
        }

        @Override
        public void onBindView(int position) {

            // Holders are reused, so all three tags are hidden first; only labels present on this
            // item are turned back on below.
            mImageTag1.setVisibility(View.GONE);
            mImageTag2.setVisibility(View.GONE);
            mImageTag3.setVisibility(View.GONE);
            // Only the first entry of the image array is shown.
            if (CollectionUtils.isNotEmpty(getItem(position).getGoodImagesArray())) {
                GlideApp.with(getContext()).asBitmap().load(getItem(position).getGoodImagesArray().get(0)).into(mImage);
            }else {
                if (isAT) {
                    // Copies the current width value into the height so the image slot becomes
                    // square before the single image is loaded.
                    ViewGroup.LayoutParams layoutParams = mImage.getLayoutParams();
                    layoutParams.height = layoutParams.width;
                    mImage.requestLayout();
                    GlideApp.with(getContext()).asBitmap().load(getItem(position).getImgs()).into(mImage);
                } else {
                    // Clearing both the Glide request and the drawable stops a reused row from
                    // showing the previous item's picture.
                    GlideApp.with(getContext()).clear(mImage);
                    mImage.setImageDrawable(null);
                }
            }


            ATGoodsBean data = getItem(position);
            mTitle.setText(data.getWebName());
            mPrice.setText("¥"+getItem(position).getPrice());

            // Labels map by index to the three tag views, and an empty entry leaves its tag
            // hidden; for example labels ["a", "", "c"] show tags 1 and 3 only.
            if (!CollectionUtils.isEmpty(data.getLabelCodeArray())) {
                if (data.getLabelCodeArray().size() >= 1 && !StringUtils.isEmpty(data.getLabelCodeArray().get(0))) {
                    mImageTag1.setVisibility(View.VISIBLE);
                    GlideApp.with(getContext()).load(data.getLabelCodeArray().get(0)).into(mImageTag1);

                }
                if (data.getLabelCodeArray().size() >= 2 && !StringUtils.isEmpty(data.getLabelCodeArray().get(1))) {
                    mImageTag2.setVisibility(View.VISIBLE);
                    GlideApp.with(getContext()).load(data.getLabelCodeArray().get(1)).into(mImageTag2);

                }
                if (data.getLabelCodeArray().size() >= 3 && !StringUtils.isEmpty(data.getLabelCodeArray().get(2))) {
                    mImageTag3.setVisibility(View.VISIBLE);
                    GlideApp.with(getContext()).load(data.getLabelCodeArray().get(2)).into(mImageTag3);

                }
            }


            // Checked state is taken from the bean on every bind, so a reused view shows
            // isSelected rather than an earlier tap.
            mCheckbox.setChecked(data.isSelected());

            if (!isCart) {
                mCheckbox.setEnabled(false);
                mCheckbox.setVisibility(View.GONE);
            }

        }


        /**
         * Looks up the child views once per holder; onBindView expects all of them in
         * home_car_list_item_layout.
         */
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
