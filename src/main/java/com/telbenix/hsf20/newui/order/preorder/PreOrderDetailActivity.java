/*
 * Shows a checkout screen for one order: it loads the checkout info by order id, then fills the
 * item list, totals and coupon row, and lets the user pick a delivery mode and a payment method
 * before submitting. Delivery choices reach mChooseAddressView from several places: the default
 * address request, store lists queried by coordinates from a location fix or fixed fallback
 * coordinates, results delivered through eventBus, and the store pop-ups. An express check by gsn
 * switches the address view between express and no-express layouts. Submission builds an
 * OrderSubmitApi from the chosen delivery mode. The PAY_WEIXIN path adds any chosen coupon and
 * passes the server's prepay data to PayHelper, while the other path opens PaySucceedActivity
 * directly.
 */
package com.telbenix.hsf20.newui.order.preorder;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telbenix.hsf20.R;
import com.telbenix.hsf20.app.AppActivity;
import com.telbenix.hsf20.enumm.OrderType;
import com.telbenix.hsf20.http.api.AddressListApi;
import com.telbenix.hsf20.http.api.FastStoreListApi;
import com.telbenix.hsf20.http.api.IsExpressApi;
import com.telbenix.hsf20.http.api.OrderSubmitApi;
import com.telbenix.hsf20.http.api.StoreBySelfApi;
import com.telbenix.hsf20.http.entity.PreOrderDetailModel;
import com.telbenix.hsf20.http.entity.ReductionEntity;
import com.telbenix.hsf20.http.entity.SelectByIDRequest;
import com.telbenix.hsf20.http.entity.StoreModel;
import com.telbenix.hsf20.http.model.HttpDataT;
import com.telbenix.hsf20.newui.mine.AddressListActivity;
import com.telbenix.hsf20.newui.mine.ServerAddActivity;
import com.telbenix.hsf20.newui.order.PreOrderListAdapter;
import com.telbenix.hsf20.newui.order.at.ReductionListPopView;
import com.telbenix.hsf20.newui.order.change.ChangeStoreListActivity;
import com.telbenix.hsf20.other.PermissionCallback;
import com.telbenix.hsf20.wxapi.PayHelper;
import com.telbenix.hsf20.wxapi.WxPayModel;
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.GsonUtils;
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
import com.lxj.xpopup.XPopup;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单详情
 */
public class PreOrderDetailActivity extends AppActivity implements OrderChoseAddressNewView.OnItemClickListener , TencentLocationListener {

   /**
    * Log tag used only when the raw checkout data string is logged.
    */
   private static final String TAG = "OrderDetailActivity";

   private RecyclerView mRecyclerview;
   private RelativeLayout mReductionLayout;
   private TextView mLeftTextView;

   private TextView mSubmit;
   private TextView mTotalPrice;
   private TextView mPostPrice;
   private TextView mScorePrice;
   private TextView mTotalPriceBottomTv;
   private TextView mReductionTv;

   private OrderChoseAddressNewView mChooseAddressView;
   private OrderChoosePayNewView mChoosePayView;

   private PreOrderDetailModel orderDetailData;
   private PreOrderListAdapter mAdapter;
   private TencentLocationManager mLocationManager;


   /**
    * orderId is the order queried for checkout info; type is set to "art" by startPreArtPayOrder,
    * and that value switches both store queries and submission to ORDER_BY_RBZ instead of
    * ORDER_BY_MOBILE.
    */
   private String orderId, type;
   /**
    * Read from the "from" extra with a default of false; submission sends "cart" when true and
    * null otherwise.
    */
   private boolean isFromCart;
   /**
    * Sent with the express check, both store queries and ChangeStoreListActivity;
    * startPrePayOrderAT and startPreArtPayOrder do not put it, so those starts pass null.
    */
   private String gsn;
   /**
    * Coordinates of the last fast-store query; requestOtherFastStoreList builds its URL from them,
    * so loadFastStoreList sets them before its request can trigger that fallback.
    */
   private double currentLon, currentLat;

   /**
    * Held so that a fast-store list arriving after the pop-up was opened can be pushed into it;
    * stays null until showStoreDialog first runs.
    */
   private FastStoreListBottomPopView fastStoreListBottomPopView;


   /**
    * Regular checkout start with order id, cart flag and gsn; type and atSign stay null, so
    * submission uses the mobile order type and sends no AT sign.
    */
   public static void startPrePayOrder(Context context, String id, boolean isFrom, String gsn) {
      Intent intent = new Intent(context, PreOrderDetailActivity.class);
      intent.putExtra("id", id);
      intent.putExtra("from", isFrom);
      intent.putExtra("gsn", gsn);
      context.startActivity(intent);
   }

   /**
    * Puts atSign under "data2", which initView reads back and both submit paths pass to setATSign;
    * no gsn extra is put here.
    */
   public static void startPrePayOrderAT(Context context, String id,String atSign,boolean isFrom) {
      Intent intent = new Intent(context, PreOrderDetailActivity.class);
      intent.putExtra("id", id);
      intent.putExtra("data2", atSign);
      intent.putExtra("from", isFrom);
      context.startActivity(intent);
   }

   /**
    * Art-order start: only id and type "art" are put, so isFromCart defaults to false and gsn is
    * null.
    */
   public static void startPreArtPayOrder(Context context, String id) {
      Intent intent = new Intent(context, PreOrderDetailActivity.class);
      intent.putExtra("id", id);
      intent.putExtra("type", "art");
      context.startActivity(intent);
   }

   @Override
   protected int getLayoutId() {
      return R.layout.activity_pre_order_detail;
   }

   @Override
   protected void initView() {
      // All extras are read here, before initData starts requests and before any submit path reads
      // these fields.
      orderId = getIntent().getStringExtra("id");
      isFromCart = getIntent().getBooleanExtra("from", false);
      type = getIntent().getStringExtra("type");
      atSign = getIntent().getStringExtra("data2");
      gsn = getIntent().getStringExtra("gsn");
      getTitleBar().setTitle("确认订单");
      getTitleBar().setOnTitleBarListener(new OnTitleBarListener() {
         @Override
         public void onLeftClick(View v) {
            finish();
         }

         @Override
         public void onTitleClick(View v) {

         }

         @Override
         public void onRightClick(View v) {
            ServerAddActivity.startServerActivity(getContext());
         }
      });

      mChooseAddressView = (OrderChoseAddressNewView) findViewById(R.id.choose_address_view);
      mChoosePayView = (OrderChoosePayNewView) findViewById(R.id.choose_pay_view);
      mRecyclerview = (RecyclerView) findViewById(R.id.recyclerview);

      mLeftTextView = (TextView) findViewById(R.id.left_text_view);
      mSubmit = (TextView) findViewById(R.id.submit);
      mTotalPriceBottomTv = findViewById(R.id.total_price_bottom_tv);
      mTotalPrice = (TextView) findViewById(R.id.total_price);
      mPostPrice = (TextView) findViewById(R.id.post_price);
      mScorePrice = (TextView) findViewById(R.id.score_price);

      mRecyclerview.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));

      mAdapter = new PreOrderListAdapter(getContext());
      mRecyclerview.setAdapter(mAdapter);
      mReductionLayout = (RelativeLayout) findViewById(R.id.reduction_layout);
      mReductionTv = (TextView) findViewById(R.id.reduction_tv);
      // Index 0 opens AddressListActivity with "type" set to true; index 1 opens the store pop-up
      // with currentFastStoreList, which is still empty until loadFastStoreList gets a non-empty
      // result.
      mChooseAddressView.setOnChooseAddressListener(new OrderChoseAddressNewView.OnChooseAddressListener() {
         @Override
         public void onItemClick(View v, int index) {
            if (index == 0) {
               Intent intent = new Intent(getContext(), AddressListActivity.class);
               intent.putExtra("type", true);
               getContext().startActivity(intent);
            } else if (index == 1) {
               showStoreDialog(currentFastStoreList);
            }
         }
      });
      // Opens the same address list as index 0 above, differing only by the extra "string" set to
      // "fast".
      mChooseAddressView.setonFastAddressClickListener(new OrderChoseAddressNewView.onFastAddressClickListener() {
         @Override
         public void onItemClick(View v) {
            Intent intent = new Intent(getContext(), AddressListActivity.class);
            intent.putExtra("type", true);
            intent.putExtra("string", "fast");
            getContext().startActivity(intent);
         }
      });
      // Art orders call noFast on the address view; onItemClick branches on isNoFast.
      if ("art".equals(type)){
         mChooseAddressView.noFast();
      }
      mReductionLayout.setVisibility(View.VISIBLE);

      // Reads orderDetailData, which is assigned only in the checkout response. Tapping
      // weixin_pay_layout only restores the coupon count text and does not reapply an earlier
      // coupon. Any other pay item clears the selected coupon and resets both totals to the full
      // order amount, so a coupon switched away from is never submitted.
      mChoosePayView.setOnItemClickListener(v -> {
         if (v.getId() == R.id.weixin_pay_layout) {
            if (CollectionUtils.isEmpty(orderDetailData.getCoupons())) {
               mReductionTv.setText("暂无可用优惠券");
            } else {
               mReductionTv.setText(orderDetailData.getCoupons().size() + "张可用优惠劵");
            }

         } else {
            mCurrentSelectReduction = null;
            mReductionTv.setText("暂无可用优惠劵");
            mTotalPriceBottomTv.setText("¥" + orderDetailData.getOrderTotalAmount());
            mScorePrice.setText("¥" + Double.parseDouble("" + orderDetailData.getOrderTotalAmount()));
         }
      });
   }

   /**
    * Builds a new pop-up on every call and keeps it in fastStoreListBottomPopView, replacing the
    * previous one. It is used for both the local fast-store list and the other-city list. A
    * submitted store is bound as the fast store.
    */
   private void showStoreDialog(List<StoreModel> data) {
      fastStoreListBottomPopView = new FastStoreListBottomPopView(getContext(), data);
      fastStoreListBottomPopView.setOnSubmitListener(new FastStoreListBottomPopView.OnSubmitClickListener() {
         @Override
         public void onSubmitStore(StoreModel response) {
            mChooseAddressView.bindFastStore(response);
         }
      });
      new XPopup.Builder(getContext()).asCustom(fastStoreListBottomPopView).toggle();
   }


   /**
    * Three independent requests start here: checkout info, location or fallback store loading, and
    * the express check. Their callbacks can return in any order, so store lists may be bound
    * before orderDetailData exists.
    */
   @Override
   protected void initData() {
      ((GetRequest) EasyHttp.get(this).api(new SelectByIDRequest("app/order/getCheckoutInfoById", String.valueOf(orderId)))).request(new HttpCallbackProxy<String>(this) {
         @Override
         public void onHttpSuccess(String result) {
            try {
               // The "data" field is taken as raw JSON text and then mapped to PreOrderDetailModel
               // with Gson; a JSONException is rethrown unchecked.
               JSONObject jsonObject = new JSONObject(result);
               String s = jsonObject.optString("data");
               orderDetailData = GsonUtils.fromJson(s, PreOrderDetailModel.class);
               Log.d(TAG, "onHttpSuccess: order" + s);
            } catch (JSONException e) {
               throw new RuntimeException(e);
            }
            // These address-view listeners and the submit and coupon handlers below are attached
            // only once the order data exists.
            mChooseAddressView.setOnItemClickListener(PreOrderDetailActivity.this);
            mChooseAddressView.setOnStoreListClickListener(new OrderChoseAddressNewView.OnStoreListClickListener() {
               @Override
               public void onStoreListClick(View v) {
                  // Passes the same order-type choice as loadStoreList, RBZ for art orders and
                  // mobile otherwise, so the store screen lists the matching stores.
                  OrderType orderType = OrderType.ORDER_BY_MOBILE;
                  if ("art".equals(type)) {
                     orderType = OrderType.ORDER_BY_RBZ;
                  }
                  ChangeStoreListActivity.start(getContext(), gsn, "" + orderType.getRequestStr());
               }
            });
            // Started only after order data arrives, so defaultAddress stays null until this
            // second request returns, and onItemClick binds whatever it holds at that moment.
            loadDefaultAddress();
            mChoosePayView.bindData(orderDetailData);
            mAdapter.setData(orderDetailData.getSkuList());
            mLeftTextView.setText("共" + orderDetailData.getProductCount() + "件");
            mSubmit.setText("提交订单");
            mTotalPriceBottomTv.setText("¥" + orderDetailData.getOrderTotalAmount());
            mTotalPrice.setText("¥" + orderDetailData.getProductTotalAmount());
            // Postage is always shown as ¥0. The order total appears in both the bottom bar and
            // the score price row, and every coupon or pay change updates the two together.
            mPostPrice.setText("¥0");
            mScorePrice.setText("¥" + orderDetailData.getOrderTotalAmount());
            mSubmit.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {

                  // The checked value chooses the flow: PAY_WEIXIN goes to submitOrder and the
                  // WeChat payment call, and any other value goes to submitOrderByHSF, which opens
                  // the success page without a payment step.
                  if (mChoosePayView.getChecked() == OrderChoosePayView.PAY_WEIXIN) {
                     submitOrder();
                  } else {
                     submitOrderByHSF();
                  }
               }
            });

            if (CollectionUtils.isEmpty(orderDetailData.getCoupons())) {
               mReductionTv.setText("暂无可用优惠券");
            } else {
               mReductionTv.setText(orderDetailData.getCoupons().size() + "张可用优惠劵");
               // One coupon pop-up is built per checkout response and reused on each tap of the
               // reduction row.
               ReductionListPopView view = new ReductionListPopView(getContext(), orderDetailData.getCoupons());
               view.setOnItemClickListener(new ReductionListPopView.OnItemClickListener() {
                  @Override
                  public void onSelectReductionItem(ReductionEntity entity) {
                     // The discount is subtracted in BigDecimal and converted back with
                     // doubleValue for display; for example, a total of 199.0 and a coupon value
                     // of 20 give "¥179.0" in both price views. A null entity restores the full
                     // amount and clears the coupon text.
                     mCurrentSelectReduction = entity;
                     if (mCurrentSelectReduction != null) {
                        mReductionTv.setText(mCurrentSelectReduction.getCouponOrderName());
                        BigDecimal b1 = BigDecimal.valueOf(orderDetailData.getOrderTotalAmount());
                        BigDecimal b2 = new BigDecimal(mCurrentSelectReduction.getCouponValue());
                        BigDecimal sub = b1.subtract(b2);
                        mTotalPriceBottomTv.setText("¥" + sub.doubleValue());
                        mScorePrice.setText("¥" + sub.doubleValue());
                     } else {
                        mReductionTv.setText("");
                        mTotalPriceBottomTv.setText("¥" + orderDetailData.getOrderTotalAmount());
                        mScorePrice.setText("¥" + Double.parseDouble("" + orderDetailData.getOrderTotalAmount()));
                     }

                  }
               });

               // The row opens the coupon pop-up only while PAY_WEIXIN is checked; other pay types
               // ignore taps.
               mReductionLayout.setOnClickListener(v -> {
                  if (CollectionUtils.isEmpty(orderDetailData.getCoupons())) {
                     return;
                  }
                  if (mChoosePayView.getChecked() == OrderChoosePayView.PAY_WEIXIN) {
                     new XPopup.Builder(getContext()).asCustom(view).toggle();
                  }
               });
            }


         }
      });

      // Without location permission an explanatory dialog is shown first. Agreeing requests both
      // permissions, and cancelling loads stores for the fixed coordinates below. When permission
      // is already granted, a single location fix is requested.
      if (!XXPermissions.isGranted(getActivity(), "android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION")) {
         // The dialog cannot be cancelled, so the user must press agree or cancel, and each button
         // leads to a location request or a store load.
         BaseDialog.Builder builder = new BaseDialog.Builder<>(getContext())
                 .setCancelable(false)
                 .setContentView(R.layout.protocol_dialog)
                 // 设置动画样式
                 .setAnimStyle(BaseDialog.ANIM_SCALE)
                 .setText(R.id.btn_dialog_custom_ok, "同意")
                 .setText(R.id.btn_dialog_custom_cancel, "取消")
                 .setOnClickListener(R.id.btn_dialog_custom_ok, (dialog, view) -> {
                    dialog.dismiss();
                    // Both location permissions are requested together; the all flag in onGranted
                    // is true only when both are granted.
                    XXPermissions.with(getContext())
                            // 申请多个权限
                            .permission("android.permission.ACCESS_FINE_LOCATION")
                            .permission("android.permission.ACCESS_COARSE_LOCATION")
                            .request(new PermissionCallback() {
                               @Override
                               public void onGranted(List<String> permissions, boolean all) {
                                  // A fix is only requested when both permissions are granted. On
                                  // partial grant or denial onDenied loads both store lists for
                                  // the fixed coordinates.
                                  if (all) {
                                     mLocationManager = TencentLocationManager.getInstance(PreOrderDetailActivity.this);
                                     // A single fix is requested with a null request and the main
                                     // looper, so the result arrives once in onLocationChanged on
                                     // the main thread.
                                     mLocationManager.requestSingleFreshLocation(null, PreOrderDetailActivity.this, Looper.getMainLooper());

                                  }
                               }

                               @Override
                               public void onDenied(List<String> permissions, boolean never) {
                                  super.onDenied(permissions, never);
                                  loadStoreList(125.32466125488281, 43.886871337890625);
                                  loadFastStoreList(125.32466125488281, 43.886871337890625);
                               }
                            });
                 }).setOnClickListener(R.id.btn_dialog_custom_cancel, (dialog, view) -> {
                    // These are the same fallback coordinates used when location is denied or
                    // fails, so all paths query the same stores.
                    loadStoreList(125.32466125488281, 43.886871337890625);
                    loadFastStoreList(125.32466125488281, 43.886871337890625);
                    dialog.dismiss();

                 });
         // Title and message are set on the built content view before show, because the shared
         // protocol_dialog layout carries no text of its own here.
         TextView titleTv = builder.getContentView().findViewById(R.id.title);
         titleTv.setText("温馨提示");
         TextView messageTv = builder.getContentView().findViewById(R.id.message);
         messageTv.setText("需要访问你的位置权限获取定位信息，请在“系统设置”或授权对话框中允许“获取定位”权限");
         builder.show();
      } else {
         // With permission already granted the dialog is skipped and a single fix is requested
         // directly.
         mLocationManager = TencentLocationManager.getInstance(PreOrderDetailActivity.this);
         mLocationManager.requestSingleFreshLocation(null, PreOrderDetailActivity.this, Looper.getMainLooper());
      }

      ((GetRequest) EasyHttp.get(this).api(new IsExpressApi().setGsn(gsn))).request(new HttpCallbackProxy<HttpDataT>(this) {
         // Only a Boolean payload changes the layout: false shows the no-express layout and true
         // the express layout. A null or non-Boolean payload leaves the address view unchanged.
         @Override
         public void onHttpSuccess(HttpDataT result) {
            if (result.getData() instanceof Boolean) {
               if (!(boolean) result.getData()) {
                  mChooseAddressView.showNoExpressLayout();
               } else {
                  mChooseAddressView.showExpressLayout();
               }
            }
         }
      });

   }

   /**
    * Cached default address that onItemClick rebinds when the user switches delivery tabs; it is
    * null until loadDefaultAddress returns, or if the server sends no data.
    */
   private AddressListApi.Bean defaultAddress;

   /**
    * The one default address is bound twice, as the delivery address and as the fast post address.
    */
   private void loadDefaultAddress() {
      ((GetRequest) EasyHttp.get(this).api(("app/member/address/default"))).request(new HttpCallbackProxy<HttpDataT<AddressListApi.Bean>>(this) {
         @Override
         public void onHttpSuccess(HttpDataT<AddressListApi.Bean> result) {
            defaultAddress = result.getData();
            mChooseAddressView.bindData(result.getData());
            mChooseAddressView.bindFastPostAddress(result.getData());
         }
      });
   }

   /**
    * Starts as an empty list rather than null, so the store pop-up and the isEmpty check in
    * onItemClick work before any response. Only a non-empty fast-store result replaces it.
    */
   private List<StoreModel> currentFastStoreList = new ArrayList<>();

   /**
    * Coordinates are sent as four-decimal strings via %.4f, so 12.34567 is sent as "12.3457".
    */
   private void loadFastStoreList(double longitude, double latitude) {
      currentLon = longitude;
      currentLat = latitude;
      ((GetRequest) EasyHttp.get(this)
              .api(new FastStoreListApi(gsn, String.format("%.4f", longitude), String.format("%.4f", latitude))))
              .request(new HttpCallbackProxy<HttpDataT<List<StoreModel>>>(this) {
                 @Override
                 public void onHttpSuccess(HttpDataT<List<StoreModel>> result) {
                    // A non-empty list preselects its first store only when post type 3 is active,
                    // then replaces the cache and refreshes an open pop-up. A null or empty list
                    // falls back to the other-city query.
                    if (CollectionUtils.isNotEmpty(result.getData())) {
                       if (mChooseAddressView.getPostType() == 3) {
                          mChooseAddressView.bindFastStore(result.getData().get(0));
                       }
                       currentFastStoreList = result.getData();
                       if (fastStoreListBottomPopView != null) {
                          fastStoreListBottomPopView.setData(currentFastStoreList);
                       }
                    } else {
                       requestOtherFastStoreList();
                    }
                 }
              });
   }

   private boolean isNoExpress = false;

   /**
    * Fills the same-city part of the address view with self-pickup stores for the same order type
    * used on submit; this method does not record coordinates.
    */
   private void loadStoreList(double longitude, double latitude) {
      OrderType orderType = OrderType.ORDER_BY_MOBILE;
      if ("art".equals(type)) {
         orderType = OrderType.ORDER_BY_RBZ;
      }
      ((GetRequest) EasyHttp.get(this).api(new StoreBySelfApi("" + orderType.getRequestStr(), gsn, String.format("%.4f", longitude), String.format("%.4f", latitude)))).request(new HttpCallbackProxy<HttpDataT<List<StoreModel>>>(this) {
         @Override
         public void onHttpSuccess(HttpDataT<List<StoreModel>> result) {
            // A null or empty result both leave the view in the no-same-city state.
            if (result.getData() != null) {
               // With at least one store, the count is shown and the first store in the returned
               // list is preselected.
               if (result.getData().size() > 0) {
                  mChooseAddressView.getSameCityArrowTextView().setText("共有" + result.getData().size() + "家换戴中心");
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
    * Builds the same request as submitOrder but never sets coupon fields. On success it opens
    * PaySucceedActivity with the returned order id and finishes this screen.
    */
   private void submitOrderByHSF() {
      OrderSubmitApi api = new OrderSubmitApi(type);
      // "from" is "cart" only for cart-started checkouts and null otherwise.
      api.setFrom(isFromCart ? "cart" : null);
      api.setGoodsDespatch(mChooseAddressView.getPostType());
      api.setATSign(atSign);

      // Post type 1 needs an address, 2 a self-pickup store, and 3 both a post address and a fast
      // store. A missing choice shows a toast and returns before any request. Any other post type
      // sets neither id and still submits.
      switch (mChooseAddressView.getPostType()) {
         case 1:
            if (mChooseAddressView.getCurrentAddressBean() == null) {
               toast("请创建添加地址");
               return;
            }
            api.setAddressId(mChooseAddressView.getCurrentAddressBean().getId());
            break;
         case 2:
            if (mChooseAddressView.getSelectStore() == null) {
               toast("请选择换戴中心");
               return;
            }
            // Store ids arrive as strings and must be numeric for Long.parseLong.
            api.setStoreId(Long.parseLong(mChooseAddressView.getSelectStore().getId()));
            break;
         case 3:
            //寄件地址
            if (mChooseAddressView.getmCurrentFastAddress() == null) {
               toast("请选择要邮寄的地址");
               return;
            }
            //寄件门店
            if (mChooseAddressView.getCurrentFastStore() == null) {
               toast("请选择闪送门店");
               return;
            }
            api.setAddressId(mChooseAddressView.getmCurrentFastAddress().getId());
            api.setStoreId(Long.parseLong(mChooseAddressView.getCurrentFastStore().getId()));
            break;
      }

      // The pay type sent is the same checked value that chose this submit path.
      api.setPayType(mChoosePayView.getChecked());
      if ("art".equals(type)){
         api.setOrderType(OrderType.ORDER_BY_RBZ.getRequestStr());
      }else {
         api.setOrderType(OrderType.ORDER_BY_MOBILE.getRequestStr());
      }
      // The sku list is sent exactly as the checkout response returned it.
      api.setSkuList(orderDetailData.getSkuList());


      ((PostRequest) EasyHttp.post(this).api(api)).request(new HttpCallbackProxy<HttpDataT<WxPayModel>>(this) {
         @Override
         public void onHttpSuccess(HttpDataT<WxPayModel> result) {
            Intent intent = new Intent(getContext(), PaySucceedActivity.class);
            intent.putExtra("id", result.getData().getOrderId());
            startActivity(intent);
            finish();

         }
      });
   }

   /**
    * WeChat submission: it repeats the delivery checks of submitOrderByHSF, adds the chosen
    * coupon, and on success passes the server's prepay data to PayHelper. It does not navigate
    * away itself.
    */
   private void submitOrder() {
      OrderSubmitApi api = new OrderSubmitApi(type);
      api.setFrom(isFromCart ? "cart" : null);
      api.setGoodsDespatch(mChooseAddressView.getPostType());
      api.setATSign(atSign);

      switch (mChooseAddressView.getPostType()) {
         case 1:
            if (mChooseAddressView.getCurrentAddressBean() == null) {
               toast("请创建添加地址");
               return;
            }
            api.setAddressId(mChooseAddressView.getCurrentAddressBean().getId());
            break;
         case 2:
            if (mChooseAddressView.getSelectStore() == null) {
               toast("请选择换戴中心");
               return;
            }
            api.setStoreId(Long.parseLong(mChooseAddressView.getSelectStore().getId()));
            break;
         case 3:
            //寄件地址
            if (mChooseAddressView.getmCurrentFastAddress() == null) {
               toast("请选择要邮寄的地址");
               return;
            }
            //寄件门店
            if (mChooseAddressView.getCurrentFastStore() == null) {
               toast("请选择闪送门店");
               return;
            }
            api.setAddressId(mChooseAddressView.getmCurrentFastAddress().getId());
            api.setStoreId(Long.parseLong(mChooseAddressView.getCurrentFastStore().getId()));
            break;
      }
      // Coupon id and coupon-user id come from the selected ReductionEntity's getCouponId and
      // getId. With no selection neither is sent.
      if (mCurrentSelectReduction != null) {
         api.setCouponId(mCurrentSelectReduction.getCouponId());
         api.setCouponUserId(mCurrentSelectReduction.getId());
      }
      api.setPayType(mChoosePayView.getChecked());
      if ("art".equals(type)){
         api.setOrderType(OrderType.ORDER_BY_RBZ.getRequestStr());
      }else {
         api.setOrderType(OrderType.ORDER_BY_MOBILE.getRequestStr());
      }
      api.setSkuList(orderDetailData.getSkuList());


      ((PostRequest) EasyHttp.post(this).api(api)).request(new HttpCallbackProxy<HttpDataT<WxPayModel>>(this) {
         @Override
         public void onHttpSuccess(HttpDataT<WxPayModel> result) {
            //调起微信支付
            WxPayModel response = result.getData();
            // Prepay id, nonce, timestamp and signature come from the response, with the order id
            // last; the app and partner id arguments are fixed strings.
            PayHelper.createPayHelper(getContext())
                    .wxPay("YOUR_WECHAT_APP_ID", "YOUR_WECHAT_PARTNER_ID", response.getPrepayId(),
                            response.getNonceStr(), response.getTimeStamp(),
                            response.getPaySign(), response.getOrderId());
         }
      });
   }


   @Override
   protected boolean isStatusBarEnabled() {
      return true;
   }

   @Override
   protected ImmersionBar createStatusBarConfig() {
      // Dark status-bar font follows isStatusBarDarkFont, with a white navigation bar, a
      // transparent status bar and automatic dark mode at a 0.2 threshold.
      return ImmersionBar.with(this).statusBarDarkFont(isStatusBarDarkFont())
              .navigationBarColor(R.color.white)
              .statusBarColor(R.color.transparent)
              .autoDarkModeEnable(true, 0.2f);
   }

   /**
    * Handles delivery-tab switches from the address view. In no-fast mode only index 0 reacts,
    * rebinding the default address. Otherwise index 1 preselects the first fast store and the
    * default address as post address, or shows the no-store layout when no fast stores are cached.
    * Index 0 rebinds the default address, and other indexes are ignored.
    */
   @Override
   public void onItemClick(View v, int index) {
      if (mChooseAddressView.isNoFast()) {
         if (index == 0) {
            mChooseAddressView.bindData(defaultAddress);
         }
      } else {
         if (index == 1) {
            if (CollectionUtils.isEmpty(currentFastStoreList)) {
               mChooseAddressView.showNoStoreLayout();
               return;
            }
            mChooseAddressView.bindFastStore(currentFastStoreList.get(0));
            mChooseAddressView.bindFastPostAddress(defaultAddress);
         }

         if (index == 0) {
            mChooseAddressView.bindData(defaultAddress);
         }

      }
   }

   /**
    * Runs only when the local fast-store query returns nothing. It queries other-city shops at the
    * saved coordinates, which are written as raw double text here rather than as four-decimal
    * strings. A non-empty result enables the other-store entry. An empty one changes nothing and
    * leaves currentFastStoreList empty.
    */
   private void requestOtherFastStoreList() {
      ((GetRequest) EasyHttp.get(this).api("hsfallshop/getOtherCityShop?longitude=" + currentLon + "&latitude=" + currentLat + "&gsn=" + gsn)).request(new HttpCallbackProxy<HttpDataT<List<StoreModel>>>(this) {
         @Override
         public void onHttpSuccess(HttpDataT<List<StoreModel>> result) {
            super.onHttpSuccess(result);

            if (CollectionUtils.isNotEmpty(result.getData())) {
               mChooseAddressView.setHasOtherFastStore();
               mChooseAddressView.setOnOtherStoreClickListener(new OrderChoseAddressNewView.OnOtherStoreClickListener() {
                  @Override
                  public void onOtherStoreClick(View v) {
                     // The listener captures this response's list, so that list is shown in the
                     // pop-up rather than currentFastStoreList.
                     showStoreDialog(result.getData());
                  }
               });
            }
         }
      });
   }

   /**
    * Each event code is checked on its own, and each reads its payload under key "data".
    * CHANGE_ADDRESS rebinds the delivery address, SELECT_STORE the same-city store (read as
    * Serializable), and FAST_POST_ADDRESS the fast post address. Other codes reach only the
    * superclass.
    */
   @Override
   public void eventBus(EventAction event) {
      super.eventBus(event);
      if (Objects.equals(event.code, "CHANGE_ADDRESS")) {
         AddressListApi.Bean responseData = event.getData().getParcelable("data");
         mChooseAddressView.bindData(responseData);
      }
      if (StringUtils.equals("SELECT_STORE", event.code)) {
         StoreModel responseData = (StoreModel) event.getData().getSerializable("data");
         mChooseAddressView.binSameCityData(responseData);
      }

      if (StringUtils.equals("FAST_POST_ADDRESS", event.code)) {
         AddressListApi.Bean responseData = event.getData().getParcelable("data");
         mChooseAddressView.bindFastPostAddress(responseData);
      }
   }

   /**
    * Set by the coupon pop-up, cleared when a non-WeChat pay item is tapped, and read only by
    * submitOrder.
    */
   private ReductionEntity mCurrentSelectReduction;
   /**
    * Filled from the "data2" extra, which only startPrePayOrderAT puts.
    */
   private String atSign;


   /**
    * Location status updates are ignored; only onLocationChanged drives store loading.
    */
   @Override
   public void onStatusUpdate(String s, int i, String s1) {

   }

   /**
    * The real fix replaces the fallback coordinates, and both store lists are reloaded for the new
    * position. When the request fails, both lists are loaded for the fallback coordinates.
    */
   @Override
   public void onLocationChanged(TencentLocation tencentLocation, int i, String s) {
      if (i != TencentLocation.ERROR_OK) {
         loadStoreList(125.32466125488281, 43.886871337890625);
         loadFastStoreList(125.32466125488281, 43.886871337890625);
         return;
      }
      // loadFastStoreList stores the coordinates again, so a later other-city query uses this fix.
      currentLon = tencentLocation.getLongitude();
      currentLat = tencentLocation.getLatitude();
      loadStoreList(tencentLocation.getLongitude(), tencentLocation.getLatitude());
      loadFastStoreList(tencentLocation.getLongitude(), tencentLocation.getLatitude());
   }
}
