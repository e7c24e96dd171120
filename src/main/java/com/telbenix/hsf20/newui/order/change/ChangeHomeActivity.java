/*
 * Builds a shopping screen from several independent GET requests: a top banner, three refreshable
 * recommended products, a tabbed product grid with paging, a question list with a looping video,
 * an optional first-order countdown card, a vertically auto-scrolling order carousel and a
 * recommendation list that can be re-queried with typed text. initView finds every view, creates
 * the adapters and listeners, and selects tab 0 with page 1. initData then sends each request
 * separately, so the sections fill in whatever order the responses arrive. The product grid waits
 * for the tab-id response, which stores ids on the shared VipLevel constants before the first page
 * is loaded. Two timers (a countdown and a carousel Timer) and the video player are released in
 * onDestroy.
 */
package com.telbenix.hsf20.newui.order.change;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.viewpager2.widget.ViewPager2;

import com.telbenix.hsf20.R;
import com.telbenix.hsf20.app.AppActivity;
import com.telbenix.hsf20.app.AppApplication;
import com.telbenix.hsf20.enumm.VipLevel;
import com.telbenix.hsf20.http.api.ChangeHomeBannerRecommendApi;
import com.telbenix.hsf20.http.api.ChangeHomeListApi;
import com.telbenix.hsf20.http.api.ChangeHomeTabListApi;
import com.telbenix.hsf20.http.api.ChangeHomeTopBannerApi;
import com.telbenix.hsf20.http.api.HomeDataApi;
import com.telbenix.hsf20.http.entity.ChangeHomeCountDownEntity;
import com.telbenix.hsf20.http.entity.ChangeHomeTipEntity;
import com.telbenix.hsf20.http.entity.ChangeOrderDetailModel;
import com.telbenix.hsf20.http.entity.ChangeQuestionEntity;
import com.telbenix.hsf20.http.glide.GlideApp;
import com.telbenix.hsf20.http.model.HttpDataT;
import com.telbenix.hsf20.http.model.HttpListData;
import com.telbenix.hsf20.manager.UserManager;
import com.telbenix.hsf20.newui.WebViewActivity;
import com.telbenix.hsf20.newui.car.ProductDetailActivity;
import com.telbenix.hsf20.newui.order.change.ui.ChangeLoadingView;
import com.telbenix.hsf20.newui.order.change.ui.ViewCustom1;
import com.telbenix.hsf20.other.ViewPager2SlowScrollHelper;
import com.telbenix.hsf20.other.util.CodeUtil;
import com.telbenix.hsf20.widget.ExpandableTextView;
import com.telbenix.hsf20.widget.SpaceBaseItemDecoration;
import com.telbenix.hsf20.widget.VipTabPagerTitleView;
import com.telbenix.hsf20.widget.videobanner.ChangeAutoAdapter;
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallbackProxy;
import com.hjq.umeng.EventAction;
import com.kproduce.roundcorners.RoundImageView;
import com.kproduce.roundcorners.RoundTextView;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.yanyusong.y_divideritemdecoration.Y_Divider;
import com.yanyusong.y_divideritemdecoration.Y_DividerBuilder;
import com.yanyusong.y_divideritemdecoration.Y_DividerItemDecoration;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import okhttp3.Call;

/**
 * Each section is filled by its own request callback and none waits for another. The one ordering
 * rule is that the tab ids must be stored on tabList before loadMoreData can send a meaningful
 * request.
 */
public class ChangeHomeActivity extends AppActivity {

    private ImageView mHomeBannerImg;
    private ImageView mRefreshBtn;
    private ViewCustom1 mRefreshItem1;
    private ViewCustom1 mRefreshItem2;
    private ViewCustom1 mRefreshItem3;
    private MagicIndicator mIndicator;
    private View mGoToChange;
    private RecyclerView mRecyclerview;
    private ImageView mRecommendBgIv;
    private SmartRefreshLayout mRefreshLayout;
    private StandardGSYVideoPlayer mPlayer;
    private RecyclerView mQuestionRecyclerview;
    private RoundImageView mTipProductIv;
    private TextView mTipProductTitleTv;
    private TextView mTipProductPriceTv;
    private RoundTextView mTipGoToChange;
    private RoundTextView mTipChangeTip;
    private TextView mTipTimeTv;
    private ViewPager2 mChangeAutoRecyclerview;
    private RecyclerView mChangeAiAutoRecyclerview;
    private EditText mSearchAiEdit;
    private ImageView mClickLayout;

    /**
     * Six tab entries, shown in this order by the navigator. They are enum constants, so the
     * request ids written into them by the tab-list callback live on the shared constants and stay
     * there after this activity ends. Tab index i in the indicator maps directly to tabList[i].
     */
    VipLevel[] tabList = new VipLevel[]{
            VipLevel.LEVEL_1,
            VipLevel.LEVEL_2,
            VipLevel.LEVEL_3,
            VipLevel.LEVEL_4,
            VipLevel.LEVEL_5,
            VipLevel.LEVEL_6,
    };
    /**
     * One-based page number for the product grid. It is reset to 1 by extracted on a tab change
     * and incremented by the load-more listener, and loadMoreData clears the list whenever it is
     * 1.
     */
    private int mPage = 1;
    /**
     * Index into tabList of the selected tab. loadMoreData reads it to pick the request id, so it
     * must be set before each page request.
     */
    private int currentTabindex = 0;
    private BaseQuickAdapter productListAdapter;
    private BaseQuickAdapter<ChangeQuestionEntity, BaseViewHolder> questionAdapter;
    /**
     * Holds the most recent countdown so stopCountDownTimer can cancel it. It stays null when no
     * first-order data is shown.
     */
    private CountDownTimer countDownTimer;

    /**
     * Backing list handed to the carousel adapter at construction; later updates go through
     * autoChangeOrderAdapter.setList.
     */
    private List<ChangeOrderDetailModel> autoChangeList = new ArrayList<>();
    /**
     * The same ChangeAutoAdapter instance that is set on the vertical ViewPager2, kept under its
     * BaseQuickAdapter type so the carousel callback can replace its data.
     */
    private BaseQuickAdapter<ChangeOrderDetailModel, ChangeAutoAdapter.ChangeHolder> autoChangeOrderAdapter;
    private BaseQuickAdapter<HomeDataApi.Bean.GoodsBean, BaseViewHolder> aiAdapter;
    private GSYVideoOptionBuilder gsyVideoOptionBuilder;

    /**
     * Launches this screen from any Context with no extras, because nothing in this class reads
     * intent data.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, ChangeHomeActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_home;
    }

    /**
     * Puts a ¥ sign in front of the number, inside an HTML span whose style is a line-through, and
     * parses the result with Html.fromHtml. The double prints in Java's default form, so 199.0
     * becomes the text "¥199.0". Only the recommendation list uses this; the product grid uses
     * CodeUtil.convertPriceText instead.
     */
    private Spanned convertPriceText(double goodsBean) {
        return Html.fromHtml("<span>¥</span><span style=\"text-decoration: line-through;\">" + goodsBean + "</span>");
    }

    @Override
    protected void initView() {


        // The left button closes the screen. The right button opens a web page that carries the
        // logged-in user's id; without a login it starts the one-key login flow instead.
        getTitleBar().setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onTitleClick(View titleBar) {
            }

            @Override
            public void onLeftClick(View titleBar) {
                ChangeHomeActivity.this.finish();

            }

            @Override
            public void onRightClick(View v) {
                if (UserManager.get().isLogin()) {
                    WebViewActivity.startActivity(getContext(), "https://h5.shop.example/#/ai?user_id=" + UserManager.get().getUser().getUserId());
                } else {
                    AppApplication.sInstance.reloadOneKeyLogin();
                }
            }
        });
        mHomeBannerImg = findViewById(R.id.home_banner_img);
        mRefreshBtn = findViewById(R.id.refresh_btn);
        mRefreshItem1 = findViewById(R.id.refresh_item_1);
        mRefreshItem2 = findViewById(R.id.refresh_item_2);
        mRefreshItem3 = findViewById(R.id.refresh_item_3);
        mIndicator = findViewById(R.id.indicator);
        mGoToChange = findViewById(R.id.go_to_change);
        mRecyclerview = findViewById(R.id.recyclerview);
        mRecommendBgIv = findViewById(R.id.recommend_bg_iv);
        mRefreshLayout = findViewById(R.id.refresh_layout);
        // Pull-down refresh is turned off, so this layout is used only for its load-more footer,
        // which drives paging of the product grid.
        mRefreshLayout.setEnableRefresh(false);
        mPlayer = findViewById(R.id.player);
        mQuestionRecyclerview = findViewById(R.id.question_recyclerview);
        mTipProductIv = findViewById(R.id.tip_product_iv);
        mTipProductTitleTv = findViewById(R.id.tip_product_title_tv);
        mTipProductPriceTv = findViewById(R.id.tip_product_price_tv);
        mTipGoToChange = findViewById(R.id.tip_go_to_change);
        mTipChangeTip = findViewById(R.id.tip_change_tip);
        mTipTimeTv = findViewById(R.id.tip_time_tv);
        mChangeAutoRecyclerview = findViewById(R.id.change_auto_recyclerview);
        mChangeAiAutoRecyclerview = findViewById(R.id.change_ai_auto_recyclerview);
        mSearchAiEdit = findViewById(R.id.search_ai_edit);
        mClickLayout = findViewById(R.id.click_layout);

        // Fetches a fresh set of three recommendations. bindRecommendData overwrites the three
        // cards only if exactly three come back.
        mRefreshBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshRecommondList();
            }
        });

        // Hides the keyboard and shows a loading popup. The AI search runs only once that popup is
        // dismissed, so the query text is read from the edit field at dismissal time, not at the
        // moment of the click.
        mClickLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtils.hideSoftInput(getActivity());
                ChangeLoadingView changeLoadingView = new ChangeLoadingView(getContext());
                changeLoadingView.setOnDismissListener(new ChangeLoadingView.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        searchAI();
                    }
                });
                new XPopup.Builder(getContext())
                        .hasStatusBar(false)
                        .hasStatusBarShadow(true)
                        .isLightStatusBar(false)
                        .autoOpenSoftInput(false)
                        .popupAnimation(PopupAnimation.ScaleAlphaFromCenter)
                        .asCustom(changeLoadingView)
                        .show();
            }
        });

        // Opening the product list needs a logged-in user; otherwise the one-key login flow
        // starts. The go_change view below and the countdown card's tip button use this same gate.
        mGoToChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserManager.get().isLogin()) {
                    Intent intent = new Intent(getContext(), ChangeProductListActivity.class);
                    startActivity(intent);
                } else {
                    AppApplication.sInstance.reloadOneKeyLogin();
                }
            }
        });
        findViewById(R.id.go_change).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserManager.get().isLogin()) {
                    Intent intent = new Intent(getContext(), ChangeProductListActivity.class);
                    startActivity(intent);
                } else {
                    AppApplication.sInstance.reloadOneKeyLogin();
                }
            }
        });

        // Adjust mode makes the tab titles share the indicator's width. The tab count follows
        // tabList.length.
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return tabList.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                VipTabPagerTitleView vipTabPagerTitleView = new VipTabPagerTitleView(context);
                vipTabPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // extracted must run first: it resets the page to 1 and stores the new tab
                        // index. loadMoreData then requests page 1 for that tab and clears the old
                        // rows before adding new ones.
                        extracted(index);
                        loadMoreData();

                    }
                });
                // Only a 12 dp left padding is set. The title view's text and look are not set
                // here, so they depend entirely on VipTabPagerTitleView.
                vipTabPagerTitleView.setPadding(ConvertUtils.dp2px(12), 0, 0, 0);
                return vipTabPagerTitleView;
            }

            // Returning null means no sliding indicator is drawn under the titles.
            @Override
            public IPagerIndicator getIndicator(Context context) {
                return null;
            }
        });


        mIndicator.setNavigator(commonNavigator);


        // A two-column staggered grid, so product cards of different heights pack without aligned
        // rows.
        mRecyclerview.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));

        // dp4 holds 6 dp in pixels. The same value is used for the list padding and the item
        // spacing so the outer and inner gaps match.
        int dp4 = ConvertUtils.dp2px(6);
        mRecyclerview.setPadding(dp4, dp4, dp4, dp4);

        mRecyclerview.addItemDecoration(new SpaceBaseItemDecoration(dp4, CollectionUtils.newArrayList(0, 1, 2)));


        // Binds one product card. The image comes from the first gallery entry only when the list
        // is non-empty, the tag row is hidden when the series name is empty, the part label is
        // hidden when its name is empty, and the same-city tag shows only for flash delivery.
        productListAdapter = new BaseQuickAdapter<HomeDataApi.Bean.GoodsBean, BaseViewHolder>(R.layout.product_list_new_item_layout) {
            @Override
            protected void convert(@NonNull BaseViewHolder holder, HomeDataApi.Bean.GoodsBean item) {
                if (CollectionUtils.isNotEmpty(item.getGoodImagesArray())) {
                    GlideApp.with(getContext()).load(item.getGoodImagesArray().get(0)).into((ImageView) holder.getView(R.id.img));
                }
                holder.setText(R.id.title_tv, item.getWebName());
                holder.setGone(R.id.tag_layout, StringUtils.isEmpty(item.getDesignPatentName()));
                holder.setText(R.id.series_tv, item.getDesignPatentName());
                holder.setVisible(R.id.part_tv, !StringUtils.isEmpty(item.getCidName()));
                holder.setText(R.id.part_tv, item.getCidName());
                holder.setText(R.id.price_tv, "¥" + item.getPrice());

                holder.setGone(R.id.same_city_tag_tv, !item.isFlashDelivery());

                // Discount type 0 shows only the regular price. Any other value shows the
                // discounted price in price_tv and the original price, struck through, in
                // sale_price_tv.
                if (item.getDiscountType() == 0) {
                    holder.setGone(R.id.sale_tag_tv, true);
                    holder.setVisible(R.id.price_tv, true);
                    holder.setVisible(R.id.sale_price_tv, false);
                    holder.setVisible(R.id.tv_sale_1, false);

                } else {
                    holder.setVisible(R.id.sale_tag_tv, true);
                    holder.setVisible(R.id.price_tv, true);
                    holder.setVisible(R.id.sale_price_tv, true);
                    holder.setVisible(R.id.tv_sale_1, true);

                    // When a discount applies, price_tv is overwritten with the discounted price.
                    // For example, price 299 with discount price 199 shows "¥199", with "¥299"
                    // struck through beside it.
                    holder.setText(R.id.price_tv, "¥" + item.getDiscountPrice());
                    holder.setText(R.id.sale_price_tv, CodeUtil.convertPriceText(item.getPrice()));
                    // Types 1 and 2 each get a fixed label text in the sale tag.
                    if (item.getDiscountType() == 1) {
                        holder.setText(R.id.sale_tag_tv, "特惠商品");
                    }
                    if (item.getDiscountType() == 2) {
                        holder.setText(R.id.sale_tag_tv, "限时折扣");

                    }
                }
            }
        };
        // The item is fetched from the adapter by position and cast, because productListAdapter is
        // declared as a raw type. Its id is passed to the detail screen under the "id" extra.
        productListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                Intent intent = new Intent(getContext(), ProductDetailActivity.class);
                intent.putExtra("id", ((HomeDataApi.Bean.GoodsBean) productListAdapter.getItem(position)).getId());
                getContext().startActivity(intent);
            }
        });
        mRecyclerview.setAdapter(productListAdapter);

        // Each load-more gesture moves to the next page for the current tab. Because mPage is
        // greater than 1 here, the callback appends the rows instead of replacing the list.
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                mPage++;
                loadMoreData();
            }
        });

        mQuestionRecyclerview.setLayoutManager(new LinearLayoutManager(getContext()));

        //根据postion判断，第一条要显示全部内容，其他的展开折叠都需要有
        questionAdapter = new BaseQuickAdapter<ChangeQuestionEntity, BaseViewHolder>(R.layout.change_question_item_layout) {
            @Override
            protected void convert(@NonNull BaseViewHolder holder, ChangeQuestionEntity item) {
                holder.setText(R.id.title_tv, item.getProblemName());

                ExpandableTextView expandableTextView = holder.itemView.findViewById(R.id.desc_tv);
                expandableTextView.setText(item.getProblemAnswer());
                // The row at adapter position 0 starts with 100 lines, which in effect shows it in
                // full. Every other row starts collapsed to one line, which gives the behaviour
                // the comment above asks for.
                expandableTextView.setInitLines(holder.getAdapterPosition() == 0 ? 100 : 1);
                // Tapping the row header toggles the text and then sets the arrow from the new
                // state: up when expanded, down when collapsed.
                holder.itemView.findViewById(R.id.click_layout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        expandableTextView.toggle();
                        if (expandableTextView.isExpanded()) {
                            holder.setImageResource(R.id.arrow, R.drawable.ic_change_home_question_up);
                        } else {
                            holder.setImageResource(R.id.arrow, R.drawable.ic_change_home_question_down);
                        }
                    }
                });
                // The arrow is also set while binding, so a recycled row shows the arrow that
                // matches its text's current state and not the previous item's.
                if (expandableTextView.isExpanded()) {
                    holder.setImageResource(R.id.arrow, R.drawable.ic_change_home_question_up);
                } else {
                    holder.setImageResource(R.id.arrow, R.drawable.ic_change_home_question_down);
                }
            }

        };

        mQuestionRecyclerview.setAdapter(questionAdapter);

        // Every question row gets the same bottom-side line whatever its position, which separates
        // the rows.
        mQuestionRecyclerview.addItemDecoration(new Y_DividerItemDecoration(getContext()) {
            @Override
            public Y_Divider getDivider(int itemPosition) {
                Y_DividerBuilder v_dividerBuilder = new Y_DividerBuilder()
                        .setBottomSideLine(true, 0, 12f, 0f, 0f);
                return v_dividerBuilder.create();
            }
        });


        mChangeAiAutoRecyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
        // Binds the recommendation rows with the same rules as the product grid. The one
        // difference is that the struck-through original price comes from this class's
        // convertPriceText.
        aiAdapter = new BaseQuickAdapter<HomeDataApi.Bean.GoodsBean, BaseViewHolder>(R.layout.search_product_list_item_layout) {
            @Override
            protected void convert(@NonNull BaseViewHolder holder, HomeDataApi.Bean.GoodsBean item) {
                if (CollectionUtils.isNotEmpty(item.getGoodImagesArray())) {
                    GlideApp.with(getContext()).load(item.getGoodImagesArray().get(0)).into((ImageView) holder.getView(R.id.img));
                }
                holder.setText(R.id.title_tv, item.getWebName());
                holder.setGone(R.id.tag_layout, StringUtils.isEmpty(item.getDesignPatentName()));
                holder.setText(R.id.series_tv, item.getDesignPatentName());
                holder.setVisible(R.id.part_tv, !StringUtils.isEmpty(item.getCidName()));
                holder.setText(R.id.part_tv, item.getCidName());
                holder.setText(R.id.price_tv, "¥" + item.getPrice());
                holder.setGone(R.id.same_city_tag_tv, !item.isFlashDelivery());

                if (item.getDiscountType() == 0) {
                    holder.setGone(R.id.sale_tag_tv, true);
                    holder.setVisible(R.id.price_tv, true);
                    holder.setVisible(R.id.sale_price_tv, false);
                    holder.setVisible(R.id.tv_sale_1, false);

                } else {
                    holder.setVisible(R.id.sale_tag_tv, true);
                    holder.setVisible(R.id.price_tv, true);
                    holder.setVisible(R.id.sale_price_tv, true);
                    holder.setVisible(R.id.tv_sale_1, true);

                    holder.setText(R.id.price_tv, "¥" + item.getDiscountPrice());
                    holder.setText(R.id.sale_price_tv, convertPriceText(item.getPrice()));
                    if (item.getDiscountType() == 1) {
                        holder.setText(R.id.sale_tag_tv, "特惠商品");
                    }
                    if (item.getDiscountType() == 2) {
                        holder.setText(R.id.sale_tag_tv, "限时折扣");

                    }
                }
            }
        };
        mChangeAiAutoRecyclerview.setAdapter(aiAdapter);
        // Every recommendation row gets the same top-side line, including the first one.
        Y_DividerItemDecoration itemDecoration1 = new Y_DividerItemDecoration(getContext()) {
            @Override
            public Y_Divider getDivider(int itemPosition) {
                Y_DividerBuilder v_dividerBuilder = new Y_DividerBuilder()
                        .setTopSideLine(true, 0, 6f, 0f, 0f);
                return v_dividerBuilder.create();
            }
        };
        mChangeAiAutoRecyclerview.addItemDecoration(itemDecoration1);
        // The typed adapter returns a GoodsBean directly, so no cast is needed before reading the
        // id for the detail screen.
        aiAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                Intent intent = new Intent(getContext(), ProductDetailActivity.class);
                intent.putExtra("id", aiAdapter.getItem(position).getId());
                getContext().startActivity(intent);
            }
        });

        // Swiping is disabled, so only the autoScroll timer moves this vertical pager.
        mChangeAutoRecyclerview.setUserInputEnabled(false);
        mChangeAutoRecyclerview.setOrientation(ViewPager2.ORIENTATION_VERTICAL);
        // The adapter is created over autoChangeList and kept in autoChangeOrderAdapter, so the
        // carousel callback can later replace its data.
        ChangeAutoAdapter autoAdapter = new ChangeAutoAdapter(autoChangeList);
        mChangeAutoRecyclerview.setAdapter(autoChangeOrderAdapter = autoAdapter);

        // Selects tab 0 and resets paging. That way the first loadMoreData, called once the tab
        // ids arrive, fetches page 1 of the first tab.
        extracted(0);
    }

    /**
     * Drives the carousel. It is replaced on each autoScroll call, and onDestroy cancels whichever
     * Timer it holds last.
     */
    private Timer timer;

    /**
     * Moves the carousel forward one item every 5000 ms, starting immediately. The first move
     * happens as soon as the data is bound.
     */
    private void autoScroll() {
        timer = new Timer();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on the Timer's background thread, and ViewPager2 must be changed
                // on the main thread, so each step is posted with runOnUiThread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        int currentItem = mChangeAutoRecyclerview.getCurrentItem();
                        // Each tick builds a new helper with the value 800 and asks it to move to
                        // the item after the current one. The helper, not this method, decides how
                        // the move is animated.
                        ViewPager2SlowScrollHelper slowScrollHelper = new ViewPager2SlowScrollHelper(mChangeAutoRecyclerview, 800);
                        slowScrollHelper.setCurrentItem(currentItem + 1);
                    }
                });
            }
        };
        timer.scheduleAtFixedRate(timerTask, 0, 5000);
    }


    /**
     * Sets up the question-section player for the given video URL and cover image. An empty URL
     * returns before any setup, leaving the player as the layout defines it.
     */
    private void videoStart(String video, String image) {
        if (StringUtils.isEmpty(video)) {
            return;
        }


        // The options turn off touch gestures, cache while playing, loop playback, and let
        // fullscreen follow rotation and the video's size. The options are applied to mPlayer by
        // build.
        gsyVideoOptionBuilder = new GSYVideoOptionBuilder();
        gsyVideoOptionBuilder
                .setIsTouchWiget(false)
                .setUrl(video)
                .setCacheWithPlay(true)
                .setRotateViewAuto(true)
                .setLockLand(true)
                .setAutoFullWithSize(true)
                .setShowFullAnimation(true)
                .setNeedLockFull(false)
                .setLooping(true)

                .setVideoAllCallBack(new GSYSampleCallBack() {


                    @Override
                    public void onClickStartIcon(String url, Object... objects) {
                        super.onClickStartIcon(url, objects);

                    }

                    @Override
                    public void onPrepared(String url, Object... objects) {
                        super.onPrepared(url, objects);

                    }

                    @Override
                    public void onClickBlank(String url, Object... objects) {
                        super.onClickBlank(url, objects);
                    }

                    @Override
                    public void onClickBlankFullscreen(String url, Object... objects) {
                        super.onClickBlankFullscreen(url, objects);
                    }

                    @Override
                    public void onQuitFullscreen(String url, Object... objects) {
                        super.onQuitFullscreen(url, objects);
                    }

                    @Override
                    public void onEnterFullscreen(String url, Object... objects) {
                        super.onEnterFullscreen(url, objects);
                    }
                }).build(mPlayer);

        // The cover is loaded into a new center-cropped ImageView, which is then given to the
        // player as its thumbnail.
        ImageView imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(getContext()).load(image).into(imageView);
        mPlayer.setThumbImageView(imageView);

        // The fullscreen button is rebound to open window fullscreen with both the action bar and
        // status bar flags set.
        mPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPlayer.startWindowFullscreen(getContext(), true, true);
            }
        });
        // The title and back controls are hidden because the player sits inside the page and is
        // not a standalone screen.
        mPlayer.getTitleTextView().setVisibility(View.GONE);
        mPlayer.getBackButton().setVisibility(View.GONE);
    }

    /**
     * Requests page mPage of the product list for the current tab, using the id stored on
     * tabList[currentTabindex] by the tab-list callback.
     */
    private void loadMoreData() {
        EasyHttp.get(this)
                .api(new ChangeHomeListApi().setPageNum(mPage).setId(tabList[currentTabindex].getRequestStr()))
                .request(new HttpCallbackProxy<HttpListData<HomeDataApi.Bean.GoodsBean>>(this) {
                    @Override
                    public void onHttpSuccess(HttpListData<HomeDataApi.Bean.GoodsBean> result) {
                        // On page 1 the old rows are cleared before the new ones are added. This
                        // is how a tab switch replaces the grid instead of appending to it.
                        if (mPage == 1) {
                            productListAdapter.setList(null);
                        }

                        if (result.getRows() != null) {
                            productListAdapter.addData(result.getRows());
                            // A full page is taken to be 20 rows. A shorter page switches
                            // load-more off, for example 13 rows means no further pages. Exactly
                            // 20 keeps it on, so one more request may return zero rows. A null
                            // rows list changes neither the data nor the load-more state.
                            if (result.getRows().size() < 20) {
                                mRefreshLayout.setEnableLoadMore(false);
                            } else {
                                mRefreshLayout.setEnableLoadMore(true);
                            }
                        }
                    }

                    @Override
                    public void onHttpEnd(Call call) {
                        super.onHttpEnd(call);
                        mRefreshLayout.finishLoadMore();

                    }

                });
    }

    /**
     * Marks the tab as selected in the indicator, resets paging to page 1, stores the tab index
     * and re-enables load-more, which a short page on the previous tab may have switched off. It
     * does not fetch anything itself.
     */
    private void extracted(int index) {
        mIndicator.onPageSelected(index);
        mPage = 1;
        currentTabindex = index;
        mRefreshLayout.setEnableLoadMore(true);
    }

    /**
     * Fetches the recommended products and hands them to bindRecommendData. The same method serves
     * the first load and the refresh button.
     */
    private void refreshRecommondList() {
        EasyHttp.get(this).api(new ChangeHomeBannerRecommendApi())
                .request(new HttpCallbackProxy<HttpDataT<List<HomeDataApi.Bean.GoodsBean>>>(this) {
                    @Override
                    public void onHttpSuccess(HttpDataT<List<HomeDataApi.Bean.GoodsBean>> result) {
                        bindRecommendData(result.getData());
                    }
                });
    }

    /**
     * Sends six requests, plus a seventh when the user is logged in. None depends on another's
     * result, except that the product grid is loaded from inside the tab-list callback.
     */
    @Override
    protected void initData() {

        //第一个banner数据
        EasyHttp.get(this).api(new ChangeHomeTopBannerApi())
                .request(new HttpCallbackProxy<HttpDataT<List<ChangeHomeTopBannerApi.Bean>>>(this) {
                    // The first entry fills the top banner and the second gives the background
                    // image behind the recommendation cards, so the response must contain at least
                    // two entries.
                    @Override
                    public void onHttpSuccess(HttpDataT<List<ChangeHomeTopBannerApi.Bean>> result) {

                        bindTopBanner(result.getData().get(0));
                        GlideApp.with(getContext()).load(result.getData().get(1).getImages()).into(mRecommendBgIv);
                    }
                });

        //获取推荐数据
        refreshRecommondList();

        // 获取标签 连续跳转tab的数据请求

        EasyHttp.get(this).api(new ChangeHomeTabListApi())
                .request(new HttpCallbackProxy<HttpDataT<List<ChangeHomeTabListApi.Bean>>>(this) {
                    @Override
                    public void onHttpSuccess(HttpDataT<List<ChangeHomeTabListApi.Bean>> result) {
                        // The server's first tab entry is dropped. The next six ids are then given
                        // to the six levels in order: the server's second entry goes to LEVEL_1,
                        // its third to LEVEL_2, and so on.
                        result.getData().remove(0);
                        for (int i = 0; i < tabList.length; i++) {
                            tabList[i].setRequestStr(result.getData().get(i).getId());
                        }
                        // The first page is requested only now, after the ids are set. Tab state
                        // was already reset by extracted(0) in initView.
                        loadMoreData();
                    }
                });

        //  普及问答数据
        EasyHttp.get(this).api("hsfReplaceProblem/replaceProblem/getReplaceProblem")
                .request(new HttpCallbackProxy<HttpDataT<ChangeHomeTipEntity>>(this) {
                    @Override
                    public void onHttpSuccess(HttpDataT<ChangeHomeTipEntity> result) {
                        // A null data object leaves both the video and the question list
                        // untouched. Otherwise the player is set up and the questions replace the
                        // adapter's list.
                        if (result.getData() != null) {
                            videoStart(result.getData().getVideoUrl(), result.getData().getVideoCover());
                            questionAdapter.setList(result.getData().getProblem());
                        }
                    }
                });

        // 请求首单数据
        if (UserManager.get().isLogin()) {
            // Requested only for a logged-in user. Otherwise the countdown card keeps the
            // visibility set in the layout.
            EasyHttp.get(this).api("app/replace/getFirstReplace")
                    .request(new HttpCallbackProxy<HttpDataT<ChangeHomeCountDownEntity>>(this) {
                        @Override
                        public void onHttpSuccess(HttpDataT<ChangeHomeCountDownEntity> result) {
                            if (result.getData() != null) {
                                bindCountDownViewData(result.getData());
                            }
                        }
                    });
        }

        // 请求轮播数据
        EasyHttp.get(this).api("app/replace/replaceCarousel")
                .request(new HttpCallbackProxy<HttpDataT<List<ChangeOrderDetailModel>>>(this) {
                    @Override
                    public void onHttpSuccess(HttpDataT<List<ChangeOrderDetailModel>> result) {
                        // The carousel data is replaced, and then the auto-scroll timer starts.
                        autoChangeOrderAdapter.setList(result.getData());
                        // Each successful carousel response starts a new Timer and replaces the
                        // timer field with it.
                        autoScroll();
                    }
                });


        // AI推荐数据
        EasyHttp.get(this).api("app/replace/ai")
                .request(new HttpCallbackProxy<HttpDataT<List<HomeDataApi.Bean.GoodsBean>>>(this) {
                    @Override
                    public void onHttpSuccess(HttpDataT<List<HomeDataApi.Bean.GoodsBean>> result) {
                        // The default recommendations shown before any text search. searchAI
                        // replaces them later with the results for the typed text.
                        aiAdapter.setList(result.getData());
                    }
                });
    }

    /**
     * Sends the edit field's text, URL-encoded with Uri.encode, as the text query parameter to the
     * same endpoint used for the default recommendations.
     */
    public void searchAI() {
        EasyHttp.get(this).api("app/replace/ai?text=" + Uri.encode(mSearchAiEdit.getText().toString()))
                .request(new HttpCallbackProxy<HttpDataT<List<HomeDataApi.Bean.GoodsBean>>>(this) {
                    @Override
                    public void onHttpSuccess(HttpDataT<List<HomeDataApi.Bean.GoodsBean>> result) {
                        // Null or empty data shows a toast and keeps the current list.
                        if (result.getData() == null || result.getData().size() == 0) {
                            toast("未能推荐匹配珠宝");
                            return;
                        }
                        // One or two results also show the toast and keep the current list, so
                        // only three or more results replace what is shown. For example, 2 results
                        // are rejected and 3 are shown.
                        if (result.getData().size() < 3) {
                            toast("未能推荐匹配珠宝");
                            return;
                        }
                        aiAdapter.setList(result.getData());
                    }
                });
    }

    /**
     * Shows or hides the first-order card. When it is shown, the countdown starts, the product
     * image, name and price are filled in, and both buttons are wired.
     */
    private void bindCountDownViewData(ChangeHomeCountDownEntity data) {
        // No data or a zero remaining time hides the whole card, and no countdown is started.
        if (data == null || data.getToTiming() == 0) {
            findViewById(R.id.tip_layout).setVisibility(View.GONE);
            return;
        }
        findViewById(R.id.tip_layout).setVisibility(View.VISIBLE);
        mTipChangeTip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserManager.get().isLogin()) {

                    Intent intent = new Intent(getContext(), ChangeProductListActivity.class);
                    startActivity(intent);
                } else {
                    AppApplication.sInstance.reloadOneKeyLogin();
                }
            }
        });
        // getToTiming is passed to CountDownTimer as the total time in milliseconds.
        startCountDownTimer(data.getToTiming());
        GlideApp.with(getContext()).load(data.getImgName()).into(mTipProductIv);
        mTipProductTitleTv.setText(data.getOrderName());
        mTipProductPriceTv.setText("¥" + data.getOrderPrice());
        // Opens the step screen for this order. The product id goes in the "id" extra, the order
        // id in "order_id" and the order name in "string".
        mTipGoToChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), ChangeOrderStepActivity.class);
                intent.putExtra("id", data.getProductId());
                intent.putExtra("order_id", data.getId());
                intent.putExtra("string", data.getOrderName());
                startActivity(intent);
            }
        });
    }

    /**
     * Loads the banner image and opens the banner's skip URL in the web view when it is tapped.
     */
    private void bindTopBanner(ChangeHomeTopBannerApi.Bean bean) {
        GlideApp.with(getContext()).load(bean.getImages()).into(mHomeBannerImg);
        mHomeBannerImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebViewActivity.startActivity(getContext(), bean.getSkipUrl());
            }
        });
    }

    /**
     * Fills the three recommendation cards. Each card's product is stored as its view tag, so the
     * click listeners read the current product from the tag and not from the list passed in.
     */
    private void bindRecommendData(List<HomeDataApi.Bean.GoodsBean> bean) {
        // Any count other than exactly three is ignored, and the cards keep what they showed
        // before.
        if (bean.size() != 3) {
            return;
        }
        mRefreshItem1.setTitle(bean.get(0).getWebName());
        mRefreshItem2.setTitle(bean.get(1).getWebName());
        mRefreshItem3.setTitle(bean.get(2).getWebName());
        mRefreshItem1.setPrice("¥" + bean.get(0).getPrice());
        mRefreshItem2.setPrice("¥" + bean.get(1).getPrice());
        mRefreshItem3.setPrice("¥" + bean.get(2).getPrice());
        // Storing the bean on the view lets a later refresh change what a card opens just by
        // resetting the tag. The listeners set below read the tag each time they are tapped.
        mRefreshItem1.setTag(bean.get(0));
        mRefreshItem2.setTag(bean.get(1));
        mRefreshItem3.setTag(bean.get(2));
        GlideApp.with(getContext()).load(bean.get(0).getOneImg()).into(mRefreshItem1.getImg());
        GlideApp.with(getContext()).load(bean.get(1).getOneImg()).into(mRefreshItem2.getImg());
        GlideApp.with(getContext()).load(bean.get(2).getOneImg()).into(mRefreshItem3.getImg());

        mRefreshItem1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HomeDataApi.Bean.GoodsBean data = (HomeDataApi.Bean.GoodsBean) v.getTag();
                Intent intent = new Intent(getContext(), ProductDetailActivity.class);
                intent.putExtra("id", data.getId());
                getContext().startActivity(intent);
            }
        });

        mRefreshItem2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HomeDataApi.Bean.GoodsBean data = (HomeDataApi.Bean.GoodsBean) v.getTag();
                Intent intent = new Intent(getContext(), ProductDetailActivity.class);
                intent.putExtra("id", data.getId());
                getContext().startActivity(intent);

            }
        });
        mRefreshItem3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HomeDataApi.Bean.GoodsBean data = (HomeDataApi.Bean.GoodsBean) v.getTag();
                Intent intent = new Intent(getContext(), ProductDetailActivity.class);
                intent.putExtra("id", data.getId());
                getContext().startActivity(intent);
            }
        });
    }

    @Override
    public void eventBus(EventAction event) {
        super.eventBus(event);
        // For a "LIKE" event the bundle carries a product id and a boolean. Every grid item with
        // that id gets its collect flag set to 1 for true or 0 for false, and the whole list is
        // redrawn for each match.
        switch (event.code) {
            case "LIKE":
                Bundle data = event.getData();
                String id = data.getString("id");
                boolean aBoolean = data.getBoolean("boolean");

                for (int i = 0; i < productListAdapter.getData().size(); i++) {
                    if (StringUtils.equals(((HomeDataApi.Bean.GoodsBean) productListAdapter.getData().get(i)).getId(), id)) {
                        ((HomeDataApi.Bean.GoodsBean) productListAdapter.getItem(i)).setIsCollect(aBoolean ? 1 : 0);
                        productListAdapter.notifyDataSetChanged();
                    }
                }
                break;
        }
    }


    /**
     * Counts down from ms milliseconds, updating the tip once per second. onFinish does nothing,
     * so the last text shown stays on screen. A new call does not cancel an earlier timer.
     */
    public void startCountDownTimer(int ms) {
        countDownTimer = new CountDownTimer(ms, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // 将毫秒转换为小时、分钟和秒
                int totalSeconds = (int) (millisUntilFinished / 1000);
                // Example: 3,723,000 ms left gives totalSeconds 3723. Seconds are 3723 % 60 = 3,
                // minutes are 62 % 60 = 2 and hours are 1 % 24 = 1, so the text reads "01:02:03".
                // The % 24 on hours drops whole days, so 25 hours left shows as 01.
                int seconds = totalSeconds % 60;
                int minutes = (int) (millisUntilFinished / 1000 / 60 % 60);
                int hours = (int) (millisUntilFinished / 1000 / 3600 % 24);

                // 格式化时间
                String time = String.format("%02d:%02d:%02d", hours, minutes, seconds);

                mTipTimeTv.setText(time + "后失效");
            }

            @Override
            public void onFinish() {
            }
        }.start();
    }


    /**
     * Safe to call whether or not a countdown was ever started, because a null field is skipped.
     */
    public void stopCountDownTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();

        }
    }


    /**
     * Multiplies by 1000 and formats the result as a wall-clock time in the default time zone.
     * With a UTC default zone, 3723 gives "01:02:03". Values of 24 hours or more wrap around.
     */
    public static String secondsToHMS(long seconds) {
        // 将秒转换为毫秒
        Date date = new Date(seconds * 1000);
        // 使用SimpleDateFormat格式化输出
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
        return sdf.format(date);
    }

    @Override
    public void onBackPressed() {
        // When the video is in window fullscreen, back first leaves fullscreen and is consumed.
        // Only a second back press closes the screen.
        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();

    }

    @Override
    protected void onPause() {
        super.onPause();
        GSYVideoManager.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        GSYVideoManager.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        GSYVideoManager.releaseAllVideos();
        stopCountDownTimer();
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    protected ImmersionBar createStatusBarConfig() {
        // Dark status-bar text follows isStatusBarDarkFont, the navigation bar is white, and
        // automatic dark-mode colouring is turned on with the 0.2f value.
        return ImmersionBar.with(this)
                .statusBarDarkFont(isStatusBarDarkFont())
                .navigationBarColor(R.color.white)
                .autoDarkModeEnable(true, 0.2f); // 自动状态栏字体和导航栏图标变色，必须指定状态栏颜色和导航栏颜色才可以自动变色
    }

    @Override
    public boolean isStatusBarEnabled() {
        return true;
    }
}
