/*
 * Binds goods rows with a name, price, picture, optional custom text tags, a subtitle and a
 * selection checkbox. The price is salePrice when it is above zero and otherwise price. In isAT
 * mode the row loads imgs into a squared image, and once setScoreStyle has been called it shows
 * the price as a bare colored number with no "¥". A first goodImagesArray entry, when present,
 * replaces that picture. isCart and canSelect control the checkbox as in a cart list.
 */
package com.telbenix.hsf20.newui.car;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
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
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

/**
 * 购物车列表
 */
public class CarListNewAdapter extends AppAdapter<HomeDataApi.Bean.GoodsBean> {
    private boolean isAT = false;
    private boolean isCart = true;
    private boolean canSelect = true;
    /**
     * A value of 0 means no score style; setScoreStyle sets a non-zero color, and only isAT rows
     * read it.
     */
    private int mPriceColor;
    private int imgWidthDp;
    private int imgHeightDp;

    public void setCanClickSelect(boolean canClickSelect) {
        canSelect = canClickSelect;
    }

    public CarListNewAdapter(Context context) {
        super(context);
    }

    public CarListNewAdapter(Context context, int imgWidthDp, int imgHeightDp) {
        super(context);
        this.imgWidthDp = imgWidthDp;
        this.imgHeightDp = imgHeightDp;
    }

    public CarListNewAdapter(Context context, boolean isCart) {
        super(context);
        this.isCart = isCart;
    }

    public CarListNewAdapter(Context context, boolean isCart, boolean isAT) {
        super(context);
        this.isCart = isCart;
        this.isAT = isAT;
    }

    @NonNull
    @Override
    public CarListNewAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CarListNewAdapter.ViewHolder();
    }

    /**
     * Only isAT rows use this, and it affects rows bound after the call, so it is meant to be
     * called before the list is filled.
     */
    public void setScoreStyle() {
        mPriceColor = Color.parseColor("#FF29B848");
    }

    private final class ViewHolder extends AppAdapter<?>.ViewHolder {
        private ImageView mImage;
        private TextView mTitle;
        private TextView mPrice;
        private CheckBox mCheckbox;
        private TagFlowLayout mFlowTagLayout;
        private TextView mSubTitle;

        private ViewHolder() {
            super(R.layout.home_car_list_item_new_layout);
            initView();
        }

        @Override
        public void onBindView(int position) {
            HomeDataApi.Bean.GoodsBean item = getItem(position);
            mTitle.setText(item.getWebName());
            // A positive salePrice wins: with salePrice 79 and price 99 the row shows the 79
            // figure, while with salePrice 0 it falls back to 99.
            if (getItem(position).getSalePrice() > 0) {
                mPrice.setText("¥" + getItem(position).getSalePrice());
            } else {
                mPrice.setText("¥" + getItem(position).getPrice());
            }
            if (isAT) {
                ViewGroup.LayoutParams layoutParams = mImage.getLayoutParams();
                layoutParams.height = layoutParams.width;
                mImage.requestLayout();

                GlideApp.with(getContext()).asBitmap()
                        .load(getItem(position).getImgs())
                        .into(mImage);
                // The score style overwrites the "¥" text set above with the bare number, using
                // the same salePrice-then-price choice.
                if (mPriceColor != 0) {
                    mPrice.setTextColor(mPriceColor);
                    // 积分
                    if (getItem(position).getSalePrice() > 0) {
                        mPrice.setText("" + getItem(position).getSalePrice());
                    } else {
                        mPrice.setText("" + getItem(position).getPrice());
                    }
                }
            }
            // This runs after the isAT branch, so an item with goodImagesArray entries shows its
            // first entry even in isAT mode.
            if (getItem(position).getGoodImagesArray() != null && !getItem(position).getGoodImagesArray().isEmpty()) {
                GlideApp.with(getContext()).asBitmap()
                        .load(getItem(position).getGoodImagesArray().get(0))
                        .into(mImage);
            }
            mCheckbox.setChecked(item.isSelected());
            if (!isCart) {
                mCheckbox.setEnabled(false);
                mCheckbox.setVisibility(View.GONE);
            } else {
                mCheckbox.setEnabled(canSelect);
            }

            // Rows with no custom labels have the tag layout cleared.
            if (item.getCustomLabelArray() != null && item.getCustomLabelArray().size() > 0) {
                // A new TagAdapter is built on each bind, and it inflates one green tag TextView
                // per label. The position inside getView is the tag's own index, not the row
                // position.
                TagAdapter tagAdapter = new TagAdapter<String>(item.getCustomLabelArray()) {
                    @Override
                    public View getView(FlowLayout parent, int position, String s) {
                        TextView textView = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.tag_green_bg_item, parent, false);
                        textView.setText(s);
                        return textView;
                    }
                };
                mFlowTagLayout.setAdapter(tagAdapter);
            } else {
                mFlowTagLayout.removeAllViews();
            }

            // The subtitle is always made visible, whatever goodsTitle holds.
            mSubTitle.setText(item.getGoodsTitle());
            mSubTitle.setVisibility(View.VISIBLE);
        }

        private void initView() {
            mImage = (ImageView) findViewById(R.id.image);
            mTitle = (TextView) findViewById(R.id.title);
            mPrice = (TextView) findViewById(R.id.price);
            mCheckbox = (CheckBox) findViewById(R.id.checkbox);
            mFlowTagLayout = (TagFlowLayout) findViewById(R.id.flow_tag_layout);
            mSubTitle = (TextView) findViewById(R.id.sub_title_tv);
        }
    }
}
