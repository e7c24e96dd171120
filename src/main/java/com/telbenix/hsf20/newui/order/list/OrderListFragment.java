/*
 * Shows one status tab of the user's orders, fetched from the server, and turns each row's buttons
 * into order actions: paying, cancelling, refunding, confirming receipt, logistics, replacement,
 * rating, after-sale support and a pop-up menu of further choices. The status code comes from the
 * fragment arguments and stays fixed, while the order-type filter is kept from the last reloadData
 * call and reused by initData and later resumes. Most actions first ask for confirmation in a
 * dialog, then post to the server. On success they reload either by calling initData directly or
 * by posting REFRESH_ORDER_LIST, which eventBus turns back into initData. initView must run first,
 * because the request callbacks write to the adapter and status view it creates.
 */
package com.telbenix.hsf20.newui.order.list;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telbenix.hsf20.R;
import com.telbenix.hsf20.app.AppActivity;
import com.telbenix.hsf20.app.TitleBarFragment;
import com.telbenix.hsf20.enumm.OrderStatus;
import com.telbenix.hsf20.enumm.OrderType;
import com.telbenix.hsf20.http.api.HomeDataApi;
import com.telbenix.hsf20.http.api.OrderCancelApi;
import com.telbenix.hsf20.http.api.OrderDeleteApi;
import com.telbenix.hsf20.http.api.OrderDoneApi;
import com.telbenix.hsf20.http.api.OrderDoneBySelfApi;
import com.telbenix.hsf20.http.api.OrderListApi;
import com.telbenix.hsf20.http.api.OrderListSearchApi;
import com.telbenix.hsf20.http.api.OrderRefundApi;
import com.telbenix.hsf20.http.api.PayOrderApi;
import com.telbenix.hsf20.http.entity.OrderAfterSaleDetailModel;
import com.telbenix.hsf20.http.entity.OrderDetailModel;
import com.telbenix.hsf20.http.model.HttpDataT;
import com.telbenix.hsf20.newui.mine.ServerAddActivity;
import com.telbenix.hsf20.newui.order.OrderMenuPopupView;
import com.telbenix.hsf20.newui.order.aftersale.OrderSupportActivity;
import com.telbenix.hsf20.newui.order.change.ChangeOrderStepActivity;
import com.telbenix.hsf20.newui.order.change.ChangeProductListActivity;
import com.telbenix.hsf20.newui.order.detail.DoneBySelfPopView;
import com.telbenix.hsf20.newui.order.detail.OrderDetailNewActivity;
import com.telbenix.hsf20.newui.order.rate.OrderRateEditActivity;
import com.telbenix.hsf20.wxapi.PayHelper;
import com.telbenix.hsf20.wxapi.WxPayModel;
import com.blankj.utilcode.util.CollectionUtils;
import com.classic.common.MultipleStatusView;
import com.hjq.base.BaseAdapter;
import com.hjq.base.BaseDialog;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallbackProxy;
import com.hjq.umeng.EventAction;
import com.lxj.xpopup.XPopup;
import com.yanyusong.y_divideritemdecoration.Y_Divider;
import com.yanyusong.y_divideritemdecoration.Y_DividerBuilder;
import com.yanyusong.y_divideritemdecoration.Y_DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Hosts one order-list tab. A tab is built through newInstance so that its arguments carry the
 * status code.
 */
public class OrderListFragment extends TitleBarFragment<AppActivity> {

    private RecyclerView mRecyclerview;
    private MultipleStatusView mMultipleStatusView;
    private OrderListAdapter adapter;
    /**
     * Order-type filter sent with every list request. It starts at -1 and is replaced on each
     * reloadData call, so initData and resume reloads repeat the last filter chosen by the caller.
     */
    private int requestTypeCode = -1;
    /**
     * Status code of this tab, read once in initView. It selects the list request, the click
     * routing and which menu entries are offered.
     */
    private int requestStatusCode;

    /**
     * Stores the status's request code under the "type" key. initView reads it back with -1 as the
     * fallback when the key is absent.
     */
    public static Fragment newInstance(OrderStatus type) {
        Fragment orderListFragment = new OrderListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type.getRequestStr());
        orderListFragment.setArguments(bundle);
        return orderListFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_order_list;
    }

    @Override
    protected void initView() {
        // -1 is the fallback when no "type" argument was set. The submit and menu handlers treat
        // -1 the same as status 3.
        this.requestStatusCode = getArguments().getInt("type", -1);
        mRecyclerview = findViewById(R.id.recyclerview);
        mRecyclerview.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        adapter = new OrderListAdapter(getContext(), requestStatusCode);
        // A row tap opens the after-sale support screen on the after-sale tab and the order detail
        // screen everywhere else. The order id is passed as a string.
        adapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
                OrderDetailModel item = adapter.getItem(position);
                if (requestStatusCode == OrderStatus.AFTER_SALE.getRequestStr()) {
                    OrderSupportActivity.start(getContext(), "" + adapter.getItem(position).getOrderId());
                } else {
                    OrderDetailNewActivity.startOrderDetail(getContext(), "" + adapter.getItem(position).getOrderId());
                }
            }
        });
        // Only the first row gets a top line, and every row gets a bottom line. This puts a 12 gap
        // above the list and between rows without doubling it.
        mRecyclerview.addItemDecoration(new Y_DividerItemDecoration(getContext()) {
            @Override
            public Y_Divider getDivider(int position) {
                if (position == 0) {
                    Y_Divider divider = new Y_DividerBuilder()
                            .setTopSideLine(true, 0, 12f, 0f, 0f)
                            .setBottomSideLine(true, 0, 12f, 0f, 0f)
                            .create();
                    return divider;
                } else {
                    Y_Divider divider = new Y_DividerBuilder()
                            .setBottomSideLine(true, 0, 12f, 0f, 0f)
                            .create();
                    return divider;
                }
            }
        });
        // The main button acts on the row's own order status, not on the tab's status. So one tab
        // can mix actions, for example paying for a status 0 order and confirming receipt for a
        // status 2 order.
        adapter.setOnChildClickListener(R.id.submit, (recyclerView, childView, position) -> {
            OrderDetailModel item = adapter.getData().get(position);
            switch (item.getStatus()) {
                case 0:
                    payOrder(item);//去支付
                    break;
                // Both custom order types open the service request screen instead of asking for a
                // refund. Every other type goes to the refund dialog.
                case 1://定制-申请售后，其余退款
                    if (item.getOrderType().equals(OrderType.ORDER_BY_AI_CUSTOM.getRequestStr()) || item.getOrderType().equals(OrderType.ORDER_BY_CUSTOM.getRequestStr())) {
                        ServerAddActivity.startServerActivity(getContext());
                    } else {
                        orderRefund(item);
                    }
                    break;
                case 2://点击确认收货
                    orderDone(item);
                    break;
                case 3:
                    // Apart from AI custom orders, a completed order offers replacement, but only
                    // on the tab with code 3 or the default -1 tab. Other tabs send it to the
                    // after-sale support screen instead.
                    if (item.getOrderType().equals(OrderType.ORDER_BY_AI_CUSTOM.getRequestStr())) {//定制返回物流
                        goPostDeatail(item);
                    } else {
                        if (requestStatusCode == 3 || requestStatusCode == -1) {
                            // With several goods the user first picks one from the product list.
                            // With exactly one, the replacement flow starts directly with that
                            // item's id, product id and name. The else path reads element 0, so a
                            // completed order is expected to hold at least one goods item.
                            if (item.getGoodsItemList().size() > 1) {
                                Intent intent = new Intent(getContext(), ChangeProductListActivity.class);
                                intent.putExtra("order_id", item.getOrderId());
                                startActivity(intent);
                            } else {
                                HomeDataApi.Bean.GoodsBean goodsBean = item.getGoodsItemList().get(0);
                                ChangeOrderStepActivity.start(getContext(), goodsBean.getId() + "", goodsBean.getProductId(), goodsBean.getWebName());
                            }
                        } else {
                            OrderSupportActivity.start(getContext(), "" + item.getOrderId());
                        }
                    }
                    break;

                // Statuses 4 and 5 have no main-button action.
                case 4:
                    break;
                case 5:
                    break;

                case 6://自取，弹窗
                    showDoneBySelfQrCode(item);
                    break;
                // Status -2 and any unlisted status fall back to the same routing as a row tap.
                case -2:
                default:
                    OrderDetailModel orderDetailModel = adapter.getItem(position);
                    if (requestStatusCode == OrderStatus.AFTER_SALE.getRequestStr()) {
                        OrderSupportActivity.start(getContext(), "" + orderDetailModel.getOrderId());
                    } else {
                        OrderDetailNewActivity.startOrderDetail(getContext(), "" + orderDetailModel.getOrderId());
                    }
                    break;

            }

        });

        // The secondary button also switches on the row status. Statuses without a case here do
        // nothing.
        adapter.setOnChildClickListener(R.id.submit2, new BaseAdapter.OnChildClickListener() {
            @Override
            public void onChildClick(RecyclerView recyclerView, View childView, int position) {
                OrderDetailModel item = adapter.getData().get(position);
                switch (item.getStatus()) {
                    case 0:
                        cancelOrder(item);//取消
                        break;
                    case 6:
                        orderRefund(item);//退款
                        break;
                    case 2:
                        goPostDeatail(item);
                        break;
                    case 3:
                        // The rating screen receives the first image of the first goods item, cast
                        // to String, so both lists must be non-empty for status 3 orders.
                        OrderRateEditActivity.start(getContext(), "" + item.getOrderId(), (String) item.getGoodsItemList().get(0).getGoodImagesArray().get(0));//去评价
                        break;
                }

            }
        });
        // The third button has a listener that does nothing.
        adapter.setOnChildClickListener(R.id.submit3, new BaseAdapter.OnChildClickListener() {
            @Override
            public void onChildClick(RecyclerView recyclerView, View childView, int position) {
            }
        });
        // Builds the "more" pop-up menu next to the tapped view from a fresh label list. Only
        // statuses -2 and 3 get a menu; other statuses open nothing.
        adapter.setOnChildClickListener(R.id.left_text_view, new BaseAdapter.OnChildClickListener() {
            @Override
            public void onChildClick(RecyclerView recyclerView, View childView, int position) {
                OrderDetailModel item = adapter.getData().get(position);
                ArrayList<String> orderBelowMenus = new ArrayList<>();
                switch (item.getStatus()) {
                    //删除售后单
                    case -2:
                        // On the after-sale tab the menu offers order details and deleting the
                        // after-sale record. On other tabs it offers after-sale details, unless
                        // the first after-sale entry is deleted, plus deleting the order. That
                        // branch reads element 0, so the after-sale list must not be empty there.
                        if (requestStatusCode == OrderStatus.AFTER_SALE.getRequestStr()) {
                            orderBelowMenus.clear();
                            orderBelowMenus.add("订单详情");
                            orderBelowMenus.add("删除售后单");
                        } else {
                            orderBelowMenus.clear();
                            if (!item.getAftersaleList().get(0).getIsDelete()) {
                                orderBelowMenus.add("售后详情");
                            }
                            orderBelowMenus.add("删除订单");
                        }
                        OrderMenuPopupView afterSaleMenuPopupView = new OrderMenuPopupView(getContext(), orderBelowMenus, item);
                        new XPopup.Builder(getContext())
                                .isCenterHorizontal(false) //可以根据这个属性调整位置
                                .atView(childView)  // 依附于所点击的View，内部会自动判断在上方或者下方显示
                                .hasShadowBg(false)
                                .asCustom(afterSaleMenuPopupView)
                                .toggle();
                        break;
                    // For status 3 the label list is built in layers. A base list depends on the
                    // tab and the despatch mode, then checks by order type, replacement rules and
                    // status overwrite or prune it. Later steps win over earlier ones.
                    case 3:
                        // Outside the code-3 and default tabs, the only possible entry is
                        // withdrawing the application, and only when the first after-sale record
                        // has status 0. The outer status test also accepts 1, 11 and 12, but those
                        // add nothing, so such orders get an empty menu.
                        if (requestStatusCode != 3 && requestStatusCode != -1) {
                            orderBelowMenus.clear();
                            if (CollectionUtils.isNotEmpty(item.getAftersaleList())) {
                                OrderAfterSaleDetailModel orderAfterSaleDetailModel = item.getAftersaleList().get(0);
                                if (orderAfterSaleDetailModel.getStatus() == 0 || orderAfterSaleDetailModel.getStatus() == 1 || orderAfterSaleDetailModel.getStatus() == 11 || orderAfterSaleDetailModel.getStatus() == 12) {
                                    if (orderAfterSaleDetailModel.getStatus() == 0) {
                                        orderBelowMenus.add("撤销申请");
                                    }
                                }
                            }
                        } else {
                            // Despatch 2 never offers logistics. Other despatch modes add a
                            // logistics entry, which despatch 3 removes again. Example: payType 1,
                            // aftersaleStatus 1 and despatch 3 give invoice, apply for after-sale,
                            // logistics and delete, and then the list becomes invoice, apply for
                            // after-sale and delete.
                            if (item.getGoodsDespatch() == 2) {
                                orderBelowMenus.clear();
                                // Pay type 3 never offers an invoice request. An aftersaleStatus
                                // of 1 offers a new after-sale application; any other value offers
                                // the after-sale details instead.
                                if (item.getPayType() != 3) {
                                    orderBelowMenus.add("申请开票");
                                }
                                if (item.getAftersaleStatus() == 1) {
                                    orderBelowMenus.add("申请售后");
                                } else {
                                    orderBelowMenus.add("售后详情");
                                }
                                orderBelowMenus.add("删除订单");
                            } else {
                                orderBelowMenus.clear();
                                if (item.getPayType() != 3) {
                                    orderBelowMenus.add("申请开票");
                                }
                                if (item.getAftersaleStatus() == 1) {
                                    orderBelowMenus.add("申请售后");
                                } else {
                                    orderBelowMenus.add("售后详情");
                                }
                                orderBelowMenus.add("查看物流");
                                orderBelowMenus.add("删除订单");
                                if (item.getGoodsDespatch() == 3) {
                                    orderBelowMenus.remove("查看物流");
                                }
                            }
                            // The two custom types, RBZ and other-recharge orders drop both
                            // after-sale entries from the base list before the type overrides
                            // below run.
                            if (item.getOrderType().equals(OrderType.ORDER_BY_AI_CUSTOM.getRequestStr()) || item.getOrderType().equals(OrderType.ORDER_BY_CUSTOM.getRequestStr()) || item.getOrderType().equals(OrderType.ORDER_BY_RBZ.getRequestStr()) || item.getOrderType().equals(OrderType.ORDER_BY_OTHER_RECHARGE.getRequestStr())) {
                                orderBelowMenus.remove("申请售后");
                                orderBelowMenus.remove("售后详情");
                            }
                        }
                        // Each override below clears the list and sets a fixed menu. When several
                        // apply, the one that runs last decides.
                        if (item.getOrderType().intValue() == 4) {
                            orderBelowMenus.clear();
                            orderBelowMenus.add("删除订单");
                        }
                        if (item.getOrderType().equals(OrderType.ORDER_BY_AT.getRequestStr())) {
                            orderBelowMenus.clear();
                            orderBelowMenus.add("申请售后");
                            orderBelowMenus.add("删除订单");
                        }
                        // Other-recharge orders end up with just invoice and delete here. RBZ
                        // orders are overridden again further down.
                        if (item.getOrderType().equals(OrderType.ORDER_BY_OTHER_RECHARGE.getRequestStr())) {
                            orderBelowMenus.clear();
                            orderBelowMenus.add("申请开票");
                            orderBelowMenus.add("删除订单");
                        }
                        // Logistics appears only for despatch 1 here. This branch opens a popup
                        // itself and then leaves the case, skipping the shared popup below.
                        if (item.getOrderType().equals(OrderType.ORDER_BY_AI_CUSTOM.getRequestStr())) {
                            // Using break here ends the switch case early, so none of the pruning
                            // below applies to AI custom orders.
                            orderBelowMenus.clear();
                            orderBelowMenus.add("申请开票");
                            if (item.getGoodsDespatch() == 1) {
                                orderBelowMenus.add("查看物流");
                            }
                            orderBelowMenus.add("删除订单");

                            OrderMenuPopupView aiCustomMenuPopupView = new OrderMenuPopupView(getContext(), orderBelowMenus, item);
                            new XPopup.Builder(getContext())
                                    .isCenterHorizontal(false) //可以根据这个属性调整位置
                                    .atView(childView)  // 依附于所点击的View，内部会自动判断在上方或者下方显示
                                    .hasShadowBg(false)
                                    .asCustom(aiCustomMenuPopupView)
                                    .toggle();
                            break;
                        }
                        // Orders that cannot be replaced lose every after-sale entry. The loop
                        // runs backwards so that removing by index does not shift the entries
                        // still to be checked.
                        if (!item.isCanSupportByReplace()) {
                            for (int i = orderBelowMenus.size() - 1; i >= 0; i--) {
                                if (orderBelowMenus.get(i).equals("申请售后") || orderBelowMenus.get(i).equals("售后详情")) {
                                    orderBelowMenus.remove(i);
                                }
                            }
                        }
                        // Replace status 5 removes only the application entry; the after-sale
                        // details entry stays.
                        if (item.getReplaceStatus() == 5) {
                            orderBelowMenus.remove("申请售后");
                        }
                        // RBZ orders are reset after the replacement pruning, so their logistics
                        // and delete menu is not affected by it.
                        if (item.getOrderType().equals(OrderType.ORDER_BY_RBZ.getRequestStr())) {
                            orderBelowMenus.clear();
                            if (item.getGoodsDespatch() == 1) {
                                orderBelowMenus.add("查看物流");
                            }
                            orderBelowMenus.add("删除订单");
                        }
                        if (item.getStatus() == -2) {
                            orderBelowMenus.remove("申请开票");
                        }
                        // The same four types lose both after-sale entries again, because the
                        // overrides above may have rebuilt the list. Each label occurs at most
                        // once on each path, so remove(Object) clears it fully.
                        if (item.getOrderType().equals(OrderType.ORDER_BY_AI_CUSTOM.getRequestStr()) || item.getOrderType().equals(OrderType.ORDER_BY_CUSTOM.getRequestStr()) || item.getOrderType().equals(OrderType.ORDER_BY_RBZ.getRequestStr()) || item.getOrderType().equals(OrderType.ORDER_BY_OTHER_RECHARGE.getRequestStr())) {
                            orderBelowMenus.remove("申请售后");
                            orderBelowMenus.remove("售后详情");
                        }
                        // Shows the final list, which may be empty, next to the tapped view. The
                        // popup gets the order so its entries can act on it.
                        OrderMenuPopupView menuPopupView = new OrderMenuPopupView(getContext(), orderBelowMenus, item);
                        new XPopup.Builder(getContext())
                                .isCenterHorizontal(false) //可以根据这个属性调整位置
                                .atView(childView)  // 依附于所点击的View，内部会自动判断在上方或者下方显示
                                .hasShadowBg(false)
                                .asCustom(menuPopupView)
                                .toggle();
                        break;
                }

            }
        });
        mRecyclerview.setAdapter(adapter);
        mMultipleStatusView = findViewById(R.id.multiple_status_view);

    }

    /**
     * Opens the logistics screen for the order, passing the id as a string under "order_id".
     */
    private void goPostDeatail(OrderDetailModel item) {
        Intent intent = new Intent(getContext(), OrderPostDetailActivity.class);
        intent.putExtra("order_id", "" + item.getOrderId());
        startActivity(intent);
    }

    /**
     * Shows the self-pickup pop-up built from the order id. Nothing here refreshes the list.
     */
    private void showDoneBySelfQrCode(OrderDetailModel item) {
        DoneBySelfPopView doneBySelfPopView = new DoneBySelfPopView(getContext(), item.getOrderId() + "");
        new XPopup.Builder(getContext())
                .asCustom(doneBySelfPopView)
                .toggle();
    }

    /**
     * Asks the user to confirm that the goods were received. On OK it closes the dialog first,
     * then posts the self-pickup completion request.
     */
    private void orderDoneBySelf(OrderDetailModel adapterItem) {
        final BaseDialog.Builder builder = new BaseDialog.Builder<>(getContext());
        builder.setContentView(R.layout.protocol_dialog)
                .setAnimStyle(BaseDialog.ANIM_SCALE)
                .setOnClickListener(R.id.btn_dialog_custom_ok, (dialog, cancelView) -> {
                    dialog.dismiss();
                    EasyHttp.post(this)
                            .api(new OrderDoneBySelfApi().setOrderId(adapterItem.getOrderId()))
                            .request(new HttpCallbackProxy<HttpDataT>(this) {

                                @Override
                                public void onHttpSuccess(HttpDataT result) {
                                    // Broadcasting the refresh reaches every subscriber that
                                    // handles REFRESH_ORDER_LIST, not only this tab, so all order
                                    // lists reload.
                                    EventBus.getDefault().post(EventAction.eventBuild("REFRESH_ORDER_LIST"));
                                }
                            });
                })
                .setOnClickListener(R.id.btn_dialog_custom_cancel, (dialog, cancelView) -> {
                    dialog.dismiss();
                });

        final View title = builder.getContentView().findViewById(R.id.btn_dialog_custom_cancel);
        TextView title1 = builder.getContentView().findViewById(R.id.title);
        title1.setText("您确定已经收到货物了吗？");
        TextView message = builder.getContentView().findViewById(R.id.message);
        message.setText("");
        ((TextView) builder.getContentView().findViewById(R.id.btn_dialog_custom_ok)).setText("确定");
        ((TextView) builder.getContentView().findViewById(R.id.btn_dialog_custom_cancel)).setText("取消");
        builder.show();
    }

    //删除
    private void orderDelete(OrderDetailModel adapterItem) {
        // The delete request takes a list of ids, so the single order id is wrapped as a
        // one-element Long list. Success triggers the same broadcast refresh as cancel.
        final BaseDialog.Builder builder = new BaseDialog.Builder<>(getContext());
        builder.setContentView(R.layout.protocol_dialog)
                .setAnimStyle(BaseDialog.ANIM_SCALE)
                .setOnClickListener(R.id.btn_dialog_custom_ok, (dialog, cancelView) -> {
                    dialog.dismiss();
                    EasyHttp.post(this)
                            .api(new OrderDeleteApi().setIds(CollectionUtils.newArrayList(Long.valueOf(adapterItem.getOrderId()))))
                            .request(new HttpCallbackProxy<HttpDataT>(this) {

                                @Override
                                public void onHttpSuccess(HttpDataT result) {
                                    EventBus.getDefault().post(EventAction.eventBuild("REFRESH_ORDER_LIST"));
                                }
                            });
                })
                .setOnClickListener(R.id.btn_dialog_custom_cancel, (dialog, cancelView) -> {
                    dialog.dismiss();
                });

        final View title = builder.getContentView().findViewById(R.id.btn_dialog_custom_cancel);
        TextView title1 = builder.getContentView().findViewById(R.id.title);
        title1.setText("您确定刪除订单吗？");
        TextView message = builder.getContentView().findViewById(R.id.message);
        message.setText("刪除订单后不可恢复");
        ((TextView) builder.getContentView().findViewById(R.id.btn_dialog_custom_ok)).setText("确定");
        ((TextView) builder.getContentView().findViewById(R.id.btn_dialog_custom_cancel)).setText("取消");
        builder.show();
    }

    //点击触发alertdialog 如果确认，跳转到服务单申请界面，如果取消 ，隐藏对话框
    private void showAfterSaleDialog() {
        // Shows an after-sale notice. OK opens the service request screen before dismissing the
        // dialog, and no server request is made.
        final BaseDialog.Builder builder = new BaseDialog.Builder<>(getContext());

        builder.setContentView(R.layout.protocol_dialog)
                .setAnimStyle(BaseDialog.ANIM_SCALE)
                .setOnClickListener(R.id.btn_dialog_custom_ok, (dialog, cancelView) -> {
                    ServerAddActivity.startServerActivity(getContext());
                    dialog.dismiss();
                })
                .setOnClickListener(R.id.btn_dialog_custom_cancel, (dialog, cancelView) -> {
                    dialog.dismiss();
                });

        TextView title = builder.getContentView().findViewById(R.id.title);
        title.setText("申请售后");
        TextView message = builder.getContentView().findViewById(R.id.message);
        message.setText("如您需要我们为您提供售后相关问题，请点击下方按钮联系专属售后客服，我们将尽我们最大的努力为您解决问题，感谢您的信任");
        ((TextView) builder.getContentView().findViewById(R.id.btn_dialog_custom_ok)).setText("联系客服并申请售后");
        ((TextView) builder.getContentView().findViewById(R.id.btn_dialog_custom_cancel)).setText("取消");
        builder.show();
    }

    /**
     * Confirms a refund request. On success it calls initData, so only this fragment reloads, with
     * its current status and type filter.
     */
    private void orderRefund(OrderDetailModel adapterItem) {
        final BaseDialog.Builder builder = new BaseDialog.Builder<>(getContext());
        builder.setContentView(R.layout.protocol_dialog)
                .setAnimStyle(BaseDialog.ANIM_SCALE)
                .setOnClickListener(R.id.btn_dialog_custom_ok, (dialog, cancelView) -> {
                    dialog.dismiss();
                    EasyHttp.post(this)
                            .api(new OrderRefundApi().setOrderId(adapterItem.getOrderId()))
                            .request(new HttpCallbackProxy<HttpDataT>(this) {

                                @Override
                                public void onHttpSuccess(HttpDataT result) {
                                    initData();
                                }
                            });
                })
                .setOnClickListener(R.id.btn_dialog_custom_cancel, (dialog, cancelView) -> {
                    dialog.dismiss();
                });

        final View title = builder.getContentView().findViewById(R.id.btn_dialog_custom_cancel);
        TextView title1 = builder.getContentView().findViewById(R.id.title);
        title1.setText("您确定申请退款吗？");
        TextView message = builder.getContentView().findViewById(R.id.message);
        message.setText("");
        ((TextView) builder.getContentView().findViewById(R.id.btn_dialog_custom_ok)).setText("确定");
        ((TextView) builder.getContentView().findViewById(R.id.btn_dialog_custom_cancel)).setText("取消");
        builder.show();
    }

    /**
     * Confirms receipt of a shipped order, which the main button offers for status 2. Like the
     * refund, success reloads only this fragment.
     */
    private void orderDone(OrderDetailModel adapterItem) {
        final BaseDialog.Builder builder = new BaseDialog.Builder<>(getContext());
        builder.setContentView(R.layout.protocol_dialog)
                .setAnimStyle(BaseDialog.ANIM_SCALE)
                .setOnClickListener(R.id.btn_dialog_custom_ok, (dialog, cancelView) -> {
                    dialog.dismiss();
                    EasyHttp.post(this)
                            .api(new OrderDoneApi().setOrderId(adapterItem.getOrderId()))
                            .request(new HttpCallbackProxy<HttpDataT>(this) {

                                @Override
                                public void onHttpSuccess(HttpDataT result) {
                                    initData();
                                }
                            });
                })
                .setOnClickListener(R.id.btn_dialog_custom_cancel, (dialog, cancelView) -> {
                    dialog.dismiss();
                });

        final View title = builder.getContentView().findViewById(R.id.btn_dialog_custom_cancel);
        TextView title1 = builder.getContentView().findViewById(R.id.title);
        title1.setText("您确定已经收到货物了吗？");
        TextView message = builder.getContentView().findViewById(R.id.message);
        message.setText("");
        ((TextView) builder.getContentView().findViewById(R.id.btn_dialog_custom_ok)).setText("确定");
        ((TextView) builder.getContentView().findViewById(R.id.btn_dialog_custom_cancel)).setText("取消");
        builder.show();
    }

    /**
     * Starts payment without a confirmation dialog. It asks the server for payment parameters by
     * the order's pay id, then passes the returned prepay id, nonce, timestamp and signature,
     * together with the order id, to the WeChat payment helper.
     */
    private void payOrder(OrderDetailModel adapterItem) {
        EasyHttp.post(this)
                .api(new PayOrderApi().setPayId(adapterItem.getPayId()))
                .request(new HttpCallbackProxy<HttpDataT<WxPayModel>>(this) {

                    @Override
                    public void onHttpSuccess(HttpDataT<WxPayModel> result) {
                        WxPayModel data = result.getData();
                        PayHelper.createPayHelper(getContext())
                                .wxPay("YOUR_WX_APP_ID", "YOUR_WX_PARTNER_ID", data.getPrepayId(), data.getNonceStr(), data.getTimeStamp(), data.getPaySign(), "" + adapterItem.getOrderId());
                    }
                });
    }

    /**
     * Confirms cancelling an unpaid order, which the secondary button offers for status 0. The id
     * is sent as a one-element Long list, and success broadcasts the list refresh.
     */
    private void cancelOrder(OrderDetailModel adapterItem) {
        final BaseDialog.Builder builder = new BaseDialog.Builder<>(getContext());
        builder.setContentView(R.layout.protocol_dialog)
                .setAnimStyle(BaseDialog.ANIM_SCALE)
                .setOnClickListener(R.id.btn_dialog_custom_ok, (dialog, cancelView) -> {
                    dialog.dismiss();
                    EasyHttp.post(this)
                            .api(new OrderCancelApi().setIds(CollectionUtils.newArrayList(Long.valueOf(adapterItem.getOrderId()))))
                            .request(new HttpCallbackProxy<HttpDataT>(this) {

                                @Override
                                public void onHttpSuccess(HttpDataT result) {
                                    EventBus.getDefault().post(EventAction.eventBuild("REFRESH_ORDER_LIST"));
                                }
                            });
                })
                .setOnClickListener(R.id.btn_dialog_custom_cancel, (dialog, cancelView) -> {
                    dialog.dismiss();
                });

        final View title = builder.getContentView().findViewById(R.id.btn_dialog_custom_cancel);
        TextView title1 = builder.getContentView().findViewById(R.id.title);
        title1.setText("您确定取消订单吗？");
        TextView message = builder.getContentView().findViewById(R.id.message);
        message.setText("取消订单后不可恢复");
        ((TextView) builder.getContentView().findViewById(R.id.btn_dialog_custom_ok)).setText("确定");
        ((TextView) builder.getContentView().findViewById(R.id.btn_dialog_custom_cancel)).setText("取消");
        builder.show();
    }

    /**
     * Reloads with the type filter from the last reloadData call, which is -1 until a caller sets
     * one.
     */
    @Override
    protected void initData() {
        reloadData(requestTypeCode);
    }

    @Override
    public void eventBus(EventAction queue) {
        super.eventBus(queue);
        switch (queue.code) {
            case "REFRESH_ORDER_LIST":
                initData();
                break;
        }
    }

    /**
     * Saves the type filter first, so initData, resumes and refreshes reuse it. Then it fetches
     * this tab's orders filtered by status and type.
     */
    public void reloadData(int requestTypeCode) {
        this.requestTypeCode = requestTypeCode;
        // A CLEAR_EDIT event is broadcast before each list request.
        EventBus.getDefault().post(new EventAction("CLEAR_EDIT", null));
        EasyHttp.get(this)
                .api(new OrderListApi()
                        .setStatus(requestStatusCode)
                        .setOrderType(this.requestTypeCode)
                )
                .request(new HttpCallbackProxy<HttpDataT<List<OrderDetailModel>>>(this) {

                    @Override
                    public void onHttpSuccess(HttpDataT<List<OrderDetailModel>> result) {
                        super.onHttpSuccess(result);
                        // A null or empty result shows the empty state. Otherwise the content view
                        // is shown and the adapter's rows are replaced by the new list.
                        if ((result.getData() == null || result.getData().isEmpty())) {
                            mMultipleStatusView.showEmpty();
                        } else {
                            mMultipleStatusView.showContent();
                            adapter.setData(result.getData());
                        }
                    }
                });
    }

    @Override
    protected void onFragmentResume(boolean first) {
        super.onFragmentResume(first);
        if (!first) {
            reloadData(requestTypeCode);
        }
    }

    /**
     * Searches by order number regardless of the tab's status and type filters, and shows the
     * results the same way reloadData does. The saved type filter is left unchanged, so the next
     * resume or refresh brings back the filtered list.
     */
    public void gotoSearch(String s) {
        EasyHttp.get(this)
                .api(new OrderListSearchApi().setOrderSn(s)
                )
                .request(new HttpCallbackProxy<HttpDataT<List<OrderDetailModel>>>(this) {

                    @Override
                    public void onHttpSuccess(HttpDataT<List<OrderDetailModel>> result) {
                        super.onHttpSuccess(result);
                        if ((result.getData() == null || result.getData().isEmpty())) {
                            mMultipleStatusView.showEmpty();
                        } else {
                            mMultipleStatusView.showContent();
                            adapter.setData(result.getData());
                        }
                    }
                });
    }
}
