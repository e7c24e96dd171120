/*
 * Shows the detail screen for one order. It reads the order id from the launching intent, fetches
 * the order from the server, and then fills the status header, the first product's title and
 * image, the total price, a list of label/value rows that depends on the order's status, and a
 * bottom action bar. initView must run before initData, because the request callback writes into
 * the views that initView looks up. The fetched model is kept in data, and every bottom-bar
 * handler reads its status and order type when clicked to choose an action. Actions that change
 * the order confirm through one shared dialog layout and post a request. On success they either
 * reload through initData or close the screen and broadcast a list refresh over EventBus.
 */
package com.telbenix.hsf20.newui.order.detail;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.util.Pair;

import com.telbenix.hsf20.R;
import com.telbenix.hsf20.app.AppActivity;
import com.telbenix.hsf20.enumm.OrderType;
import com.telbenix.hsf20.http.api.HomeDataApi;
import com.telbenix.hsf20.http.api.OrderAfterSaleCancelApi;
import com.telbenix.hsf20.http.api.OrderCancelApi;
import com.telbenix.hsf20.http.api.OrderDeleteApi;
import com.telbenix.hsf20.http.api.OrderDetailApi;
import com.telbenix.hsf20.http.api.OrderDoneApi;
import com.telbenix.hsf20.http.api.OrderDoneBySelfApi;
import com.telbenix.hsf20.http.api.OrderRefundApi;
import com.telbenix.hsf20.http.api.PayOrderApi;
import com.telbenix.hsf20.http.entity.OrderDetailModel;
import com.telbenix.hsf20.http.glide.GlideApp;
import com.telbenix.hsf20.http.model.HttpDataT;
import com.telbenix.hsf20.newui.mine.ServerAddActivity;
import com.telbenix.hsf20.newui.order.aftersale.AfterSaleActivity;
import com.telbenix.hsf20.newui.order.change.ChangeOrderStepActivity;
import com.telbenix.hsf20.newui.order.change.ChangeProductListActivity;
import com.telbenix.hsf20.newui.order.list.OrderPostDetailActivity;
import com.telbenix.hsf20.newui.order.rate.OrderRateEditActivity;
import com.telbenix.hsf20.wxapi.PayHelper;
import com.telbenix.hsf20.wxapi.WxPayModel;
import com.blankj.utilcode.util.CollectionUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.base.BaseDialog;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallbackProxy;
import com.hjq.umeng.EventAction;
import com.kproduce.roundcorners.RoundImageView;
import com.kproduce.roundcorners.RoundLinearLayout;
import com.kproduce.roundcorners.RoundTextView;
import com.lxj.xpopup.XPopup;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class OrderDetailNewActivity extends AppActivity {
    private OrderPostTopView mPostTopView;
    private RoundLinearLayout mListLayout;
    private RoundImageView mImg;
    private RoundTextView mImgTagTv;
    private TextView mTitleTv;
    private TextView mTagTv1;
    private RelativeLayout mPriceLayout;
    private ImageView mScorePayImgTag;
    private TextView mPriceTag;
    private TextView mPriceTv;
    private OrderBottomBarNewView mOrderBottomBarView;

    /**
     * Decimal string taken from the "id" extra. Most requests parse it to a long, so a missing or
     * non-numeric value makes Long.parseLong throw NumberFormatException. The rating and
     * post-detail screens receive it as a string.
     */
    private String orderId;
    /**
     * Null until the first detail response arrives, and replaced by each later reload. Every
     * bottom-bar handler reads it at click time, so it sees the latest status.
     */
    private OrderDetailModel data;

    /**
     * Stores the id under the "id" key that initView reads back. The bottom bar's third button
     * also calls this to open a fresh detail screen for the same order.
     */
    public static void startOrderDetail(Context context, String orderId) {
        Intent intent = new Intent(context, OrderDetailNewActivity.class);
        intent.putExtra("id", orderId);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        // Placeholder title only; reloadView replaces it with a status-specific title once data
        // arrives.
        getTitleBar().setTitle("订单详情");
        orderId = getIntent().getStringExtra("id");
        mPostTopView = findViewById(R.id.post_top_view);
        mListLayout = findViewById(R.id.list_layout);
        mImg = findViewById(R.id.img);
        mImgTagTv = findViewById(R.id.img_tag_tv);
        mTitleTv = findViewById(R.id.title_tv);
        mTagTv1 = findViewById(R.id.tag_tv1);
        mPriceLayout = findViewById(R.id.price_layout);
        mScorePayImgTag = findViewById(R.id.score_pay_img_tag);
        mPriceTag = findViewById(R.id.price_tag);
        mPriceTv = findViewById(R.id.price_tv);
        mOrderBottomBarView = findViewById(R.id.order_bottom_bar_view);
        // Besides going back, the only title-bar action is the right button, which opens
        // ServerAddActivity. The status-1 custom orders in onSubmit open that same screen.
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
                ServerAddActivity.startServerActivity(getContext());
            }
        });
    }

    @Override
    protected void initData() {
        // Only the success path is handled. If the request fails, data keeps its previous value
        // and the views are not touched. Refund, receipt confirmation, pickup confirmation and
        // refund cancellation all call this again to refresh the screen after the server changes
        // the order.
        EasyHttp.get(this).api(new OrderDetailApi().setOrderId(Long.parseLong(orderId))).request(new HttpCallbackProxy<HttpDataT<OrderDetailModel>>(this) {
            @Override
            public void onHttpSuccess(HttpDataT<OrderDetailModel> result) {
                data = result.getData();
                reloadView();
            }
        });
    }

    /**
     * Runs on every successful detail response. It must be idempotent, so the dynamic rows are
     * cleared before rebuilding and the bottom-bar listener is replaced rather than added.
     */
    private void reloadView() {
        rebindTopView();
        rebindBottomView();
        // The first goods item drives the title, tag and image. An empty goods list makes get(0)
        // throw IndexOutOfBoundsException.
        HomeDataApi.Bean.GoodsBean b = data.getGoodsItemList().get(0);
        mTitleTv.setText(b.getWebName());
        // Default tag line, which one of the order-type checks below may overwrite. An order type
        // equals at most one request string, so at most one override applies. Only the auction
        // case also turns the text gray.
        mTagTv1.setText("正品保证·源头工厂·假一赔三");
        if (data.getOrderType().equals(OrderType.ORDER_BY_OTHER_RECHARGE.getRequestStr())) {
            mTagTv1.setText("直充账户·注意查收");
        }
        if (data.getOrderType().equals(OrderType.ORDER_BY_AUCTION.getRequestStr())) {
            mTagTv1.setText(data.getAcquisitionTime() + "获拍");
            mTagTv1.setTextColor(Color.parseColor("#FF999999"));
        }
        if (data.getOrderType().equals(OrderType.ORDER_BY_CUSTOM.getRequestStr())) {
            mTagTv1.setText(data.getSafeguardText());
        }
        // Prefers the second image when at least two exist. For example, [a, b, c] loads b and [a]
        // loads a. A null or empty list skips loading and leaves the view unchanged.
        if (CollectionUtils.isNotEmpty(b.getGoodImagesArray())) {
            if (b.getGoodImagesArray().size() >= 2) {
                GlideApp.with(getContext()).load(b.getGoodImagesArray().get(1)).into(mImg);
            } else {
                GlideApp.with(getContext()).load(b.getGoodImagesArray().get(0)).into(mImg);
            }
        }
        // The amount is concatenated as returned, with no number formatting.
        mPriceTv.setText("¥" + data.getTotalAmount());

        // Each Pair holds a label and a value. The labels "line" and "sale" are markers that the
        // loop below turns into a separator and a coupon row instead of a normal row.
        List<Pair> tags = new ArrayList<>();
        tags.clear();
        mListLayout.removeAllViews();
        String title = "订单详情";
        // A status not listed here adds no rows and keeps the generic title. For example, -3 is
        // handled by the bottom bar but gets neither rows nor a status title.
        switch (data.getStatus()) {
            // Closed trade: shows the full timeline, with an address only for despatch 1. A
            // recharge-type order instead gets a shorter list with no order number, coupon,
            // delivery or address rows, but with a refund time added.
            case -2:
                tags.add(new Pair("实付款", "¥" + data.getPayAmount()));
                if (data.getCouponAmount() > 0) {
                    tags.add(new Pair("sale", "使用优惠券减" + data.getCouponAmount()));
                }
                // The shipping fee is the same fixed text in every status and is not read from the
                // model.
                tags.add(new Pair("快递运费", "¥00.00"));
                // A payType of 3 selects the first label. Any other value, including unknown ones,
                // shows WeChat pay.
                tags.add(new Pair("支付方式", data.getPayType() == 3 ? "合适壁支付" : "微信支付"));
                tags.add(new Pair("订单编号", data.getOrderSn()));
                tags.add(new Pair("下单时间", data.getCreateTime()));
                tags.add(new Pair("付款时间", data.getPaymentTime()));
                tags.add(new Pair("发货时间", data.getDeliveryTime()));
                tags.add(new Pair("完成时间", data.getReceiveTime()));
                tags.add(new Pair("line", "line"));
                tags.add(new Pair("收货方式", data.getGoodsDespatchName()));
                if (data.getGoodsDespatch() == 1) {
                    tags.add(new Pair("收货信息", data.getAddressAll()));
                }
                if (data.getOrderType().equals(OrderType.ORDER_BY_OTHER_RECHARGE.getRequestStr())) {
                    tags.clear();
                    tags.add(new Pair("实付款", "¥" + data.getPayAmount()));
                    tags.add(new Pair("快递运费", "¥00.00"));
                    tags.add(new Pair("支付方式", data.getPayType() == 3 ? "合适壁支付" : "微信支付"));
                    tags.add(new Pair("下单时间", data.getCreateTime()));
                    tags.add(new Pair("付款时间", data.getPaymentTime()));
                    tags.add(new Pair("完成时间", data.getReceiveTime()));
                    tags.add(new Pair("退款时间", data.getRefundTime()));
                }
                title = "交易关闭";
                break;
            // Unpaid: shows the amount due rather than the amount paid. The address row appears
            // unless despatch is 2, whereas statuses -2 and 3 require despatch 1 (or 3).
            case 0:
                tags.add(new Pair("应付款", "¥" + data.getPayAmount()));
                if (data.getCouponAmount() > 0) {
                    tags.add(new Pair("sale", "使用优惠券减" + data.getCouponAmount()));
                }
                tags.add(new Pair("快递运费", "¥00.00"));
                tags.add(new Pair("支付方式", data.getPayType() == 3 ? "合适壁支付" : "微信支付"));
                tags.add(new Pair("下单时间", data.getCreateTime()));
                tags.add(new Pair("line", "line"));
                tags.add(new Pair("收货方式", data.getGoodsDespatchName()));
                if (data.getGoodsDespatch() != 2) {
                    tags.add(new Pair("收货信息", data.getAddressAll()));
                }
                // Recharge orders awaiting payment keep only the amount, fee, payment method and
                // creation time.
                if (data.getOrderType().equals(OrderType.ORDER_BY_OTHER_RECHARGE.getRequestStr())) {
                    tags.clear();
                    tags.add(new Pair("应付款", "¥" + data.getPayAmount()));
                    tags.add(new Pair("快递运费", "¥00.00"));
                    tags.add(new Pair("支付方式", data.getPayType() == 3 ? "合适壁支付" : "微信支付"));
                    tags.add(new Pair("下单时间", data.getCreateTime()));
                }
                title = "待付款";
                break;
            // Awaiting shipment always shows the address, whatever the despatch value.
            case 1:
                tags.add(new Pair("实付款", "¥" + data.getPayAmount()));
                if (data.getCouponAmount() > 0) {
                    tags.add(new Pair("sale", "使用优惠券减" + data.getCouponAmount()));
                }
                tags.add(new Pair("快递运费", "¥00.00"));
                tags.add(new Pair("支付方式", data.getPayType() == 3 ? "合适壁支付" : "微信支付"));
                tags.add(new Pair("订单编号", data.getOrderSn()));
                tags.add(new Pair("下单时间", data.getCreateTime()));
                tags.add(new Pair("付款时间", data.getPaymentTime()));
                tags.add(new Pair("line", "line"));
                tags.add(new Pair("收货方式", data.getGoodsDespatchName()));
                tags.add(new Pair("收货信息", data.getAddressAll()));
                title = "待发货";
                break;
            // Awaiting receipt adds the delivery time and always shows the address.
            case 2:
                tags.add(new Pair("实付款", "¥" + data.getPayAmount()));
                if (data.getCouponAmount() > 0) {
                    tags.add(new Pair("sale", "使用优惠券减" + data.getCouponAmount()));
                }
                tags.add(new Pair("快递运费", "¥00.00"));
                tags.add(new Pair("支付方式", data.getPayType() == 3 ? "合适壁支付" : "微信支付"));
                tags.add(new Pair("订单编号", data.getOrderSn()));
                tags.add(new Pair("下单时间", data.getCreateTime()));
                tags.add(new Pair("付款时间", data.getPaymentTime()));
                tags.add(new Pair("发货时间", data.getDeliveryTime()));
                tags.add(new Pair("line", "line"));

                tags.add(new Pair("收货方式", data.getGoodsDespatchName()));
                tags.add(new Pair("收货信息", data.getAddressAll()));
                title = "待收货";
                break;
            // Completed: the address appears for despatch 1 or 3. Store orders then replace
            // everything with a fixed pickup-method row and no address. Recharge orders get a
            // shortened list with no delivery or address rows.
            case 3:
                tags.add(new Pair("实付款", "¥" + data.getPayAmount()));
                if (data.getCouponAmount() > 0) {
                    tags.add(new Pair("sale", "使用优惠券减" + data.getCouponAmount()));
                }
                tags.add(new Pair("快递运费", "¥00.00"));
                tags.add(new Pair("支付方式", data.getPayType() == 3 ? "合适壁支付" : "微信支付"));
                tags.add(new Pair("订单编号", data.getOrderSn()));
                tags.add(new Pair("下单时间", data.getCreateTime()));
                tags.add(new Pair("付款时间", data.getPaymentTime()));
                tags.add(new Pair("发货时间", data.getDeliveryTime()));
                tags.add(new Pair("完成时间", data.getReceiveTime()));
                tags.add(new Pair("line", "line"));
                tags.add(new Pair("收货方式", data.getGoodsDespatchName()));
                if (data.getGoodsDespatch() == 1) {
                    tags.add(new Pair("收货信息", data.getAddressAll()));
                }
                if (data.getGoodsDespatch() == 3) {
                    tags.add(new Pair("收货信息", data.getAddressAll()));
                }
                if (data.getOrderType().equals(OrderType.ORDER_BY_STORE.getRequestStr())) {
                    tags.clear();
                    tags.add(new Pair("实付款", "¥" + data.getPayAmount()));
                    if (data.getCouponAmount() > 0) {
                        tags.add(new Pair("sale", "使用优惠券减" + data.getCouponAmount()));
                    }
                    tags.add(new Pair("快递运费", "¥00.00"));
                    tags.add(new Pair("支付方式", data.getPayType() == 3 ? "合适壁支付" : "微信支付"));
                    tags.add(new Pair("订单编号", data.getOrderSn()));
                    tags.add(new Pair("下单时间", data.getCreateTime()));
                    tags.add(new Pair("付款时间", data.getPaymentTime()));
                    tags.add(new Pair("发货时间", data.getDeliveryTime()));
                    tags.add(new Pair("完成时间", data.getReceiveTime()));
                    tags.add(new Pair("line", "line"));
                    tags.add(new Pair("收货方式", "同城自提"));
                }
                if (data.getOrderType().equals(OrderType.ORDER_BY_OTHER_RECHARGE.getRequestStr())) {
                    tags.clear();
                    tags.add(new Pair("实付款", "¥" + data.getPayAmount()));
                    tags.add(new Pair("快递运费", "¥00.00"));
                    tags.add(new Pair("支付方式", data.getPayType() == 3 ? "合适壁支付" : "微信支付"));
                    tags.add(new Pair("下单时间", data.getCreateTime()));
                    tags.add(new Pair("付款时间", data.getPaymentTime()));
                    tags.add(new Pair("完成时间", data.getReceiveTime()));
                }
                title = "已完成";
                break;
            // Awaiting pickup lists the full timeline but never an address, since the method row
            // alone describes pickup.
            case 6:
                tags.add(new Pair("实付款", "¥" + data.getPayAmount()));
                if (data.getCouponAmount() > 0) {
                    tags.add(new Pair("sale", "使用优惠券减" + data.getCouponAmount()));
                }
                tags.add(new Pair("快递运费", "¥00.00"));

                tags.add(new Pair("支付方式", data.getPayType() == 3 ? "合适壁支付" : "微信支付"));
                tags.add(new Pair("订单编号", data.getOrderSn()));
                tags.add(new Pair("下单时间", data.getCreateTime()));
                tags.add(new Pair("付款时间", data.getPaymentTime()));
                tags.add(new Pair("发货时间", data.getDeliveryTime()));
                tags.add(new Pair("完成时间", data.getReceiveTime()));
                tags.add(new Pair("line", "line"));
                tags.add(new Pair("收货方式", data.getGoodsDespatchName()));
                title = "待提货";
                break;
        }
        // Replaces the placeholder with the status title chosen above, or keeps the generic one
        // for unlisted statuses.
        getTitleBar().setTitle(title);
        // Rows are added in list order, so the position of the "line" pair decides where the
        // separator falls between payment and receipt rows.
        for (int i = 0; i < tags.size(); i++) {
            Pair pair = tags.get(i);
            if (pair.first.equals("line")) {
                mListLayout.addView(new OrderItemLineView(getContext()));
            } else if (pair.first.equals("sale")) {
                mListLayout.addView(new OrderItemTag1View(getContext()).bindData(pair));
            } else {
                mListLayout.addView(new OrderItemView(getContext()).bindData(pair));
            }
        }
        // Each reload installs a new listener over the old one. The handlers look at data only
        // when clicked, not when installed.
        mOrderBottomBarView.setOnBottomBarListener(new OrderBottomBarNewView.OnBottomBarListener() {
            @Override
            public void onLeftClick(View view) {
                // Left button: unpaid orders are cancelled; completed, -3 and closed orders are
                // deleted. Any other status does nothing.
                switch (data.getStatus()) {
                    case 0://待付款
                        cancelOrder();
                        break;
                    case 3:
                    case -3:
                    case -2:
                        orderDelete();
                        break;
                }
            }

            @Override
            public void onSubmit(View view) {
                // Primary button. Its meaning depends on status: pay, refund or contact, confirm
                // receipt, reorder-style navigation, or show the pickup code.
                switch (data.getStatus()) {
                    case 0://待付款
                        payOrder();
                        break;
                    case 1://待发货
                        // Custom and AI-custom orders awaiting shipment open ServerAddActivity
                        // instead of the refund dialog.
                        if (data.getOrderType().equals(OrderType.ORDER_BY_AI_CUSTOM.getRequestStr()) ||
                                data.getOrderType().equals(OrderType.ORDER_BY_CUSTOM.getRequestStr())
                        ) {
                            ServerAddActivity.startServerActivity(getContext());
                        } else {
                            orderRefund();
                        }
                        break;
                    case 2://待收货
                        orderDone();
                        break;
                    case 3:
                    case -3:
                    case -2:
                        // AI-custom orders go to OrderPostDetailActivity with "order_id" as a
                        // String. Orders with more than one goods item go to
                        // ChangeProductListActivity with "order_id" as a long. A single item opens
                        // ChangeOrderStepActivity with that item's id, product id and name.
                        if (data.getOrderType().equals(OrderType.ORDER_BY_AI_CUSTOM.getRequestStr())) {
                            Intent intent = new Intent(getContext(), OrderPostDetailActivity.class);
                            intent.putExtra("order_id", orderId + "");
                            startActivity(intent);
                        } else {
                            if (data.getGoodsItemList().size() > 1) {
                                Intent intent = new Intent(getContext(), ChangeProductListActivity.class);
                                intent.putExtra("order_id", Long.parseLong(orderId));
                                startActivity(intent);

                            } else {
                                HomeDataApi.Bean.GoodsBean b = data.getGoodsItemList().get(0);
                                ChangeOrderStepActivity.start(getContext(), b.getId() + "", b.getProductId(), b.getWebName());
                            }
                        }
                        break;
                    case 6://待提货
                        showDoneBySelfQrCode();
                        break;
                }
            }

            @Override
            public void onSubmit2(View view) {
                // Secondary button. For unpaid orders it repeats the left button's cancel, and for
                // awaiting pickup it requests a refund.
                switch (data.getStatus()) {
                    case 0://待付款
                        cancelOrder();
                        break;
                    case 6://待提货
                        orderRefund();
                        break;
                    case -2://交易关闭
                    case 3:
                    case -3:
                        // Rating takes the first image of the first goods item, so that item's
                        // image list must be non-empty or get(0) throws.
                        OrderRateEditActivity.start(getContext(), orderId + "", data.getGoodsItemList().get(0).getGoodImagesArray().get(0));
                        break;
                }
            }

            @Override
            public void onSubmit3(View view) {
                // Only completed orders react. If after-sale records already exist, the detail
                // screen is reopened for the same order; otherwise showAfterSaleDialog runs.
                switch (data.getStatus()) {
                    case 3:
                        if (CollectionUtils.isNotEmpty(data.getAftersaleList())) {
                            startOrderDetail(getContext(), orderId);
                        } else {
                            showAfterSaleDialog();
                        }
                        break;
                }
            }
        });
    }

    private void rebindBottomView() {
        mOrderBottomBarView.bindData(data);
    }

    /**
     * The header binds the whole model and reads the status itself.
     */
    private void rebindTopView() {
        int status = data.getStatus();
        mPostTopView.bindData(data);
    }

    private void showDoneBySelfQrCode() {
        // The popup receives only the order id; XPopup's toggle shows it, or dismisses it if it is
        // already showing.
        DoneBySelfPopView doneBySelfPopView = new DoneBySelfPopView(getContext(), orderId);
        new XPopup.Builder(getContext())
                .asCustom(doneBySelfPopView)
                .toggle();
    }

    private void cancelRefund(long aftersaleId) {
        // The after-sale id is sent as a string. Success reloads this screen and posts
        // "REFRESH_ORDER", a different event from the "REFRESH_ORDER_LIST" used by delete and
        // cancel.
        EasyHttp.post(this).api(new OrderAfterSaleCancelApi().setId(aftersaleId + "")).request(new HttpCallbackProxy<HttpDataT>(this) {
            @Override
            public void onHttpSuccess(HttpDataT result) {
                initData();
                EventBus.getDefault().post(EventAction.eventBuild("REFRESH_ORDER"));
            }
        });
    }

    private void showAfterSaleDialog() {
        // With no after-sale records, opens AfterSaleActivity with the model. The boolean flag is
        // true only when aftersaleStatus is 2.
        if (data.getAftersaleList() != null && data.getAftersaleList().size() > 0) {
            startOrderDetail(getContext(), orderId);
        } else {
            AfterSaleActivity.start(
                    getContext(), data, data.getAftersaleStatus() == 2
            );
        }
    }

    /**
     * Confirms pickup receipt through the shared protocol_dialog layout. The dialog text is filled
     * by view lookups after the builder is configured and before show, and OK dismisses the dialog
     * before posting the request.
     */
    private void orderDoneBySelf() {
        // 对话框
        final BaseDialog.Builder builder = new BaseDialog.Builder<>(getContext())
                .setContentView(R.layout.protocol_dialog)
                .setAnimStyle(BaseDialog.ANIM_SCALE)
                .setOnClickListener(R.id.btn_dialog_custom_ok, (dialog, button) -> {
                    dialog.dismiss();
                    // Inside the lambda, this still refers to the activity, so the request and
                    // callback are bound to it rather than to the dialog.
                    EasyHttp.post(this).api(new OrderDoneBySelfApi().setOrderId(Long.parseLong(orderId))).request(new HttpCallbackProxy<HttpDataT>(this) {
                        @Override
                        public void onHttpSuccess(HttpDataT result) {
                            initData();
                        }
                    });
                }).setOnClickListener(R.id.btn_dialog_custom_cancel, (dialog, button) -> dialog.dismiss());
        builder.getContentView().findViewById(R.id.btn_dialog_custom_cancel);
        ((TextView) builder.getContentView().findViewById(R.id.title)).setText("您确定已经收到货物了吗？");
        ((TextView) builder.getContentView().findViewById(R.id.message)).setText("");
        ((TextView) builder.getContentView().findViewById(R.id.btn_dialog_custom_ok)).setText("确定");
        ((TextView) builder.getContentView().findViewById(R.id.btn_dialog_custom_cancel)).setText("取消");
        builder.show();
    }

    /**
     * Deletion takes a list of ids, here holding just this order. Success closes the screen and
     * posts "REFRESH_ORDER_LIST" so the order list can drop the entry.
     */
    private void orderDelete() {
        // 对话框
        final BaseDialog.Builder builder = new BaseDialog.Builder<>(getContext())
                .setContentView(R.layout.protocol_dialog)
                .setAnimStyle(BaseDialog.ANIM_SCALE)
                .setOnClickListener(R.id.btn_dialog_custom_ok, (dialog, button) -> {
                    dialog.dismiss();
                    EasyHttp.post(this).api(new OrderDeleteApi().setIds(CollectionUtils.newArrayList(Long.parseLong(orderId)))).request(new HttpCallbackProxy<HttpDataT>(this) {
                        @Override
                        public void onHttpSuccess(HttpDataT result) {
                            finish();
                            EventBus.getDefault().post(EventAction.eventBuild("REFRESH_ORDER_LIST"));
                        }
                    });
                }).setOnClickListener(R.id.btn_dialog_custom_cancel, (dialog, button) -> dialog.dismiss());
        builder.getContentView().findViewById(R.id.btn_dialog_custom_cancel);
        ((TextView) builder.getContentView().findViewById(R.id.title)).setText("您确定删除订单吗？");

        ((TextView) builder.getContentView().findViewById(R.id.message)).setText("删除订单后不可恢复");
        ((TextView) builder.getContentView().findViewById(R.id.btn_dialog_custom_ok)).setText("确定");
        ((TextView) builder.getContentView().findViewById(R.id.btn_dialog_custom_cancel)).setText("取消");
        builder.show();
    }

    /**
     * Refund requests leave the screen open and reload it so the new status, rows and buttons
     * appear.
     */
    private void orderRefund() {
        // 对话框
        final BaseDialog.Builder builder = new BaseDialog.Builder<>(getContext())
                .setContentView(R.layout.protocol_dialog)
                .setAnimStyle(BaseDialog.ANIM_SCALE)
                .setOnClickListener(R.id.btn_dialog_custom_ok, (dialog, button) -> {
                    dialog.dismiss();
                    EasyHttp.post(this).api(new OrderRefundApi().setOrderId(Long.parseLong(orderId))).request(new HttpCallbackProxy<HttpDataT>(this) {
                        @Override
                        public void onHttpSuccess(HttpDataT result) {
                            initData();
                        }
                    });
                }).setOnClickListener(R.id.btn_dialog_custom_cancel, (dialog, button) -> dialog.dismiss());
        builder.getContentView().findViewById(R.id.btn_dialog_custom_cancel);
        ((TextView) builder.getContentView().findViewById(R.id.title)).setText("您确定申请退款吗？");
        ((TextView) builder.getContentView().findViewById(R.id.message)).setText("");
        ((TextView) builder.getContentView().findViewById(R.id.btn_dialog_custom_ok)).setText("确定");
        ((TextView) builder.getContentView().findViewById(R.id.btn_dialog_custom_cancel)).setText("取消");
        builder.show();
    }

    /**
     * Confirms receipt of a delivered order using the same dialog text as orderDoneBySelf but a
     * different API. Success reloads to show the completed state.
     */
    private void orderDone() {
        // 对话框
        final BaseDialog.Builder builder = new BaseDialog.Builder<>(getContext())
                .setContentView(R.layout.protocol_dialog)
                .setAnimStyle(BaseDialog.ANIM_SCALE)
                .setOnClickListener(R.id.btn_dialog_custom_ok, (dialog, button) -> {
                    dialog.dismiss();
                    EasyHttp.post(this).api(new OrderDoneApi().setOrderId(Long.parseLong(orderId))).request(new HttpCallbackProxy<HttpDataT>(this) {
                        @Override
                        public void onHttpSuccess(HttpDataT result) {
                            initData();
                        }
                    });
                }).setOnClickListener(R.id.btn_dialog_custom_cancel, (dialog, button) -> dialog.dismiss());
        builder.getContentView().findViewById(R.id.btn_dialog_custom_cancel);
        ((TextView) builder.getContentView().findViewById(R.id.title)).setText("您确定已经收到货物了吗？");
        ((TextView) builder.getContentView().findViewById(R.id.message)).setText("");
        ((TextView) builder.getContentView().findViewById(R.id.btn_dialog_custom_ok)).setText("确定");
        ((TextView) builder.getContentView().findViewById(R.id.btn_dialog_custom_cancel)).setText("取消");
        builder.show();
    }

    private void payOrder() {
        // Pays through the model's payId rather than the order id, and shows no confirmation
        // dialog. The response's prepay id, nonce, timestamp and signature are passed unchanged to
        // PayHelper's WeChat payment call, with orderId last.
        EasyHttp.post(this).api(new PayOrderApi().setPayId(data.getPayId())).request(new HttpCallbackProxy<HttpDataT<WxPayModel>>(this) {
            @Override
            public void onHttpSuccess(HttpDataT<WxPayModel> result) {
                WxPayModel model = result.getData();
                PayHelper.createPayHelper(getContext())
                        .wxPay(
                                "WX_APP_ID",
                                "WX_PARTNER_ID",
                                model.getPrepayId(),
                                model.getNonceStr(),
                                model.getTimeStamp(),
                                model.getPaySign(),
                                orderId
                        );
            }
        });
    }

    /**
     * Cancels an unpaid order after confirmation, like delete: success finishes the screen and
     * broadcasts a list refresh.
     */
    private void cancelOrder() {
        // 对话框
        final BaseDialog.Builder builder = new BaseDialog.Builder<>(getContext())
                .setContentView(R.layout.protocol_dialog)
                .setAnimStyle(BaseDialog.ANIM_SCALE)
                .setOnClickListener(R.id.btn_dialog_custom_ok, (dialog, button) -> {
                    dialog.dismiss();
                    // Cancel sends the model's numeric id, whereas delete, refund and done send
                    // the parsed orderId.
                    EasyHttp.post(this).api(new OrderCancelApi().setIds(CollectionUtils.newArrayList(data.getId()))).request(new HttpCallbackProxy<HttpDataT>(this) {
                        @Override
                        public void onHttpSuccess(HttpDataT result) {
                            finish();
                            EventBus.getDefault().post(EventAction.eventBuild("REFRESH_ORDER_LIST"));
                        }
                    });
                }).setOnClickListener(R.id.btn_dialog_custom_cancel, (dialog, button) -> dialog.dismiss());
        builder.getContentView().findViewById(R.id.btn_dialog_custom_cancel);
        ((TextView) builder.getContentView().findViewById(R.id.title)).setText("您确定取消订单吗？");

        ((TextView) builder.getContentView().findViewById(R.id.message)).setText("取消订单后不可恢复");
        ((TextView) builder.getContentView().findViewById(R.id.btn_dialog_custom_ok)).setText("确定");
        ((TextView) builder.getContentView().findViewById(R.id.btn_dialog_custom_cancel)).setText("取消");
        builder.show();
    }

    @Override
    protected ImmersionBar createStatusBarConfig() {
        // Transparent status bar with a white navigation bar. The font darkness follows
        // isStatusBarDarkFont, and ImmersionBar's automatic dark mode is enabled with a 0.2 alpha.
        return ImmersionBar.with(this)
                .statusBarDarkFont(isStatusBarDarkFont())
                .navigationBarColor(R.color.white)
                .statusBarColor(R.color.transparent)
                .autoDarkModeEnable(true, 0.2f);
    }

    @Override
    protected int getLayoutId() {
        // Layout providing every view id looked up in initView.
        return R.layout.activity_order_detail_new;
    }

    @Override
    protected boolean isStatusBarEnabled() {
        // Enables the base activity's status-bar handling, which applies the createStatusBarConfig
        // settings above.
        return true;
    }
}
