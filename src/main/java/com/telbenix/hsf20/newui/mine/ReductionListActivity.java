/*
 * Shows three tabs, each holding a ReductionListFragment built from the tab's label, with a
 * MagicIndicator tab strip kept in step with a ViewPager. The tabs array drives both the number of
 * titles and the fragments added, so title index i matches page i. A separate button opens a fixed
 * web page in WebViewActivity. start() launches the screen from any Context.
 */
package com.telbenix.hsf20.newui.mine;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.telbenix.hsf20.R;
import com.telbenix.hsf20.app.AppActivity;
import com.telbenix.hsf20.newui.WebViewActivity;
import com.blankj.utilcode.util.ConvertUtils;
import com.hjq.base.FragmentPagerAdapter;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class ReductionListActivity extends AppActivity {


    public static void start(Context context) {
        Intent starter = new Intent(context, ReductionListActivity.class);
        context.startActivity(starter);
    }

    private MagicIndicator mIndicator;
    private ViewPager mViewPager;
    /**
     * The order here sets both the title order and the page order; each fragment receives its
     * label string as its only argument.
     */
    String[] tabs = {"未使用", "已使用", "已失效"};
    private CommonNavigatorAdapter commonNavigatorAdapter;
    private FragmentPagerAdapter<Fragment> mPagerAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_reduction;
    }

    @Override
    protected void initView() {
        mIndicator = findViewById(R.id.indicator);
        mViewPager = findViewById(R.id.view_pager);
        findViewById(R.id.get_reduction).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens a fixed web page inside the in-app WebViewActivity, independent of the
                // selected tab.
                WebViewActivity.startActivity(getContext(), " https://h5.shop.example/#/mall/yhq/lingqu");
            }
        });
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        // Adjust mode spreads the titles across the full width instead of letting them scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter((commonNavigatorAdapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Tab titles are counted from the same array that creates the fragments, so the
                // two counts stay equal.
                return tabs == null ? 0 : tabs.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setText(tabs[index]);
                simplePagerTitleView.setNormalColor(Color.parseColor("#FF999999"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#FF333333"));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each title keeps its own index, so tapping it moves the pager to the
                        // matching page.
                        mViewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setColors(Color.parseColor("#FF333333"));
                // The underline is as wide as the title text, and its height of 4 dp is converted
                // to pixels.
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setLineHeight(ConvertUtils.dp2px(4));
                return indicator;
            }
        }));
        mIndicator.setNavigator(commonNavigator);


        // Fragments are added in array order, matching the title indices.
        mPagerAdapter = new FragmentPagerAdapter<>(this);
        for (int i = 0; i < tabs.length; i++) {
            mPagerAdapter.addFragment(ReductionListFragment.newInstance(tabs[i]));
        }
        mViewPager.setAdapter(mPagerAdapter);

        // Forwards the pager's scroll and selection events to the indicator, so the underline
        // follows swipes; without it the indicator would not track page changes.
        ViewPagerHelper.bind(mIndicator, mViewPager);

    }

    @Override
    protected void initData() {

    }
}
