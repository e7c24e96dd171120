/*
 * Builds a four-tab list screen: a ViewPager holds one fragment per entry of tabList, and a
 * MagicIndicator title bar is bound to the pager. The first tab uses GeneraListWithDateFragment,
 * and the others use GeneraListFragment, each given its tab title as its argument. Tapping a title
 * selects the matching page, and ViewPagerHelper keeps the title highlight in sync while the pager
 * scrolls.
 */
package com.telbenix.hsf20.newui.aicustom;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.telbenix.hsf20.R;
import com.telbenix.hsf20.app.AppActivity;
import com.blankj.utilcode.util.ConvertUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.base.FragmentPagerAdapter;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

public class GeneraListActivity extends AppActivity {
    public static void start(Context context) {
        Intent intent = new Intent(context, GeneraListActivity.class);
        context.startActivity(intent);
    }

    private MagicIndicator mIndicator;
    private ViewPager mViewPager;
    private FragmentPagerAdapter<Fragment> mPagerAdapter;
    /**
     * Titles double as the identifiers passed to GeneraListFragment, so their order must match the
     * order fragments are added to the adapter.
     */
    public static final String[] tabList = {"全部生成","我的收藏","定制估价","我的定制"};

    @Override
    protected int getLayoutId() {
        return R.layout.activity_genera_list;
    }

    @Override
    protected void initView() {
        mIndicator = findViewById(R.id.indicator);
        mViewPager = findViewById(R.id.view_pager);

         mPagerAdapter = new FragmentPagerAdapter<>(this);
        // Fragments are added in tab order, so adapter position n shows the content for
        // tabList[n].
        mPagerAdapter.addFragment(GeneraListWithDateFragment.newInstance());
        mPagerAdapter.addFragment(GeneraListFragment.newInstance(tabList[1]));
        mPagerAdapter.addFragment(GeneraListFragment.newInstance(tabList[2]));
        mPagerAdapter.addFragment(GeneraListFragment.newInstance(tabList[3]));
        CommonNavigator mCommonNavigator = new CommonNavigator(getContext());
        // Adjust mode spreads the four titles evenly across the bar's width instead of letting
        // them scroll.
        mCommonNavigator.setAdjustMode(true);
        mCommonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The title count comes from tabList, so it must stay equal to the number of
                // fragments added above.
                return tabList.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                // Unselected titles are light grey and the selected title is green; the colour
                // blends between them as the pager scrolls.
                colorTransitionPagerTitleView.setNormalColor(Color.parseColor("#FFCCCCCC"));
                colorTransitionPagerTitleView.setSelectedColor(Color.parseColor("#FF29B848"));
                colorTransitionPagerTitleView.setText(tabList[index]);
                colorTransitionPagerTitleView.setTextSize(14);
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The index captured here is the title's position, so a tap jumps to the
                        // fragment at the same adapter position.
                        mViewPager.setCurrentItem(index);
                    }
                });
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setLineWidth(ConvertUtils.dp2px(4));
                indicator.setMode(1);
                return null;
            }
        });
        mIndicator.setNavigator(mCommonNavigator);
        // The binding feeds pager scroll and selection events to the indicator, which keeps the
        // title colours following the visible page.
        ViewPagerHelper.bind(mIndicator,mViewPager);
        mViewPager.setAdapter(mPagerAdapter);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected ImmersionBar createStatusBarConfig() {
        // Sets dark status and navigation bar colours to match the page; dark status-bar text is
        // chosen automatically from the colour's brightness.
        return ImmersionBar.with(this)
                .statusBarDarkFont(isStatusBarDarkFont())
                .statusBarColor("#FF2B2B2B")    // 指定状态栏背景颜色
                .navigationBarColor("#FF2B2B2B")
                .autoDarkModeEnable(true, 0.2f);
    }
}
