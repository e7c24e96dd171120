/*
 * Builds the product category screen: a two-title tab strip bound to a pager, a search entry, a
 * filter popup and a layout-style switch. initView wires the views and creates an empty pager
 * adapter. initData then calls loadTabs, whose first request fills the pager with
 * ProductTabNewListFragment pages and whose second feeds four filter groups into the popup. jumpto
 * and the first request's callback share the pending jumpCalssId, so a category jump asked for
 * before the pages exist is replayed once loading succeeds. SCROLL_PRODUCT_STYLE_CHANGE events set
 * the opacity of the white top background.
 */
package com.telbenix.hsf20.newui.home.tab;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.telbenix.hsf20.R;
import com.telbenix.hsf20.app.TitleBarFragment;
import com.telbenix.hsf20.http.api.ProductClassApi;
import com.telbenix.hsf20.http.entity.FilterEntity;
import com.telbenix.hsf20.http.entity.TabSelectEntity;
import com.telbenix.hsf20.http.model.HttpDataT;
import com.telbenix.hsf20.newui.MMKVUtils;
import com.telbenix.hsf20.newui.MainActivity;
import com.telbenix.hsf20.newui.home.SearchActivity;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.StringUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.base.BaseFragment;
import com.hjq.base.FragmentPagerAdapter;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallbackProxy;
import com.hjq.umeng.EventAction;
import com.hjq.widget.layout.NoScrollViewPager;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

import org.greenrobot.eventbus.EventBus;

/**
 * 商品分类界面
 */
public final class ProductClassFragment extends TitleBarFragment<MainActivity> {

    /** 滑块指示器 */
    private MagicIndicator mIndicator;
    /** ViewPager */
    private NoScrollViewPager mViewPager;
    /** ViewPagerAdapter */
    private FragmentPagerAdapter<BaseFragment> mPagerAdapter;
    private View mSearch;
    /**
     * The popup wrapper around filterPopView is assigned at the end of initView, after the filter
     * click listener is registered. That order works because the listener reads this field only
     * when clicked.
     */
    private BasePopupView popFilterView;
    private FilterPopView filterPopView;

    /**
     * getCount and getTitleView index into this array, so its length sets how many titles the
     * strip shows, whatever number of pages loadTabs adds.
     */
    private String[] titles = {"珠宝首饰","品牌优选"};


    public static ProductClassFragment newInstance() {
        return new ProductClassFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_product;
    }

    @Override
    protected void initView() {
        // Both top containers are padded by the status bar height because the status bar is
        // immersive (isStatusBarEnabled returns true). The white background starts fully
        // transparent and only becomes visible through eventBus.
        findViewById(R.id.white_top_bg).setPadding(0, ImmersionBar.getStatusBarHeight(getActivity()), 0,0);
        findViewById(R.id.white_top_bg).setAlpha(0);
        findViewById(R.id.ll1).setPadding(0, ImmersionBar.getStatusBarHeight(getActivity()), 0, 0);
        findViewById(R.id.switch_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flips the persisted orientation flag and broadcasts SWITCH_PRODUCT_STYLE so
                // subscribers can react; nothing in this fragment redraws here.
                MMKVUtils.setProductStyleIsVertical(!MMKVUtils.productStyleIsVertical());
                EventBus.getDefault().post(new EventAction("SWITCH_PRODUCT_STYLE",null));
            }
        });

        mSearch = findViewById(R.id.search);

        // 初始化指示器
        mIndicator = (MagicIndicator) findViewById(R.id.indicator);
        mViewPager = (NoScrollViewPager) findViewById(R.id.view_pager);

        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        // With adjust mode off, titles keep their own widths instead of being stretched to split
        // the strip evenly.
        commonNavigator.setAdjustMode(false);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles == null ? 0 : titles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setNormalColor(Color.parseColor("#FF333333"));
                colorTransitionPagerTitleView.setSelectedColor(Color.parseColor("#FF29B848"));
                colorTransitionPagerTitleView.setText(titles[index]);
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Selecting a title switches the page and scrolls that page's list to the
                        // top. The cast relies on loadTabs adding only ProductTabNewListFragment
                        // pages.
                        mViewPager.setCurrentItem(index);
                        ((ProductTabNewListFragment)mPagerAdapter.getItem(index))//产品展示
                                .scroll2Top();
                    }
                });
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setLineHeight(ConvertUtils.dp2px(4));
                indicator.setRoundRadius(ConvertUtils.dp2px(2));
                indicator.setColors(Color.parseColor("#FF29B848"));
                // MODE_EXACTLY draws the line at the fixed 50dp width set below rather than at the
                // title's width. All sizes pass through dp2px, so the 4dp height, 2dp radius and
                // 6dp offset scale with screen density.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineWidth(ConvertUtils.dp2px(50));
                indicator.setYOffset(ConvertUtils.dp2px(6));
                return indicator;
            }
        });
        mIndicator.setNavigator(commonNavigator);

        // 将指示器和 ViewPager 进行绑定
        ViewPagerHelper.bind(mIndicator, mViewPager);

        // The adapter starts with no pages; fragments are added only in loadTabs's first request.
        mPagerAdapter = new FragmentPagerAdapter<>(this);
        mViewPager.setAdapter(mPagerAdapter);

        mSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), SearchActivity.class);
                startActivity(intent);
            }
        });

        findViewById(R.id.filter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popFilterView.show();
            }
        });


        filterPopView = new FilterPopView(getContext());
        // The popup is anchored to the indicator and spans the full screen width. filterPopView
        // gets its data later, from the second request in loadTabs.
        popFilterView = new XPopup.Builder(getContext()).atView(mIndicator)
                .hasShadowBg(true)
                .autoFocusEditText(false) //是否让弹窗内的EditText自动获取焦点，默认是true
                .moveUpToKeyboard(true) //是否移动到软键盘上面，默认为true
                .popupWidth(ScreenUtils.getScreenWidth())
                .asCustom(filterPopView);

    }

    @Override
    protected void initData() {
        loadTabs();
    }

    /**
     * Holds the category bean of the current loop step in loadTabs and is read only inside that
     * loop.
     */
    ProductClassApi.Bean bean2;

    private  void loadTabs(){
        EasyHttp.get(this)
                .api(new ProductClassApi()).request(new HttpCallbackProxy<HttpDataT<List<ProductClassApi.Bean>>>(this) {
                    @Override
                    public void onHttpSuccess(HttpDataT<List<ProductClassApi.Bean>> result) {
                        super.onHttpSuccess(result);
                        // The count guard stops repeated loadTabs calls (from jumpto) from
                        // appending another set of pages once two or more exist. The page numbers
                        // passed are 1-based: three categories give fragments numbered 1, 2 and 3.
                        if(mPagerAdapter.getCount() < 2)
                            for(int i=0;i<result.getData().size();i++){
                                bean2 = result.getData().get(i);
                                mPagerAdapter.addFragment(ProductTabNewListFragment.newInstance(bean2.getChildren(),i+1));
                            }
                        // A pending jump selects the second page (index 1) and forwards the class
                        // id to it. The id is then cleared so later loads do not repeat the jump.
                        if(!StringUtils.isEmpty(jumpCalssId)){
                            mViewPager.setCurrentItem(1);
                            ((ProductTabNewListFragment)mPagerAdapter.getItem(1)).jump(jumpCalssId);
                            jumpCalssId = null;
                        }
                    }
        });

        // Second request: the four filter groups are added to the list in a fixed order, and
        // bindData receives them in that order.
        EasyHttp.get(this)
                .api("hsfGoodsClass/goodsClass/getProductExistenceStatus").request(new HttpCallbackProxy<HttpDataT<TabSelectEntity>>(this) {
                    @Override
                    public void onHttpSuccess(HttpDataT<TabSelectEntity> result) {
                        super.onHttpSuccess(result);
                        ArrayList<FilterEntity> bean3 = new ArrayList<>();
                        bean3.add(result.getData().getJiaGeQuJian());
                        bean3.add(result.getData().getZhuBaoXiLie());
                        bean3.add(result.getData().getCaiZhi());
                        bean3.add(result.getData().getZhuBaoShuXing());
                        filterPopView.bindData(bean3);
                    }
                });
    }


    @Override
    protected ImmersionBar createStatusBarConfig() {
        // Status bar font darkness follows isStatusBarDarkFont, and the navigation bar is white.
        return ImmersionBar.with(this)
                .statusBarDarkFont(isStatusBarDarkFont())
                // 指定导航栏背景颜色
                .navigationBarColor(R.color.white)
                // 状态栏字体和导航栏内容自动变色，必须指定状态栏颜色和导航栏颜色才可以自动变色
                // 不写默认不会将状态栏字体变色
                .autoDarkModeEnable(true,0.2f);
    }

    /**
     * When isLoading() returns true, the jump is applied at once to page index 1 and the id is
     * cleared. Otherwise the id is kept and loadTabs runs again, and the first request's success
     * callback performs and clears the jump.
     */
    public void jumpto(String classIds) {
        this.jumpCalssId = classIds;
        if(isLoading()){
            mViewPager.setCurrentItem(1);
            ((ProductTabNewListFragment)mPagerAdapter.getItem(1)).jump(jumpCalssId);
            jumpCalssId = null;
        }else{
            loadTabs();
        }
    }

    /**
     * Pending category id for the second page: set by jumpto, and nulled as soon as a jump uses
     * it.
     */
    private String jumpCalssId;

    @Override
    public void eventBus(EventAction event) {
        super.eventBus(event);
        // Only SCROLL_PRODUCT_STYLE_CHANGE is handled here; its bundle carries a "boolean" flag
        // and a "data" float. With the flag set, the background becomes fully opaque. Otherwise
        // the float becomes its alpha, so data 0.4 shows it at 40% opacity. Both branches make the
        // background visible.
        if(event.code.equals("SCROLL_PRODUCT_STYLE_CHANGE")){
            Bundle data = event.getData();
            boolean aBoolean = data.getBoolean("boolean");
            float data1 = data.getFloat("data");
            if(aBoolean){
                findViewById(R.id.white_top_bg).setVisibility(View.VISIBLE);
                findViewById(R.id.white_top_bg).setAlpha(1);
            }else{
                findViewById(R.id.white_top_bg).setVisibility(View.VISIBLE);
                findViewById(R.id.white_top_bg).setAlpha(data1);
            }
        }
    }

    @Override
    public boolean isStatusBarEnabled() {
        // 使用沉浸式状态栏
        return true;
    }

}
