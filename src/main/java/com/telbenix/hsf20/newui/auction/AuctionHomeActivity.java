/*
 * Builds the auction home screen: a banner pager on top and four swipeable list tabs below it, all
 * inside one pull-to-refresh container. initView creates one AuctionHomeListFragment per entry of
 * titles and gives them to a ViewPager. It ties a MagicIndicator tab strip to that same pager, so
 * taps on titles and swipes on pages stay in step. initData fetches banner entries and passes them
 * to initBanner, which fills the ViewPager2 and sends each banner click by its type. A pull-down
 * asks the tab fragment on screen to reload, and that fragment ends the refresh through
 * getRefreshLayout.
 */
package com.telbenix.hsf20.newui.auction;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import com.telbenix.hsf20.R;
import com.telbenix.hsf20.app.AppActivity;
import com.telbenix.hsf20.enumm.AuctionStatus;
import com.telbenix.hsf20.http.api.AuctionBannerApi;
import com.telbenix.hsf20.http.model.HttpDataT;
import com.telbenix.hsf20.newui.WebViewActivity;
import com.telbenix.hsf20.newui.auction.detail.AuctionClassActivity;
import com.telbenix.hsf20.newui.auction.detail.AuctionProductDetailActivity;
import com.telbenix.hsf20.widget.videobanner.ImageAndVideoAdapter;
import com.blankj.utilcode.util.ConvertUtils;
import com.hjq.base.FragmentPagerAdapter;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallbackProxy;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zhpan.indicator.IndicatorView;
import com.zhpan.indicator.option.IndicatorOptions;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

/**
 * <p>文件描述：拍卖总主页<p>
 */

public class AuctionHomeActivity extends AppActivity {

    private ViewPager2 mBanner;
    private IndicatorView mBannerView;
    private MagicIndicator mIndicator;
    private ViewPager mViewpagerChild;
    private SmartRefreshLayout mRefreshLayout;
    /**
     * Tab labels in display order; the fragment for tab i is built from titles[i], so this array
     * and list must keep the same order and length. The third label is a literal string, not an
     * AuctionStatus tag, and the list fragment checks for that exact text to choose its own
     * request.
     */
    String[] titles = {AuctionStatus.AUCTION_GOING.getTag(), AuctionStatus.AUCTION_WAIT.getTag(), "已关注", AuctionStatus.AUCTION_CLOSE.getTag()};
    /**
     * Fragments behind the tabs, filled once in initView; the pager adapter reads positions
     * straight from this list.
     */
    private final List<Fragment> list = new ArrayList<>();

    public static void start(Context context) {
        context.startActivity(new Intent(context, AuctionHomeActivity.class));
    }

    /**
     * Lets the tab fragments call finishRefresh when their request ends; it stays null until
     * initView has run.
     */
    public SmartRefreshLayout getRefreshLayout() {
        return mRefreshLayout;
    }

    @Override
    protected void initView() {
        mBanner = (ViewPager2) findViewById(R.id.banner);
        mIndicator = (MagicIndicator) findViewById(R.id.indicator);
        mViewpagerChild = (ViewPager) findViewById(R.id.view_pager);
        mRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);
        mBannerView = (IndicatorView) findViewById(R.id.banner_view);
        // One fragment per title, in the same index order as titles, so getItem(i) and
        // getPageTitle(i) describe the same tab.
        list.add(AuctionHomeListFragment.newInstance(titles[0]));
        list.add(AuctionHomeListFragment.newInstance(titles[1]));
        list.add(AuctionHomeListFragment.newInstance(titles[2]));
        list.add(AuctionHomeListFragment.newInstance(titles[3]));
        FragmentPagerAdapter adapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return list.get(position);
            }

            @Override
            public int getCount() {
                return list.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        };
        mViewpagerChild.setAdapter(adapter);
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        // Adjust mode spreads the four titles evenly across the strip instead of letting it
        // scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                AuctionTabPagerTitleView commonPagerTitleView = new AuctionTabPagerTitleView(context);
                commonPagerTitleView.setText(titles[index]);
                // A tap on a title moves the pager, and ViewPagerHelper.bind below carries pager
                // scrolls back to the strip, so both directions stay in sync.
                commonPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mViewpagerChild.setCurrentItem(index);
                    }
                });
                return commonPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setLineWidth(ConvertUtils.dp2px(4));
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                return null;
            }
        });
        mIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(mIndicator, mViewpagerChild);
        // Only pull-down refresh is used; no paging is offered on this screen.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setEnableRefresh(true);
        // Reloads only the visible tab: getShowFragment gives the page now shown, cast to the list
        // fragment type because every page is one. The other tabs keep their data until they are
        // refreshed themselves.
        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            ((AuctionHomeListFragment) adapter.getShowFragment()).initData();
        });
    }

    @Override
    protected void initData() {
        // On success the banner list goes to initBanner, which does all the view work.
        EasyHttp.get(this)
                .api(new AuctionBannerApi())
                .request(new HttpCallbackProxy<HttpDataT<List<AuctionBannerApi.Bean>>>(this) {
                    @Override
                    public void onHttpSuccess(HttpDataT<List<AuctionBannerApi.Bean>> result) {
                        ArrayList<String> bannerItemList = new ArrayList<>();
                        for (int i = 0; i < result.getData().size(); i++) {
                            bannerItemList.add(result.getData().get(i).getImg());
                        }
                        initBanner(result.getData());
                    }
                });
    }

    /**
     * Fills the banner pager and keeps the slider strip in step with it. Click routing: type 0
     * opens a room by room id, type 1 opens a room goods detail, type 2 opens a single goods
     * detail, and type 3 opens a web page. Each case returns quietly when its id is 0 or its url
     * is null, and any other type does nothing.
     */
    private void initBanner(List<AuctionBannerApi.Bean> banners) {
        ArrayList<String> bannerItemList = new ArrayList<>();
        for (int i = 0; i < banners.size(); i++) {
            bannerItemList.add(banners.get(i).getImg());
        }
        ImageAndVideoAdapter adapter = new ImageAndVideoAdapter(bannerItemList);
        mBanner.setAdapter(adapter);
        adapter.setOnBannerClickListener((view, position) -> {
            AuctionBannerApi.Bean item = banners.get(position);
            switch (item.getType()) {
                case 0:
                    if (item.getRoomId() == 0) {
                        return;
                    }
                    AuctionClassActivity.start(getContext(), item.getRoomId());
                    break;
                case 1:
                    if (item.getRoomGoodId() == 0) {
                        return;
                    }
                    AuctionProductDetailActivity.start(getContext(), item.getRoomGoodId() + "");
                    break;
                case 2:
                    if (item.getGoodId() == 0) {
                        return;
                    }
                    AuctionProductDetailActivity.singleProductStart(getContext(), item.getGoodId() + "");
                    break;
                case 3:
                    if (item.getUrl() == null) {
                        return;
                    }
                    WebViewActivity.startActivity(getContext(), item.getUrl());
                    break;
            }
        });
        mBanner.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Raw pager positions run past the data size, because the start item is set far
                // out below, so the index is folded back into range. With 3 banners, position
                // 30002 gives 30002 % 3 = 2, the third slider.
                int realPosition = position % banners.size();
                mBannerView.onPageSelected(realPosition);
            }
        });
        // The start item is a multiple of the banner count, so it folds to index 0 and the first
        // slider: with 3 banners it is 30000, and 30000 % 3 = 0.
        mBanner.setCurrentItem(10000 * banners.size(), false);
        IndicatorOptions options = new IndicatorOptions();
        // One slider per banner, which matches the modulo fold in onPageSelected.
        options.setPageSize(banners.size());
        // round-rect slider style, horizontal orientation
        options.setIndicatorStyle(4);
        options.setOrientation(0);
        // Unselected sliders are half-transparent white and the selected one is solid white.
        options.setSliderColor(Color.parseColor("#80FFFFFF"), Color.parseColor("#FFFFFFFF"));
        // Sizes are given in dp and converted to pixels, so the bars keep their size across screen
        // densities.
        options.setSliderWidth(ConvertUtils.dp2px(30));
        options.setSliderGap(ConvertUtils.dp2px(4));
        options.setSliderHeight(ConvertUtils.dp2px(2));
        mBannerView.setIndicatorOptions(options);
        // Runs after setIndicatorOptions so the view redraws with the new page count and sizes.
        mBannerView.notifyDataChanged();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_auction_home_1;
    }

}
