/*
 * Shows two tabs, each backed by a CollectListFragment page in a ViewPager, with a MagicIndicator
 * tab strip bound to the pager. The "type" extra given to start sets the title, and each fragment
 * receives it together with its tab label. Pages are added to the pager adapter inside the
 * navigator's getTitleView, one per title view created. Page order therefore follows the order in
 * which title views are built, and the pager adapter is set only after the navigator has been
 * attached.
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
import com.telbenix.hsf20.newui.CollectListFragment;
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

public class CollectActivity extends AppActivity {


    private MagicIndicator mIndicator;
    private ViewPager mViewPager;
    /**
     * The array order sets the tab index, the page label and the tab count returned by getCount.
     */
    String[] tabList = new String[]{"商品", "文章"};
    private FragmentPagerAdapter<Fragment> mPagerAdapter;
    private String activityType = "收藏";

    /**
     * The type string becomes the "type" extra that initView reads to pick the title and passes to
     * each fragment.
     */
    public static void start(Context context,String type) {
        Intent intent = new Intent(context,CollectActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_collect;
    }

    @Override
    protected void initData() {

    }
    @Override
    protected void initView() {
        activityType = getIntent().getStringExtra("type");
        // Only a value equal to "收藏" selects the first title; any other string gets the second
        // title.
        if (activityType.equals("收藏")) {
            getTitleBar().setTitle("我的收藏");
        }else {
            getTitleBar().setTitle("浏览记录");
        }

        mIndicator = (MagicIndicator) findViewById(R.id.indicator);
        mViewPager = (ViewPager) findViewById(R.id.view_pager);
        mPagerAdapter = new FragmentPagerAdapter<Fragment>(this);
        // Adjust mode spreads the two titles across the strip's width, and follow-touch moves the
        // indicator along with pager swipes.
        CommonNavigator navigator = new CommonNavigator(getContext());
        navigator.setFollowTouch(true);
        navigator.setEnablePivotScroll(true);
        navigator.setAdjustMode(true);
        CommonNavigatorAdapter commonNavigatorAdapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return tabList.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setNormalColor(Color.parseColor("#FF999999"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#FF333333"));
                simplePagerTitleView.setText(tabList[index]);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a title switches the pager to that tab's index; the helper
                        // binding below keeps the indicator in step.
                        mViewPager.setCurrentItem(index);
                    }
                });
                // Each title view created adds one fragment, so creating title views for index 0
                // and then 1 gives pages in tab order.
                mPagerAdapter.addFragment(CollectListFragment.newInstance(activityType,tabList[index]));
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // The indicator line width is set from 4 dp, converted to pixels.
                indicator.setLineWidth(ConvertUtils.dp2px(4));
                indicator.setMode(1);
                return indicator;
            }
        };
        navigator.setAdapter(commonNavigatorAdapter);
        mIndicator.setNavigator(navigator);
        // The indicator is bound to the pager before the adapter is set, so it follows page
        // changes from the first page on.
        ViewPagerHelper.bind(mIndicator, mViewPager);
        mViewPager.setAdapter(mPagerAdapter);
    }
}
