/*
 * Hosts the auction order screens as five swipeable tabs tied to a top indicator. tabList fixes
 * the tab order, and the navigator adapter builds both the title and the matching page fragment
 * for each index. This keeps the indicator, the pager and tabList aligned by index. The paid and
 * unpaid tabs use AuctionOrderListFragment and the rest use AuctionMineListFragment, each given
 * its status. Moving to the second tab can show a payment reminder, and a stored preference
 * decides whether it appears again.
 */
package com.telbenix.hsf20.newui.auction.order;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.telbenix.hsf20.R;
import com.telbenix.hsf20.app.AppActivity;
import com.telbenix.hsf20.enumm.AuctionOrderStatus;
import com.telbenix.hsf20.newui.HsfCommonDialog;
import com.telbenix.hsf20.newui.MMKVUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.base.FragmentPagerAdapter;
import com.lxj.xpopup.XPopup;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

/**
 *    desc   : 拍品列表
 */
public class AuctionOrderListActivity extends AppActivity {

    /**
     * Opens the screen with no extras; the set of tabs comes only from tabList.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, AuctionOrderListActivity.class);
        context.startActivity(intent);
    }
    private MagicIndicator mIndicator;
    private ViewPager mViewPager;
    private FragmentPagerAdapter<Fragment> mPagerAdapter;
    /**
     * Whether the payment reminder may still be shown. It is read from storage in initView and
     * cleared once shown, so the reminder appears at most once per activity instance.
     */
    private boolean isShowTipsDialog;

    /**
     * The order here sets both tab and page indexes. The position-1 check in onPageSelected relies
     * on CLAIM staying second.
     */
    final AuctionOrderStatus[] tabList = {AuctionOrderStatus.GOING, AuctionOrderStatus.CLAIM, AuctionOrderStatus.NO_CLAIM, AuctionOrderStatus.PAY_DONE, AuctionOrderStatus.NO_PAY};

    @Override
    protected int getLayoutId() {
        return R.layout.activity_auction_order_list;
    }

    @Override
    protected void initView() {
        isShowTipsDialog = MMKVUtils.isShowAuctionTips();
        mIndicator = findViewById(R.id.indicator);
        mViewPager = findViewById(R.id.view_pager);
        mPagerAdapter = new FragmentPagerAdapter<>(this);

        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        // Adjust mode spreads the five titles evenly across the width instead of making them
        // scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return tabList.length;
            }

            // Besides building the title, this adds the page fragment for the same index, so pages
            // exist only once the navigator has asked for each title. Tapping a title selects the
            // page at that index.
            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setNormalColor(Color.parseColor("#FF999999"));
                colorTransitionPagerTitleView.setSelectedColor(Color.parseColor("#2AD56F"));
                colorTransitionPagerTitleView.setText(tabList[index].getTag());
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mViewPager.setCurrentItem(index);
                    }
                });
                if (tabList[index] == AuctionOrderStatus.PAY_DONE || tabList[index] == AuctionOrderStatus.NO_PAY) {
                    mPagerAdapter.addFragment(AuctionOrderListFragment.newInstance(tabList[index]));
                } else {
                    mPagerAdapter.addFragment(AuctionMineListFragment.newInstance(tabList[index]));
                }
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                linePagerIndicator.setLineHeight(ConvertUtils.dp2px(4));
                linePagerIndicator.setColors(Color.parseColor("#2AD56F"));
                linePagerIndicator.setRoundRadius(ConvertUtils.dp2px(2));
                linePagerIndicator.setMode(1);
                return linePagerIndicator;
            }
        });
        // The navigator is installed before the pager adapter is set, so its title callbacks,
        // which add the pages, can run before the pager reads the adapter.
        mIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(mIndicator, mViewPager);
        mViewPager.setAdapter(mPagerAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // This runs on a move to tab 1 (CLAIM), whether by swipe or by title tap. The flag
                // is cleared first, so later visits in this instance skip the dialog.
                if (position == 1 && isShowTipsDialog) {
                    isShowTipsDialog = false;
                    final HsfCommonDialog dialog = new HsfCommonDialog(getContext());
                    // The confirm button only dismisses, so the reminder can come back on a later
                    // launch. The second button also records the opt-out through MMKVUtils before
                    // dismissing.
                    dialog.setDialogConfig("获拍后请及时支付","请您在您参与的拍品获拍后及时提交订单并支付，如您未及时支付，我们将在您获拍后24小时关闭此拍品的订单，提交订单后您还有7天的支付时间，为了您可以及时获得宝贝，请您在获拍后及时提交订单并支付请您悉知","确认", "不再提醒",
                            view -> dialog.smartDismiss(), view -> {
                                MMKVUtils.hideShowAuctionTips();
                                dialog.smartDismiss();
                            }, false);

                    new XPopup.Builder(getContext())
                            .asCustom(dialog)
                            .toggle();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected ImmersionBar createStatusBarConfig() {
        return ImmersionBar.with(this)
                .statusBarDarkFont(isStatusBarDarkFont())
                // 指定导航栏背景颜色
                .navigationBarColor(R.color.white)
                // 状态栏字体和导航栏内容自动变色，必须指定状态栏颜色和导航栏颜色才可以自动变色
                .statusBarColor(R.color.white)
                .autoDarkModeEnable(true, 0.2f);
    }
}
