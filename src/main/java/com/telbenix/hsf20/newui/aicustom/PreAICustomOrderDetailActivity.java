/*
 * Shows an order-confirmation screen for one AI-customized item and submits it for WeChat payment.
 * initData fetches the customization record, from a case endpoint when launched through
 * startExamplePre and otherwise from the regular info endpoint. Only after that succeeds does
 * getAddress load the user's addresses, and only then does bindView fill the delivery view, the
 * item list and the price labels. The delivery view is a shared field that store lookups and
 * event-bus messages also update. Submitting reads the delivery mode from that view, checks the
 * fields that mode needs, posts the order and passes the returned prepay data to PayHelper.
 */
package com.telbenix.hsf20.newui.aicustom;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telbenix.hsf20.R;
import com.telbenix.hsf20.app.AppActivity;
import com.telbenix.hsf20.enumm.OrderType;
import com.telbenix.hsf20.http.api.AICustomOrderSubmitApi;
import com.telbenix.hsf20.http.api.AddressListApi;
import com.telbenix.hsf20.http.api.HomeDataApi;
import com.telbenix.hsf20.http.api.StoreBySelfApi;
import com.telbenix.hsf20.http.entity.GeneraAICustomEntity;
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
import com.hjq.http.request.GetRequest;
import com.hjq.http.request.PostRequest;
import com.hjq.permissions.XXPermissions;
import com.hjq.umeng.EventAction;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;

import java.util.List;
import java.util.Objects;

import okhttp3.Call;

public class PreAICustomOrderDetailActivity extends AppActivity implements OrderChoseAddressNewView.OnItemClickListener, TencentLocationListener {


    private static final String TAG = "OrderDetailActivity";
    private TextView mLeftTextView;
    private TextView mSubmit;
    private RecyclerView mRecyclerview;
    private PreOrderListAdapter mAdapter;
    private OrderChoseAddressNewView mChooseAddressView;
    private OrderChoosePayNewView mChoosePayView;
    /**
     * Null until the detail request succeeds; bindView and both submit paths dereference it, so
     * they rely on that request having finished first.
     */
    private GeneraAICustomEntity preOrderBean;
    private String id;
    /**
     * Filled by getAddress and reused by onItemClick to rebind the express-delivery address list
     * without another request.
     */
    private List<AddressListApi.Bean> addressList;
    private TextView mTotalPriceBottomTv;
    private TextView mTotalPrice;
    private TextView mPostPrice;
    private TextView mScorePrice;

    private TencentLocationManager mLocationManager;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_custom_pre_order_detail;
    }

    /**
     * Read from the "boolean" extra, which defaults to false, so any launch other than
     * startExamplePre takes the regular endpoint and the regular order type.
     */
    private boolean isExample;

    /**
     * Starts the screen for a case-based order; the "id" and "boolean" keys must match the ones
     * initView reads back.
     */
    public static void startExamplePre(Context context, String id) {
        Intent intent = new Intent(context, PreAICustomOrderDetailActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("boolean", true);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        getTitleBar().setTitle("确认订单");
        id = getIntent().getStringExtra("id");
        isExample = getIntent().getBooleanExtra("boolean", false);
        mChooseAddressView = (OrderChoseAddressNewView) findViewById(R.id.choose_address_view);
        mChoosePayView = (OrderChoosePayNewView) findViewById(R.id.choose_pay_view);
        mRecyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        mLeftTextView = (TextView) findViewById(R.id.left_text_view);
        mSubmit = (TextView) findViewById(R.id.submit);
        mTotalPriceBottomTv = findViewById(R.id.total_price_bottom_tv);
        mTotalPrice = findViewById(R.id.total_price);
        mPostPrice = findViewById(R.id.post_price);
        mScorePrice = findViewById(R.id.score_price);
        mRecyclerview.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        mAdapter = new PreOrderListAdapter(getContext());
        mRecyclerview.setAdapter(mAdapter);
        mChooseAddressView.noFast();
        mChoosePayView.hiddenScorePay();
        // The left button behaves like the system back key, and the right button opens the service
        // screen; title taps are ignored.
        getTitleBar().setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onLeftClick(View v) {
                PreAICustomOrderDetailActivity.this.onBackPressed();
            }

            @Override
            public void onTitleClick(View v) {

            }

            @Override
            public void onRightClick(View v) {
                ServerAddActivity.startServerActivity(PreAICustomOrderDetailActivity.this.getContext());
            }
        });
    }

    /**
     * Runs from the getAddress callback, so it runs once per successful address load and
     * re-registers every listener each time. The custom item is wrapped in a home-page GoodsBean
     * so PreOrderListAdapter can render it: its name, its picture as a one-element image list, and
     * its AI price. The count is fixed at one, both totals show the AI price, and postage and
     * points are shown as zero; for an AI price of 199 both total labels read "¥199".
     */
    public void bindView() {
        mChooseAddressView.bindData(addressList);
        mChooseAddressView.setOnItemClickListener(this);

        mChoosePayView.bindData(null);
        HomeDataApi.Bean.GoodsBean goodsBean = new HomeDataApi.Bean.GoodsBean();
        goodsBean.setWebName(preOrderBean.getGoodName());
        goodsBean.setGoodImagesArray(CollectionUtils.newArrayList(preOrderBean.getPic()));
        goodsBean.setPrice(preOrderBean.getAiPrice());
        mAdapter.setData(CollectionUtils.newArrayList(goodsBean));
        mLeftTextView.setText("共1件");
        mSubmit.setText("提交订单");
        mTotalPriceBottomTv.setText("¥" + preOrderBean.getAiPrice());
        mTotalPrice.setText("¥" + preOrderBean.getAiPrice());
        mPostPrice.setText("¥" + 0.0);
        mScorePrice.setText("¥" + 0.0);
        mSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the WeChat choice leads to submitOrder; with any other payment option
                // checked, the button does nothing.
                if (mChoosePayView.getChecked() == OrderChoosePayView.PAY_WEIXIN) {
                    submitOrder();
                }
            }
        });
        mChooseAddressView.setOnChooseAddressListener((postType, position) -> {
            // Position 0 opens the address list with "type" set to true; other positions are not
            // handled here.
            if (position == 0) {
//                新增or修改地址
                Intent intent = new Intent(getContext(), AddressListActivity.class);
                intent.putExtra("type", true);
                getContext().startActivity(intent);
            }
        });
        mChooseAddressView.setOnStoreListClickListener(new OrderChoseAddressNewView.OnStoreListClickListener() {
            @Override
            public void onStoreListClick(View view) {
                // Opens store selection for the AI-custom order type; the chosen store comes back
                // through the SELECT_STORE event handled in eventBus.
                ChangeStoreListActivity.start(PreAICustomOrderDetailActivity.this.getContext(), null,
                        "" + OrderType.ORDER_BY_AI_CUSTOM.getRequestStr(), true);
            }
        });
    }

    @Override
    protected void initData() {
        // The example branch returns early, so the default store, the store count and the location
        // prompt are only set up for regular orders.
        if (isExample) {
            EasyHttp.get(this).api("hsfAiCustomizedCase/aiCustomizedCase/getCustomCaseOrderNew?id=" + id).request(new HttpCallbackProxy<HttpDataT<GeneraAICustomEntity>>(this) {
                @Override
                public void onHttpSuccess(HttpDataT<GeneraAICustomEntity> t) {
                    super.onHttpSuccess(t);
                    preOrderBean = t.getData();
                    getAddress();
                }

                @Override
                public void onHttpEnd(Call call) {
                    super.onHttpEnd(call);
                }
            });
            return;
        }
        // This request and the two store requests below run concurrently with no order among them,
        // so store data may be bound before bindView runs.
        EasyHttp.get(this).api("app/ai/customized/aiPicCustomizedInfo?id=" + id).request(new HttpCallbackProxy<HttpDataT<GeneraAICustomEntity>>(this) {

            @Override
            public void onHttpSuccess(HttpDataT<GeneraAICustomEntity> t) {
                preOrderBean = t.getData();
                getAddress();
            }
        });

        EasyHttp.get(this).api("app/replace/getOneShop").request(new HttpCallbackProxy<HttpDataT<StoreModel>>(this) {
            @Override
            public void onHttpSuccess(HttpDataT<StoreModel> t) {
                // The single store returned is shown as the default same-city exchange centre.
                mChooseAddressView.binSameCityData(t.getData());
            }
        });
        EasyHttp.get(this).api("app/replace/getMoreShop").request(new HttpCallbackProxy<HttpDataT<List<StoreModel>>>(this) {
            @Override
            public void onHttpSuccess(HttpDataT<List<StoreModel>> t) {
                if (t.getData() != null) {
                    // Only the label changes here; for example, a list of 3 stores shows
                    // "共有3家换戴中心", and the selected store stays as set by getOneShop.
                    mChooseAddressView.getSameCityArrowTextView().setText("共有" + t.getData().size() + "家换戴中心");
                }
            }
        });


        // The prompt appears unless both coarse and fine location are already granted. Permissions
        // are requested only after the user taps agree, and cancelling just closes the dialog.
        if (!XXPermissions.isGranted(getActivity(), "android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION")) {
            BaseDialog.Builder builder = new BaseDialog.Builder<>(getContext()).
                    setCancelable(false).
                    setContentView(R.layout.protocol_dialog).
                    setAnimStyle(BaseDialog.ANIM_SCALE).
                    setText(R.id.btn_dialog_custom_ok, "同意").
                    setText(R.id.btn_dialog_custom_cancel, "取消").
                    setOnClickListener(R.id.btn_dialog_custom_ok, (dialog, v) -> {
                        dialog.dismiss();
                        XXPermissions.with(getContext()).permission("android.permission.ACCESS_FINE_LOCATION").permission("android.permission.ACCESS_COARSE_LOCATION").request(new PermissionCallback() {
                            @Override
                            public void onGranted(List<String> permissions, boolean all) {
                                // A location fix is requested only when every requested permission
                                // was granted; a partial grant leaves mLocationManager null.
                                if (all) {
                                    mLocationManager = TencentLocationManager.getInstance(PreAICustomOrderDetailActivity.this.getContext());
                                    // Asks for one fresh fix, delivered to this activity's
                                    // onLocationChanged on the main thread.
                                    mLocationManager.requestSingleFreshLocation(null, PreAICustomOrderDetailActivity.this, Looper.getMainLooper());
                                }
                            }

                            @Override
                            public void onDenied(List<String> permissions, boolean never) {
                                super.onDenied(permissions, never);
                            }
                        });

                    }).setOnClickListener(R.id.btn_dialog_custom_cancel, (dialog, v) -> {
                        dialog.dismiss();
                    });
            // Title and message are set on the built content view because the protocol_dialog
            // layout carries its own text views.
            TextView title = builder.getContentView().findViewById(R.id.title);
            title.setText("温馨提示");
            TextView message = builder.getContentView().findViewById(R.id.message);
            message.setText("需要访问你的位置权限获取定位信息，请在“系统设置”或授权对话框中允许“获取定位”权限");
            builder.show();
        }


    }

    /**
     * Coordinates are formatted to four decimals, so 31.230416 is sent as "31.2304", and the query
     * uses the mobile order type rather than the AI-custom one. More than one store shows the
     * count and binds the first store. A null list, an empty list or a single store all fall back
     * to the no-same-city state.
     */
    private void loadStoreList(double latitude, double longitude) {
        EasyHttp.get(this).api(new StoreBySelfApi("" + OrderType.ORDER_BY_MOBILE.getRequestStr(), null,
                String.format("%.4f", latitude), String.format("%.4f", longitude))).request(new HttpCallbackProxy<HttpDataT<List<StoreModel>>>(this) {
            @Override
            public void onHttpSuccess(HttpDataT<List<StoreModel>> t) {
                if (t.getData() != null) {
                    if (t.getData().size() > 1) {
                        mChooseAddressView.getSameCityArrowTextView().setText("共有" + t.getData().size() + "家换戴中心");
                        mChooseAddressView.binSameCityData(t.getData().get(0));
                    } else {
                        mChooseAddressView.bindNoSameCityData();
                    }

                } else {
                    mChooseAddressView.bindNoSameCityData();
                }

            }

        });
    }

    private void getAddress() {
        EasyHttp.get(this).api(new AddressListApi()).request(new HttpCallbackProxy<HttpDataT<List<AddressListApi.Bean>>>(this) {
            @Override
            public void onHttpSuccess(HttpDataT<List<AddressListApi.Bean>> t) {
                super.onHttpSuccess(t);
                // The list is stored before bindView so bindView and later onItemClick calls use
                // the same data.
                addressList = t.getData();
                bindView();
            }
        });
    }

    /**
     * Applies the same delivery checks as submitOrder but always uses the AI-custom order type and
     * the record's own id. On success it opens PaySucceedActivity with the returned order id and
     * finishes this screen instead of starting a WeChat payment.
     */
    private void submitOrderByHSF() {
        AICustomOrderSubmitApi api = new AICustomOrderSubmitApi(isExample);

        api.setGoodsDespatch(mChooseAddressView.getPostType());


        // Post type 1 needs a saved address, type 2 needs a selected store, and type 3 needs both
        // an address and a store. Any other value sets neither field and skips validation. Store
        // ids are parsed with Long.parseLong, which throws NumberFormatException on a non-numeric
        // id.
        switch (mChooseAddressView.getPostType()) {
            case 1:
                if (mChooseAddressView.getCurrentAddressBean() == null) {
                    toast("请创建添加地址");
                    return;
                } else {
                    api.setAddressId(mChooseAddressView.getCurrentAddressBean().getId());
                }
                break;
            case 2:
                if (mChooseAddressView.getSelectStore() == null) {
                    toast("请选择换戴中心");
                    return;
                } else {
                    api.setStoreId(Long.parseLong(mChooseAddressView.getSelectStore().getId()));
                }
                break;
            case 3:
                if (mChooseAddressView.getmCurrentFastAddress() == null) {
                    toast("请选择要邮寄的地址");
                    return;
                } else if (mChooseAddressView.getCurrentFastStore() == null) {
                    toast("请选择闪送门店");
                    return;

                } else {
                    api.setAddressId(mChooseAddressView.getmCurrentFastAddress().getId());
                    api.setStoreId(Long.parseLong(mChooseAddressView.getCurrentFastStore().getId()));
                }
                break;
        }
        api.setPayType(mChoosePayView.getChecked());
        api.setOrderType(OrderType.ORDER_BY_AI_CUSTOM.getRequestStr());
        api.setCustomizedId(preOrderBean.getId() + "");

        EasyHttp.post(this).api(api).request(new HttpCallbackProxy<HttpDataT<WxPayModel>>(this) {
            @Override
            public void onHttpSuccess(HttpDataT<WxPayModel> t) {
                Intent intent = new Intent(PreAICustomOrderDetailActivity.this.getContext(), PaySucceedActivity.class);
                intent.putExtra("id", t.getData().getOrderId());
                startActivity(intent);
                finish();
            }
        });

    }

    private void submitOrder() {
        AICustomOrderSubmitApi api = new AICustomOrderSubmitApi(isExample);

        api.setGoodsDespatch(mChooseAddressView.getPostType());


        // Each failed check shows a toast and returns before the payment type is read or any
        // request is sent.
        switch (mChooseAddressView.getPostType()) {
            case 1:
                if (mChooseAddressView.getCurrentAddressBean() == null) {
                    toast("请创建添加地址");
                    return;
                } else {
                    api.setAddressId(mChooseAddressView.getCurrentAddressBean().getId());
                }
                break;
            case 2:
                if (mChooseAddressView.getSelectStore() == null) {
                    toast("请选择换戴中心");
                    return;
                } else {
                    api.setStoreId(Long.parseLong(mChooseAddressView.getSelectStore().getId()));
                }
                break;
            case 3:
                if (mChooseAddressView.getmCurrentFastAddress() == null) {
                    toast("请选择要邮寄的地址");
                    return;
                } else if (mChooseAddressView.getCurrentFastStore() == null) {
                    toast("请选择闪送门店");
                    return;

                } else {
                    api.setAddressId(mChooseAddressView.getmCurrentFastAddress().getId());
                    api.setStoreId(Long.parseLong(mChooseAddressView.getCurrentFastStore().getId()));
                }
                break;
        }
        api.setPayType(mChoosePayView.getChecked());

        // Example orders use the example order type and send the record's customizedId, while
        // regular orders send the record's id; the two must match, or the server receives a case
        // id paired with the wrong type.
        api.setOrderType(isExample ? OrderType.ORDER_BY_AI_CUSTOM_EXAMPLE.getRequestStr() : OrderType.ORDER_BY_AI_CUSTOM.getRequestStr());
        if (isExample) {
            api.setCustomizedId(preOrderBean.getCustomizedId() + "");
        } else {
            api.setCustomizedId(preOrderBean.getId() + "");

        }

        EasyHttp.post(this).api(api).request(new HttpCallbackProxy<HttpDataT<WxPayModel>>(this) {
            @Override
            public void onHttpSuccess(HttpDataT<WxPayModel> t) {
                WxPayModel model = t.getData();
                // Hands the prepay id, nonce, timestamp, signature and order id to PayHelper.
                // Unlike submitOrderByHSF, this screen is not finished here.
                PayHelper.createPayHelper(PreAICustomOrderDetailActivity.this.getContext()).wxPay("YOUR_WECHAT_APP_ID", "YOUR_WECHAT_PARTNER_ID", model.getPrepayId(), model.getNonceStr(), model.getTimeStamp(), model.getPaySign(), model.getOrderId());
            }
        });

    }

    /**
     * The two checks are independent and both are null-safe on event.code. CHANGE_ADDRESS carries
     * a Parcelable address under "data", and SELECT_STORE carries a Serializable StoreModel under
     * the same key. The casts assume those payload types.
     */
    @Override
    public void eventBus(EventAction event) {
        super.eventBus(event);
        if (Objects.equals(event.code, "CHANGE_ADDRESS")) {
            AddressListApi.Bean data = event.getData().getParcelable("data");
            mChooseAddressView.bindData(data);
        }
        if (StringUtils.equals("SELECT_STORE", event.code)) {
            StoreModel model = (StoreModel) event.getData().getSerializable("data");
            mChooseAddressView.binSameCityData(model);
        }
    }

    @Override
    protected ImmersionBar createStatusBarConfig() {
        // Dark status-bar text follows isStatusBarDarkFont, while auto dark mode may flip it based
        // on the 0.2 luminance threshold.
        return ImmersionBar.with(this).statusBarDarkFont(this.isStatusBarDarkFont())
                // 指定导航栏背景颜色
                .navigationBarColor(R.color.white)
                // 状态栏字体和导航栏内容自动变色，必须指定状态栏颜色和导航栏颜色才可以自动变色
                .statusBarColor(R.color.transparent)
                // 自动状态栏字体变色，必须指定状态栏颜色才可以自动变色
                .autoDarkModeEnable(true, 0.2f);
    }

    @Override
    protected boolean isStatusBarEnabled() {
        return true;
    }

    /**
     * Position 1 leaves the view unchanged, position 0 rebinds the address list cached by
     * getAddress, and other positions are ignored.
     */
    @Override
    public void onItemClick(View view, int position) {
        if (position == 1) {//闪送
            return;
        }
        if (position == 0) {//快递
            mChooseAddressView.bindData(addressList);
        }

    }

    @Override
    public void onLocationChanged(TencentLocation location, int error, String reason) {
    }

    @Override
    public void onStatusUpdate(String name, int status, String desc) {
    }
}
