/*
 * Shows the after-sale state of one order: the id handed to start is read in initView, initData
 * fetches the order detail, and reloadView rebuilds the header, the top status view, the bottom
 * bar and a column of label/value rows taken from the first after-sale record. The fetched model
 * is kept in data and that record's status in supportStatus, and the bottom-bar handlers read both
 * when clicked. Button actions cancel the request, delete it after a confirmation dialog, submit
 * return info, open the order detail screen or offer a map chooser. Several actions post EventBus
 * events, and a REFRESH_ORDER event handled in eventBus fetches and redraws again.
 */
package com.telbenix.hsf20.newui.order.aftersale;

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
import com.telbenix.hsf20.http.api.OrderAfterSaleDelApi;
import com.telbenix.hsf20.http.api.OrderAfterSalePostSubmitApi;
import com.telbenix.hsf20.http.api.OrderDetailApi;
import com.telbenix.hsf20.http.entity.MapUtil;
import com.telbenix.hsf20.http.entity.OrderAfterSaleDetailModel;
import com.telbenix.hsf20.http.entity.OrderDetailModel;
import com.telbenix.hsf20.http.glide.GlideApp;
import com.telbenix.hsf20.http.model.HttpDataT;
import com.telbenix.hsf20.manager.ActivityManager;
import com.telbenix.hsf20.newui.order.detail.OrderBottomBarNewView;
import com.telbenix.hsf20.newui.order.detail.OrderDetailNewActivity;
import com.telbenix.hsf20.newui.order.detail.OrderItemLineView;
import com.telbenix.hsf20.newui.order.detail.OrderItemTag1View;
import com.telbenix.hsf20.newui.order.detail.OrderItemView;
import com.blankj.utilcode.util.CollectionUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.base.BaseDialog;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallbackProxy;
import com.hjq.http.request.GetRequest;
import com.hjq.http.request.PostRequest;
import com.hjq.umeng.EventAction;
import com.kproduce.roundcorners.RoundImageView;
import com.kproduce.roundcorners.RoundLinearLayout;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class OrderSupportActivity extends AppActivity {
    private RoundImageView mImg;
    private TextView mTitleTv;
    private TextView mTagTv1;
    private RelativeLayout mPriceLayout;
    private ImageView mScorePayImgTag;
    private TextView mPriceTv;
    private RoundLinearLayout mListLayout;
    private OrderBottomBarNewView mOrderBottomBarView;
    /**
     * Top status view; rebindTopView hands it the whole order model on every reload.
     */
    private SupportTopView mSupportView;

    /**
     * Raw order id from the intent; initData parses it with Long.parseLong, so it must be a
     * decimal long.
     */
    private String orderId;

    /**
     * Stores the id under "order_id", the same key initView reads back, so both sides must change
     * together.
     */
    public static void start(Context context, String orderId) {
        Intent intent = new Intent(context, OrderSupportActivity.class);
        intent.putExtra("order_id", orderId);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        // Read before the request is built, because initData parses this field and fails with
        // NumberFormatException if it is null or not numeric.
        orderId = getIntent().getStringExtra("order_id");
        mImg = (RoundImageView) this.findViewById(R.id.product_img);
        mTitleTv = (TextView) this.findViewById(R.id.title_tv);
        mTagTv1 = (TextView) this.findViewById(R.id.tag_tv1);
        mPriceLayout = (RelativeLayout) this.findViewById(R.id.price_layout);
        mScorePayImgTag = (ImageView) this.findViewById(R.id.score_pay_img_tag);
        mPriceTv = (TextView) this.findViewById(R.id.price_tv);
        mListLayout = (RoundLinearLayout) this.findViewById(R.id.list_layout);
        mOrderBottomBarView = (OrderBottomBarNewView) this.findViewById(R.id.order_bottom_bar_view);
        mSupportView = (SupportTopView) this.findViewById(R.id.support_view);

    }

    /**
     * Fetches the order detail with a callback bound to this activity. It runs on first load,
     * after a successful cancel and when a REFRESH_ORDER event arrives, and each success replaces
     * data and redraws the whole screen.
     */
    @Override
    protected void initData() {
        ((GetRequest) EasyHttp.get(this)
                .api(new OrderDetailApi().setOrderId(Long.parseLong(orderId))))
                .request(new HttpCallbackProxy<HttpDataT<OrderDetailModel>>(this) {
                    @Override
                    public void onHttpSuccess(HttpDataT<OrderDetailModel> result) {
                        // Assigned before reloadView because reloadView, the bottom bar and the
                        // button handlers all read this field rather than a parameter.
                        data = result.getData();
                        reloadView();
                    }
                });

    }

    /**
     * Status of the first after-sale record, copied in reloadView; the button handlers switch on
     * it when clicked, so they follow the most recent reload.
     */
    private int supportStatus;

    /**
     * Redraws everything from data. The top and bottom views are bound first, then the goods
     * header, then the detail rows chosen by after-sale status. It needs at least one goods item,
     * because index 0 is read with no check.
     */
    private void reloadView() {
        rebindTopView();
        rebindBottomView();
        // Only the first goods item is shown, and an empty goods list throws
        // IndexOutOfBoundsException here.
        HomeDataApi.Bean.GoodsBean goodsBean = data.getGoodsItemList().get(0);
        mTitleTv.setText(goodsBean.getWebName());
        // The default tag is set first; the recharge and auction checks below overwrite it.
        mTagTv1.setText("正品保证·源头工厂·假一赔三");
        if (data.getOrderType().equals(OrderType.ORDER_BY_OTHER_RECHARGE.getRequestStr())) {
            mTagTv1.setText("直充账户·注意查收");
        }
        // Auction orders show the acquisition time followed by a fixed suffix, and only this
        // branch changes the text colour, to gray.
        if (data.getOrderType().equals(OrderType.ORDER_BY_AUCTION.getRequestStr())) {
            mTagTv1.setText(data.getAcquisitionTime() + "获拍");
            mTagTv1.setTextColor(Color.parseColor("#FF999999"));
        }
        // With two or more images the second one (index 1) is loaded, with exactly one the first,
        // and with none the image view is left as it was.
        if (CollectionUtils.isNotEmpty(goodsBean.getGoodImagesArray())) {
            if (goodsBean.getGoodImagesArray().size() >= 2) {
                GlideApp.with(getContext()).load(goodsBean.getGoodImagesArray().get(1)).into(mImg);

            } else {
                GlideApp.with(getContext()).load(goodsBean.getGoodImagesArray().get(0)).into(mImg);
            }
        }
        // The header price has a yuan sign; some status branches below show the same amount
        // without it.
        mPriceTv.setText("¥" + data.getPayAmount());

        // Every branch of the switch assigns the title, so this empty value never reaches the
        // title bar.
        String title = "";
        // Each pair is a label and a value; a pair whose label is "line" is a divider marker
        // rather than a row.
        List<Pair<String, String>> list = new ArrayList<>();
        list.clear();

        // Rows from an earlier load are removed before the early return, so a reload that finds no
        // after-sale record also clears the list.
        mListLayout.removeAllViews();
        // With no after-sale record the screen closes; the top and bottom views were already bound
        // above, but no rows are drawn.
        if (CollectionUtils.isEmpty(data.getAftersaleList())) {
            finish();
            return;
        }
        // Only the first after-sale record is used. It is captured by the button listener below,
        // so each listener acts on the record from its own reload.
        OrderAfterSaleDetailModel supportModel = data.getAftersaleList().get(0);
        supportStatus = data.getAftersaleList().get(0).getStatus();
        // 根据售后状态生成详情行
        switch (data.getAftersaleList().get(0).getStatus()) {
            // Statuses 0 and 1 build the same nine entries (eight rows and one divider) and differ
            // only in the title; freight is always a fixed zero string.
            case 0:
                list.add(new Pair("实付款", "¥" + data.getPayAmount()));
                list.add(new Pair("快递运费", "¥00.00"));
                // A payType of 3 selects the first payment label, and any other value selects the
                // second.
                list.add(new Pair("支付方式", data.getPayType() == 3 ? "合适壁支付" : "微信支付"));
                list.add(new Pair("订单编号", data.getOrderSn()));
                list.add(new Pair("售后编号", supportModel.getRefundSn()));
                list.add(new Pair("申请时间", supportModel.getCreateTime()));
                list.add(new Pair("line", "line"));
                list.add(new Pair("收货方式", data.getGoodsDespatchName()));
                list.add(new Pair("收货信息", data.getAddressAll()));
                title = "申请售后中";
                break;
            case 1:
                list.add(new Pair("实付款", "¥" + data.getPayAmount()));
                list.add(new Pair("快递运费", "¥00.00"));
                list.add(new Pair("支付方式", data.getPayType() == 3 ? "合适壁支付" : "微信支付"));
                list.add(new Pair("订单编号", data.getOrderSn()));
                list.add(new Pair("售后编号", supportModel.getRefundSn()));
                list.add(new Pair("申请时间", supportModel.getCreateTime()));

                list.add(new Pair("line", "line"));
                list.add(new Pair("收货方式", data.getGoodsDespatchName()));
                list.add(new Pair("收货信息", data.getAddressAll()));
                title = "同意售后";
                break;
            // Refund method and amount are added only when the record type is not 3. After the two
            // serial numbers the rows depend on order type. Example: a recharge order with type 2
            // and no return send time gives seven rows (amount, payment, refund method, refund
            // amount, order sn, refund sn, refund time) and no dividers.
            case 2:
                list.add(new Pair("实付款", "" + data.getPayAmount()));
                list.add(new Pair("支付方式", data.getPayType() == 3 ? "合适壁支付" : "微信支付"));
                if (supportModel.getType() != 3) {
                    list.add(new Pair("退款方式", data.getPayType() == 3 ? "合适壁退回" : "微信退回"));
                    list.add(new Pair("退款金额", supportModel.getReturnAmount() + ""));
                }
                list.add(new Pair("订单编号", data.getOrderSn()));
                list.add(new Pair("售后编号", supportModel.getRefundSn()));
                if (data.getOrderType().equals(OrderType.ORDER_BY_OTHER_RECHARGE.getRequestStr())) {
                    list.add(new Pair("退款时间", data.getRefundTime()));
                }
                if (data.getOrderType().equals(OrderType.ORDER_BY_AT.getRequestStr())) {
                    list.add(new Pair("申请时间", supportModel.getCreateTime()));
                }
                // Orders that are neither AT nor recharge get the application time plus the
                // delivery block between two dividers.
                if (!data.getOrderType().equals(OrderType.ORDER_BY_AT.getRequestStr()) && !data.getOrderType().equals(OrderType.ORDER_BY_OTHER_RECHARGE.getRequestStr())) {
                    list.add(new Pair("申请时间", supportModel.getCreateTime()));
                    list.add(new Pair("line", "line"));
                    list.add(new Pair("收货方式", data.getGoodsDespatchName()));
                    list.add(new Pair("收货信息", data.getAddressAll()));
                    list.add(new Pair("line", "line"));
                }
                // Return rows appear only once a return send time is set. A returnGoodsType of 1
                // gives the first label, any other value the second, and the address value joins
                // the receiver phone and the address JSON with no separator.
                if (supportModel.getReturnSendTime() != null) {
                    list.add(new Pair("退货方式", supportModel.getReturnGoodsType() == 1 ? "快递邮寄" : "同城退货"));
                    list.add(new Pair("快递单号", supportModel.getReturnDeliverySn()));
                    list.add(new Pair("退货地址", supportModel.getReceiverPhone() + supportModel.getReturnAddressJson()));
                }
                title = "售后完成";
                break;
            // Same entries as statuses 0 and 1 but without a currency sign; the title depends on
            // whether the record type is 3.
            case 3:

                list.add(new Pair("实付款", "" + data.getPayAmount()));

                list.add(new Pair("快递运费", "¥00.00"));
                list.add(new Pair("支付方式", data.getPayType() == 3 ? "合适壁支付" : "微信支付"));
                list.add(new Pair("订单编号", data.getOrderSn()));
                list.add(new Pair("售后编号", supportModel.getRefundSn()));
                list.add(new Pair("申请时间", supportModel.getCreateTime()));
                list.add(new Pair("line", "line"));
                list.add(new Pair("收货方式", data.getGoodsDespatchName()));
                list.add(new Pair("收货信息", data.getAddressAll()));
                if (supportModel.getType() == 3) {
                    title = "不可售后";
                } else {
                    title = "售后完成";
                }
                break;
            // Refund method and amount are always shown here. AT orders get only the application
            // time, while other types also get the delivery block, and the title is fixed.
            case 4:
                list.add(new Pair("实付款", "" + data.getPayAmount()));
                list.add(new Pair("支付方式", data.getPayType() == 3 ? "合适壁支付" : "微信支付"));
                list.add(new Pair("退款方式", data.getPayType() == 3 ? "合适壁退回" : "微信退回"));
                list.add(new Pair("退款金额", supportModel.getReturnAmount() + ""));
                list.add(new Pair("订单编号", data.getOrderSn()));
                list.add(new Pair("售后编号", supportModel.getRefundSn()));
                if (data.getOrderType().equals(OrderType.ORDER_BY_AT.getRequestStr())) {
                    list.add(new Pair("申请时间", supportModel.getCreateTime()));
                } else {

                    list.add(new Pair("申请时间", supportModel.getCreateTime()));
                    list.add(new Pair("line", "line"));
                    list.add(new Pair("收货方式", data.getGoodsDespatchName()));
                    list.add(new Pair("收货信息", data.getAddressAll()));
                    list.add(new Pair("line", "line"));
                }
                if (supportModel.getReturnSendTime() != null) {
                    list.add(new Pair("退货方式", supportModel.getReturnGoodsType() == 1 ? "快递邮寄" : "同城退货"));
                    list.add(new Pair("快递单号", supportModel.getReturnDeliverySn()));
                    list.add(new Pair("退货地址", supportModel.getReceiverPhone() + supportModel.getReturnAddressJson()));
                }
                title = "不可售后";
                break;
            // No refund rows here. Recharge orders get the refund time, while every other type
            // gets the application time plus the delivery block.
            case 5:
                list.add(new Pair("实付款", "" + data.getPayAmount()));
                list.add(new Pair("支付方式", data.getPayType() == 3 ? "合适壁支付" : "微信支付"));
                list.add(new Pair("订单编号", data.getOrderSn()));
                list.add(new Pair("售后编号", supportModel.getRefundSn()));
                if (!data.getOrderType().equals(OrderType.ORDER_BY_OTHER_RECHARGE.getRequestStr())) {
                    list.add(new Pair("申请时间", supportModel.getCreateTime()));
                    list.add(new Pair("line", "line"));
                    list.add(new Pair("收货方式", data.getGoodsDespatchName()));
                    list.add(new Pair("收货信息", data.getAddressAll()));
                    list.add(new Pair("line", "line"));
                } else {
                    list.add(new Pair("退款时间", data.getRefundTime()));

                }
                if (supportModel.getReturnSendTime() != null) {
                    list.add(new Pair("退货方式", supportModel.getReturnGoodsType() == 1 ? "快递邮寄" : "同城退货"));
                    list.add(new Pair("快递单号", supportModel.getReturnDeliverySn()));
                    list.add(new Pair("退货地址", supportModel.getReceiverPhone() + supportModel.getReturnAddressJson()));
                }
                title = "售后完成";
                break;
            // Unlike statuses 2, 4 and 5, the three return rows are added with no check on the
            // return send time.
            case 11:
                list.add(new Pair("实付款", "" + data.getPayAmount()));
                list.add(new Pair("支付方式", data.getPayType() == 3 ? "合适壁支付" : "微信支付"));
                list.add(new Pair("退款方式", data.getPayType() == 3 ? "合适壁退回" : "微信退回"));
                list.add(new Pair("退款金额", supportModel.getReturnAmount() + ""));
                list.add(new Pair("订单编号", data.getOrderSn()));
                list.add(new Pair("售后编号", supportModel.getRefundSn()));
                if (data.getOrderType().equals(OrderType.ORDER_BY_AT.getRequestStr())) {
                    list.add(new Pair("申请时间", supportModel.getCreateTime()));
                } else {

                    list.add(new Pair("申请时间", supportModel.getCreateTime()));
                    list.add(new Pair("line", "line"));
                    list.add(new Pair("收货方式", data.getGoodsDespatchName()));
                    list.add(new Pair("收货信息", data.getAddressAll()));
                    list.add(new Pair("line", "line"));
                }
                list.add(new Pair("退货方式", supportModel.getReturnGoodsType() == 1 ? "快递邮寄" : "同城退货"));
                list.add(new Pair("快递单号", supportModel.getReturnDeliverySn()));
                list.add(new Pair("退货地址", supportModel.getReceiverPhone() + supportModel.getReturnAddressJson()));
                title = "商家待收货";
                break;
            // Same as status 11 except that the delivery serial row is left out.
            case 12:
                list.add(new Pair("实付款", "" + data.getPayAmount()));
                list.add(new Pair("支付方式", data.getPayType() == 3 ? "合适壁支付" : "微信支付"));
                list.add(new Pair("退款方式", data.getPayType() == 3 ? "合适壁退回" : "微信退回"));
                list.add(new Pair("退款金额", supportModel.getReturnAmount() + ""));
                list.add(new Pair("订单编号", data.getOrderSn()));
                list.add(new Pair("售后编号", supportModel.getRefundSn()));
                if (data.getOrderType().equals(OrderType.ORDER_BY_AT.getRequestStr())) {
                    list.add(new Pair("申请时间", supportModel.getCreateTime()));
                } else {

                    list.add(new Pair("申请时间", supportModel.getCreateTime()));
                    list.add(new Pair("line", "line"));
                    list.add(new Pair("收货方式", data.getGoodsDespatchName()));
                    list.add(new Pair("收货信息", data.getAddressAll()));
                    list.add(new Pair("line", "line"));
                }
                list.add(new Pair("退货方式", supportModel.getReturnGoodsType() == 1 ? "快递邮寄" : "同城退货"));
                list.add(new Pair("退货地址", supportModel.getReceiverPhone() + supportModel.getReturnAddressJson()));
                title = "商家待收货";
                break;
            // Any other status draws no rows and uses a generic title; neither button handler has
            // an action for it.
            default:
                title = "售后详情";
                break;
        }
        getTitleBar().setTitle(title);
        // Each pair picks its view by label: "line" adds a divider, "sale" adds a tag view, and
        // anything else adds a plain row, all in list order.
        for (int i = 0; i < list.size(); i++) {
            Pair<String, String> pair = list.get(i);
            if (pair.first.equals("line")) {
                mListLayout.addView(new OrderItemLineView(getContext()));
            } else if (pair.first.equals("sale")) {
                mListLayout.addView(new OrderItemTag1View(getContext()).bindData(pair));
            } else {
                mListLayout.addView(new OrderItemView(getContext()).bindData(pair));
            }
        }

        // A new listener replaces the old one on every reload. It captures supportModel from this
        // reload but reads data and supportStatus when clicked, and all three are refreshed
        // together here.
        mOrderBottomBarView.setOnBottomBarListener(new OrderBottomBarNewView.OnBottomBarListener() {
            @Override
            public void onLeftClick(View v) {

            }

            @Override
            public void onSubmit(View v) {
                // Status 0 cancels, 1, 11 and 12 open the order detail screen, and 2, 3 and 4 ask
                // to delete; status 5 and unknown values do nothing.
                switch (supportStatus) {
                    case 0:
                        //取消售后
                        cancelRefund(supportModel.getId());
                        break;
                    case 1:
                        // Opens the detail screen with the order's id from the model, not with the
                        // orderId extra.
                        OrderDetailNewActivity.startOrderDetail(getContext(), "" + data.getId());
                        break;
                    case 2:
                        orderDelete();
                        break;
                    case 3:
                        orderDelete();
                        break;

                    case 4:
                        orderDelete();
                        break;
                    case 11:
                        OrderDetailNewActivity.startOrderDetail(getContext(), "" + data.getId());
                        break;
                    case 12:
                        OrderDetailNewActivity.startOrderDetail(getContext(), "" + data.getId());
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onSubmit2(View v) {
                // Status 1 submits return info, 2 to 5 open the order detail screen, and 12 opens
                // a map chooser; any other status does nothing.
                switch (supportStatus) {
                    case 1:
                        uploadPostType("" + supportModel.getId());
                        break;
                    case 2:
                        OrderDetailNewActivity.startOrderDetail(getContext(), "" + data.getId());
                        break;
                    case 3:
                        OrderDetailNewActivity.startOrderDetail(getContext(), "" + data.getId());
                        break;
                    case 4:
                        OrderDetailNewActivity.startOrderDetail(getContext(), "" + data.getId());
                        break;
                    case 5:
                        OrderDetailNewActivity.startOrderDetail(getContext(), "" + data.getId());
                        break;
                    case 12:
                        // The list position picks the MapUtil method: 0, 1 and 2 each open a
                        // different app with the after-sale address coordinates and detail
                        // address.
                        new XPopup.Builder(getContext())
                                .asBottomList(null, new String[]{"腾讯地图", "高德地图", "百度地图"},
                                        new OnSelectListener() {
                                            @Override
                                            public void onSelect(int position, String text) {
                                                // Both parsing the latitude and longitude strings
                                                // and reading a null address object fall into this
                                                // catch.
                                                try {
                                                if (position == 0) {
                                                    MapUtil.openTencentMap(getContext(), Double.parseDouble(supportModel.getOrderAddressVO().getLat()), Double.parseDouble(supportModel.getOrderAddressVO().getLon()), supportModel.getOrderAddressVO().getReceiverDetailAddress());

                                                } else if (position == 1) {
                                                    MapUtil.openGaoDeMap(getContext(), Double.parseDouble(supportModel.getOrderAddressVO().getLat()), Double.parseDouble(supportModel.getOrderAddressVO().getLon()), supportModel.getOrderAddressVO().getReceiverDetailAddress());

                                                } else if (position == 2) {
                                                    MapUtil.openBaiDuMap(getContext(), Double.parseDouble(supportModel.getOrderAddressVO().getLat()), Double.parseDouble(supportModel.getOrderAddressVO().getLon()), supportModel.getOrderAddressVO().getReceiverDetailAddress());
                                                }
                                                } catch (NumberFormatException | NullPointerException e) {
                                                    // Missing or non-numeric coordinates: no map is opened.
                                                }
                                            }
                                        })
                                .show();
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onSubmit3(View v) {

            }
        });

    }

    /**
     * Submits return info for the given after-sale id. The request is tied to the top activity
     * from ActivityManager rather than to this screen, and the callback has no owner.
     */
    public void uploadPostType(String id) {
        //上传退货信息
        ((PostRequest) EasyHttp.post((AppActivity) ActivityManager.getInstance().getTopActivity())
                .api(new OrderAfterSalePostSubmitApi(false).setId(id)))
                .request(new HttpCallbackProxy<HttpDataT>(null) {

                    @Override
                    public void onHttpSuccess(HttpDataT data) {
                        // Posting REFRESH_ORDER leads eventBus on this screen to run initData,
                        // which redraws with the new status.
                        EventBus.getDefault().post(EventAction.eventBuild("REFRESH_ORDER"));
                    }
                });

    }

    /**
     * Last fetched order; it stays null until the first successful fetch, so reloadView and the
     * handlers only run after it is set.
     */
    private OrderDetailModel data;

    /**
     * The bottom bar chooses its buttons from the whole model, and the click handlers above must
     * match the buttons it shows for each status.
     */
    private void rebindBottomView() {
        mOrderBottomBarView.bindSupportData(data);
    }

    private void rebindTopView() {

        mSupportView.bindData(data);

    }

    /**
     * Cancels the after-sale record with its id sent as a decimal string. On success it reloads
     * this screen directly and also posts REFRESH_ORDER for subscribers.
     */
    private void cancelRefund(long id) {
        ((PostRequest) EasyHttp.post(this)
                .api(new OrderAfterSaleCancelApi().setId(id + "")))
                .request(new HttpCallbackProxy<HttpDataT>(this) {
                    @Override
                    public void onHttpSuccess(HttpDataT data) {
                        initData();
                        EventBus.getDefault().post(EventAction.eventBuild("REFRESH_ORDER"));
                    }
                });

    }

    /**
     * Asks for confirmation before deleting the first after-sale record, and the request is sent
     * only from the OK button. On success the screen closes and REFRESH_ORDER_LIST is posted.
     */
    private void orderDelete() {
        BaseDialog.Builder builder = new BaseDialog.Builder<>(getContext())
                .setContentView(R.layout.protocol_dialog).setAnimStyle(BaseDialog.ANIM_SCALE)
                .setOnClickListener(R.id.btn_dialog_custom_ok, (dialog, button) -> {
                    // The dialog is dismissed before the request, so it closes whether the delete
                    // succeeds or fails.
                    dialog.dismiss();
                    ((PostRequest) EasyHttp.post(this)
                            .api(new OrderAfterSaleDelApi().setId(data.getAftersaleList().get(0).getId() + "")))
                            .request(new HttpCallbackProxy<HttpDataT>((AppActivity) ActivityManager.getInstance().getTopActivity()) {
                                @Override
                                public void onHttpSuccess(HttpDataT data) {
                                    // The screen finishes before the event is posted; the event
                                    // carries no data from this activity.
                                    finish();
                                    EventBus.getDefault().post(EventAction.eventBuild("REFRESH_ORDER_LIST"));
                                }
                            });


                })
                .setOnClickListener(R.id.btn_dialog_custom_cancel, (dialog, button) -> {
                    dialog.dismiss();
                });
        builder.getContentView().findViewById(R.id.btn_dialog_custom_cancel);
        // Texts are set on the inflated content view before show, and each lookup expects these
        // ids in protocol_dialog.
        TextView title = builder.getContentView().findViewById(R.id.title);
        title.setText("您确定刪除售后订单吗？");
        TextView messgae = builder.getContentView().findViewById(R.id.message);
        messgae.setText("刪除订单后不可恢复");
        TextView butOk = builder.getContentView().findViewById(R.id.btn_dialog_custom_ok);
        butOk.setText("确定");
        TextView butCancle = builder.getContentView().findViewById(R.id.btn_dialog_custom_cancel);
        butCancle.setText("取消");
        builder.show();
    }

    /**
     * The base handling runs first. REFRESH_ORDER fetches the order again, and
     * REFRESH_SUPPORT_POST_TYPE passes the int stored under "type" to the bottom bar.
     */
    @Override
    public void eventBus(EventAction action) {
        super.eventBus(action);
        if (action.code == "REFRESH_ORDER") {
            initData();
        }
        if (action.code == "REFRESH_SUPPORT_POST_TYPE") {
            // The event must carry an int under "type" for the bottom bar to receive the chosen
            // return method.
            int type = action.getData().getInt("type");
            mOrderBottomBarView.checkPostType(type);
        }
    }

    @Override
    protected ImmersionBar createStatusBarConfig() {
        // The font colour follows isStatusBarDarkFont, and 0.2f is the threshold passed for
        // automatic dark-mode colouring.
        return ImmersionBar.with(this)
                .statusBarDarkFont(isStatusBarDarkFont())
                // 指定导航栏背景颜色
                .navigationBarColor(R.color.white)
                // 指定状态栏背景颜色
                .statusBarColor(R.color.transparent)
                // 状态栏字体和导航栏内容自动变色
                .autoDarkModeEnable(true, 0.2f);
    }

    @Override
    protected int getLayoutId() {
        // This layout must contain every id looked up in initView; the casts there assume each
        // view has the matching type.
        return R.layout.activity_order_support;
    }

    @Override
    protected boolean isStatusBarEnabled() {
        return true;
    }
}
