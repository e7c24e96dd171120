/*
 * Shows an order identified by a scanned payload, lets the user pick a payment method and, for
 * WeChat only, a coupon, then submits the order. initView parses the order number; initData then
 * fires independent order-detail and coupon requests, whose replies may arrive in either order.
 * The order reply fills currentOrderDetailData and wires the submit button, the coupon reply wires
 * the coupon popup, and both touch currentOrderDetailData and mCurrentSelectReduction. Submission
 * takes a WeChat prepay path or a direct path, and a PAY_AT_SUCCESS event closes the screen.
 */
package com.telbenix.hsf20.newui.order.at;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telbenix.hsf20.R;
import com.telbenix.hsf20.app.AppActivity;
import com.telbenix.hsf20.http.api.OrderATSubmitApi;
import com.telbenix.hsf20.http.api.PreATOrderApi;
import com.telbenix.hsf20.http.api.ReductionConfirmApi;
import com.telbenix.hsf20.http.entity.PreOrderDetailModel;
import com.telbenix.hsf20.http.entity.ReductionEntity;
import com.telbenix.hsf20.http.model.HttpDataT;
import com.telbenix.hsf20.newui.mine.ServerAddActivity;
import com.telbenix.hsf20.newui.order.PreATOrderListAdapter;
import com.telbenix.hsf20.newui.order.preorder.OrderChoosePayNewView;
import com.telbenix.hsf20.newui.order.preorder.OrderChoosePayView;
import com.telbenix.hsf20.newui.order.preorder.PaySucceedActivity;
import com.telbenix.hsf20.wxapi.PayHelper;
import com.telbenix.hsf20.wxapi.WxPayModel;
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.StringUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallbackProxy;
import com.hjq.umeng.EventAction;
import com.king.camera.scan.CameraScan;
import com.lxj.xpopup.XPopup;

import java.math.BigDecimal;
import java.util.List;

import org.json.JSONObject;

public class PreATOrderDetailActivity extends AppActivity {


    private RecyclerView mRecyclerview;
    private OrderChoosePayNewView mChoosePayView;
    private TextView mLeftTextView;
    private TextView mSubmit;
    /**
     * Null until the order request succeeds; coupon selection and the price reset in the
     * pay-method listener check it before use.
     */
    private PreOrderDetailModel currentOrderDetailData;
    private TextView mTotalPriceBottomTv;
    private RelativeLayout mReductionLayout;
    private TextView mReductionTv;
    private TextView mTotalPriceTagTv;
    /**
     * Coupon currently applied; only submitOrder sends it, and it is cleared whenever a non-WeChat
     * payment option is clicked.
     */
    private ReductionEntity mCurrentSelectReduction;
    private PreATOrderListAdapter mAdapter;
    private String jsonData;
    private String orderNo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_at_order_detail;
    }

    @Override
    protected void initView() {
        // The scan payload is read as JSON whose sign field holds the order number used by every
        // request on this screen.
        jsonData = getIntent().getStringExtra(CameraScan.SCAN_RESULT);

        try {
            JSONObject jsonData1 = new JSONObject(jsonData);
            orderNo = jsonData1.optString("sign");
            if (StringUtils.isEmpty(orderNo))
                throw new Exception("解析失败");
        } catch (Exception e) {
            // A null extra, malformed JSON or an empty sign all land here and close the screen.
            finish();
        }

        getTitleBar().setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onLeftClick(@NonNull View view) {
                finish();
            }

            @Override
            public void onTitleClick(@NonNull View view) {

            }

            @Override
            public void onRightClick(@NonNull View view) {
                ServerAddActivity.startServerActivity(getContext());
            }
        });


        mRecyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        mChoosePayView = (OrderChoosePayNewView) findViewById(R.id.choose_pay_view);
        mLeftTextView = findViewById(R.id.left_text_view);
        mSubmit = findViewById(R.id.submit);
        mTotalPriceBottomTv = findViewById(R.id.total_price_bottom_tv);
        mReductionLayout = findViewById(R.id.reduction_layout);
        mReductionTv = findViewById(R.id.reduction_tv);
        mTotalPriceTagTv = findViewById(R.id.total_price_tag_tv);

        mRecyclerview.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        mRecyclerview.setAdapter(mAdapter = new PreATOrderListAdapter(getContext()));
        mReductionLayout.setVisibility(View.VISIBLE);

        mChoosePayView.setOnItemClickListener(v -> {
            // Any click other than the WeChat option drops the coupon and restores the
            // undiscounted total, because coupons are honoured only on the WeChat path.
            if (v.getId() != R.id.weixin_pay_layout) {
                mCurrentSelectReduction = null;
                mReductionTv.setText("");
                mTotalPriceTagTv.setText("应付款:");
                if (currentOrderDetailData != null)
                    mTotalPriceBottomTv.setText("¥" + currentOrderDetailData.getOrderTotalAmount());
            }
        });
    }

    @Override
    protected void initData() {
        // Both requests are fired together; neither waits for the other.
        fetchOrderInfo();

        EasyHttp.get(this)
                .api(new ReductionConfirmApi().setOrderno(orderNo))
                .request(new HttpCallbackProxy<HttpDataT<List<ReductionEntity>>>(this) {
                    @Override
                    public void onHttpSuccess(HttpDataT<List<ReductionEntity>> t) {
                        // With no coupons the popup and the row's click handler are never set up,
                        // so tapping the coupon row does nothing.
                        if (CollectionUtils.isEmpty(t.getData())) {
                            mReductionTv.setText("暂无可用优惠券");
                            return;
                        }
                        mReductionTv.setText(t.getData().size() + "张可用优惠劵");
                        ReductionListPopView view = new ReductionListPopView(getContext(), t.getData());

                        ReductionListPopView.OnItemClickListener onItemClickListener = new ReductionListPopView.OnItemClickListener() {
                            @Override
                            public void onSelectReductionItem(ReductionEntity entity) {
                                // The coupon list can arrive before the order detail, so a
                                // selection is ignored until the total is known.
                                if (currentOrderDetailData == null) return;
                                mCurrentSelectReduction = entity;
                                if (mCurrentSelectReduction != null) {
                                    mReductionTv.setText(mCurrentSelectReduction.getCouponOrderName());
                                    // Subtracts the coupon value from the order total in
                                    // BigDecimal; for example a total of 100.5 and a coupon value
                                    // of 20 display ¥80.5 under the discounted-total label.
                                    BigDecimal decimal = BigDecimal.valueOf(currentOrderDetailData.getOrderTotalAmount()).subtract(new BigDecimal(mCurrentSelectReduction.getCouponValue()));
                                    mTotalPriceBottomTv.setText("¥" + decimal.doubleValue());
                                    mTotalPriceTagTv.setText("优惠后合计:");
                                } else {
                                    mReductionTv.setText("");
                                    mTotalPriceBottomTv.setText("¥" + currentOrderDetailData.getOrderTotalAmount());
                                    mTotalPriceTagTv.setText("应付款:");
                                }
                            }
                        };
                        view.setOnItemClickListener(onItemClickListener);
                        mReductionLayout.setOnClickListener(v -> {
                            if (CollectionUtils.isEmpty(t.getData())) return;
                            // The popup opens only while WeChat is the chosen payment, matching
                            // the rule that coupons apply only there; toggle() shows or hides the
                            // same popup instance each tap.
                            if (mChoosePayView.getChecked() == OrderChoosePayView.PAY_WEIXIN) {
                                new XPopup.Builder(getContext())
                                        .asCustom(view)
                                        .toggle();
                            }
                        });

                    }

                    @Override
                    public void onHttpFail(@Nullable Throwable throwable) {
                        super.onHttpFail(throwable);

                    }
                });
    }

    private void fetchOrderInfo() {
        EasyHttp.post(this)
                .api(new PreATOrderApi().setOrderNo(orderNo))
                .request(new HttpCallbackProxy<HttpDataT<PreATOrderApi.Bean>>(this) {
                    @Override
                    public void onHttpSuccess(HttpDataT<PreATOrderApi.Bean> t) {
                        // Stored first so the submit handlers and coupon math can read it.
                        currentOrderDetailData = t.getData().getOrder();
                        mChoosePayView.bindData(t.getData().getOrder());
                        mAdapter.setData(t.getData().getItemlist());

                        // The item count label is always built from the literal 1, independent of
                        // the item list.
                        mLeftTextView.setText("共" + 1 + "件");
                        mSubmit.setText("提交订单");
                        mTotalPriceBottomTv.setText("¥" + currentOrderDetailData.getOrderTotalAmount());
                        // The submit listener is attached only here, so submission cannot start
                        // before currentOrderDetailData exists; the checked payment method decides
                        // which request is sent.
                        mSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (mChoosePayView.getChecked() == OrderChoosePayView.PAY_WEIXIN) {
                                    submitOrder();
                                } else {
                                    submitOrderByHSF();
                                }
                            }
                        });
                    }
                });
    }

    /**
     * Reloads the whole order, replacing the stored detail, list data, total and submit listener.
     */
    private void refreshPrice() {
        fetchOrderInfo();
    }

    //非微信方式提交订单
    private void submitOrderByHSF() {
        // Sends pay type 3 with the order's sn, pay id and id, and no coupon fields. On success
        // the paid screen opens with the returned order id and this screen closes.
        EasyHttp.post(this)
                .api(new OrderATSubmitApi().setPayType(3).setOrderSn(currentOrderDetailData.orderSn).setPayld(currentOrderDetailData.payId).setOrderld(currentOrderDetailData.id))
                .request(new HttpCallbackProxy<HttpDataT<WxPayModel>>(this) {
                    @Override
                    public void onHttpSuccess(HttpDataT<WxPayModel> t) {
                        Intent intent = new Intent(getContext(), PaySucceedActivity.class);
                        intent.putExtra("id", t.getData().getOrderId());
                        startActivity(intent);
                        finish();

                    }
                });
    }

    //微信统一下单
    private void submitOrder() {
        // Pay type 1 asks for WeChat prepay parameters; coupon ids are added only when one is
        // selected.
        OrderATSubmitApi request = new OrderATSubmitApi()
                .setPayType(1)
                .setOrderSn(currentOrderDetailData.orderSn)
                .setPayld(currentOrderDetailData.payId)
                .setOrderld(currentOrderDetailData.id);
        if (mCurrentSelectReduction != null) {
            request.setCouponId(mCurrentSelectReduction.getCouponId());
            request.setCouponUserId(mCurrentSelectReduction.getId());
        }
        EasyHttp.post(this)
                .api(request)
                .request(new HttpCallbackProxy<HttpDataT<WxPayModel>>(this) {
                    @Override
                    public void onHttpSuccess(HttpDataT<WxPayModel> t) {
                        // The returned prepay id, nonce, timestamp and signature are handed to the
                        // WeChat payment call; this screen stays open until the success event
                        // arrives.
                        WxPayModel payModel = t.getData();
                        PayHelper.createPayHelper(getContext())
                                .wxPay("YOUR_WECHAT_APP_ID","YOUR_MCH_ID", payModel.getPrepayId(),payModel.getNonceStr(),payModel.getTimeStamp(),payModel.getPaySign(),payModel.getOrderId());
                    }
                });
    }

    @NonNull
    @Override
    protected ImmersionBar createStatusBarConfig() {
        return ImmersionBar.with(this)
                .statusBarDarkFont(isStatusBarDarkFont())
                // 指定导航栏背景颜色
                .navigationBarColor(R.color.white)
                // 状态栏字体和导航栏内容自动变色，必须指定状态栏颜色和导航栏颜色才可以自动变色
                .statusBarColor(R.color.black)
                // 自动状态栏字体变色必须指定状态栏颜色才可以自动变色
                .autoDarkModeEnable(true, 0.2f);
    }

    @Override
    public void eventBus(EventAction eventAction) {
        super.eventBus(eventAction);
        // Closing on PAY_AT_SUCCESS ends the WeChat flow started in submitOrder, which does not
        // finish the activity itself.
        if (eventAction.code.equals("PAY_AT_SUCCESS")) {
            finish();
        }
    }
}
