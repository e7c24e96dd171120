/*
 * A tab title for MagicIndicator's CommonNavigator, built as one centred single-line TextView. The
 * navigator calls onSelected and onDeselected to switch its colour and weight.
 */
package com.telbenix.hsf20.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.widget.TextView;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

/**
 * Category tab title: the selected one in dark bold text, the others in grey.
 */
public class MyPagerTitleView extends CommonPagerTitleView {

    private final TextView mTextView;

    public MyPagerTitleView(Context context) {
        super(context);
        mTextView = new TextView(context);
        mTextView.setGravity(Gravity.CENTER);
        mTextView.setSingleLine();
        // 10 dp of side padding only, converted to pixels for this display.
        int padding = UIUtil.dip2px(context, 10);
        mTextView.setPadding(padding, 0, padding, 0);
        setContentView(mTextView);
        // Starts in the unselected style, so a tab looks right before the navigator first reports
        // a state.
        onDeselected(0, 0);
    }

    /**
     * Callers set the tab text through this view; the class itself never sets any.
     */
    public TextView getTextView() {
        return mTextView;
    }

    @Override
    public void onSelected(int index, int totalCount) {
        mTextView.setTextColor(Color.parseColor("#FF333333"));
        mTextView.setTypeface(Typeface.DEFAULT_BOLD);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        mTextView.setTextColor(Color.parseColor("#FF999999"));
        mTextView.setTypeface(Typeface.DEFAULT);
    }
}
