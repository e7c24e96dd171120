/*
 * A MagicIndicator tab title made of one centred, single-line TextView. Selecting the tab switches
 * it to white text on the green background drawable. Deselecting it switches it to grey text on
 * the grey background drawable. The enter and leave callbacks are empty, so no colour or size
 * change happens during a swipe.
 */
package com.telbenix.hsf20.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telbenix.hsf20.R;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class GreenConnerTitleView extends LinearLayout implements IPagerTitleView {

    private TextView textView;

    public GreenConnerTitleView(Context context) {
        super(context, null);
        init(context);
    }

    private void init(Context context) {
        int padding = UIUtil.dip2px(context, 6);
        setGravity(Gravity.CENTER);
        // The outer padding is 12 dp on the left and 0 on the right, so adjacent tabs are
        // separated by the left padding alone. There are also 9 dp above and below.
        setPadding(padding * 2, UIUtil.dip2px(context, 9), 0, UIUtil.dip2px(context, 9));
        textView = new TextView(context);
        textView.setSingleLine();
        textView.setGravity(Gravity.CENTER);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        // The inner padding is 12 dp horizontally and 6 dp vertically, and it sets the size of the
        // coloured background around the text.
        textView.setPadding(padding * 2, padding, padding * 2, padding);
        addView(textView);
    }

    public TextView getTextView() {
        return textView;
    }

    /**
     * Left empty on purpose: the look only changes when onSelected or onDeselected is called.
     */
    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
    }

    @Override
    public void onSelected(int index, int totalCount) {
        textView.setTextColor(Color.WHITE);
        textView.setBackgroundResource(R.drawable.tab_top_bar_green_bg);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        textView.setTextColor(Color.parseColor("#FF999999"));
        textView.setBackgroundResource(R.drawable.tab_top_bar_gray_bg);
    }
}
