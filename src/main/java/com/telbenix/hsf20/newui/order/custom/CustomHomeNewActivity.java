/*
 * Tabbed home screen for customization: a three-tab indicator bar over a ViewPager holding the AI,
 * normal and example customization list fragments. initView pads the content below the status bar
 * and wires the back and AI buttons. It then builds the tab navigator and the pager adapter and
 * binds the two, so taps and swipes stay in step. The tabs array and the order of added fragments
 * must match, since tab index i selects pager page i. The AI button opens AiCustomHomeActivity
 * only for logged-in users and otherwise asks the application to start login.
 */
package com.telbenix.hsf20.newui.order.custom;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.telbenix.hsf20.R;
import com.telbenix.hsf20.app.AppActivity;
import com.telbenix.hsf20.app.AppApplication;
import com.telbenix.hsf20.http.entity.CustomProductBean;
import com.telbenix.hsf20.manager.UserManager;
import com.telbenix.hsf20.newui.aicustom.AiCustomHomeActivity;
import com.telbenix.hsf20.widget.CircleGreenPagerTitleView;
import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.base.FragmentPagerAdapter;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

public class CustomHomeNewActivity extends AppActivity {

    private RecyclerView mRecyclerview;
    private MagicIndicator mIndicator;
    private ViewPager mViewPager;
    private ImageView mRightLayout;
    private ImageView mGreenTopBg;
    private LinearLayout mContentLayout;
    private ImageView mBack;
    private BaseQuickAdapter<CustomProductBean, BaseViewHolder> baseQuickAdapter;
    private FragmentPagerAdapter<Fragment> mPagerAdapter;
    private CommonNavigatorAdapter commonNavigatorAdapter;

    public static void start(Context context) {
        context.startActivity(new Intent(context, CustomHomeNewActivity.class));
    }

    /**
     * Tab labels in page order. getCount and getTitleView read this array, so each added label
     * needs a matching fragment in initView.
     */
    String[] tabs = {"AI定制", "专利定制", "定制案例"};

    @Override
    protected int getLayoutId() {
        return R.layout.activity_custom_home_new;
    }

    @Override
    protected void initView() {
        mGreenTopBg = (ImageView) findViewById(R.id.green_top_bg);
        mContentLayout = (LinearLayout) findViewById(R.id.content_layout);
        mBack = (ImageView) findViewById(R.id.back);
        mRightLayout = (ImageView) findViewById(R.id.right_layout);
        mIndicator = (MagicIndicator) findViewById(R.id.indicator);
        mViewPager = (ViewPager) findViewById(R.id.view_pager);
        // The top padding equals the status bar height, so the content starts below the immersive
        // status bar rather than under it.
        findViewById(R.id.content_layout).setPadding(0, ImmersionBar.getStatusBarHeight(getActivity()), 0, 0);
        findViewById(R.id.back).setOnClickListener(v -> finish());
        findViewById(R.id.right_layout).setOnClickListener(v -> {
            if(UserManager.get().isLogin()) {
                startActivity(new Intent(getContext(), AiCustomHomeActivity.class));
            }else {
                AppApplication. sInstance.reloadOneKeyLogin();
            }
        });
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        // With adjust mode off, each tab keeps its own text width and the bar can scroll, instead
        // of the width being split evenly among the three tabs.
        commonNavigator.setAdjustMode(false);

        commonNavigator.setAdapter(commonNavigatorAdapter = new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                return tabs == null ? 0 : tabs.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {

                // index is final so that each title's click listener moves the pager to its own
                // page; for example, tapping the third title calls setCurrentItem(2).
                CircleGreenPagerTitleView simplePagerTitleView = new CircleGreenPagerTitleView(context);
                simplePagerTitleView.getTextView().setText(tabs[index]);
                simplePagerTitleView.getTextView().setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mViewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setColors(Color.parseColor("#FF2AD56F"));
                indicator.setMode(2);
                indicator.setLineWidth(ConvertUtils.dp2px(50f));
                indicator.setRoundRadius(ConvertUtils.dp2px(2f));
                indicator.setLineHeight(ConvertUtils.dp2px(4f));
                indicator.setYOffset(ConvertUtils.dp2px(5f));
                return indicator;
            }
        });

        mIndicator.setNavigator(commonNavigator);

        // Fragments are added in the same order as tabs, so page 0 is the AI list, page 1 the
        // normal list and page 2 the example list.
        mPagerAdapter = new FragmentPagerAdapter<>(this);
        mPagerAdapter.addFragment(AICustomHomeListFragment.newInstance());

        mPagerAdapter.addFragment(NormalCustomHomeListFragment.newInstance());

        mPagerAdapter.addFragment(ExampleCustomHomeListFragment.newInstance());

        mViewPager.setAdapter(mPagerAdapter);
        // Binding forwards the pager's scroll and page-change events to the indicator, so the line
        // follows swipes as well as taps.
        ViewPagerHelper.bind(mIndicator, mViewPager);
    }

    @Override
    protected ImmersionBar createStatusBarConfig() {
        return ImmersionBar.with(this)
                .statusBarDarkFont(isStatusBarDarkFont())
                // 指定导航栏背景颜色
                .navigationBarColor(R.color.white)
                // 根据背景色的深浅自动切换亮色或暗色状态栏和导航栏（需要 android 版本支持）
                .autoDarkModeEnable(true,0.2f)
                ;
    }
    /**
     * The screen requests nothing itself.
     */
    @Override
    protected void initData() {
    }
    @Override
    public boolean isStatusBarEnabled() {
        // 使用沉浸式状态栏
        return true;
    }
}
