/*
 * Builds a feed home screen of four swipeable pages under a scrolling tab strip. initView pads the
 * content below the status bar and wires the back and publish buttons. It then builds a
 * CommonNavigator whose titles come from tabs, fills a FragmentPagerAdapter with four list
 * fragments, and binds indicator and ViewPager so swipes and title taps stay in step. The tabs
 * array and the order of the addFragment calls must match, since title index i switches to page i.
 */
package com.telbenix.hsf20.newui.feed;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.telbenix.hsf20.R;
import com.telbenix.hsf20.app.AppApplication;
import com.telbenix.hsf20.app.TitleBarFragment;
import com.telbenix.hsf20.manager.UserManager;
import com.telbenix.hsf20.newui.MainActivity;
import com.telbenix.hsf20.newui.video.VideoListFragment;
import com.telbenix.hsf20.widget.CircleGreenPagerTitleView;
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

public class FeedHomeFragment extends TitleBarFragment<MainActivity> {
    public static FeedHomeFragment newInstance() {
        return new FeedHomeFragment();
    }

    private MagicIndicator mIndicator;
    private ViewPager mViewPager;
    private FragmentPagerAdapter<Fragment> mPagerAdapter;
    private CommonNavigatorAdapter commonNavigatorAdapter;
    /**
     * Tab titles, in the same order as the fragments added in initView; changing one without the
     * other mislabels the pages.
     */
    String[] tabs   = new String[]{"圈子", "关注", "话题", "视频"};
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_feed_home;
    }


    @Override
    protected void initView() {
        // Top padding equal to the status bar height keeps the content from drawing under the
        // status bar that ImmersionBar makes immersive.
        findViewById(R.id.content_layout).setPadding(0, ImmersionBar.getStatusBarHeight(getActivity()), 0, 0);
        mIndicator = (MagicIndicator) findViewById(R.id.indicator);
        mViewPager = (ViewPager) findViewById(R.id.view_pager);
        findViewById(R.id.back).setOnClickListener(v -> {
            finish();
        });
        // Publishing needs a session: logged-in users open PublishFeedActivity, and everyone else
        // gets the one-key login flow instead.
        findViewById(R.id.right_layout).setOnClickListener(v -> {
            if (UserManager.get().isLogin()) {
                startActivity(new Intent(getContext(), PublishFeedActivity.class));
            } else {
                AppApplication.sInstance.reloadOneKeyLogin();
            }
        });
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        // With adjust mode off, titles keep their own width and the strip scrolls, rather than
        // stretching the titles to share the full width.
        commonNavigator.setAdjustMode(false);
        commonNavigator.setAdapter(commonNavigatorAdapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The strip's page count comes from tabs, not from the pager adapter, so both
                // lengths must agree or titles and pages fall out of step.
                return tabs == null ? 0 : tabs.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                CircleGreenPagerTitleView colorTransitionPagerTitleView = new CircleGreenPagerTitleView(context);
                colorTransitionPagerTitleView.getTextView().setText(tabs[index]);
                colorTransitionPagerTitleView.getTextView().setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a title moves the pager; the indicator then follows through the
                        // ViewPagerHelper binding made at the end of initView.
                        mViewPager.setCurrentItem(index);
                    }
                });
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setColors(Color.parseColor("#FF2AD56F"));
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineWidth(ConvertUtils.dp2px(50));
                indicator.setRoundRadius(ConvertUtils.dp2px(2));
                // 线条高度
                indicator.setLineHeight(ConvertUtils.dp2px(4));
                // 线条 Y 轴偏移量
                indicator.setYOffset(ConvertUtils.dp2px(5));
                return null;
            }
        });
        mIndicator.setNavigator(commonNavigator);
        mPagerAdapter = new FragmentPagerAdapter<>(this);
        // Pages by index: 0 and 1 are community lists (home and followed), 2 is topics and 3 is
        // videos, matching the tabs order.
        mPagerAdapter.addFragment(CommunityListFragment.newInstanceHome());
        mPagerAdapter.addFragment(CommunityListFragment.newInstanceByFollow());
        mPagerAdapter.addFragment(TopicListFragment.newInstance());
        mPagerAdapter.addFragment(VideoListFragment.newInstance());
        mViewPager.setAdapter(mPagerAdapter);
        // Forwards ViewPager scroll and selection events to the indicator; without it the title
        // highlight would not follow swipes.
        ViewPagerHelper.bind(mIndicator, mViewPager);
    }

    @Override
    protected void initData() {

    }


    @Override
    public boolean isStatusBarEnabled() {
        return true;
    }

    /**
     * Dark status bar text follows isStatusBarDarkFont, and the navigation bar is white.
     */
    @Override
    protected ImmersionBar createStatusBarConfig() {
        // 指定导航栏背景颜色
        return ImmersionBar.with(this)
                .statusBarDarkFont(isStatusBarDarkFont())
                .navigationBarColor(R.color.white)
                .autoDarkModeEnable(true, 0.2f);
    }
}
