/*
 * Builds the confirm-order screen for the one auction item passed in through the "data" intent
 * extra, and submits it as an order paid through WeChat. initView finds the views and wires the
 * address and store pickers. initData loads the user's addresses, fills a one-item list and the
 * totals from the current bid, and fetches the remaining time for a countdown. submitOrder reads
 * the chosen delivery mode, address and store back from the address view. Store lists are
 * requested with coordinates from a fresh location fix or from fixed fallback coordinates, and
 * event-bus messages rebind the address view.
 */
package com.telbenix.hsf20.newui.auction.order;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telbenix.hsf20.R;
import com.telbenix.hsf20.app.AppActivity;
import com.telbenix.hsf20.enumm.OrderType;
import com.telbenix.hsf20.http.api.AddressListApi;
import com.telbenix.hsf20.http.api.AuctionOrderSubmitApi;
import com.telbenix.hsf20.http.api.HomeDataApi;
import com.telbenix.hsf20.http.api.StoreBySelfApi;
import com.telbenix.hsf20.http.entity.AuctionProductBean;
import com.telbenix.hsf20.http.entity.SKUBean;
import com.telbenix.hsf20.http.entity.StoreModel;
import com.telbenix.hsf20.http.model.HttpDataT;
import com.telbenix.hsf20.newui.mine.AddressListActivity;
import com.telbenix.hsf20.newui.order.PreOrderListAdapter;
import com.telbenix.hsf20.newui.order.change.ChangeStoreListActivity;
import com.telbenix.hsf20.newui.order.preorder.OrderChoosePayNewView;
import com.telbenix.hsf20.newui.order.preorder.OrderChoosePayView;
import com.telbenix.hsf20.newui.order.preorder.OrderChoseAddressNewView;
import com.telbenix.hsf20.other.PermissionCallback;
import com.telbenix.hsf20.wxapi.PayHelper;
import com.telbenix.hsf20.wxapi.WxPayModel;
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.StringUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.base.BaseDialog;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallbackProxy;
import com.hjq.permissions.XXPermissions;
import com.hjq.umeng.EventAction;
import com.kproduce.roundcorners.RoundRelativeLayout;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;

import java.util.List;
import java.util.Objects;

public class PreAuctionOrderActivity extends AppActivity implements OrderChoseAddressNewView.OnItemClickListener, TencentLocationListener {
    private static final String TAG = "OrderDetailActivity";
    /**
     * Read from the intent in initView and used by initData and submitOrder, so both depend on the
     * activity having been launched with the extra set.
     */
    private AuctionProductBean productData;
    private OrderChoseAddressNewView mChooseAddressView;
    private OrderChoosePayNewView mChoosePayView;

    private RecyclerView mRecyclerview;
    private TextView mLeftTextView;
    private TencentLocationManager mLocationManager;

    private TextView mSubmit;
    private TextView mTotalPriceBottomTv;

    private TextView mTotalPrice;
    private TextView mPostPrice;
    private TextView mScorePrice;
    private PreOrderListAdapter mAdapter;
    private RoundRelativeLayout mTimeDownLayout;
    private CountDownTimer countDownTimer;
    private TextView mTimeDownTv;
    /**
     * Set by the address request in initData. It stays null when no address is flagged as default,
     * and onItemClick position 0 binds it back into the address view.
     */
    private AddressListApi.Bean defaultAddressData;
    /**
     * Stores the product under the "data" key that initView reads back. A launch without this
     * extra leaves productData null, and initData then fails at productData.getId().
     */
    public static void start(Context context, AuctionProductBean mProduct) {
        Intent intent = new Intent(context, PreAuctionOrderActivity.class);
        intent.putExtra("data", mProduct);
        context.startActivity(intent);
    }
    @Override
    protected void initView() {
        productData = (AuctionProductBean) getIntent().getSerializableExtra("data");
        getTitleBar().setTitle("确认订单");
        mChooseAddressView = findViewById(R.id.choose_address_view);
        mChoosePayView = findViewById(R.id.choose_pay_view);
        mRecyclerview = findViewById(R.id.recyclerview);
        mLeftTextView = findViewById(R.id.left_text_view);
        mSubmit = findViewById(R.id.submit);
        mTotalPriceBottomTv = findViewById(R.id.total_price_bottom_tv);
        mTotalPrice = findViewById(R.id.total_price);
        mPostPrice = findViewById(R.id.post_price);
        mScorePrice = findViewById(R.id.score_price);
        mRecyclerview.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        mAdapter = new PreOrderListAdapter(getContext());
        mRecyclerview.setAdapter(mAdapter);
        mTimeDownLayout = findViewById(R.id.time_down_layout);
        mTimeDownTv = findViewById(R.id.time_down_tv);
        mChooseAddressView.setOnChooseAddressListener(new OrderChoseAddressNewView.OnChooseAddressListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Only position 0 reacts here, opening the address list with the boolean "type"
                // extra set to true.
                if (position==0){
                    Intent intent = new Intent(getContext(), AddressListActivity.class);
                    intent.putExtra("type", true);
                    getContext().startActivity(intent);
                }
            }
        });
        mChooseAddressView.noFast();
        mChooseAddressView.setOnStoreListClickListener(new OrderChoseAddressNewView.OnStoreListClickListener() {
            @Override
            public void onStoreListClick(View view) {
                // No store is preselected, and the auction order type's request string is turned
                // into a String by appending an empty string.
                ChangeStoreListActivity.start(getContext(),
                        null, OrderType.ORDER_BY_AUCTION.getRequestStr() + "");
            }
        });
    }

    @Override
    protected void initData() {
        // Registered before the address request, so the store and default-address clicks work even
        // when that request returns no data. The success callback registers the same listener
        // again.
        mChooseAddressView.setOnItemClickListener(this);
        EasyHttp.get(this).api(new AddressListApi()).request(new HttpCallbackProxy<HttpDataT<List<AddressListApi.Bean>>>(this) {
            @Override
            public void onHttpSuccess(HttpDataT<List<AddressListApi.Bean>> result) {
                super.onHttpSuccess(result);
                if (result == null || result.getData() == null) {
                    return;
                }
                // Every address with isDefault equal to 1 is bound in turn, so if several are
                // flagged, the last one wins. If none is flagged, the view keeps whatever it
                // showed before.
                for (int i = 0; i < result.getData().size(); i++) {
                    if (result.getData().get(i).getIsDefault() == 1) {
                        defaultAddressData = result.getData().get(i);
                        mChooseAddressView.setOnItemClickListener(PreAuctionOrderActivity.this);
                        mChooseAddressView.bindData(result.getData().get(i));
                    }
                }
            }
        });
        // Binds the pay view without data and hides its score-payment option, matching the
        // score-price row that is hidden below.
        mChoosePayView.bindData(null);
        mChoosePayView.hiddenScorePay();
        // Copies the auction item into the goods bean that the shared pre-order adapter displays.
        // The price shown is the item's current bid.
        HomeDataApi.Bean.GoodsBean goodsBean = new HomeDataApi.Bean.GoodsBean();
        goodsBean.setId(productData.getId() + "");
        goodsBean.setPrice(productData.getCurrentBid());
        goodsBean.setGoodImagesArray(productData.getGoodImagesArray());
        goodsBean.setWebName(productData.getGoodsName());
        goodsBean.setGoodsTitle(productData.getDescription());
        goodsBean.setAcquisitionTime(productData.getAcquisitionTime());
        mAdapter.setData(CollectionUtils.newArrayList(goodsBean));
        mLeftTextView.setText("共1件");
        mSubmit.setText("提交订单");
        // Both totals show the bid alone, because postage is shown as zero and the score row is
        // hidden. The bid value is concatenated as is after the yen sign.
        mTotalPriceBottomTv.setText("¥" + goodsBean.getPrice());
        mTotalPrice.setText("¥" + goodsBean.getPrice());
        mPostPrice.setText("¥0.0");
        ((View) mScorePrice.getParent()).setVisibility(View.GONE);
        mSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An order is submitted only when WeChat pay is the checked option. With any other
                // choice, the tap does nothing.
                if (mChoosePayView.getChecked() == OrderChoosePayView.PAY_WEIXIN) {
                    submitOrder();
                }
            }
        });
        mTimeDownLayout.setVisibility(View.VISIBLE);
        // The id and a type flag are appended to the query by hand: 1 for a single product, 2
        // otherwise. The response data must be a Double, because the (double) cast unboxes it
        // before it is passed on as milliseconds.
        EasyHttp.get(this).api("app/auction/orderToTime?id=" + productData.getId() + "&type=" + (productData.isSingleProduct() ? "1" : "2"))
                .request(new HttpCallbackProxy<HttpDataT>(this) {
                    @Override
                    public void onHttpSuccess(HttpDataT result) {
                        startCountDownTimer((double) result.getData());
                    }
                });
    }

    /**
     * The long cast drops fractional milliseconds. Each tick, every 1000 ms, rewrites the label as
     * hours, minutes and seconds, and hours wrap at 24. For example, 90061000 ms is 25 h 1 min 1 s
     * and shows as 01:01:01.
     */
    public void startCountDownTimer(double millisInFuture) {
        countDownTimer = new CountDownTimer((long) millisInFuture, 1000) { // 1000毫秒 = 1秒
            public void onTick(long millisUntilFinished) {
                int seconds = (int) (millisUntilFinished / 1000) % 60;
                int minutes = (int) ((millisUntilFinished / (1000 * 60)) % 60);
                int hours = (int) ((millisUntilFinished / (1000 * 60 * 60)) % 24);
                mTimeDownTv.setText(String.format("%02d:%02d:%02d", hours, minutes, seconds));
            }

            public void onFinish() {
            }
        }.start();
    }

    /**
     * Does nothing when the countdown request never succeeded and the field is still null.
     */
    public void stopCountDownTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling here stops later ticks from writing into mTimeDownTv after the activity is
        // gone.
        stopCountDownTimer();
    }

    /**
     * Fills only the ids the delivery mode needs. Mode 1 needs a saved address, mode 2 a store,
     * and mode 3 both an address and a store. A missing choice shows a toast and returns before
     * any request is sent, and any other mode sends neither id.
     */
    private void submitOrder() {
        AuctionOrderSubmitApi auctionOrderSubmitApi = new AuctionOrderSubmitApi();
        auctionOrderSubmitApi.setGoodsDespatch(mChooseAddressView.getPostType());
        switch (mChooseAddressView.getPostType()) {
            case 1:
                if (mChooseAddressView.getCurrentAddressBean() == null) {
                    toast("请创建添加地址");
                    return;
                }
                auctionOrderSubmitApi.setAddressId(mChooseAddressView.getCurrentAddressBean().getId());
                break;
            case 2:
                if (mChooseAddressView.getSelectStore() == null) {
                    toast("请选择换戴中心");
                    return;
                }
                // Store ids are held as strings and parsed to long here, so a non-numeric id
                // throws NumberFormatException.
                auctionOrderSubmitApi.setStoreId(Long.parseLong(mChooseAddressView.getSelectStore().getId()));
                break;
            case 3:

                if (mChooseAddressView.getmCurrentFastAddress() == null) {
                    toast("请选择要邮寄的地址");
                    return;
                }
                if (mChooseAddressView.getCurrentFastStore() == null) {
                    toast("请选择闪送门店");
                    return;
                }
                auctionOrderSubmitApi.setAddressId(mChooseAddressView.getmCurrentFastAddress().getId());
                auctionOrderSubmitApi.setStoreId(Long.parseLong(mChooseAddressView.getCurrentFastStore().getId()));
                break;
        }
        auctionOrderSubmitApi.setPayType(mChoosePayView.getChecked());
        // The order type is fixed at 8. The auction flag is true only when the product's typeName
        // equals 1.
        auctionOrderSubmitApi.setOrderType(8);
        auctionOrderSubmitApi.setAuctionType((productData.getTypeName() == 1));
        // The item is sent as a one-entry SKU list with quantity 1, matching the single-item label
        // set in initData.
        SKUBean sku = new SKUBean();
        sku.setProductId(productData.getId());
        sku.setQuantity(1);
        auctionOrderSubmitApi.setList(CollectionUtils.newArrayList(sku));
        EasyHttp.post(PreAuctionOrderActivity.this).api(auctionOrderSubmitApi)
                .request(new HttpCallbackProxy<HttpDataT<WxPayModel>>(PreAuctionOrderActivity.this) {

                    @Override
                    public void onHttpSuccess(HttpDataT<WxPayModel> result) {
                        // The prepay id, nonce, timestamp, signature and order id all come from
                        // the returned WxPayModel and are handed to the pay helper together.
                        WxPayModel wxPayModel = result.getData();
                        PayHelper payHelper = PayHelper.createPayHelper(getContext());
                        payHelper.wxPay("YOUR_WECHAT_APP_ID", "YOUR_WECHAT_PARTNER_ID", wxPayModel.getPrepayId(),
                                wxPayModel.getNonceStr(), wxPayModel.getTimeStamp(), wxPayModel.getPaySign(), wxPayModel.getOrderId());
                    }
                });
    }

    @Override
    protected ImmersionBar createStatusBarConfig() {
        // The status-bar font follows isStatusBarDarkFont(), and automatic dark mode is enabled
        // with 0.2 as its threshold argument.
        return ImmersionBar.with(this)
                .statusBarDarkFont(isStatusBarDarkFont())
                // 指定导航栏背景颜色
                .navigationBarColor(R.color.white)
                // 指定状态栏颜色
                .statusBarColor(R.color.black)
                .autoDarkModeEnable(true, 0.2f);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_auction_pre_order;
    }
    //选择门店或地址
    @Override
    public void onItemClick(View view, int position) {
        // Position 1 loads the store list and position 0 restores the default address. If location
        // permission is already granted, the list loads around a fresh fix.
        if (position == 1) {
            // The explanatory dialog is skipped only when both coarse and fine location are
            // already granted. Otherwise the user's choice in the dialog decides how the store
            // list is loaded.
            if (!XXPermissions.isGranted(getActivity(), "android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION")) {
                BaseDialog.Builder<?> dialog = new BaseDialog.Builder<>(getContext())
                        .setCancelable(false)
                        .setContentView(R.layout.protocol_dialog)
                        // 设置动画样式
                        .setAnimStyle(BaseDialog.ANIM_SCALE)
                        .setText(R.id.btn_dialog_custom_ok, "同意")
                        .setText(R.id.btn_dialog_custom_cancel, "取消")
                        // 点击对话框按钮时不会关闭对话框，需要手动调用 dialog.dismiss()
                        .setOnClickListener(R.id.btn_dialog_custom_ok, (dialog1, view1) -> {
                            // The dialog is closed before the system permission prompt appears, so
                            // the two are never on screen together.
                            dialog1.dismiss();
                            XXPermissions.with(getContext())
                                    .permission("android.permission.ACCESS_FINE_LOCATION")
                                    .permission("android.permission.ACCESS_COARSE_LOCATION")
                                    .request(new PermissionCallback() {
                                        @Override
                                        public void onGranted(List<String> permissions, boolean all) {
                                            // A location fix is requested only when every
                                            // requested permission is granted. A partial grant or
                                            // a denial loads stores for the fixed coordinates.
                                            if (all) {
                                                mLocationManager = TencentLocationManager.getInstance(getContext());
                                                // The fix is delivered to onLocationChanged on the
                                                // main looper, so that callback can update views
                                                // directly.
                                                mLocationManager.requestSingleFreshLocation(null, PreAuctionOrderActivity.this, Looper.getMainLooper());
                                            }
                                        }

                                        @Override
                                        public void onDenied(List<String> permissions, boolean never) {
                                            super.onDenied(permissions, never);
                                            // A denial falls back to the same fixed coordinates
                                            // used by the cancel button and by a failed fix.
                                            loadStoreList(43.886871337890625,125.32466125488281);
                                        }
                                    });
                        })
                        .setOnClickListener(R.id.btn_dialog_custom_cancel, (dialog1, view1) -> {
                            // 未授权时使用默认坐标加载门店
                            loadStoreList(43.886871337890625,125.32466125488281);
                            dialog1.dismiss();
                        });
                ((TextView) dialog.getContentView().findViewById(R.id.title)).setText("温馨提示");
                ((TextView) dialog.getContentView().findViewById(R.id.message)).setText("需要访问你的位置权限获取定位信息，请在“系统设置”或授权对话框中允许“获取定位”权限");
                dialog.show();
            } else {
                mLocationManager = TencentLocationManager.getInstance(getContext());
                // With permission already granted, the screen goes straight to a location request
                // without the dialog.
                mLocationManager.requestSingleFreshLocation(null, PreAuctionOrderActivity.this, Looper.getMainLooper());

            }
        } else if (position == 0) {
            // Restores the address found as default in initData, which is null if none was
            // flagged.
            mChooseAddressView.bindData(defaultAddressData);
        }
    }
    @Override
    public void onLocationChanged(TencentLocation tencentLocation, int i, String s) {
        // Any result other than ERROR_OK still triggers a store request using the fallback
        // coordinates, so a failed fix does not leave the picker without a load.
        if (i != TencentLocation.ERROR_OK) {
            loadStoreList(43.886871337890625,125.32466125488281);
            return;
        }
        loadStoreList(tencentLocation.getLatitude(),tencentLocation.getLongitude());
    }
    /**
     * Each coordinate is formatted to four decimal places before it is sent, so 12.34567 becomes
     * "12.3457". The auction order type is passed as its request string, with null as the second
     * argument.
     */
    private void loadStoreList(double latitude, double longitude) {
        EasyHttp.get(this).api(new StoreBySelfApi(OrderType.ORDER_BY_AUCTION.getRequestStr() + "",
                        null,
                        String.format("%.4f",latitude) + "",
                        String.format("%.4f",longitude) + ""))
                .request(new HttpCallbackProxy<HttpDataT<List<StoreModel>>>(this) {
                    @Override
                    public void onHttpSuccess(HttpDataT<List<StoreModel>> result) {
                        // Only the first store in the returned order is bound as the selection,
                        // while the label reports the full count. A null or empty list leaves the
                        // view unchanged.
                        if (result.getData() != null && !result.getData().isEmpty()) {
                            mChooseAddressView.binSameCityData(result.getData().get(0));
                            mChooseAddressView.getSameCityArrowTextView().setText("共有"+result.getData().size()+"家换戴中心");
                        }
                    }
                });
    }

    @Override
    public void onStatusUpdate(String s, int i, String s1) {

    }

    /**
     * The base handling runs first. CHANGE_ADDRESS carries a Parcelable address and SELECT_STORE a
     * Serializable store, both under the "data" key. Each replaces what the address view shows
     * without touching defaultAddressData.
     */
    @Override
    public void eventBus(EventAction eventAction) {
        super.eventBus(eventAction);
        if (Objects.equals(eventAction.code, "CHANGE_ADDRESS")) {
            // 地址修改成功
            AddressListApi.Bean data = eventAction.getData().getParcelable("data");
            mChooseAddressView.bindData(data);
        }
        if (StringUtils.equals("SELECT_STORE", eventAction.code)) {
            StoreModel storeModel = (StoreModel) eventAction.getData().getSerializable("data");
            mChooseAddressView.binSameCityData(storeModel);
        }
    }
    private void submitOrderByHSF() {
    }
}
