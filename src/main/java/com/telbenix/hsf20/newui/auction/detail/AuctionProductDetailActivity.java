/*
 * Shows one auction item: it loads the item by id, fills the banner, status, countdown, price, bid
 * history and HTML description, and handles bidding, deposit payment, favouriting and WeChat
 * mini-program sharing. initView reads the "id" and "type" extras and wires the listeners, and
 * initData fetches the item. Each successful fetch stores the result in productBean and passes it
 * to bindData, which redraws the screen. The click handlers and later requests read that stored
 * bean. A countdown that finishes, a successful bid, a "REFRESH_ORDER" event or a pull-to-refresh
 * all call initData again, so every state change is shown by refetching rather than by local
 * edits.
 */
package com.telbenix.hsf20.newui.auction.detail;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.telbenix.hsf20.R;
import com.telbenix.hsf20.app.AppActivity;
import com.telbenix.hsf20.enumm.AuctionStatus;
import com.telbenix.hsf20.http.api.AuctionCollectApi;
import com.telbenix.hsf20.http.api.AuctionProductApi;
import com.telbenix.hsf20.http.api.AuctionPromiseApi;
import com.telbenix.hsf20.http.api.AuctionSubmitApi;
import com.telbenix.hsf20.http.entity.AuctionActionHistory;
import com.telbenix.hsf20.http.entity.AuctionProductBean;
import com.telbenix.hsf20.http.entity.PromiseStatusBean;
import com.telbenix.hsf20.http.model.HttpDataT;
import com.telbenix.hsf20.manager.UserManager;
import com.telbenix.hsf20.newui.WebViewActivity;
import com.telbenix.hsf20.newui.auction.order.PreAuctionOrderActivity;
import com.telbenix.hsf20.newui.mine.ServerAddActivity;
import com.telbenix.hsf20.other.util.AuctionCountDownTimer;
import com.telbenix.hsf20.widget.videobanner.ImageAndVideoAdapter;
import com.telbenix.hsf20.wxapi.PayHelper;
import com.telbenix.hsf20.wxapi.WxPayModel;
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.classic.common.MultipleStatusView;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallbackProxy;
import com.hjq.toast.ToastUtils;
import com.hjq.umeng.EventAction;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMMin;
import com.yanyusong.y_divideritemdecoration.Y_Divider;
import com.yanyusong.y_divideritemdecoration.Y_DividerBuilder;
import com.yanyusong.y_divideritemdecoration.Y_DividerItemDecoration;
import com.zhpan.indicator.IndicatorView;
import com.zhpan.indicator.option.IndicatorOptions;

import java.util.List;

import me.telvevo.view.DotLayout;

import okhttp3.Call;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * @Description: 竞拍详情页
 */


public class AuctionProductDetailActivity extends AppActivity implements UMShareListener {


    private ViewPager2 mBanner;
    private IndicatorView mBannerView;
    private TextView mAuctionTimeStateTv;
    private TextView mPriceTv;
    private TextView mLastTimeTv;
    private TextView mLastTimeTitleTv;
    private TextView mTitleTv;
    private TextView mSubTitleTv;
    private TextView mStartPriceTv;
    private TextView mPartPriceTv;
    private TextView mPromisePriceTv;
    private TextView mHistoryMoreTv;
    private TextView mAuctionPermissionTv;
    private RecyclerView mAuctionHistoryRecyclerview;
    private RelativeLayout mBottomLayout;
    private LinearLayout mServer;
    private TextView mBuy;

    private WebView mX5WebView;


    /**
     * These two values are written as the "type" extra, compared in initData's switch, turned into
     * the 1/0 flag in add2Collect and placed in the shared mini-program path, so they must stay in
     * step across all four places.
     */
    public static final String KEY_SINGLE_GOOD = "goods";
    public static final String KEY_ATTACH_ROOM_GOOD = "room";

    private RelativeLayout mBannerBottomBg;
    private DotLayout mDotLayout;
    private LinearLayout mCollectLayout;
    private ImageView mBackIv;
    private ImageView mShareIv;
    private ImageView mIvCollect;


    private MultipleStatusView mAuctionMultiStatusView;
    private SmartRefreshLayout mSmartRefreshLayout;
    private String productId;
    /**
     * The default is replaced in initView by the "type" extra; an intent without that extra leaves
     * this null, and the switch in initData then throws.
     */
    private String requestType = KEY_ATTACH_ROOM_GOOD;
    /**
     * Holds the item from the most recent successful fetch. The share, buy, history, favourite and
     * bid handlers all read this one object, and add2Collect changes its collect flag in place.
     */
    private AuctionProductBean productBean;

    /**
     * Only one timer is live at a time: bindData stops the previous timer before it creates the
     * next one, and onDestroy stops the last one.
     */
    private AuctionCountDownTimer auctionCountDownTimer;

    /**
     * 附送商品id
     *
     * @param activity
     * @param id
     */
    public static void start(Context activity, String id) {
        // Opens the screen for an item attached to a room; initData then requests it with
        // AuctionProductApi(0).
        Intent starter = new Intent(activity, AuctionProductDetailActivity.class);
        starter.putExtra("id", id);
        starter.putExtra("type", KEY_ATTACH_ROOM_GOOD);
        activity.startActivity(starter);
    }


    /**
     * 单品商品id
     *
     * @param activity 上下文
     * @param id       单品拍卖品id
     */
    public static void singleProductStart(Context activity, String id) {
        // Opens the screen for a single item; initData then requests it with AuctionProductApi(1).
        Intent starter = new Intent(activity, AuctionProductDetailActivity.class);
        starter.putExtra("id", id);
        starter.putExtra("type", KEY_SINGLE_GOOD);
        activity.startActivity(starter);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_auction_detail;
    }

    @Override
    protected void initView() {
        // These extras must be read before the share and favourite listeners run, because those
        // listeners use productId and requestType.
        requestType = getIntent().getStringExtra("type");
        productId = getIntent().getStringExtra("id");

        mSmartRefreshLayout = findViewById(R.id.refresh_layout);


        //头部
        mBackIv = findViewById(R.id.back_iv);
        mShareIv = findViewById(R.id.share_iv);

        //中部
        mBanner = findViewById(R.id.banner);
        mBannerView = findViewById(R.id.banner_view);
        mBannerBottomBg = findViewById(R.id.banner_bottom_bg);
        mDotLayout = findViewById(R.id.dot_layout);
        mAuctionTimeStateTv = findViewById(R.id.auction_time_state_tv);
        mPriceTv = findViewById(R.id.price_tv);
        mLastTimeTv = findViewById(R.id.last_time_tv);
        mLastTimeTitleTv = findViewById(R.id.last_time_title_tv);
        //----------------
        mTitleTv = findViewById(R.id.title_tv);
        mSubTitleTv = findViewById(R.id.sub_title_tv);
        //-----------------
        mStartPriceTv = findViewById(R.id.start_price_tv);
        mPartPriceTv = findViewById(R.id.part_price_tv);
        mPromisePriceTv = findViewById(R.id.promise_price_tv);
        mHistoryMoreTv = findViewById(R.id.history_more_tv);
        mAuctionPermissionTv = findViewById(R.id.auction_permission_tv);
        mAuctionMultiStatusView = findViewById(R.id.auction_multi_status_view);
        mAuctionHistoryRecyclerview = findViewById(R.id.auction_history_recyclerview);
        mX5WebView = findViewById(R.id.x5_web_view);

        //底部
        mBottomLayout = findViewById(R.id.bottom_layout);
        mServer = findViewById(R.id.server);
        mCollectLayout = findViewById(R.id.collect_layout);
        mBuy = findViewById(R.id.buy);
        mIvCollect = findViewById(R.id.iv_collect);
        mBackIv.setOnClickListener(view -> {
            onBackPressed();
        });
        // Sharing does nothing until a fetch has stored productBean. The card's thumbnail is the
        // first banner image, if there is one. The mini-program path carries the same type and id,
        // so the shared page can request the same item.
        mShareIv.setOnClickListener(view -> {

            if (productBean == null) {
                return;
            }
            UMMin umMin = new UMMin("示例商城");
            if (!CollectionUtils.isEmpty(productBean.getGoodImagesArray())) {
                umMin.setThumb(new UMImage(getContext(), productBean.getGoodImagesArray().get(0)));
            }
            umMin.setTitle(((productBean.getGoodsName())));
            umMin.setDescription("");
            //小程序页面路径
            umMin.setPath("pages/auction/goodsDetails?type=" + requestType + "&id=" + productId);
            //小程序原始id
            umMin.setUserName("YOUR_MINI_PROGRAM_ID");

            //微信小程序参数
            new ShareAction(getActivity())
                    .withMedia(umMin)
                    .setPlatform(SHARE_MEDIA.WEIXIN)
                    .setCallback(this)
                    .share();
        });
        mServer.setOnClickListener(view -> ServerAddActivity.startServerActivity(getContext()));
        mCollectLayout.setOnClickListener(view -> {
            // productId must be numeric text, or Long.parseLong throws before any request is sent.
            add2Collect(Long.parseLong(productId));
        });
        mHistoryMoreTv.setOnClickListener(view -> {
            loadMoreHistory();
        });
        mAuctionPermissionTv.setOnClickListener(view -> WebViewActivity.startActivity(getContext(), "https://h5.shop.example/#/mall/auction"));
        // The WebView settings are applied here, before bindData loads the description HTML into
        // it.
        initWebView();

        // The action taken depends on the status of the last loaded bean. A waiting auction does
        // nothing, because bindData also disables the button then. A running auction opens the bid
        // dialog. A closed auction opens checkout only when the deal status is 2, the case
        // bindData labels "已获拍(去付款)".
        mBuy.setOnClickListener(view -> {
            switch (AuctionStatus.getValue(productBean.getAuctionStatus())) {
                case AUCTION_WAIT:
                    //暂未开始

                    break;
                case AUCTION_GOING:
                    //拍卖中
                    showBuyDialog();
                    break;
                case AUCTION_CLOSE:
                    //拍卖结束
                    if (productBean.getAuctionDealStatus() == 2) {
                        //已获拍,跳转到结算页
                        PreAuctionOrderActivity.start(getContext(), productBean);
                    }
                    break;
            }
        });


        // Only pull-to-refresh is enabled; each pull calls initData, and onHttpEnd in that method
        // stops the spinner.
        mSmartRefreshLayout.setEnableRefresh(true);
        mSmartRefreshLayout.setEnableLoadMore(false);

        mSmartRefreshLayout.setOnRefreshListener(refreshLayout -> initData());


    }

    /**
     * 点击底部 立即出价
     */
    private void showBuyDialog() {
        // The popup receives the current bean, and the price it returns is sent on through
        // submitPrice.
        AuctionBuyPopView auctionBuyPopView = new AuctionBuyPopView(getContext(), productBean);
        auctionBuyPopView.setOnSubmitListener(price -> {
            submitPrice(price);
        });
        new XPopup.Builder(getContext()).asCustom(auctionBuyPopView).toggle();
    }

    /**
     * 提交拍卖price
     *
     * @param price
     */
    private void submitPrice(double price) {
        // The request sends the bean's type name and id with the chosen price. The three flags in
        // the reply are checked in a fixed order. A successful bid first triggers a refetch. A
        // needed deposit then opens the deposit dialog. Only when no deposit is needed is the
        // low-price flag checked, and it shows the "outbid" toast.
        EasyHttp.post(this)
                .api(new AuctionSubmitApi()
                        .setAuctionType(productBean.getTypeName())
                        .setPrice(price)
                        .setId(productBean.getId()))
                .request(new HttpCallbackProxy<HttpDataT<PromiseStatusBean>>(this) {
                    @Override
                    public void onHttpSuccess(HttpDataT<PromiseStatusBean> result) {
                        //如果竞拍成功,刷新当前页面
                        if (result.getData().isSuccessAuction()) {
                            initData();
                        }
                        //是否需要交保证金
                        if (result.getData().isNeedMoney()) {
                            showBottomPromiseDialog();
                        } else {
                            //判断是否价格错误
                            if (result.getData().isLowPrice()) {
                                //价格错误,提示出价已被超过
                                ToastUtils.show("当前出价已被超过");
                            }
                        }
                    }
                });
    }

    /**
     * This field is set only by showBottomPromiseDialog. The payment callback and the
     * PAY_PROMISE_SUCCESS event both dismiss it, so they expect the deposit dialog to have been
     * shown first.
     */
    private BasePopupView bottomPromiseDialog;

    private void showBottomPromiseDialog() {
        AuctionPromisePopView promisePopView = new AuctionPromisePopView(getContext(), productBean);
        promisePopView.setOnSubmitListener(price -> {
            submitPromisePrice(price);
        });
        bottomPromiseDialog = new XPopup.Builder(getContext()).asCustom(promisePopView);
        bottomPromiseDialog.toggle();
    }

    /**
     * 提交保证金价格
     *
     * @param price
     */
    private void submitPromisePrice(double price) {
        // The chosen deposit amount is posted, and the reply carries the WeChat payment
        // parameters.
        EasyHttp.post(this).api(new AuctionPromiseApi().setPayAmount(price)).request(new HttpCallbackProxy<HttpDataT<WxPayModel>>(this) {
            @Override
            public void onHttpSuccess(HttpDataT<WxPayModel> result) {
                bottomPromiseDialog.smartDismiss();
                WxPayModel wxPayModel = result.getData();
                // The dialog is closed before the WeChat payment starts. The prepay id, nonce,
                // timestamp and signature come from the server reply, and the payment is tagged
                // "PAY_PROMISE".
                PayHelper.createPayHelper(getContext()).wxPay("YOUR_WX_APP_ID", "YOUR_WX_MCH_ID",
                        wxPayModel.getPrepayId(), wxPayModel.getNonceStr(), wxPayModel.getTimeStamp(),
                        wxPayModel.getPaySign(), "PAY_PROMISE");
            }
        });

    }

    @Override
    public void eventBus(EventAction action) {
        super.eventBus(action);
        // A PAY_PROMISE_SUCCESS event dismisses the stored deposit dialog and shows a paid toast.
        // A REFRESH_ORDER event refetches the item.
        if (StringUtils.equals(action.code, "PAY_PROMISE_SUCCESS")) {
            //缴纳保证金成功
            bottomPromiseDialog.smartDismiss();
            ToastUtils.show("支付成功");
        }
        if ("REFRESH_ORDER".equals(action.code)) {
            initData();
        }
    }


    private BasePopupView historyPopView;

    /**
     * 更多history
     */
    private void loadMoreHistory() {
        // The popup gets the whole bid list, while bindData shows at most four rows inline.
        historyPopView = new XPopup.Builder(getContext()).asCustom(new HistoryPopupView(getContext(), productBean.getHsfAmsAuctionBid(), productBean));
        if (historyPopView != null) {
            historyPopView.toggle();
        }
    }

    /**
     * 收藏点击
     *
     * @param id
     */
    private void add2Collect(Long id) {
        //1 表示单品 0 表示房间附送商品
        int typeName;
        // The server expects 1 for a single item and 0 for a room-attached item. The request sends
        // the current collect flag, so the server can tell whether to add or remove the item.
        typeName = requestType.equals(KEY_SINGLE_GOOD) ? 1 : 0;
        EasyHttp.post(this)
                .api(new AuctionCollectApi()
                        .setProductId(id)
                        .setIsCollect(productBean.getIsCollcet())
                        .setTypeName(typeName))
                .request(new HttpCallbackProxy<HttpDataT>(this) {
                    @Override
                    public void onHttpSuccess(HttpDataT result) {
                        // The local flag is flipped only when the reply code is 200, so a failed
                        // call leaves the icon unchanged.
                        if (result.getCode() == 200) {
                            productBean.setIsCollcet(!productBean.getIsCollcet());
                            refreshLikeView();
                        }
                    }
                });
    }

    /**
     * Chooses the selected or normal icon from the bean's collect flag; bindData calls this after
     * every fetch and add2Collect after every change.
     */
    private void refreshLikeView() {
        if (productBean.getIsCollcet()) {
            mIvCollect.setImageResource(R.drawable.ic_collect_list_tag_select);
        } else {
            mIvCollect.setImageResource(R.drawable.ic_collect_list_tag_normal);
        }
    }

    private void initWebView() {
        // JavaScript is enabled and zoom is turned off, because the description HTML is loaded as
        // a string and getNewData sizes it to the device width with a viewport meta tag.
        WebSettings webSettings = mX5WebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        //设置允许JS弹窗
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setSupportZoom(false);

// 设置数据库缓存路径
        webSettings.setDatabasePath(getContext().getDir("databases", 0).getPath());
// 设置geolocation的数据库路径
        webSettings.setGeolocationDatabasePath(getContext().getDir("geolocation", 0).getPath());
        // The database and geolocation paths are private app directories opened in mode 0.
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);

    }

    @Override
    protected void initData() {

        // The two branches differ only in the argument given to AuctionProductApi: 1 for a single
        // item and 0 for a room-attached item. A requestType matching neither key sends no
        // request.
        switch (requestType) {
            case KEY_SINGLE_GOOD:
                //普通单品商品
                EasyHttp.get(this).api(new AuctionProductApi(1).setId(productId)).request(new HttpCallbackProxy<HttpDataT<AuctionProductBean>>(this) {
                    @Override
                    public void onHttpSuccess(HttpDataT<AuctionProductBean> result) {
                        productBean = result.getData();
                        bindData(productBean);
                    }

                    @Override
                    public void onHttpEnd(Call call) {
                        super.onHttpEnd(call);
                        // onHttpEnd runs after the request completes, so the refresh spinner is
                        // stopped whether or not the data arrived.
                        mSmartRefreshLayout.finishRefresh();
                    }
                });
                break;
            case KEY_ATTACH_ROOM_GOOD:
                //附个商品
                EasyHttp.get(this).api(new AuctionProductApi(0).setId(productId)).request(new HttpCallbackProxy<HttpDataT<AuctionProductBean>>(this) {
                    @Override
                    public void onHttpSuccess(HttpDataT<AuctionProductBean> result) {
                        productBean = result.getData();
                        bindData(productBean);
                    }

                    @Override
                    public void onHttpEnd(Call call) {
                        super.onHttpEnd(call);
                        mSmartRefreshLayout.finishRefresh();
                    }
                });
                break;
        }


    }

    /**
     * Redraws the whole page from one bean: texts, banner, status block and countdown, bid button,
     * price details, the top of the bid history, the HTML description and the favourite icon.
     */
    private void bindData(AuctionProductBean entity) {

        //基本信息
        mTitleTv.setText(entity.getGoodsName());
        mSubTitleTv.setText(entity.getDescription());

        //轮播图
        initBanner(entity.getGoodImagesArray());
        //拍卖状态
        AuctionStatus auctionStatus = AuctionStatus.getValue(entity.getAuctionStatus());
        // Clearing the listener before cancelling means a timer left over from an earlier bind
        // cannot write into mLastTimeTv or start another refetch.
        if (auctionCountDownTimer != null) {
            auctionCountDownTimer.setOnCountDownListener(null);
            auctionCountDownTimer.cancel();
        }
        // A new timer is built for every status, but it is started only for waiting and running
        // auctions. With this format a remaining time of one day, 2 h, 3 min and 4 s would show as
        // "1天02:03:04".
        auctionCountDownTimer = new AuctionCountDownTimer(entity.getToTiming(), "%d天%02d:%02d:%02d");
        switch (auctionStatus) {
            case AUCTION_WAIT:
                mBannerBottomBg.setBackground(getDrawable(R.drawable.ic_auction_time_bg_yellow));
                mAuctionTimeStateTv.setText("未开始");
                mAuctionTimeStateTv.setTextColor(Color.WHITE);
                mDotLayout.setDotColor(Color.parseColor("#FFFFEA2E"));
                mDotLayout.setDotRadius(3f);
                mDotLayout.show(true);
                //
                mPriceTv.setText("起拍价格：¥" + entity.getStartingBid());
                mLastTimeTitleTv.setText("距开始");
                // The end time is shown until the first tick replaces it with the countdown. When
                // the countdown finishes it calls initData, and the refetched bean then shows the
                // next status.
                mLastTimeTv.setText(entity.getEndTimes());
                //倒计时
                auctionCountDownTimer.setOnCountDownListener((finish, time) -> {
                    if (finish) {
                        initData();
                    } else {
                        mLastTimeTv.setText(time);
                    }
                });

                auctionCountDownTimer.start();
                //
                mBuy.setBackgroundColor(Color.parseColor("#FFD9D9D9"));
                mBuy.setText("暂未开始");
                mBuy.setEnabled(false);
                break;
            case AUCTION_GOING:
                mBannerBottomBg.setBackground(getDrawable(R.drawable.ic_auction_time_bg_red));
                mAuctionTimeStateTv.setText("拍卖中");
                mAuctionTimeStateTv.setTextColor(Color.WHITE);
                mDotLayout.setDotRadius(3f);
                mDotLayout.setDotColor(Color.parseColor("#FF50DB3A"));
                mDotLayout.show(true);
                //
                mPriceTv.setText("当前价格：¥" + entity.getCurrentBid());
                mLastTimeTitleTv.setText("距结束");
                // A running auction shows the current bid and counts down to the end; when the
                // countdown finishes, initData refetches so the closed state is drawn.
                auctionCountDownTimer.setOnCountDownListener((finish, time) -> {
                    if (finish) {
                        initData();
                    } else {
                        mLastTimeTv.setText(time);
                    }
                });

                auctionCountDownTimer.start();
                //****************
                mBuy.setBackground(getResources().getDrawable(R.drawable.gradient_green_btn_bg));
                mBuy.setText("立即出价");
                mBuy.setEnabled(true);
                break;
            case AUCTION_CLOSE:
                // A closed auction shows its end time, and the bid button's label and colour come
                // from the deal status.
                mBannerBottomBg.setBackground(getDrawable(R.drawable.ic_auction_time_bg_gray));
                mAuctionTimeStateTv.setTextColor(Color.parseColor("#FFDB3A3A"));
                mAuctionTimeStateTv.setText("已结束");
                mDotLayout.setDotRadius(3f);
                mDotLayout.setDotColor(Color.parseColor("#FFDB3A3A"));
                mDotLayout.show(true);
                //
                mLastTimeTitleTv.setText("结束时间");
                mLastTimeTv.setText(entity.getEndTimes());


                // These values are the fallback. If the deal status is not 1 to 4, the price shows
                // the current bid, the button turns black, and its text and enabled state stay as
                // the previous bind left them.
                String priceStr = "成交价格：¥" + entity.getCurrentBid();
                int bgColor= Color.BLACK;
                switch(entity.getAuctionDealStatus()){
                    case 1:
                        //已流拍
                        bgColor=Color.parseColor("#FFD9D9D9");
                        mBuy.setText("已流拍");
                        mBuy.setEnabled(false);
                        priceStr="成交价格：已流拍";
                        break;
                    case 2:
                        //已获拍
                        priceStr = "成交价格：¥" + entity.getCurrentBid();
                        bgColor=Color.parseColor("#FF15B926");
                        mBuy.setText("已获拍(去付款)");
                        mBuy.setEnabled(true);
                        break;
                    case 3:
                        //已成交
                        priceStr= "成交价格：¥" + entity.getCurrentBid();
                        bgColor=Color.parseColor("#FFD9D9D9");
                        mBuy.setText("已成交");
                        mBuy.setEnabled(true);
                        break;
                }

                // Status 4 is handled after the switch, which has no case for 4; it shows the
                // current bid with a grey, disabled "已结束" button.
                if(entity.getAuctionDealStatus()==4){
                    //已结束
                    priceStr="成交价格：¥"+entity.getCurrentBid();
                    bgColor=Color.parseColor("#FFD9D9D9");
                    mBuy.setText("已结束");
                    mBuy.setEnabled(false);
                }

                // The background colour is set once here, after the switch and the status 4 check
                // have chosen it.
                mBuy.setBackgroundColor(bgColor);

                //************
                mPriceTv.setText(priceStr);
                break;
        }


        //其他信息
        mStartPriceTv.setText("¥" + entity.getStartingBid());
        mPartPriceTv.setText("¥" + entity.getAmount());
        mPromisePriceTv.setText("¥" + entity.getEarnestMoney());
        //加载竞拍历史
        if (entity.getHsfAmsAuctionBid().size() == 0) {
            // An empty bid list switches the status view to its empty state. Otherwise at most
            // four rows are shown: subList(0, 4) gives a view of the first four bids, so a list of
            // 7 shows rows 0 to 3.
            mAuctionMultiStatusView.showEmpty();
        } else {
            mAuctionMultiStatusView.showContent();
            //Adapter加数据
            List<AuctionActionHistory> list = entity.getHsfAmsAuctionBid();

            //只展示前4个
            List<AuctionActionHistory> showList = list;
            if (entity.getHsfAmsAuctionBid().size() > 4) {
                showList = entity.getHsfAmsAuctionBid().subList(0, 4);
            }
            List<AuctionActionHistory> finalList = showList;
            mAuctionHistoryRecyclerview.setNestedScrollingEnabled(false);
            mAuctionHistoryRecyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
            mAuctionHistoryRecyclerview.setAdapter(new BaseQuickAdapter<AuctionActionHistory, BaseViewHolder>(R.layout.auction_history_item_layout,
                    finalList) {
                // Row 0 gets the first-place tag and every other row gets the normal tag. Row 0
                // changes to the winning tag with a green price when the raw auction status is 2
                // and the logged-in user's id matches the bidder's.
                @Override
                protected void convert(BaseViewHolder baseViewHolder, AuctionActionHistory auctionActionHistory) {
                    //首个first,其他不需要特殊判断
                    if (baseViewHolder.getAdapterPosition() == 0) {
                        baseViewHolder.setImageResource(R.id.img_tag, R.drawable.ic_auction_first);
                        if (entity.getAuctionStatus() == 2 && UserManager.get().isLogin() && auctionActionHistory.getUserId() == UserManager.get().getUser().getUserId()) {
                            baseViewHolder.setImageResource(R.id.img_tag, R.drawable.ic_auction_first_get);
                            baseViewHolder.setTextColor(R.id.price_tv, Color.parseColor("#FF15B926"));
                        }

                    } else {
                        baseViewHolder.setImageResource(R.id.img_tag, R.drawable.ic_auction_first_normal);
                    }
                    //我的
                    baseViewHolder.setVisible(R.id.tag_mine, UserManager.get().isLogin() && auctionActionHistory.getUserId() == UserManager.get().getUser().getUserId());
                    //姓名显示
                    baseViewHolder.setText(R.id.name_tv, encryptName(auctionActionHistory.getNickName()));
                    //时间
                    baseViewHolder.setText(R.id.time_tv, auctionActionHistory.getCreateTime());
                    //金额
                    baseViewHolder.setText(R.id.price_tv, "¥" + auctionActionHistory.getAmount());
                }
            });
            // Each fetch installs a new adapter, but the divider is added only when there is none
            // yet, so repeated refreshes do not stack dividers.
            if (mAuctionHistoryRecyclerview.getItemDecorationCount() == 0) {
                mAuctionHistoryRecyclerview.addItemDecoration(new Y_DividerItemDecoration(getContext()) {
                    @Override
                    public Y_Divider getDivider(int itemPosition) {
                        return new Y_DividerBuilder()
                                .setBottomSideLine(true, Color.parseColor("#FFEEEEEE"), 1f, 12f, 12f)
                                .create();

                    }
                });
            }
        }
        //详情图
        mX5WebView.loadDataWithBaseURL(null, getNewData(entity.getBodyContent()), "text/html", "UTF-8", null);
        //底部
        refreshLikeView();
    }


    /**
     * 对姓名进行加密
     *
     * @param name
     * @return
     */
    public static String encryptName(String name) {
        // Keeps the first character and replaces every other one with '*', so a 4-character name
        // becomes the first character followed by "***". Null, empty and one-character names are
        // returned unchanged.
        if (name != null && name.length() >= 2) {
            StringBuilder sb = new StringBuilder();
            sb.append(name.charAt(0));
            for (int i = 1, len = name.length(); i < len; i++) {
                sb.append('*');
            }
            return sb.toString();
        } else {
            return name;
        }
    }


    private String getNewData(String content) {
        // Null content is returned as null. Any other content is parsed with Jsoup and rewritten
        // for the WebView, and the result is returned as a full HTML document string.
        if (content == null)
            return content;
        Document doc = Jsoup.parse(content);
        //获取html加入设置宽度代码
        Element head = doc.head();
        if (head == null) head = doc.appendElement("head");
        // Adds a device-width viewport meta tag with scaling locked at 1.0, so the HTML is laid
        // out at screen width; the WebView settings also turn zoom off.
        head.appendElement("meta").attr("name", "viewport")
                .attr("content", "width=device-width, initial-scale=1.0, " +
                        "maximum-scale=1.0, user-scalable=no");

        // Paragraphs that contain images are centred. Their style attribute is replaced rather
        // than extended, and the max-width and height attributes use the screen width from
        // ScreenUtils.
        Elements eles = doc.select("p:has(img)");
        for (Element e : eles) {
            e.attr("style", "text-align:center");
            e.attr("max-width", ScreenUtils.getScreenWidth() + "px").attr("height", "auto");
        }
        // Each image is held within its container through an inline max-width of 100% and an
        // automatic height, so wide images scale down instead of overflowing.
        Elements imgeles = doc.select("img");
        for (Element e : imgeles) {
            e.attr("max-width", "100%").attr("height", "auto");
            e.attr("style", "max-width:100%;height:auto");
        }
        return doc.toString();
    }


    /**
     * 轮播图
     */
    private void initBanner(final List<String> bannerList) {
        // An empty or null image list leaves the banner and indicator as they were.
        if (CollectionUtils.isEmpty(bannerList)) {
            return;
        }

        mBanner.setAdapter(new ImageAndVideoAdapter(bannerList));
        mBanner.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Page positions are mapped back to list indexes with a modulo. With 3 images,
                // position 30001 maps to index 1.
                int newPosition = position % bannerList.size();
                mBannerView.onPageSelected(newPosition);
            }
        });
        // Jumps without animation to position size × 10000, which the modulo maps to index 0. With
        // 3 images that is position 30000.
        mBanner.setCurrentItem(bannerList.size() * 10000, false);


        //banner_view
        IndicatorOptions options = new IndicatorOptions();
        // The indicator is given one slot per image, so its count matches the modulo used in the
        // page callback.
        options.setPageSize(bannerList.size());
        options.setIndicatorStyle(4);
        options.setOrientation(0);
        options.setSliderColor(Color.parseColor("#80FFFFFF"), Color.parseColor("#FFFFFFFF"));
        options.setSliderWidth(ConvertUtils.dp2px(30f));
        options.setSliderGap(ConvertUtils.dp2px(4f));
        options.setSliderHeight(ConvertUtils.dp2px(2f));
        mBannerView.setIndicatorOptions(options);

        mBannerView.notifyDataChanged();

    }

    @Override
    protected ImmersionBar createStatusBarConfig() {
        // White status and navigation bars, fitsSystemWindows to keep content out from under the
        // status bar, and automatic dark or light status-bar text.
        return ImmersionBar.with(this)
                .statusBarDarkFont(isStatusBarDarkFont())
                // 指定导航栏背景颜色
                .navigationBarColor(R.color.white)
                // 指定状态栏颜色
                .statusBarColor(R.color.white)
                // 解决状态栏和布局重叠问题
                .fitsSystemWindows(true)
                // 自动状态栏字体变色
                .autoDarkModeEnable(true, 0.2f);
    }


    /**
     * The four share callbacks are empty, so the share result has no effect on this screen.
     */
    @Override
    public void onStart(SHARE_MEDIA share_media) {

    }

    @Override
    public void onResult(SHARE_MEDIA share_media) {

    }

    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {

    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The share SDK receives every activity result after the superclass has handled it.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The timer is stopped and its listener removed, so a tick after destruction cannot write
        // to views or call initData.
        if (auctionCountDownTimer != null) {
            auctionCountDownTimer.setOnCountDownListener(null);
            auctionCountDownTimer.cancel();
            auctionCountDownTimer = null;
        }
        // destroy webview
        if (mX5WebView != null) {
            // The WebView is detached from its parent before it is cleared, blanked, stripped of
            // its clients and destroyed. The field is then set to null so later code skips it.
            ViewGroup parent = (ViewGroup) mX5WebView.getParent();
            if (parent != null) {
                parent.removeView(mX5WebView);
            }
            mX5WebView.removeAllViews();
            mX5WebView.loadUrl("about:blank");
            mX5WebView.stopLoading();
            mX5WebView.setWebChromeClient(null);
            mX5WebView.setWebViewClient(null);
            mX5WebView.destroy();
            mX5WebView = null;
        }


    }
}
