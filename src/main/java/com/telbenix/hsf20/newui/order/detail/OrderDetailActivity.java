/*
 * Shows one order, fetched from the server by the "id" in its launch intent. The order's numeric
 * status, and for some statuses the status of its first after-sale record, decide which sub-views
 * are filled and what each status-bar and bottom-bar button does. initData requests the order,
 * stores it in orderDetailData and calls reloadView. reloadView rebinds every view and registers
 * the click listeners again; those listeners read orderDetailData when clicked, so they act on the
 * latest loaded copy. Confirmed actions post to the server, then either call initData again or
 * finish the screen and post a list-refresh event. The same activity, launched with the after-sale
 * flag, serves as the after-sale detail, and an auction launch adds a countdown for status-0
 * orders.
 */
package com.telbenix.hsf20.newui.order.detail;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telbenix.hsf20.R;
import com.telbenix.hsf20.app.AppActivity;
import com.telbenix.hsf20.enumm.OrderType;
import com.telbenix.hsf20.http.api.AddressListApi;
import com.telbenix.hsf20.http.api.HomeDataApi;
import com.telbenix.hsf20.http.api.OrderAfterSaleCancelApi;
import com.telbenix.hsf20.http.api.OrderAfterSalePostSubmitApi;
import com.telbenix.hsf20.http.api.OrderCancelApi;
import com.telbenix.hsf20.http.api.OrderDeleteApi;
import com.telbenix.hsf20.http.api.OrderDetailApi;
import com.telbenix.hsf20.http.api.OrderDoneApi;
import com.telbenix.hsf20.http.api.OrderDoneBySelfApi;
import com.telbenix.hsf20.http.api.OrderRefundApi;
import com.telbenix.hsf20.http.api.PayOrderApi;
import com.telbenix.hsf20.http.entity.MapUtil;
import com.telbenix.hsf20.http.entity.OrderAfterSaleDetailModel;
import com.telbenix.hsf20.http.entity.OrderDetailModel;
import com.telbenix.hsf20.http.entity.StoreModel;
import com.telbenix.hsf20.http.model.HttpDataT;
import com.telbenix.hsf20.newui.car.CarListNewAdapter;
import com.telbenix.hsf20.newui.mine.ServerAddActivity;
import com.telbenix.hsf20.newui.order.aftersale.AfterSaleActivity;
import com.telbenix.hsf20.newui.order.aftersale.OrderRefundReasonView;
import com.telbenix.hsf20.newui.order.change.ChangeProductListActivity;
import com.telbenix.hsf20.newui.order.list.OrderPostDetailActivity;
import com.telbenix.hsf20.newui.order.preorder.OrderChoseAddressNewView;
import com.telbenix.hsf20.newui.order.preorder.OrderPostInfoView;
import com.telbenix.hsf20.newui.order.rate.OrderRateEditActivity;
import com.telbenix.hsf20.wxapi.PayHelper;
import com.telbenix.hsf20.wxapi.WxPayModel;
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.StringUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.base.BaseDialog;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallbackProxy;
import com.hjq.http.request.GetRequest;
import com.hjq.http.request.PostRequest;
import com.hjq.umeng.EventAction;
import com.kproduce.roundcorners.RoundRelativeLayout;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;

import org.greenrobot.eventbus.EventBus;

/**
 * 订单详情页面
 */
@Deprecated
public class OrderDetailActivity extends AppActivity {

    private static final String TAG = "OrderDetailActivity";
    private RecyclerView mRecyclerview;
    private OrderStatusTopView mOrderStatusView;
    private OrderPostView mOrderPostView;
    private OrderRefundView mOrderRefundView;
    private OrderBottomBarNewView mOrderBottomBarView;
    private OrderPayListView mOrderPayList;
    private CarListNewAdapter mAdapter;
    private OrderChoseAddressNewView orderChoseAddressView;
    private OrderPostInfoView orderPostInfoView;
    private OrderRefundReasonView mOrderRefundReasonView;
    /**
     * Null until the first detail request succeeds. reloadView and every click handler read it,
     * and the button listeners are only registered once it is set.
     */
    private OrderDetailModel orderDetailData;
    /**
     * Read from the "boolean" extra. When true, reloadView hands this mode to each child view
     * before binding, and the -3 and 3 branches take their after-sale paths.
     */
    private boolean isAfterSale;
    //退款选择的方式，同城/邮寄
    private int refundPostType = 0;
    /**
     * Read from the "id" extra. Most requests parse it with Long.parseLong, so it must hold a
     * decimal long; the logistics and self-pickup screens get it as a string.
     */
    private String orderId;
    /**
     * Each startCountDownTimer call creates a new timer, and this field keeps only the latest one
     * for stopCountDownTimer.
     */
    private CountDownTimer countDownTimer;
    private TextView mTimeDownTv;
    private RoundRelativeLayout mTimeDownLayout;
    /**
     * Read from the "type" extra; only the exact value "auction", set by startOrderDetailAuction,
     * enables the countdown in reloadView.
     */
    private String auctionType;

    /**
     * Opens the normal detail view; with no "boolean" extra, isAfterSale falls back to false.
     */
    public static void startOrderDetail(Context context, String orderId) {
        Intent intent = new Intent(context, OrderDetailActivity.class);
        intent.putExtra("id", orderId);
        context.startActivity(intent);
    }

    /**
     * The "boolean" extra selects after-sale mode; this class calls it with true to open a second
     * instance as the after-sale detail.
     */
    public static void startOrderDetail(Context context, String orderId, boolean isAterSale) {
        Intent intent = new Intent(context, OrderDetailActivity.class);
        intent.putExtra("id", orderId);
        intent.putExtra("boolean", isAterSale);
        context.startActivity(intent);
    }

    // 拍卖单
    public static void startOrderDetailAuction(Context context, String orderId, boolean type) {
        // Sets "type" to "auction", which reloadView checks before starting the countdown; the
        // boolean argument goes into the "data" extra.
        Intent intent = new Intent(context, OrderDetailActivity.class);
        intent.putExtra("id", orderId);
        intent.putExtra("type", "auction");
        intent.putExtra("data", type);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_detail;
    }

    @Override
    protected void initView() {
        getTitleBar().setTitle("订单详情");
        orderId = getIntent().getStringExtra("id");
        isAfterSale = getIntent().getBooleanExtra("boolean", false);
        auctionType = getIntent().getStringExtra("type");
        // Without an "id" extra there is no order to load, so the activity is finished.
        if (orderId == null) {
            finish();
        }

        mRecyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        mRecyclerview.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        // The goods rows are filled later, by setData in reloadView, from the order's goods list.
        mAdapter = new CarListNewAdapter(getContext(), false);
        mRecyclerview.setAdapter(mAdapter);

        mOrderStatusView = (OrderStatusTopView) findViewById(R.id.order_status_view);
        mOrderPayList = (OrderPayListView) findViewById(R.id.order_pay_list);
        mOrderBottomBarView = (OrderBottomBarNewView) findViewById(R.id.order_bottom_bar_view);
        mOrderPostView = (OrderPostView) findViewById(R.id.order_post_view);
        mOrderRefundView = (OrderRefundView) findViewById(R.id.order_refund_view);
        mOrderRefundReasonView = (OrderRefundReasonView) findViewById(R.id.order_refund_reason_view);
        // The left title button goes back, and the right one opens the customer-service screen.
        getTitleBar().setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onLeftClick(View v) {
                onBackPressed();
            }

            @Override
            public void onTitleClick(View v) {

            }

            @Override
            public void onRightClick(View v) {
                // 客服
                ServerAddActivity.startServerActivity(getContext());
            }
        });
    }

    @Override
    protected void initData() {
        // Fetches the order detail. On success the model replaces orderDetailData and reloadView
        // rebuilds the whole screen. It runs again after most successful actions and on a
        // REFRESH_ORDER event, so each refresh binds every view and listener again.
        EasyHttp.get(this).api(new OrderDetailApi().setOrderId(Long.parseLong(orderId))).request(new HttpCallbackProxy<HttpDataT<OrderDetailModel>>(this) {
            @Override
            public void onHttpSuccess(HttpDataT<OrderDetailModel> orderDetailModelHttpDataT) {
                orderDetailData = orderDetailModelHttpDataT.getData();
                reloadView();
            }
        });
    }

    /**
     * Counts down countDownMills milliseconds, ticking once per second. On each tick it writes the
     * time left into the bottom bar's time text as hh:mm:ss.
     */
    public void startCountDownTimer(int countDownMills) {

        countDownTimer = new CountDownTimer(countDownMills, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Example: 3,725,000 ms left is 3725 s, and 3725 % 60 = 5 seconds. It is also 62
                // minutes, and 62 % 60 = 2, plus 1 hour, so the text shows "01:02:05". Hours wrap
                // at 24, so 90,000,000 ms (25 hours) shows as "01:00:00".
                int seconds = (int) (millisUntilFinished / 1000 % 60);
                int minutes = (int) (millisUntilFinished / (1000 * 60) % 60);
                int hours = (int) (millisUntilFinished / (1000 * 60 * 60) % 24);
                mOrderBottomBarView.getBottomTimeTv().setText(String.format("%02d:%02d:%02d", hours, minutes, seconds));

            }

            @Override
            public void onFinish() {

            }
        };

        countDownTimer.start();
    }

    public void stopCountDownTimer() {
        // The null check covers screens where no countdown was started, such as any order not
        // opened as an auction.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling here stops onTick from writing to the bottom bar after the activity is
        // destroyed.
        stopCountDownTimer();
    }

    /**
     * Rebinds the screen from orderDetailData. The after-sale flag goes to each child view before
     * any bindData call, so each view knows its mode when it binds. The branches below key off the
     * order status and, for -3 and 3, the status of the after-sale record at index 0 only.
     */
    private void reloadView() {
        mOrderStatusView.setIsAfterSale(isAfterSale);
        mOrderPayList.setIsAfterSale(isAfterSale);
        mOrderRefundView.setIsAfterSale(isAfterSale);
        mOrderPostView.setIsAfterSale(isAfterSale);
        mOrderBottomBarView.setIsAfterSale(isAfterSale);
        mOrderStatusView.bindData(orderDetailData);
        mAdapter.setData(orderDetailData.getGoodsItemList());
        mOrderPayList.bindData(orderDetailData);
        // Runs only for order status -3 with at least one after-sale record; only the record at
        // index 0 picks the branch.
        if (orderDetailData.getStatus() == -3 && orderDetailData.getAftersaleList() != null && orderDetailData.getAftersaleList().size() > 0) {
            int status = orderDetailData.getAftersaleList().get(0).getStatus();
            if (status == 1) {
                //申请售后并且已商家同意
                if (isAfterSale) {
                    // In after-sale mode the return-address chooser, its tips text and the
                    // tracking-number input are revealed. These two views are looked up only here,
                    // so they stay null on any screen that never took this branch.
                    orderChoseAddressView = (OrderChoseAddressNewView) findViewById(R.id.choose_address_view);
                    orderChoseAddressView.setVisibility(View.VISIBLE);
                    orderChoseAddressView.findViewById(R.id.refund_tips).setVisibility(View.VISIBLE);
                    orderPostInfoView = (OrderPostInfoView) findViewById(R.id.refund_post_info_view);
                    orderPostInfoView.setVisibility(View.VISIBLE);
                    mOrderRefundView.bindAfterSaleData(null);
                    // Position 0 keeps the tracking-number input visible and shows the ship-back
                    // tip. Any other position hides the input and shows the same-city drop-off
                    // tip. The position is kept in refundPostType for submitPostInfo.
                    orderChoseAddressView.setOnItemClickListener(new OrderChoseAddressNewView.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            refundPostType = (int) position;
                            if (position == 0) {
                                ((TextView) orderChoseAddressView.findViewById(R.id.refund_tips)).setText("商家已同意售后申请，请尽早发出退货商品");
                                orderPostInfoView.setVisibility(View.VISIBLE);
                            } else {
                                ((TextView) orderChoseAddressView.findViewById(R.id.refund_tips)).setText("同城自送退货请将退货商品送至以下指定位置");
                                orderPostInfoView.setVisibility(View.GONE);
                            }
                        }
                    });
                    orderChoseAddressView.getmArrowTemp().setVisibility(View.GONE);
                    // Loads the default store and gives it to the chooser twice: as a StoreModel
                    // for the same-city option, and as an AddressListApi.Bean for the after-sale
                    // address. A null data payload leaves the chooser unfilled.
                    EasyHttp.get(this).api("app/member/address/getShopDefault").request(new HttpCallbackProxy<HttpDataT<StoreModel>>(this) {
                        @Override
                        public void onHttpSuccess(HttpDataT<StoreModel> addressListApiBeanHttpDataT) {
                            super.onHttpSuccess(addressListApiBeanHttpDataT);
                            if (addressListApiBeanHttpDataT.getData() != null) {
                                StoreModel storeModel = addressListApiBeanHttpDataT.getData();
                                AddressListApi.Bean bean = new AddressListApi.Bean();
                                bean.setAddressJson(storeModel.getAddress());
                                bean.setName(storeModel.getWebName());
                                bean.setPhone(storeModel.getPhone());
                                // Long.parseLong throws NumberFormatException if the store id is
                                // not a decimal number.
                                bean.setId(Long.parseLong(storeModel.getId()));
                                // The address JSON and the detail address both come from the same
                                // getAddress value.
                                bean.setDetailAddress(addressListApiBeanHttpDataT.getData().getAddress());
                                orderChoseAddressView.binSameCityData(storeModel);
                                orderChoseAddressView.bindDataAfterSale(bean);
                            }

                        }
                    });
                }
            } else if (status == 11 || status == 12) {
                if (isAfterSale) {
                    // Each view is hidden only if an earlier reload of this activity took the
                    // status-1 branch and found it. Otherwise the field is still null, and the
                    // view's layout visibility is left unchanged.
                    if (orderChoseAddressView != null) {
                        orderChoseAddressView.setVisibility(View.GONE);
                    }
                    if (orderPostInfoView != null) {
                        orderPostInfoView.setVisibility(View.GONE);
                    }
                    mOrderRefundView.bindAfterSaleData(orderDetailData);
                }
            }

        }

        if (orderDetailData.getStatus() == -2) {
            //退货详情
            if (isAfterSale) {
                // For order status -2, the refund view binds the after-sale form in after-sale
                // mode and the regular form otherwise.
                mOrderRefundView.bindAfterSaleData(orderDetailData);
            } else {
                mOrderRefundView.bindData(orderDetailData);
            }

        }

        // For status 3 in after-sale mode, the refund view is bound only when the first after-sale
        // record has status 4. The pay list is then bound with null, and the refund-reason view
        // gets the order.
        if (orderDetailData.getStatus() == 3 && isAfterSale) {
            if (orderDetailData.getAftersaleList().get(0).getStatus() == 4) {
                mOrderRefundView.bindAfterSaleData(orderDetailData);
            }

            int aftersaleStatus = orderDetailData.getAftersaleList().get(0).getStatus();
            mOrderPayList.bindData(null);
            mOrderRefundReasonView.bindData(orderDetailData);
        }

        // These two binds run for every status, after any refund-view binding above.
        mOrderPostView.bindData(orderDetailData);
        mOrderBottomBarView.bindData(orderDetailData);
        // Only status-0 orders (whose main button pays) opened through startOrderDetailAuction get
        // the countdown. Its length comes from getTimeDownMillisecond.
        if (orderDetailData.getStatus() == 0 && "auction".equals(auctionType)) {
            startCountDownTimer(orderDetailData.getTimeDownMillisecond());
        }
        // The status bar passes its own statusCode; the switch maps codes -3, 1, 2, 3 and 6 to
        // actions, and any other code does nothing. In after-sale mode, -3 cancels the after-sale
        // request when the first record's status is 1 or 2. Otherwise -3 and 3 open logistics when
        // getGoodsDespatch() is 1, and a map chooser for any other value.
        mOrderStatusView.setOnBarClickListener(new OrderStatusTopView.OnBarClickListener() {
            @Override
            public void onRightClick(View view, int statusCode) {
                switch (statusCode) {
                    case -3: {
                        if (isAfterSale) {
                            if (orderDetailData.getAftersaleList() != null && orderDetailData.getAftersaleList().size() > 0) {
                                OrderAfterSaleDetailModel afterSaleDetailModel = orderDetailData.getAftersaleList().get(0);
                                int afterStatus = orderDetailData.getAftersaleList().get(0).getStatus();
                                if (afterStatus == 1) {
                                    Log.d(TAG, "cancelRefund: ");
                                    cancelRefund(afterSaleDetailModel.getId());
                                } else if (afterStatus == 2) {
                                    Log.d(TAG, "cancelRefund: ");
                                    cancelRefund(afterSaleDetailModel.getId());
                                }
                            }
                        } else {
                            //跳转物流
                            if (orderDetailData.getGoodsDespatch() == 1) {
                                Intent intent = new Intent(getContext(), OrderPostDetailActivity.class);
                                intent.putExtra("order_id", orderId + "");
                                startActivity(intent);
                            } else {
                                // The three entries are matched by position. Position 0 converts
                                // latitude and longitude with Double.valueOf, while 1 and 2 pass
                                // them as the model returns them. Each entry passes getAddressAll
                                // as the place label.
                                new XPopup.Builder(getContext()).asBottomList(null, new String[]{"腾讯地图", "高德地图", "百度地图"}, new OnSelectListener() {
                                    @Override
                                    public void onSelect(int position, String text) {
                                        switch (position) {
                                            case 0:
                                                MapUtil.openTencentMap(getContext(), Double.valueOf(orderDetailData.getLat()), Double.valueOf(orderDetailData.getLon()), orderDetailData.getAddressAll());
                                                break;
                                            case 1:
                                                MapUtil.openGaoDeMap(getContext(), orderDetailData.getLat(), orderDetailData.getLon(), orderDetailData.getAddressAll());
                                                break;
                                            case 2:
                                                MapUtil.openBaiDuMap(getContext(), orderDetailData.getLat(), orderDetailData.getLon(), orderDetailData.getAddressAll());
                                                break;
                                        }

                                    }
                                }).show();
                            }
                        }
                        break;
                    }
                    // Code 1 asks the user to confirm a refund request, and code 2 goes straight
                    // to the logistics detail.
                    case 1:
                        orderRefund();
                        break;
                    case 2: {
                        Intent intent = new Intent(getContext(), OrderPostDetailActivity.class);
                        intent.putExtra("order_id", orderId + "");
                        startActivity(intent);
                        break;
                    }
                    case 3:
                        if (orderDetailData.getGoodsDespatch() == 1) {
                            Intent intent = new Intent(getContext(), OrderPostDetailActivity.class);
                            intent.putExtra("order_id", orderId + "");
                            startActivity(intent);
                        } else {
                            new XPopup.Builder(getContext()).asBottomList(null, new String[]{"腾讯地图", "高德地图", "百度地图"}, new OnSelectListener() {
                                @Override
                                public void onSelect(int position, String text) {
                                    switch (position) {
                                        case 0:
                                            MapUtil.openTencentMap(getContext(), Double.valueOf(orderDetailData.getLat()), Double.valueOf(orderDetailData.getLon()), orderDetailData.getAddressAll());
                                            break;
                                        case 1:
                                            MapUtil.openGaoDeMap(getContext(), orderDetailData.getLat(), orderDetailData.getLon(), orderDetailData.getAddressAll());
                                            break;
                                        case 2:
                                            MapUtil.openBaiDuMap(getContext(), orderDetailData.getLat(), orderDetailData.getLon(), orderDetailData.getAddressAll());
                                            break;
                                    }

                                }
                            }).show();
                        }
                        break;
                    // Code 6 offers the map chooser without checking getGoodsDespatch.
                    case 6:
                        new XPopup.Builder(getContext()).asBottomList(null, new String[]{"腾讯地图", "高德地图", "百度地图"}, new OnSelectListener() {
                            @Override
                            public void onSelect(int position, String text) {
                                switch (position) {
                                    case 0:
                                        MapUtil.openTencentMap(getContext(), Double.valueOf(orderDetailData.getLat()), Double.valueOf(orderDetailData.getLon()), orderDetailData.getAddressAll());
                                        break;
                                    case 1:
                                        MapUtil.openGaoDeMap(getContext(), orderDetailData.getLat(), orderDetailData.getLon(), orderDetailData.getAddressAll());
                                        break;
                                    case 2:
                                        MapUtil.openBaiDuMap(getContext(), orderDetailData.getLat(), orderDetailData.getLon(), orderDetailData.getAddressAll());
                                        break;
                                }

                            }
                        }).show();
                        break;

                }
            }
        });
        // The bottom-bar buttons switch on the order's own status, read at click time. In
        // onLeftClick, 0 cancels the order and 3 or -2 delete it. -3 cancels the after-sale
        // request only when the first record's status is 2.
        mOrderBottomBarView.setOnBottomBarListener(new OrderBottomBarNewView.OnBottomBarListener() {
            @Override
            public void onLeftClick(View v) {
                switch (orderDetailData.getStatus()) {
                    case 0: {
                        cancelOrder();
                        break;
                    }
                    case 3: {
                        orderDelete();
                        break;
                    }
                    case -2: {
                        orderDelete();
                        break;
                    }
                    case -3:
                        if (orderDetailData.getAftersaleList() != null && orderDetailData.getAftersaleList().size() > 0) {
                            OrderAfterSaleDetailModel afterSaleDetailModel = orderDetailData.getAftersaleList().get(0);
                            int afterStatus = orderDetailData.getAftersaleList().get(0).getStatus();
                            if (afterStatus == 2) {
                                cancelRefund(afterSaleDetailModel.getId());
                            }
                        }


                        break;
                }
            }

            @Override
            public void onSubmit(View v) {
                switch (orderDetailData.getStatus()) {
                    case 0: {
                        //立即付款
                        payOrder();
                        break;
                    }
                    case 1:
                        //申请退款
                        orderRefund();
                        break;
                    case 2: {
                        //确认收货
                        orderDone();
                        break;
                    }
                    case 3: {
                        // Orders whose type string equals ORDER_BY_AI_CUSTOM's request string open
                        // logistics, keyed by the intent's orderId. All others open the
                        // product-change list, keyed by the model's getOrderId.
                        if (orderDetailData.getOrderType().equals(OrderType.ORDER_BY_AI_CUSTOM.getRequestStr())) {
                            Intent intent = new Intent(getContext(), OrderPostDetailActivity.class);
                            intent.putExtra("order_id", orderId + "");
                            startActivity(intent);
                        } else {
                            // 商品更换
                            Intent intent = new Intent(getContext(), ChangeProductListActivity.class);
                            intent.putExtra("order_id", orderDetailData.getOrderId());
                            startActivity(intent);
                        }

                        break;
                    }
                    case -2:
                        //-2处于申请退货状态,并且已完成
                        if (orderDetailData.getAftersaleStatus() == 4) {
                            // This checks the order-level getAftersaleStatus, not the after-sale
                            // list; any value other than 4 makes the button do nothing.
                            orderDelete();
                        }
                        break;

                    case -3:
                        // In after-sale mode the first record's status decides the action. 0 opens
                        // the application form with the after-sale flag set, 1 submits the return
                        // shipping info, and 11 or 12 cancel the request. Any other status, or an
                        // empty list, does nothing.
                        if (isAfterSale) {
                            // 申请售后
                            if (orderDetailData.getAftersaleList() != null && orderDetailData.getAftersaleList().size() > 0) {
                                OrderAfterSaleDetailModel afterSaleDetailModel = orderDetailData.getAftersaleList().get(0);
                                int afterStatus = orderDetailData.getAftersaleList().get(0).getStatus();
                                if (afterStatus == 0) {
                                    Intent intent = new Intent(getContext(), AfterSaleActivity.class);
                                    intent.putExtra("data", orderDetailData);
                                    intent.putExtra("boolean", true);
                                    getContext().startActivity(intent);
                                } else if (afterStatus == 1) {
                                    //退货退款
                                    submitPostInfo(afterSaleDetailModel.getId());
                                } else if (afterStatus == 11 || afterStatus == 12) {
                                    //线下同城自送
                                    cancelRefund(afterSaleDetailModel.getId());
                                }
                            }


                        } else {
                            // Outside after-sale mode, first-record status 0 opens the application
                            // form. Statuses 1–4, 11 and 12, or a null or empty list, reopen this
                            // activity in after-sale mode. Any other status does nothing.
                            if (orderDetailData.getAftersaleList() != null && orderDetailData.getAftersaleList().size() > 0) {
                                int afterStatus = orderDetailData.getAftersaleList().get(0).getStatus();
                                if (afterStatus == 0) {
                                    Intent intent = new Intent(getContext(), AfterSaleActivity.class);
                                    intent.putExtra("data", orderDetailData);
                                    intent.putExtra("boolean", true);
                                    getContext().startActivity(intent);
                                } else {
                                    if (afterStatus == 1 || afterStatus == 2 || afterStatus == 3 ||
                                            afterStatus == 4 || afterStatus == 11 || afterStatus == 12) {
                                        //跳转售后详情
                                        startOrderDetail(getContext(), orderId, true);
                                    }
                                }
                            } else {
                                //跳转售后详情
                                startOrderDetail(getContext(), orderId, true);
                            }
                        }

                        break;

                    case 6: {
                        // 自取二维码
                        showDoneBySelfQrCode();
                        break;
                    }
                }
            }

            @Override
            public void onSubmit2(View v) {
                // Status 0 cancels the order and 6 asks to confirm a refund. Status 3 opens the
                // rating editor with the order id and the first image of the first goods item.
                // That cast needs a HomeDataApi.Bean.GoodsBean at index 0, and an empty goods or
                // image list makes get(0) throw IndexOutOfBoundsException.
                switch (orderDetailData.getStatus()) {
                    case 0: {
                        cancelOrder();
                        break;
                    }
                    case 3:
                        //售后评论
                        OrderRateEditActivity.start(getContext(), orderDetailData.getOrderId() + "", (String) ((HomeDataApi.Bean.GoodsBean) orderDetailData.getGoodsItemList().get(0)).getGoodImagesArray().get(0));
                        break;
                    case 6: {
                        //我要退款
                        orderRefund();
                        break;
                    }
                }
            }

            @Override
            public void onSubmit3(View v) {
                // Acts only for status 3 outside after-sale mode. An existing after-sale record
                // reopens this activity in after-sale mode; otherwise showAfterSaleDialog runs
                // and, with no record, opens the application form.
                if (orderDetailData.getStatus() == 3 && !isAfterSale) {
                    if (CollectionUtils.isNotEmpty(orderDetailData.getAftersaleList())) {
                        startOrderDetail(getContext(), orderId, true);
                    } else {
                        showAfterSaleDialog();
                    }
                }
            }
        });
    }

    private void showDoneBySelfQrCode() {
        // Builds the self-pickup popup for this orderId, and XPopup's toggle shows it.
        DoneBySelfPopView doneBySelfPopView = new DoneBySelfPopView(getContext(), orderId);
        new XPopup.Builder(getContext())
                .asCustom(doneBySelfPopView)
                .toggle();
    }

    private void cancelRefund(long id) {
        // Cancels the after-sale record with this id, sent as a string. On success it reloads the
        // detail and posts REFRESH_ORDER, an event code that eventBus in this class also answers
        // with initData.
        EasyHttp.post(this).api(new OrderAfterSaleCancelApi().setId(id + ""))
                .request(new HttpCallbackProxy<HttpDataT>(this) {
                    @Override
                    public void onHttpSuccess(HttpDataT data) {
                        initData();
                        EventBus.getDefault().post(EventAction.eventBuild("REFRESH_ORDER"));
                    }
                });
    }

    private void submitPostInfo(long id) {
        // Submits the return for the after-sale record. refundPostType == 0 goes to the API
        // constructor, and the tracking-number view's text becomes the return delivery number.
        // orderPostInfoView is assigned only in reloadView's status-1 after-sale branch, the same
        // state in which onSubmit calls this method.
        EasyHttp.post(this).api(new OrderAfterSalePostSubmitApi(refundPostType == 0).setId(id + "").setReturnDeliverySn(orderPostInfoView.getPostText()))
                .request(new HttpCallbackProxy<HttpDataT>(this) {
                    @Override
                    public void onHttpSuccess(HttpDataT data) {
                        initData();
                        EventBus.getDefault().post(EventAction.eventBuild("REFRESH_ORDER"));
                    }
                });
    }

    //确认自提
    private void orderDoneBySelf() {

        // A confirmation dialog on the protocol_dialog layout. OK dismisses the dialog, posts
        // OrderDoneBySelfApi for this order and reloads on success; cancel only dismisses it. The
        // title, message and button texts are set on the builder's content view before show.
        BaseDialog.Builder builder = new BaseDialog.Builder<>(getContext());
        builder
                // 设置布局
                .setContentView(R.layout.protocol_dialog)
                // 设置动画
                .setAnimStyle(BaseDialog.ANIM_SCALE)
                // 点击确认按钮
                .setOnClickListener(R.id.btn_dialog_custom_ok, (dialog, v) -> {
                    dialog.dismiss();
                    EasyHttp.post(this).api(new OrderDoneBySelfApi().setOrderId(Long.parseLong(orderId))).request(new HttpCallbackProxy<HttpDataT>(this) {
                        @Override
                        public void onHttpSuccess(HttpDataT s) {
                            initData();
                        }
                    });
                })
                // 点击取消按钮
                .setOnClickListener(R.id.btn_dialog_custom_cancel, (dialog, v) -> dialog.dismiss());
        TextView mCancel = (TextView) builder.getContentView().findViewById(R.id.btn_dialog_custom_cancel);
        TextView mTitle = (TextView) builder.getContentView().findViewById(R.id.title);
        mTitle.setText("您确定已经收到货物了吗？");
        TextView mMessage = (TextView) builder.getContentView().findViewById(R.id.message);
        // An empty message leaves the dialog body blank.
        mMessage.setText("");

        TextView mOk = (TextView) builder.getContentView().findViewById(R.id.btn_dialog_custom_ok);
        mOk.setText("确定");

        mCancel = (TextView) builder.getContentView().findViewById(R.id.btn_dialog_custom_cancel);
        mCancel.setText("取消");
        builder.show();
    }

    //订单删除
    private void orderDelete() {

        // The same dialog pattern as above. A successful delete finishes the screen and posts
        // REFRESH_ORDER_LIST instead of reloading, since the deleted order has no detail left to
        // show.
        BaseDialog.Builder builder = new BaseDialog.Builder<>(getContext());
        builder
                // 设置布局
                .setContentView(R.layout.protocol_dialog)
                // 设置动画
                .setAnimStyle(BaseDialog.ANIM_SCALE)
                // 点击确认按钮
                .setOnClickListener(R.id.btn_dialog_custom_ok, (dialog, v) -> {
                    dialog.dismiss();
                    // The API takes a list of ids; here the list holds only this order's parsed
                    // id.
                    EasyHttp.post(this).api(new OrderDeleteApi().setIds(CollectionUtils.newArrayList(Long.parseLong(orderId)))).request(new HttpCallbackProxy<HttpDataT>(this) {
                        @Override
                        public void onHttpSuccess(HttpDataT s) {
                            finish();
                            EventBus.getDefault().post(EventAction.eventBuild("REFRESH_ORDER_LIST"));
                        }
                    });
                })
                // 点击取消按钮
                .setOnClickListener(R.id.btn_dialog_custom_cancel, (dialog, v) -> dialog.dismiss());
        TextView mCancel = (TextView) builder.getContentView().findViewById(R.id.btn_dialog_custom_cancel);
        TextView mTitle = (TextView) builder.getContentView().findViewById(R.id.title);
        mTitle.setText("您确定删除订单吗？");
        TextView mMessage = (TextView) builder.getContentView().findViewById(R.id.message);
        mMessage.setText("删除订单后不可恢复");

        TextView mOk = (TextView) builder.getContentView().findViewById(R.id.btn_dialog_custom_ok);
        mOk.setText("确定");

        mCancel = (TextView) builder.getContentView().findViewById(R.id.btn_dialog_custom_cancel);
        mCancel.setText("取消");
        builder.show();
    }

    //显示售后弹窗
    private void showAfterSaleDialog() {
        // An existing after-sale record reopens this activity in after-sale mode. Otherwise
        // AfterSaleActivity gets the order model under "data", without the "boolean" extra that
        // onSubmit's status-0 paths add.
        if (orderDetailData.getAftersaleList() != null && orderDetailData.getAftersaleList().size() > 0) {
            //跳转售后详情

            startOrderDetail(getContext(), orderId, true);

        } else {
            //跳转售后页面
            Intent intent1 = new Intent(getContext(), AfterSaleActivity.class);
            intent1.putExtra("data", orderDetailData);
            getContext().startActivity(intent1);
        }

    }

    //申请退款
    private void orderRefund() {

        // A confirmation dialog. OK posts OrderRefundApi for this order and reloads the detail on
        // success, so the new status rebuilds the screen and its buttons.
        BaseDialog.Builder builder = new BaseDialog.Builder<>(getContext());
        builder
                // 设置布局
                .setContentView(R.layout.protocol_dialog)
                // 设置动画
                .setAnimStyle(BaseDialog.ANIM_SCALE)
                // 点击确认按钮
                .setOnClickListener(R.id.btn_dialog_custom_ok, (dialog, v) -> {
                    dialog.dismiss();
                    EasyHttp.post(this).api(new OrderRefundApi().setOrderId(Long.parseLong(orderId))).request(new HttpCallbackProxy<HttpDataT>(this) {
                        @Override
                        public void onHttpSuccess(HttpDataT s) {
                            initData();
                        }
                    });
                })
                // 点击取消按钮
                .setOnClickListener(R.id.btn_dialog_custom_cancel, (dialog, v) -> dialog.dismiss());
        TextView mCancel = (TextView) builder.getContentView().findViewById(R.id.btn_dialog_custom_cancel);
        TextView mTitle = (TextView) builder.getContentView().findViewById(R.id.title);
        mTitle.setText("您确定申请退款吗？");
        TextView mMessage = (TextView) builder.getContentView().findViewById(R.id.message);
        mMessage.setText("");

        TextView mOk = (TextView) builder.getContentView().findViewById(R.id.btn_dialog_custom_ok);
        mOk.setText("确定");

        mCancel = (TextView) builder.getContentView().findViewById(R.id.btn_dialog_custom_cancel);
        mCancel.setText("取消");
        builder.show();

    }

    //订单完成
    private void orderDone() {

        // A receipt confirmation dialog. OK posts OrderDoneApi for this order and reloads the
        // detail on success.
        BaseDialog.Builder builder = new BaseDialog.Builder<>(getContext());
        builder
                // 设置布局
                .setContentView(R.layout.protocol_dialog)
                // 设置动画
                .setAnimStyle(BaseDialog.ANIM_SCALE)
                // 点击确认按钮
                .setOnClickListener(R.id.btn_dialog_custom_ok, (dialog, v) -> {
                    dialog.dismiss();
                    EasyHttp.post(this).api(new OrderDoneApi().setOrderId(Long.parseLong(orderId))).request(new HttpCallbackProxy<HttpDataT>(this) {
                        @Override
                        public void onHttpSuccess(HttpDataT s) {
                            initData();
                        }
                    });
                })
                // 点击取消按钮
                .setOnClickListener(R.id.btn_dialog_custom_cancel, (dialog, v) -> dialog.dismiss());
        TextView mCancel = (TextView) builder.getContentView().findViewById(R.id.btn_dialog_custom_cancel);
        TextView mTitle = (TextView) builder.getContentView().findViewById(R.id.title);
        mTitle.setText("您确定已经收到货物了吗？");
        TextView mMessage = (TextView) builder.getContentView().findViewById(R.id.message);
        mMessage.setText("");

        TextView mOk = (TextView) builder.getContentView().findViewById(R.id.btn_dialog_custom_ok);
        mOk.setText("确定");

        mCancel = (TextView) builder.getContentView().findViewById(R.id.btn_dialog_custom_cancel);
        mCancel.setText("取消");
        builder.show();
    }

    private void payOrder() {
        // Requests payment parameters using the model's pay id rather than orderId. The prepay id,
        // nonce, timestamp and signature from the response go to PayHelper.wxPay together with
        // orderId. The detail is not reloaded here.
        EasyHttp.post(this).api(new PayOrderApi().setPayId(orderDetailData.getPayId())).request(new HttpCallbackProxy<HttpDataT<WxPayModel>>(this) {
            @Override
            public void onHttpSuccess(HttpDataT<WxPayModel> wxPayModelHttpDataT) {
                WxPayModel wxPayModel = wxPayModelHttpDataT.getData();
                PayHelper.createPayHelper(getContext()).wxPay("YOUR_WX_APP_ID", "YOUR_WX_PARTNER_ID", wxPayModel.getPrepayId(), wxPayModel.getNonceStr(), wxPayModel.getTimeStamp(), wxPayModel.getPaySign(), orderId);
            }
        });

    }

    //取消订单
    private void cancelOrder() {

        // A confirmation dialog. A successful cancel finishes the screen and posts
        // REFRESH_ORDER_LIST.
        BaseDialog.Builder builder = new BaseDialog.Builder<>(getContext());
        builder
                // 设置布局
                .setContentView(R.layout.protocol_dialog)
                // 设置动画
                .setAnimStyle(BaseDialog.ANIM_SCALE)
                // 点击确认按钮
                .setOnClickListener(R.id.btn_dialog_custom_ok, (dialog, v) -> {
                    dialog.dismiss();
                    // The id sent is orderDetailData.getId() from the loaded model, wrapped in a
                    // one-element list. orderDelete, by contrast, parses the intent's orderId.
                    EasyHttp.post(this).api(new OrderCancelApi().setIds(CollectionUtils.newArrayList(orderDetailData.getId()))).request(new HttpCallbackProxy<HttpDataT>(this) {
                        @Override
                        public void onHttpSuccess(HttpDataT s) {
                            finish();
                            EventBus.getDefault().post(EventAction.eventBuild("REFRESH_ORDER_LIST"));
                        }
                    });
                })
                // 点击取消按钮
                .setOnClickListener(R.id.btn_dialog_custom_cancel, (dialog, v) -> dialog.dismiss());
        TextView mCancel = (TextView) builder.getContentView().findViewById(R.id.btn_dialog_custom_cancel);
        TextView mTitle = (TextView) builder.getContentView().findViewById(R.id.title);
        mTitle.setText("您确定取消订单吗？");
        TextView mMessage = (TextView) builder.getContentView().findViewById(R.id.message);
        mMessage.setText("取消订单后不可恢复");

        TextView mOk = (TextView) builder.getContentView().findViewById(R.id.btn_dialog_custom_ok);
        mOk.setText("确定");

        mCancel = (TextView) builder.getContentView().findViewById(R.id.btn_dialog_custom_cancel);
        mCancel.setText("取消");
        builder.show();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Only delegates to the base class. getIntent() still returns the launch intent, so
        // initView and initData do not read a new intent's extras.
        super.onNewIntent(intent);
    }

    @Override
    public void eventBus(EventAction event) {
        // REFRESH_ORDER reloads the detail. SELECT_STORE takes the Parcelable under "data" in the
        // event bundle, casts it to StoreModel and rebinds the chooser's same-city store.
        // orderChoseAddressView is assigned only in reloadView's status-1 after-sale branch.
        super.eventBus(event);
        switch (event.code) {
            case "REFRESH_ORDER":
                initData();
                break;
            default:
                break;
        }
        if (StringUtils.equals("SELECT_STORE", event.code)) {
            Parcelable parcelable = event.getData().getParcelable("data");
            StoreModel storeModel = (StoreModel) parcelable;
            orderChoseAddressView.binSameCityData(storeModel);

        }
    }

    @Override
    protected boolean isStatusBarEnabled() {
        return true;
    }

    @Override
    protected ImmersionBar createStatusBarConfig() {
        return ImmersionBar.with(this)
                // 默认状态栏字体颜色为黑色
                .statusBarDarkFont(isStatusBarDarkFont())
                // 指定导航栏背景颜色
                .navigationBarColor(R.color.white)
                // 状态栏字体和导航栏内容自动变色，必须指定状态栏颜色和导航栏颜色才可以自动变色
                .statusBarColor(R.color.transparent)
                .autoDarkModeEnable(true, 0.2f);
    }
}
