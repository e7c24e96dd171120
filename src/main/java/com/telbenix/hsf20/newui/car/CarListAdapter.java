/*
 * Binds goods rows for a cart-style list: a picture, name, "¥" price, up to three label images and
 * a selection checkbox. Constructor flags fix the mode for the adapter's whole life. isCart
 * decides whether the checkbox is shown at all, and isAT switches the fallback picture to the
 * item's imgs with a squared image view. setCanClickSelect decides whether the checkbox can be
 * used in cart mode.
 */
package com.telbenix.hsf20.newui.car;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.telbenix.hsf20.R;
import com.telbenix.hsf20.app.AppAdapter;
import com.telbenix.hsf20.http.api.HomeDataApi;
import com.telbenix.hsf20.http.glide.GlideApp;
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.StringUtils;

/**
 * 购物车列表
 */
@Deprecated
public class CarListAdapter extends AppAdapter<HomeDataApi.Bean.GoodsBean> {
    /**
     * The defaults describe a cart list with a usable checkbox and no isAT picture handling.
     */
    private boolean isAT = false;
    private boolean isCart = true;
    private boolean canSelect = true;

    /**
     * onBindView reads this flag, so it affects only rows bound after the call.
     */
    public void setCanClickSelect(boolean canClickSelect) {
        canSelect = canClickSelect;
    }

    public CarListAdapter(Context context) {
        super(context);
    }

    public CarListAdapter(Context context, boolean isCart) {
        super(context);
        this.isCart = isCart;
    }

    public CarListAdapter(Context context, boolean isCart, boolean isAT) {
        super(context);
        this.isCart = isCart;
        this.isAT = isAT;
    }

    @NonNull
    @Override
    public CarListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CarListAdapter.ViewHolder();
    }

    private final class ViewHolder extends AppAdapter<?>.ViewHolder {
        private ImageView mImage;
        private TextView mTitle;
        private ImageView mImageTag1;
        private ImageView mImageTag2;
        private ImageView mImageTag3;
        private TextView mPrice;
        private CheckBox mCheckbox;

        /**
         * The layout is inflated and its views are looked up once per holder; onBindView then
         * reuses them for every item it is given.
         */
        private ViewHolder() {
            super(R.layout.home_car_list_item_layout);
            initView();
        }

        @Override
        public void onBindView(int position) {
            // All three tags are hidden first so a recycled holder never keeps tags from its
            // previous item; only non-empty label entries below turn them back on.
            mImageTag1.setVisibility(View.GONE);
            mImageTag2.setVisibility(View.GONE);
            mImageTag3.setVisibility(View.GONE);
            // The picture source is chosen in order: first the first goodImagesArray entry, then
            // in isAT mode the imgs value, and otherwise the view is cleared. Clearing it keeps a
            // recycled row from showing an old picture.
            if (getItem(position).getGoodImagesArray() != null && !getItem(position).getGoodImagesArray().isEmpty()) {
                GlideApp.with(getContext()).asBitmap()
                        .load(getItem(position).getGoodImagesArray().get(0))
                        .into(mImage);
            } else if (isAT) {
                ViewGroup.LayoutParams layoutParams = mImage.getLayoutParams();
                // The layout width is copied into the height, which gives a square view when the
                // width is a fixed size.
                layoutParams.height = layoutParams.width;
                mImage.requestLayout();

                GlideApp.with(getContext()).asBitmap()
                        .load(getItem(position).getImgs())
                        .into(mImage);
            } else {
                GlideApp.with(getContext()).clear(mImage);
                mImage.setImageDrawable(null);
            }
            HomeDataApi.Bean.GoodsBean item = getItem(position);
            mTitle.setText(item.getWebName());
            mPrice.setText("¥" + getItem(position).getPrice());
            // Labels map by index onto the three tag views; entries past the third are ignored,
            // and an empty string leaves its slot hidden. For example, ["a", "", "c"] shows tags 1
            // and 3.
            if (!CollectionUtils.isEmpty(item.getLabelCodeArray())) {
                if (item.getLabelCodeArray().size() >= 1 && !StringUtils.isEmpty(item.getLabelCodeArray().get(0))) {
                    mImageTag1.setVisibility(View.VISIBLE);
                    GlideApp.with(getContext()).load(item.getLabelCodeArray().get(0)).into(mImageTag1);
                }
                if (item.getLabelCodeArray().size() >= 2 && !StringUtils.isEmpty(item.getLabelCodeArray().get(1))) {
                    mImageTag2.setVisibility(View.VISIBLE);
                    GlideApp.with(getContext()).load(item.getLabelCodeArray().get(1)).into(mImageTag2);
                }
                if (item.getLabelCodeArray().size() >= 3 && !StringUtils.isEmpty(item.getLabelCodeArray().get(2))) {
                    mImageTag3.setVisibility(View.VISIBLE);
                    GlideApp.with(getContext()).load(item.getLabelCodeArray().get(2)).into(mImageTag3);
                }
            }
            // The checked state always comes from the item, even when the box is hidden. isCart
            // never changes for an adapter, so a box hidden here never needs to be shown again.
            mCheckbox.setChecked(item.isSelected());
            if (!isCart) {
                mCheckbox.setEnabled(false);
                mCheckbox.setVisibility(View.GONE);
            } else {
                mCheckbox.setEnabled(canSelect);
            }
        }

        private void initView() {
            mImage = (ImageView) findViewById(R.id.image);
            mTitle = (TextView) findViewById(R.id.title);
            mImageTag1 = (ImageView) findViewById(R.id.image_tag_1);
            mImageTag2 = (ImageView) findViewById(R.id.image_tag_2);
            mImageTag3 = (ImageView) findViewById(R.id.image_tag_3);
            mPrice = (TextView) findViewById(R.id.price);
            mCheckbox = (CheckBox) findViewById(R.id.checkbox);
        }
    }
}
