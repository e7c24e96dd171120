/*
 * Shows orders in one pager page per status tab, with a filter popup and a search box above it.
 * The tab strip and the pager are built together: each title the navigator creates also adds the
 * fragment for that status to the pager adapter, so tab index i and page i refer to the same entry
 * of tabList. The popup's chosen row is turned into a request type and sent to every fragment.
 * Searching is handed only to the fragment on page 0. A CLEAR_EDIT event empties the search box.
 */
package com.telbenix.hsf20.newui.order.list;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.telbenix.hsf20.R;
import com.telbenix.hsf20.app.AppActivity;
import com.telbenix.hsf20.enumm.OrderStatus;
import com.telbenix.hsf20.ui.popup.OrderListPopup;
import com.blankj.utilcode.util.ConvertUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.base.BasePopupWindow;
import com.hjq.base.FragmentPagerAdapter;
import com.hjq.umeng.EventAction;
import com.hjq.widget.view.RegexEditText;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

public class OrderListActivity extends AppActivity {

    private ImageView mBack;
    private ImageView mFilter;
    private MagicIndicator mIndicator;
    private ViewPager mViewPager;
    private RegexEditText mSearchEt;

    private FragmentPagerAdapter<Fragment> mPagerAdapter;

    /**
     * Fixed tab order; the titles, the fragments and the lookup in showTabByFrom all use these
     * indices.
     */
    final OrderStatus[] tabList = new OrderStatus[]{
            OrderStatus.ALL,
            OrderStatus.PAY_AWAIT,
            OrderStatus.POST_AWAIT,
            OrderStatus.TAKE_OVER_AWAIT,
            OrderStatus.CITY_TAKE_OVER_AWAIT,
            OrderStatus.DONE,
            OrderStatus.CLOSE,
            OrderStatus.AFTER_SALE
    };

    /**
     * A new builder is made on each filter click and kept here so the selection callback can
     * update the popup it came from.
     */
    private OrderListPopup.Builder builder;

    /**
     * Row chosen in the filter popup, 0 by default. It lives in the activity so a newly built
     * popup opens with the last choice marked.
     */
    private int currentSelectPosition = 0;


    /**
     * Puts the status's getRequestStr value under the "type" extra, the key initView reads when
     * choosing the starting tab.
     */
    public static void start2Tab(Context context, OrderStatus type) {
        Intent intent = new Intent(context, OrderListActivity.class);
        intent.putExtra("type", type.getRequestStr());
        context.startActivity(intent);
    }


    private OrderStatus currentShowTabStatus = OrderStatus.ALL;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_list;
    }

    @Override
    protected void initView() {
        // The status is read back from the "type" extra with -1 as the default when the extra is
        // absent, and OrderStatus.getValue maps it.
        currentShowTabStatus = OrderStatus.getValue(getIntent().getIntExtra("type", -1));
        mBack = findViewById(R.id.back);
        mFilter = findViewById(R.id.filter);
        mIndicator = findViewById(R.id.indicator);
        mViewPager = findViewById(R.id.view_pager);
        mSearchEt = findViewById(R.id.search_et);
        mSearchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled and consumed; returning false lets
                // any other action keep its default behaviour.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    gotoSearch();
                    return true;
                }
                return false;
            }
        });
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        mFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup rows are listed in the same order as the switch in requestList, so a
                // row's position picks its request type there.
                builder = new OrderListPopup.Builder(getContext())
                        .setList("全部", "线上订单", "门店订单", "AI首饰盒订单", "专利定制订单", "AI定制订单", "充值订单", "艺术馆订单")
                        .addOnShowListener(new BasePopupWindow.OnShowListener() {
                            @Override
                            public void onShow(BasePopupWindow popupWindow) {

                            }
                        })
                        .setSelectPosition(currentSelectPosition)
                        .addOnDismissListener(new BasePopupWindow.OnDismissListener() {
                            @Override
                            public void onDismiss(BasePopupWindow popupWindow) {

                            }
                        })
                        .setListener(new OrderListPopup.OnListener<String>() {
                            @Override
                            public void onSelected(BasePopupWindow popupWindow, int position, String data) {
                                // The choice is saved before reloading so the next popup opens
                                // with this row marked.
                                currentSelectPosition = position;
                                builder.setSelectPosition(currentSelectPosition);
                                requestList(currentSelectPosition);
                                // After the filter changes, the view returns to the first tab, the
                                // one for OrderStatus.ALL.
                                mViewPager.setCurrentItem(0);
                            }
                        });
                builder.showAsDropDown(v);
            }
        });

        mPagerAdapter = new FragmentPagerAdapter<>(this);

        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        // Without adjust mode the tabs keep their natural width and the strip can scroll, which
        // leaves room for all eight titles.
        commonNavigator.setAdjustMode(false);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return tabList.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {

                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setNormalColor(Color.parseColor("#FF999999"));
                colorTransitionPagerTitleView.setSelectedColor(Color.parseColor("#FF29B848"));
                colorTransitionPagerTitleView.setText(tabList[index].getTag());
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mViewPager.setCurrentItem(index);
                    }
                });

                // The fragment for this index is added here instead of in a separate loop, so the
                // pager holds as many pages as titles the navigator has built.
                mPagerAdapter.addFragment(OrderListFragment.newInstance(tabList[index]));


                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setColors(Color.parseColor("#FF29B848"));
                indicator.setLineWidth(ConvertUtils.dp2px(2));
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                return indicator;
            }
        });
        // Binding the indicator to the pager keeps the underline and title colours in step when
        // the page is swiped.
        mIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(mIndicator, mViewPager);
        mViewPager.setAdapter(mPagerAdapter);
        // Runs last so the pager already has its adapter when the current item is set.
        showTabByFrom();
    }

    /**
     * Selects the page whose status equals the one passed in the intent. If none matches, the
     * pager stays on page 0.
     */
    private void showTabByFrom() {
        for (int i = 0; i < tabList.length; i++) {
            if (tabList[i].equals(currentShowTabStatus)) {
                mViewPager.setCurrentItem(i);
            }
        }
    }

    /**
     * Only the fragment at page 0 receives the search text, whatever tab is showing.
     */
    private void gotoSearch() {
        ((OrderListFragment) mPagerAdapter.getItem(0)).gotoSearch(mSearchEt.getText().toString());
    }

    @Override
    protected void initData() {

    }

    /**
     * Maps a filter popup row to a request type. Row 0 and any row outside 0 to 7 keep -1, for
     * example row 3 becomes 6. Every fragment in the adapter is then reloaded with that same type,
     * so all tabs show the same filter.
     */
    private void requestList(int tabIndex) {
        int requestType = -1;
        switch (tabIndex) {
            case 0:
                break;
            case 1:
                requestType = 1;
                break;
            case 2:
                requestType = 4;
                break;
            case 3:
                requestType = 6;
                break;
            case 4:
                requestType = 3;
                break;
            case 5:
                requestType = 11;
                break;
            case 6:
                requestType = 9;
                break;
            case 7:
                requestType = 10;
                break;
            default:
                break;
        }
        for (int i = 0; i < mPagerAdapter.getCount(); i++) {
            ((OrderListFragment) mPagerAdapter.getItem(i)).reloadData(requestType);
        }
    }

    @Override
    protected ImmersionBar createStatusBarConfig() {
        return ImmersionBar.with(this)
                .statusBarDarkFont(isStatusBarDarkFont())
                // 指定导航栏背景颜色
                .navigationBarColor(R.color.white)
                // 状态栏字体和导航栏内容自动变色，必须指定状态栏颜色和导航栏颜色才可以自动变色
                .statusBarColor(R.color.white)
                .fitsSystemWindows(true)
                .autoDarkModeEnable(true, 0.2f);
    }

    @Override
    public void eventBus(EventAction event) {
        super.eventBus(event);
        switch (event.code) {
            case "CLEAR_EDIT":
                // Clearing focus as well as text leaves the box as it was before any typing.
                mSearchEt.setText("");
                mSearchEt.clearFocus();
        }
    }
}
