/*
 * A MagicIndicator tab title that wraps an inflated rounded text view and restyles it on
 * selection. Selected tabs get a drawable background, white text and no stroke, and deselected
 * tabs get a white fill, coloured text and a 1-wide stroke. The leave and enter callbacks are
 * empty, so the style switches only at selection, not during swipe progress.
 */
package com.telbenix.hsf20.newui.auction;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;

import com.telbenix.hsf20.R;
import com.kproduce.roundcorners.RoundTextView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

public class AuctionTabPagerTitleView extends CommonPagerTitleView {

    private RoundTextView textView;

    public AuctionTabPagerTitleView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        // The layout is inflated with attachToRoot false and then handed to setContentView.
        setContentView(LayoutInflater.from(getContext()).inflate(R.layout.auction_pager_title_view, this, false));
        textView = (RoundTextView) findViewById(R.id.text);

        if (isInEditMode()) {
            measure(0, 0);
        }
    }

    @Override
    public void onSelected(int index, int totalCount) {
        textView.setBackgroundDrawable(getResources().getDrawable(R.drawable.gradient_green_btn_bg));
        textView.setTextColor(Color.WHITE);
        // The stroke width is set in both states because the same view flips between them.
        textView.setStrokeWidth(0);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        textView.setBackgroundColor(Color.WHITE);
        textView.setTextColor(Color.parseColor("#2AD56F"));
        textView.setStrokeWidth(1);
        textView.setStrokeColor(Color.parseColor("#2AD56F"));
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
    }

    /**
     * This forwards to the inner text view, which the constructor has already looked up through
     * init.
     */
    public void setText(String text) {
        textView.setText(text);
    }
}
