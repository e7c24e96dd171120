/*
 * Shows a two-page swipeable screen whose tab strip and pager stay in step. initView builds a
 * MagicIndicator navigator from tabList, fills a FragmentPagerAdapter with one fragment per title,
 * then binds indicator and pager so swipes move the highlight and title taps switch pages. A
 * title's position in tabList must match the order of the addFragment calls, because a tab's index
 * is used directly as the pager item.
 */
package com.telbenix.hsf20.newui.mine.score;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.telbenix.hsf20.R;
import com.telbenix.hsf20.app.AppActivity;
import com.blankj.utilcode.util.ConvertUtils;
import com.hjq.base.FragmentPagerAdapter;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

public class ScoreOrderActivity extends AppActivity {

    private MagicIndicator mIndicator;
    private ViewPager mViewPager;

    private FragmentPagerAdapter<Fragment> mPagerAdapter;
    /**
     * Titles for the tab strip; getCount returns this array's length, so the number of entries
     * must equal the number of fragments added in initView.
     */
    private String[] tabList = {"兑换明细", "积分订单"};

    /**
     * Launches this screen with no extras; nothing in this class reads the intent.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, ScoreOrderActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_score_order;
    }

    @Override
    protected void initView() {
        mIndicator = (MagicIndicator) findViewById(R.id.indicator);
        mViewPager = (ViewPager) findViewById(R.id.view_pager);
        mPagerAdapter = new FragmentPagerAdapter<>(this);
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        // Adjust mode divides the strip's width among the titles instead of letting them scroll,
        // which suits a fixed set of two.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return tabList.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setNormalColor(Color.parseColor("#FF999999"));
                colorTransitionPagerTitleView.setSelectedColor(Color.parseColor("#FF29B848"));
                colorTransitionPagerTitleView.setText(tabList[index]);
                // The listener captures this title's own index, so tapping the second title always
                // moves the pager to item 1 and the first to item 0.
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mViewPager.setCurrentItem(index);
                    }
                });
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setLineWidth(ConvertUtils.dp2px(4));
                indicator.setColors(Color.parseColor("#FF29B848"));
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setRoundRadius(ConvertUtils.dp2px(2));
                return indicator;
            }
        });

        // Order matters: page 0 pairs with tabList[0] and page 1 with tabList[1].
        mPagerAdapter.addFragment(ScoreUsedListFragment.newInstance());
        mPagerAdapter.addFragment(ScoreOrderListFragment.newInstance());

        // The navigator is attached to the indicator, then ViewPagerHelper.bind registers a
        // page-change listener that forwards pager scrolling and selection to it, so the highlight
        // follows swipes as well as taps.
        mIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(mIndicator, mViewPager);
        mViewPager.setAdapter(mPagerAdapter);
    }

    /**
     * This activity loads nothing itself.
     */
    @Override
    protected void initData() {

    }
}
