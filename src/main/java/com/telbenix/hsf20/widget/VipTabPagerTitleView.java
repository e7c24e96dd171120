/*
 * A tab title for a pager indicator that shows one image per VIP level. The tab index picks a
 * VipLevel constant in declaration order, and selection swaps between that level's selected and
 * unselected images. No text is shown and swipe progress is ignored.
 */
package com.telbenix.hsf20.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.telbenix.hsf20.R;
import com.telbenix.hsf20.enumm.VipLevel;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

public class VipTabPagerTitleView extends CommonPagerTitleView {
    private ImageView img;


    public VipTabPagerTitleView(Context context) {
        super(context);
        init(context);
    }


    private void init(Context context) {
        // The view is inflated with this as parent only to get layout params; it is not attached
        // there but set as the title's content view.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.vip_tab_item_layout, this, false);
        setContentView(view);

        img = view.findViewById(R.id.img);


        if (isInEditMode()) {
            measure(0, 0);
        }
    }

    @Override
    public void onSelected(int index, int totalCount) {
        // The tab index must be lower than the number of VipLevel constants, or the array access
        // throws.
        img.setImageResource(VipLevel.values()[index].getSelectImg());
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        img.setImageResource(VipLevel.values()[index].getUnSelectImg());



    }

    /**
     * Left empty, so the image changes only at the moment of selection, with no transition during
     * a swipe.
     */
    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {

    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {

    }

}
