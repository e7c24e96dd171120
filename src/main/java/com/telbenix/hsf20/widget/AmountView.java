package com.telbenix.hsf20.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.telbenix.hsf20.R;

import java.math.BigDecimal;

/**
 * *自定义价格编辑组合
 */
public class AmountView extends ConstraintLayout {
    private static final String TAG = "AmountView";
    //declare TextView and ImageView
    private TextView mPriceTv;
    private ImageView mIvDown, mIvUp;

    //start price
    private BigDecimal startPrice;
    //the increase or decrease unit price
    private BigDecimal partPrice;

    public AmountView(Context context) {
        super(context);
        initView();
    }

    public AmountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public AmountView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Inflates with attachToRoot true, so the ids below are looked up among this view's own
     * children.
     */
    private void initView() {
        //initialization and add amount_edit_layout
        LayoutInflater.from(getContext()).inflate(R.layout.custom_amount_edit_layout, AmountView.this, true);
        //Just show in edit box
        if (isInEditMode()) {
            measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
        }

        mIvDown = findViewById(R.id.iv_down);
        mPriceTv = findViewById(R.id.price_tv);
        mIvUp = findViewById(R.id.iv_up);
        //find mIvDown
        mIvDown.setOnClickListener(v -> {
            //convert String to BigDecimal
            String s = mPriceTv.getText().toString().substring(1);
            // The text must be one leading character followed by a decimal; substring(1) drops
            // that character, and BigDecimal throws NumberFormatException on anything else.
            BigDecimal price = new BigDecimal(s);
            //when the current price is smaller or equal the start price,it cant decrease more
            if (price.subtract(partPrice).doubleValue() < startPrice.doubleValue()) return;
            price = price.subtract(partPrice);
            mPriceTv.setText("¥" + price.doubleValue());
        });

        //find mIvUp
        mIvUp.setOnClickListener(v -> {
            //convert String to BigDecimal
            String s = mPriceTv.getText().toString().substring(1);
            BigDecimal price = new BigDecimal(s);
            //add increase or decrease unit price
            price = price.add(partPrice);
            mPriceTv.setText("¥" + price.doubleValue());
        });
    }


    //set start price
    public void setStartPrice(double startPrice) {
        // valueOf goes through Double.toString, so 0.1 stays 0.1 rather than its binary expansion.
        this.startPrice = BigDecimal.valueOf(startPrice);
        // Setting the start price also resets the shown price to it.
        mPriceTv.setText("¥" + this.startPrice.toPlainString());
    }

    //set the increase or decrease unit price
    public void setPartPrice(double partPrice) {
        this.partPrice = BigDecimal.valueOf(partPrice);
    }

    //get the current price
    public double getCurrentPrice() {
        String s = mPriceTv.getText().toString().substring(1);
        return Double.parseDouble(s);
    }
}
