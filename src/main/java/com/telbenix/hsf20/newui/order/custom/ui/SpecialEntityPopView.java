/*
 * A bottom popup built on XPopup's BottomPopupView that shows custom_bottom_buy_dialog. onCreate
 * looks up the amount, submit, price and close views, makes the close icon dismiss the popup and
 * shows the text given to the constructor. A submit listener can be stored with
 * setOnSubmitListener.
 */
package com.telbenix.hsf20.newui.order.custom.ui;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.telbenix.hsf20.R;
import com.telbenix.hsf20.widget.AmountView;
import com.lxj.xpopup.core.BottomPopupView;

public class SpecialEntityPopView extends BottomPopupView {

    //购买数量
    private AmountView mAmountView;
    private ImageView mIvClose;
    private TextView mSubmit;
    private TextView mCurrentPriceTv;
    private TextView mPartPriceTv;

    public interface OnSubmitClickListener {
        void onSubmitPrice(double price);
    }

    private OnSubmitClickListener mListener;

    public void setOnSubmitListener(OnSubmitClickListener listener) {
        this.mListener = listener;
    }

    private final String text;

    /**
     * The text is only held here; it reaches the R.id.text view once onCreate runs.
     */
    public SpecialEntityPopView(Context context,String text) {
        super(context);
        this.text=text;
    }

    @Override
    protected void onCreate() {
        // The content layout is in place once super.onCreate has run, so the findViewById calls
        // after it can find the popup's views.
        super.onCreate();
        initView();
        mIvClose.setOnClickListener(v -> {
            // smartDismiss is XPopup's dismiss call used when the close icon is tapped.
            smartDismiss();
        });
        TextView mText = findViewById(R.id.text);
        mText.setText(text);
    }

    private void initView() {
        mIvClose = (ImageView) findViewById(R.id.iv_close);
        mAmountView = (AmountView) findViewById(R.id.amount_view);
        mSubmit = (TextView) findViewById(R.id.submit);
        mCurrentPriceTv = (TextView) findViewById(R.id.current_price_tv);
        mPartPriceTv = (TextView) findViewById(R.id.part_price_tv);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.custom_bottom_buy_dialog;
    }
}
