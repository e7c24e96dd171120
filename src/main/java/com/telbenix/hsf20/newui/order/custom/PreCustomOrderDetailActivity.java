/*
 * Shows a confirmation screen for one customized item and submits it as an order. initData fetches
 * the customization by the intent's "id", then the user's address list, and bindView fills the
 * item row, prices and the delivery and pay pickers only after both arrive. Alongside, it gets
 * location permission and a single location fix, which drive a nearby-store lookup that fills the
 * store part of the address view. The submit button picks one of two submit methods by the checked
 * pay type; both build the same request from the delivery choice and differ only in what they do
 * with the reply. CHANGE_ADDRESS and SELECT_STORE events received by eventBus replace the shown
 * address or store.
 */
package com.telbenix.hsf20.newui.order.custom;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telbenix.hsf20.R;
import com.telbenix.hsf20.app.AppActivity;
import com.telbenix.hsf20.enumm.OrderType;
import com.telbenix.hsf20.http.api.AddressListApi;
import com.telbenix.hsf20.http.api.CustomDetailApi;
import com.telbenix.hsf20.http.api.CustomOrderSubmitApi;
import com.telbenix.hsf20.http.api.HomeDataApi;
import com.telbenix.hsf20.http.api.StoreBySelfApi;
import com.telbenix.hsf20.http.entity.StoreModel;
import com.telbenix.hsf20.http.model.HttpDataT;
import com.telbenix.hsf20.newui.mine.AddressListActivity;
import com.telbenix.hsf20.newui.mine.ServerAddActivity;
import com.telbenix.hsf20.newui.order.PreOrderListAdapter;
import com.telbenix.hsf20.newui.order.change.ChangeStoreListActivity;
import com.telbenix.hsf20.newui.order.preorder.OrderChoosePayNewView;
import com.telbenix.hsf20.newui.order.preorder.OrderChoosePayView;
import com.telbenix.hsf20.newui.order.preorder.OrderChoseAddressNewView;
import com.telbenix.hsf20.newui.order.preorder.PaySucceedActivity;
import com.telbenix.hsf20.other.PermissionCallback;
import com.telbenix.hsf20.wxapi.PayHelper;
import com.telbenix.hsf20.wxapi.WxPayModel;
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.StringUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.base.BaseDialog;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallbackProxy;
import com.hjq.permissions.XXPermissions;
import com.hjq.umeng.EventAction;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;

import java.util.List;
import java.util.Objects;

/**
 * Implements the address view's item-click listener, routed to onItemClick, and
 * TencentLocationListener so this activity can receive the single location request's result.
 */
public class PreCustomOrderDetailActivity extends AppActivity implements OrderChoseAddressNewView.OnItemClickListener, TencentLocationListener {


    private static final String TAG = "OrderDetailActivity";
    /**
     * Customization id read from the launching intent's "id" extra in initView; initData appends
     * it to the detail request path.
     */
    private String id;
    private RecyclerView mRecyclerview;
    private TextView mLeftTextView;
    private TextView mSubmit;
    private PreOrderListAdapter mAdapter;
    private TextView mTotalPriceBottomTv;
    private TextView mTotalPrice;
    private TextView mPostPrice;
    private TextView mScorePrice;
    /**
     * Set from the address response just before bindView runs, and rebound in full by onItemClick
     * when its state is 0.
     */
    private List<AddressListApi.Bean> addressList;
    private OrderChoosePayNewView mChoosePayView;
    private OrderChoseAddressNewView mChooseAddressView;
    private TencentLocationManager mLocationManager;

    /**
     * Only looks up views and wires the adapter and title bar; nothing is shown until bindView
     * runs after both requests started in initData succeed.
     */
    @Override
    protected void initView() {

        getTitleBar().setTitle("确认订单");
        id = getIntent().getStringExtra("id");

        mChooseAddressView = findViewById(R.id.choose_address_view);
        mChoosePayView = findViewById(R.id.choose_pay_view);
        mRecyclerview = findViewById(R.id.recyclerview);
        mLeftTextView = findViewById(R.id.left_text_view);
        mSubmit = findViewById(R.id.submit);
        mTotalPriceBottomTv = findViewById(R.id.total_price_bottom_tv);
        mTotalPrice = findViewById(R.id.total_price);
        mPostPrice = findViewById(R.id.post_price);
        mScorePrice = findViewById(R.id.score_price);


        // The list only ever holds the single goods bean that bindView builds from the
        // customization.
        mRecyclerview.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        mAdapter = new PreOrderListAdapter(getContext());
        mRecyclerview.setAdapter(mAdapter);

        mChooseAddressView.noFast();

        // The left title button goes back and the right one opens ServerAddActivity through its
        // static starter; title taps do nothing.
        getTitleBar().setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onLeftClick(View view) {
                onBackPressed();
            }

            @Override
            public void onTitleClick(View view) {

            }

            @Override
            public void onRightClick(View view) {
                ServerAddActivity.startServerActivity(getContext());
            }
        });

    }

    /**
     * Reads preOrderBean without a null check, so it must run after the detail response has stored
     * it; its only caller, the address callback in getAddress, is started from that response.
     */
    public void bindView() {

        // Binds the whole address list; setOnItemClickListener routes the view's item clicks back
        // to onItemClick.
        mChooseAddressView.bindData(addressList);
        mChooseAddressView.setOnItemClickListener(this);

        mChoosePayView.bindData(null);

        // The customization is reshaped into the home goods bean that PreOrderListAdapter renders:
        // a fixed prefix plus series and custom names, the custom image as a one-element list, the
        // all-in price and the position array as labels.
        HomeDataApi.Bean.GoodsBean data = new HomeDataApi.Bean.GoodsBean();
        data.setWebName("星辰专利定制-" + preOrderBean.getXilieName() + preOrderBean.getCustomName());
        data.setGoodImagesArray(CollectionUtils.newArrayList(preOrderBean.getCustomImgs()));
        data.setPrice(preOrderBean.getAllPrice());
        data.setCustomLabelArray(preOrderBean.getPositionArray());


        mAdapter.setData(CollectionUtils.newArrayList(data));

        // The count label uses getPosition(), so 3 shows "共3件"; both total views show
        // getAllPrice() unformatted.
        mLeftTextView.setText("共" + preOrderBean.getPosition() + "件");
        mSubmit.setText("提交订单");


        mTotalPriceBottomTv.setText("¥" + preOrderBean.getAllPrice());
        mTotalPrice.setText("¥" + preOrderBean.getAllPrice());
        // Postage is always displayed as "¥0.0" on this screen.
        mPostPrice.setText("¥" + 0 + ".0");
        // Appending "" turns the processing charge into text so parseDouble can read it back; a
        // charge of 12 becomes "12", then 12.0, shown as "¥12.0".
        mScorePrice.setText("¥" + Double.parseDouble(preOrderBean.getProcessingCharges() + "") + "");

        mSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only PAY_WEIXIN leads to submitOrder; every other checked value goes to
                // submitOrderByHSF.
                if (mChoosePayView.getChecked() == OrderChoosePayView.PAY_WEIXIN) {
                    submitOrder();
                } else {
                    submitOrderByHSF();
                }

            }
        });

        // Only position 0 of the address chooser opens AddressListActivity, with "type" set to
        // true; other positions do nothing here.
        mChooseAddressView.setOnChooseAddressListener((view, position) -> {
            if (position == 0) {
                Intent intent = new Intent(getContext(), AddressListActivity.class);
                intent.putExtra("type", true);
                getContext().startActivity(intent);
            }
        });
        // Opens the store list for custom orders, passing the order type's request string and null
        // as the second argument.
        mChooseAddressView.setOnStoreListClickListener(new OrderChoseAddressNewView.OnStoreListClickListener() {
            @Override
            public void onStoreListClick(View view) {
                ChangeStoreListActivity.start(getContext(), null, ""+OrderType.ORDER_BY_CUSTOM.getRequestStr());
            }
        });
    }


    /**
     * Starts two independent chains: detail, then address list, then bindView; and permission,
     * then location, then loadStoreList. They can finish in either order, so the store can be
     * bound into mChooseAddressView before or after bindView fills the address part.
     */
    @Override
    protected void initData() {
        // Only success is handled; if this request fails, preOrderBean stays null, neither
        // getAddress nor bindView runs and the submit button gets no listener.
        EasyHttp.get(this).api("app/customized/customDetailPerson?id=" + id)
                .request(new HttpCallbackProxy<HttpDataT<CustomDetailApi.Bean>>(this) {

                    @Override
                    public void onHttpSuccess(HttpDataT<CustomDetailApi.Bean> result) {
                        // Stored before getAddress so bindView and both submit methods can read it
                        // later.
                        preOrderBean = result.getData();
                        getAddress(result.getData());
                    }
                });
        // Without permission an explanation dialog comes first. With it, a single location fix is
        // requested at once.
        if (!XXPermissions.isGranted(getActivity(), "android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION")) {
            BaseDialog.Builder builder = new BaseDialog.Builder<>(getContext())
                    .setCancelable(false)
                    .setContentView(R.layout.protocol_dialog)
                    .setAnimStyle(BaseDialog.ANIM_SCALE)
                    .setText(R.id.btn_dialog_custom_ok, "同意")
                    .setText(R.id.btn_dialog_custom_cancel, "取消")
                    .setOnClickListener(R.id.btn_dialog_custom_ok, (dialog, view) -> {
                        dialog.dismiss();

                        XXPermissions.with(getContext())
                                .permission("android.permission.ACCESS_FINE_LOCATION")
                                .permission("android.permission.ACCESS_COARSE_LOCATION")
                                .request(new PermissionCallback() {
                                    @Override
                                    public void onGranted(List<String> permissions, boolean all) {
                                        if (all) {
                                            mLocationManager = TencentLocationManager.getInstance(getContext());
                                            //请求单次定位
                                            mLocationManager.requestSingleFreshLocation(null, PreCustomOrderDetailActivity.this, Looper.getMainLooper());
                                        }
                                    }

                                    @Override
                                    public void onDenied(List<String> permissions, boolean never) {
                                        super.onDenied(permissions, never);
                                        loadStoreList(43.886871337890625, 125.32466125488281);
                                    }
                                });

                    })
                    .setOnClickListener(R.id.btn_dialog_custom_cancel, (dialog, view) -> {
                        // If the user declines, the store list falls back to the same fixed
                        // coordinates used when location is denied or fails.
                        loadStoreList(43.886871337890625, 125.32466125488281);
                        dialog.dismiss();
                    });
            TextView protocol = builder.getContentView().findViewById(R.id.title);
            protocol.setText("温馨提示");
            TextView message = builder.getContentView().findViewById(R.id.message);
            message.setText("需要访问你的位置权限获取定位信息，请在“系统设置”或授权对话框中允许“获取定位”权限");
            builder.show();
        } else {
            mLocationManager = TencentLocationManager.getInstance(getContext());
            mLocationManager.requestSingleFreshLocation(null, PreCustomOrderDetailActivity.this, Looper.getMainLooper());
        }

    }

    /**
     * Looks up custom-order stores near the given point and binds the first result as the
     * same-city store; an empty or missing list switches the view to its no-same-city state.
     */
    private void loadStoreList(double latitude, double longitude) {
        // Coordinates are sent as text rounded to four decimals, so 125.32466125488281 becomes
        // "125.3247".
        EasyHttp.get(this).api(new StoreBySelfApi("" +OrderType.ORDER_BY_CUSTOM.getRequestStr(), null, String.format("%.4f", latitude), String.format("%.4f", longitude)))
                .request(new HttpCallbackProxy<HttpDataT<List<StoreModel>>>(this) {
                    @Override
                    public void onHttpSuccess(HttpDataT<List<StoreModel>> result) {
                        if (result.getData() != null) {
                            if (result.getData().size() > 0) {
                                //有同城默认加载第一条
                                mChooseAddressView.getSameCityArrowTextView().setText("共有" + result.getData().size() + "家换戴中心");
                                // The label shows the result count, so 5 stores gives "共有5家换戴中心",
                                // while only the first store is bound.
                                mChooseAddressView.binSameCityData(result.getData().get(0));
                            } else {
                                mChooseAddressView.bindNoSameCityData();
                            }
                        } else {
                            mChooseAddressView.bindNoSameCityData();
                        }
                    }
                });
    }

    /**
     * The bean parameter is not used; the method only fetches the address list, and bindView runs
     * once per successful response.
     */
    private void getAddress(CustomDetailApi.Bean bean) {
        EasyHttp.get(this).api(new AddressListApi())
                .request(new HttpCallbackProxy<HttpDataT<List<AddressListApi.Bean>>>(this) {
                    @Override
                    public void onHttpSuccess(HttpDataT<List<AddressListApi.Bean>> result) {
                        // Calls the proxy's own onHttpSuccess before binding, which the other
                        // success callbacks here do not do.
                        super.onHttpSuccess(result);
                        addressList = result.getData();
                        bindView();
                    }
                });
    }


    /**
     * Used for every pay type except PAY_WEIXIN. It builds the same request as submitOrder and, on
     * success, opens PaySucceedActivity with the returned order id and closes this screen, with no
     * payment step started here.
     */
    private void submitOrderByHSF() {
        CustomOrderSubmitApi customOrderSubmitApi = new CustomOrderSubmitApi();
        // Delivery type 1 needs an address, 2 a store, and 3 both an address and a store from the
        // fast-delivery fields. A missing choice shows a toast and returns before any request; any
        // other type value sets neither id and still submits.
        customOrderSubmitApi.setGoodsDespatch(mChooseAddressView.getPostType());
        switch (mChooseAddressView.getPostType()) {
            case 1://快递
                if (mChooseAddressView.getCurrentAddressBean() == null) {
                    toast("请创建添加地址");
                    return;
                }
                customOrderSubmitApi.setAddressId(mChooseAddressView.getCurrentAddressBean().getId());
                break;
            case 2://换戴
                if (mChooseAddressView.getSelectStore() == null) {
                    toast("请选择换戴中心");
                    return;
                }
                // StoreModel ids are strings while the request takes a long, so Long.parseLong
                // converts them; a non-numeric id throws NumberFormatException.
                customOrderSubmitApi.setStoreId(Long.parseLong(mChooseAddressView.getSelectStore().getId()));
                break;
            case 3://闪送
                if (mChooseAddressView.getmCurrentFastAddress() == null) {
                    toast("请选择要邮寄的地址");
                    return;
                }
                if (mChooseAddressView.getCurrentFastStore() == null) {
                    toast("请选择闪送门店");
                    return;
                }
                customOrderSubmitApi.setAddressId(mChooseAddressView.getmCurrentFastAddress().getId());
                customOrderSubmitApi.setStoreId(Long.parseLong(mChooseAddressView.getCurrentFastStore().getId()));
                break;
        }

        // The pay view's checked value is sent unchanged as the pay type.
        customOrderSubmitApi.setPayType(mChoosePayView.getChecked());
        customOrderSubmitApi.setOrderType(OrderType.ORDER_BY_CUSTOM.getRequestStr());
        customOrderSubmitApi.setCustomizedId(preOrderBean.getId());


        EasyHttp.post(this).api(customOrderSubmitApi)
                .request(new HttpCallbackProxy<HttpDataT<WxPayModel>>(this) {
                    @Override
                    public void onHttpSuccess(HttpDataT<WxPayModel> result) {
                        // The order id from the reply is the only extra passed on; finish()
                        // removes this screen, so going back does not return to the submitted
                        // order.
                        Intent intent = new Intent(getContext(), PaySucceedActivity.class);
                        intent.putExtra("id", result.getData().getOrderId());
                        startActivity(intent);
                        finish();
                    }
                });
    }

    /**
     * Chosen when the pay view is on PAY_WEIXIN. Same validation and request as submitOrderByHSF,
     * but the reply carries WeChat prepay fields instead of leading to a success screen.
     */
    private void submitOrder() {
        CustomOrderSubmitApi customOrderSubmitApi = new CustomOrderSubmitApi();
        customOrderSubmitApi.setGoodsDespatch(mChooseAddressView.getPostType());

        switch (mChooseAddressView.getPostType()) {
            case 1://快递
                if (mChooseAddressView.getCurrentAddressBean() == null) {
                    toast("请创建添加地址");
                    return;
                }
                customOrderSubmitApi.setAddressId(mChooseAddressView.getCurrentAddressBean().getId());
                break;
            case 2://换戴
                if (mChooseAddressView.getSelectStore() == null) {
                    toast("请选择换戴中心");
                    return;
                }
                customOrderSubmitApi.setStoreId(Long.parseLong(mChooseAddressView.getSelectStore().getId()));
                break;
            case 3://闪送
                if (mChooseAddressView.getmCurrentFastAddress() == null) {
                    toast("请选择要邮寄的地址");
                    return;
                }
                if (mChooseAddressView.getCurrentFastStore() == null) {
                    toast("请选择闪送门店");
                    return;
                }
                customOrderSubmitApi.setAddressId(mChooseAddressView.getmCurrentFastAddress().getId());
                customOrderSubmitApi.setStoreId(Long.parseLong(mChooseAddressView.getCurrentFastStore().getId()));
                break;
        }

        customOrderSubmitApi.setPayType(mChoosePayView.getChecked());
        customOrderSubmitApi.setOrderType(OrderType.ORDER_BY_CUSTOM.getRequestStr());
        customOrderSubmitApi.setCustomizedId(preOrderBean.getId());


        EasyHttp.post(this).api(customOrderSubmitApi)
                .request(new HttpCallbackProxy<HttpDataT<WxPayModel>>(this) {
                    @Override
                    public void onHttpSuccess(HttpDataT<WxPayModel> result) {
                        WxPayModel data = result.getData();
                        // Prepay id, nonce, timestamp, signature and order id from the reply go
                        // with the app and merchant ids to PayHelper.wxPay; this screen stays open
                        // and does nothing else with the reply.
                        PayHelper.createPayHelper(getContext()).wxPay("WX_APP_ID_PLACEHOLDER", "WX_MERCHANT_ID_PLACEHOLDER", data.getPrepayId(), data.getNonceStr(), data.getTimeStamp(), data.getPaySign(), data.getOrderId());


                    }
                });
    }

    /**
     * The two codes are checked separately. CHANGE_ADDRESS binds one address from a Parcelable
     * "data" extra in place of the list; SELECT_STORE binds a Serializable StoreModel as the
     * same-city store, the same call loadStoreList makes for its first result.
     */
    @Override
    public void eventBus(EventAction eventAction) {
        super.eventBus(eventAction);
        // Objects.equals tolerates a null event code.
        if (Objects.equals(eventAction.code, "CHANGE_ADDRESS")) {
            AddressListApi.Bean data = eventAction.getData().getParcelable("data");
            mChooseAddressView.bindData(data);

        }
        if (StringUtils.equals("SELECT_STORE", eventAction.code)) {
            StoreModel data = (StoreModel) eventAction.getData().getSerializable("data");
            mChooseAddressView.binSameCityData(data);
        }
    }

    /**
     * Dark status-bar text follows isStatusBarDarkFont, the status bar is transparent and the
     * navigation bar white, with auto dark mode at 0.2f.
     */
    @Override
    protected ImmersionBar createStatusBarConfig() {
        return ImmersionBar.with(this)
                .statusBarDarkFont(isStatusBarDarkFont())
                .navigationBarColor(R.color.white)
                .statusBarColor(R.color.transparent)
                .autoDarkModeEnable(true, 0.2f);
    }

    @Override
    protected boolean isStatusBarEnabled() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_custom_pre_order_detail;
    }

    /**
     * State 1 is ignored, state 0 rebinds the full addressList, and any other state does nothing.
     */
    @Override
    public void onItemClick(View view, int state) {
        if (state == 1) return;
        if (state == 0) {
            mChooseAddressView.bindData(addressList);
        }

    }

    /**
     * Customization detail from initData, null until that request succeeds; bindView and both
     * submit methods read it.
     */
    private CustomDetailApi.Bean preOrderBean;

    @Override
    public void onLocationChanged(TencentLocation location, int error, String reason) {
        // This receives the single fix requested after permission is granted and loads nearby
        // stores for it. A failed fix falls back to the fixed coordinates.
        if (error != TencentLocation.ERROR_OK) {
            loadStoreList(43.886871337890625, 125.32466125488281);
            return;
        }
        loadStoreList(location.getLatitude(), location.getLongitude());
    }


    /**
     * Required by TencentLocationListener; status updates are ignored.
     */
    @Override
    public void onStatusUpdate(String s, int i, String s1) {

    }
}
