/*
 * A tab title for a MagicIndicator navigator, built as one centred single-line TextView. The
 * navigator calls onSelected and onDeselected to switch both its text colour and its background
 * colour.
 */
package com.telbenix.hsf20.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

/**
 * Delivery-mode tab title: the selected one in green on white, the others in grey on light grey.
 */
public class OrderTabPagerTitleView extends CommonPagerTitleView {

    private final TextView mTextView;

    public OrderTabPagerTitleView(Context context) {
        super(context);
        mTextView = new TextView(context);
        mTextView.setGravity(Gravity.CENTER);
        mTextView.setSingleLine();
        int padding = UIUtil.dip2px(context, 10);
        // 10 dp of padding on all four sides, so the coloured background forms a block around the
        // text.
        mTextView.setPadding(padding, padding, padding, padding);
        setContentView(mTextView);
        // Applies the unselected colours at once, before the navigator reports any selection.
        onDeselected(0, 0);
    }

    /**
     * Callers fill in the tab text through this view.
     */
    public TextView getTextView() {
        return mTextView;
    }

    @Override
    public void onSelected(int index, int totalCount) {
        mTextView.setTextColor(Color.parseColor("#FF29B848"));
        mTextView.setBackgroundColor(Color.WHITE);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        mTextView.setTextColor(Color.parseColor("#FF999999"));
        mTextView.setBackgroundColor(Color.parseColor("#FFF5F5F5"));
    }
}
