/*
 * Product tile that inflates the vertical product layout and shows an image, a title and a price.
 * The title and price are set as plain text, so the price must arrive already formatted. The image
 * is exposed through getImg, and the caller loads the picture.
 */
package com.telbenix.hsf20.newui.order.change.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telbenix.hsf20.R;

public class ViewCustom1 extends RelativeLayout {

    private ImageView mImg;
    private TextView mTitleTv;
    private TextView mPriceTv;

    public ViewCustom1(Context context) {
        super(context);
        initView();
    }

    public ViewCustom1(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ViewCustom1(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.vertical_product_layout, this, true);

        if (isInEditMode()) {
            measure(0, 0);
        }
        // The three views are looked up once here, so the setters work any time after
        // construction.
        mImg = findViewById(R.id.img);
        mTitleTv = findViewById(R.id.title_tv);
        mPriceTv = findViewById(R.id.price_tv);
    }

    public void setTitle(String title) {
        mTitleTv.setText(title);
    }

    public void setPrice(String price) {
        mPriceTv.setText(price);
    }

    /**
     * Returns the inner ImageView so the caller can load a picture into it with any loader; this
     * view never sets an image itself.
     */
    public ImageView getImg() {
        return mImg;
    }
}
