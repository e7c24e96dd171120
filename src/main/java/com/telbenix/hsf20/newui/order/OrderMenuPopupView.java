/*
 * Shows a bubble popup, attached to an anchor view, that lists string menu entries in a
 * RecyclerView and acts on the tapped entry. One constructor takes an order model, and onCreate
 * then installs a built-in handler that matches the tapped entry's exact text to open a screen or
 * start a delete or cancel flow. The other constructor takes an external click listener, which
 * replaces that handler completely. The delete and cancel flows each ask for confirmation in a
 * dialog, post one request, and on success post two refresh events on the default EventBus. The
 * built-in handler closes the popup after every tap.
 */
package com.telbenix.hsf20.newui.order;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telbenix.hsf20.R;
import com.telbenix.hsf20.app.AppActivity;
import com.telbenix.hsf20.http.api.OrderAfterSaleCancelApi;
import com.telbenix.hsf20.http.api.OrderAfterSaleDelApi;
import com.telbenix.hsf20.http.api.OrderDeleteApi;
import com.telbenix.hsf20.http.entity.OrderDetailModel;
import com.telbenix.hsf20.http.model.HttpDataT;
import com.telbenix.hsf20.manager.ActivityManager;
import com.telbenix.hsf20.newui.order.aftersale.AfterSaleActivity;
import com.telbenix.hsf20.newui.order.aftersale.OrderSupportActivity;
import com.telbenix.hsf20.newui.order.detail.OrderDetailNewActivity;
import com.telbenix.hsf20.newui.order.invoce.InvoiceHomeActivity;
import com.telbenix.hsf20.newui.order.list.OrderPostDetailActivity;
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hjq.base.BaseDialog;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallbackProxy;
import com.hjq.umeng.EventAction;
import com.lxj.xpopup.core.BubbleAttachPopupView;
import com.yanyusong.y_divideritemdecoration.Y_Divider;
import com.yanyusong.y_divideritemdecoration.Y_DividerBuilder;
import com.yanyusong.y_divideritemdecoration.Y_DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class OrderMenuPopupView extends BubbleAttachPopupView {

    /**
     * Created in onCreate, so it is null before the popup is first shown; the getter and
     * setOnItemClickListener rely on it.
     */
    private BaseQuickAdapter<String,BaseViewHolder> baseQuickAdapter;
    /**
     * The same list is handed to the adapter and indexed by the built-in handler, so a tapped
     * position always maps to the label that is shown.
     */
    private final List<String> mList;

    private RecyclerView mRecyclerview;
    /**
     * Set only by the first constructor; the built-in handler reads it for order ids and
     * after-sale data.
     */
    private OrderDetailModel orderDetailModel;
    /**
     * Set only by the second constructor; when non-null, onCreate installs it instead of the
     * built-in handler.
     */
    private OnItemClickListener mListenr;



    /**
     * Used when the popup must act on an order itself; no external listener is stored, so onCreate
     * falls back to the built-in handler.
     */
    public OrderMenuPopupView(@NonNull Context context, List<String> list,OrderDetailModel orderDetailModel) {
        super(context);

        this.orderDetailModel = orderDetailModel;
        mList = list;
    }

    /**
     * Used for a generic menu; the caller's listener handles taps, and orderDetailModel stays
     * null.
     */
    public OrderMenuPopupView(@NonNull Context context,  ArrayList<String> data, OnItemClickListener listener) {
        super(context);
        mList = data;
        mListenr = listener;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Must run before mRecyclerview is used below, because the field is only assigned there.
        initView();
        //设置三角大小
        this.setArrowHeight(ConvertUtils.dp2px(4f));
        this.setArrowWidth(ConvertUtils.dp2px(6f));
        // The same colour is used for the divider lines below, so the separators blend with the
        // bubble background.
        this.setBubbleBgColor(getResources().getColor(R.color.common_window_background_color));

        this.setBubbleRadius(ConvertUtils.dp2px(6f));
        this.setBubbleShadowColor(Color.parseColor("#40000000"));
        this.setBubbleShadowSize(ConvertUtils.dp2px(4f));
        mRecyclerview.setLayoutManager(new LinearLayoutManager(getContext()));


        // Each row uses the platform single-text layout; convert writes the label into
        // android.R.id.text1 and overrides its size to 12sp, with 36dp horizontal and 12dp
        // vertical padding.
        baseQuickAdapter = new BaseQuickAdapter<String, BaseViewHolder>(android.R.layout.simple_list_item_1) {
            @Override
            protected void convert(@NonNull BaseViewHolder holder, String item) {
                holder.setText(android.R.id.text1,item);
                TextView view = holder.getView(android.R.id.text1);
                view.setTextSize(TypedValue.COMPLEX_UNIT_SP,12f);

                view.setPadding(ConvertUtils.dp2px(36f),ConvertUtils.dp2px(12f),ConvertUtils.dp2px(36f),ConvertUtils.dp2px(12f));
            }
        };
        mRecyclerview.setAdapter(baseQuickAdapter);

        // Row 0 gets an empty divider and every later row gets a thin top line, so lines appear
        // only between entries and never above the first.
        mRecyclerview.addItemDecoration(new Y_DividerItemDecoration(getContext()) {
            @Override
            public Y_Divider getDivider(int itemPosition) {
                if (itemPosition==0){
                    return new Y_DividerBuilder().create();
                }else {
                    return new Y_DividerBuilder()
                            .setTopSideLine(true, getResources().getColor(R.color.common_window_background_color), 1f, 0, 0)//顶部分割线
                            .create();
                }
            }
        });


        // Rows only appear once the list is handed over here, after the adapter and decoration are
        // attached.
        baseQuickAdapter.setList(mList);



        // A caller-supplied listener takes precedence; the built-in dispatch is only wired when
        // none was given.
        if (mListenr!=null){
            baseQuickAdapter.setOnItemClickListener(mListenr);
        }else {
            baseQuickAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {

                    // The entry's text is matched exactly against the fixed labels; text that
                    // matches no case does nothing except close the popup.
                    switch (mList.get(position)){
                        case "订单详情":
                            // Appending an empty string turns the order id into the string form
                            // the detail screen expects.
                            OrderDetailNewActivity.startOrderDetail(getContext(), orderDetailModel.getOrderId()+"");
                            break;
                        case "删除售后单":
                            afterOrderDelete(orderDetailModel);
                            break;
                        case "撤销申请":
                            cancelRefund(orderDetailModel);
                            break;
                        case  "申请售后":
                            AfterSaleActivity.start(getContext(),orderDetailModel,false);
                            break;
                        case "删除订单":
                            orderDelete(orderDetailModel);
                            break;
                        case "申请开票":
                            Intent intent = new Intent(getContext(), InvoiceHomeActivity.class);
                            intent.putExtra("string",orderDetailModel.getOrderId()+"");
                            getContext().startActivity(intent);
                            break;
                        case  "售后详情":
                            // A non-empty after-sale list opens the order support screen for the
                            // order; otherwise the after-sale screen opens, with its flag true
                            // only when getAftersaleStatus() is 2 (for example, status 2 gives
                            // true and status 1 gives false).
                            if (orderDetailModel.getAftersaleList()!=null&&orderDetailModel.getAftersaleList().size()>0){
                                OrderSupportActivity.start(getContext(),orderDetailModel.getOrderId()+"");
                            }else {
                                AfterSaleActivity.start(getContext(),orderDetailModel,orderDetailModel.getAftersaleStatus()==2);
                            }
                            break;
                        case "查看物流":
                            Intent logIntent = new Intent(getContext(), OrderPostDetailActivity.class);
                            logIntent.putExtra("order_id",orderDetailModel.getOrderId()+"");
                            getContext().startActivity(logIntent);
                            break;
                    }
                    // Runs after every branch, including unmatched labels, so any tap closes the
                    // menu.
                    smartDismiss();
                }
            });
        }

    }

    /**
     * Returns null until onCreate has built the adapter.
     */
    public BaseQuickAdapter getBaseQuickAdapter() {
        return baseQuickAdapter;
    }


    /**
     * Replaces whichever listener onCreate installed; it needs onCreate to have run first, because
     * the adapter is created there.
     */
    public void setOnItemClickListener(OnItemClickListener listener){
        baseQuickAdapter.setOnItemClickListener(listener);
    }

    /**
     * Builds a confirmation dialog from protocol_dialog; OK closes it and posts a delete for a
     * one-element id list holding this order's id, while Cancel only closes it.
     */
    private void orderDelete(OrderDetailModel detailModel){
        BaseDialog.Builder builder = new BaseDialog.Builder<>(getContext())
                // 设置 Dialog 界面
                .setContentView(R.layout.protocol_dialog)
                // 设置动画
                .setAnimStyle(BaseDialog.ANIM_SCALE)
                .setOnClickListener(R.id.btn_dialog_custom_ok, (dialog, view) -> {
                    dialog.dismiss();
                    // The request is posted with the popup as its lifecycle owner.
                    EasyHttp.post(this)
                            .api(new OrderDeleteApi().setIds(CollectionUtils.newArrayList(Long.valueOf(detailModel.getOrderId()))))
                            .request(new HttpCallbackProxy<HttpDataT<Boolean>>((AppActivity) ActivityManager.getInstance().getTopActivity()) {
                                @Override
                                public void onHttpSuccess(HttpDataT<Boolean> result) {
                                    // The top activity is checked again when the response arrives;
                                    // only if it is the order detail screen is it finished,
                                    // because the deleted order can no longer be shown there.
                                    if (ActivityManager.getInstance().getTopActivity() instanceof OrderDetailNewActivity){
                                        ((OrderDetailNewActivity)ActivityManager.getInstance().getTopActivity()).finish();
                                    }
                                    // Both refresh events are posted on every successful delete.
                                    EventBus.getDefault().post(EventAction.eventBuild("REFRESH_ORDER"));
                                    EventBus.getDefault().post(EventAction.eventBuild("REFRESH_ORDER_LIST"));
                                }
                            });
                })
                .setOnClickListener(R.id.btn_dialog_custom_cancel, (dialog, view) -> {
                    dialog.dismiss();
                });

        builder.getContentView().findViewById(R.id.btn_dialog_custom_cancel);
        ((TextView)builder.getContentView().findViewById(R.id.title)).setText("您确定刪除订单吗？");
        ((TextView)builder.getContentView().findViewById(R.id.message)).setText("刪除订单后不可恢复");
        ((TextView)builder.getContentView().findViewById(R.id.btn_dialog_custom_ok)).setText("确定");
        ((TextView)builder.getContentView().findViewById(R.id.btn_dialog_custom_cancel)).setText("取消");

        // The title, message and button texts are filled in before this call, so the dialog shows
        // them immediately.
        builder.show();
    }

    /**
     * Same confirmation flow as orderDelete, but it deletes the after-sale record, and on success
     * it only posts the refresh events without closing any screen.
     */
    private void afterOrderDelete(OrderDetailModel detailModel){
        BaseDialog.Builder builder = new BaseDialog.Builder<>(getContext())
                // 设置 Dialog 界面
                .setContentView(R.layout.protocol_dialog)
                // 设置动画
                .setAnimStyle(BaseDialog.ANIM_SCALE)
                .setOnClickListener(R.id.btn_dialog_custom_ok, (dialog, view) -> {
                    dialog.dismiss();
                    EasyHttp.post(this)
                            .api(new OrderAfterSaleDelApi().setId(detailModel.getAftersaleList().get(0).getId()+""))
                            .request(new HttpCallbackProxy<HttpDataT<Boolean>>((AppActivity) ActivityManager.getInstance().getTopActivity()) {
                                @Override
                                public void onHttpSuccess(HttpDataT<Boolean> result) {
                                    EventBus.getDefault().post(EventAction.eventBuild("REFRESH_ORDER"));
                                    EventBus.getDefault().post(EventAction.eventBuild("REFRESH_ORDER_LIST"));
                                }
                            });
                })
                .setOnClickListener(R.id.btn_dialog_custom_cancel, (dialog, view) -> {
                    dialog.dismiss();
                });

        builder.getContentView().findViewById(R.id.btn_dialog_custom_cancel);
        ((TextView)builder.getContentView().findViewById(R.id.title)).setText("您确定刪除售后订单吗？");
        ((TextView)builder.getContentView().findViewById(R.id.message)).setText("刪除订单后不可恢复");
        ((TextView)builder.getContentView().findViewById(R.id.btn_dialog_custom_ok)).setText("确定");
        ((TextView)builder.getContentView().findViewById(R.id.btn_dialog_custom_cancel)).setText("取消");

        builder.show();
    }

    /**
     * Confirmation flow that withdraws the after-sale request identified by the first after-sale
     * record, then posts the same refresh events on success.
     */
    private void cancelRefund(OrderDetailModel detailModel){
        BaseDialog.Builder builder = new BaseDialog.Builder<>(getContext())
                // 设置 Dialog 界面
                .setContentView(R.layout.protocol_dialog)
                // 设置动画
                .setAnimStyle(BaseDialog.ANIM_SCALE)
                .setOnClickListener(R.id.btn_dialog_custom_ok, (dialog, view) -> {
                    dialog.dismiss();
                    EasyHttp.post(this)
                            .api(new OrderAfterSaleCancelApi().setId(detailModel.getAftersaleList().get(0).getId()+""))
                            .request(new HttpCallbackProxy<HttpDataT<Boolean>>((AppActivity) ActivityManager.getInstance().getTopActivity()) {
                                @Override
                                public void onHttpSuccess(HttpDataT<Boolean> result) {
                                    EventBus.getDefault().post(EventAction.eventBuild("REFRESH_ORDER"));
                                    EventBus.getDefault().post(EventAction.eventBuild("REFRESH_ORDER_LIST"));
                                }
                            });
                })
                .setOnClickListener(R.id.btn_dialog_custom_cancel, (dialog, view) -> {
                    dialog.dismiss();
                });

        builder.getContentView().findViewById(R.id.btn_dialog_custom_cancel);
        ((TextView)builder.getContentView().findViewById(R.id.title)).setText("您确定撤销售后申请么？");
        ((TextView)builder.getContentView().findViewById(R.id.message)).setText("");
        ((TextView)builder.getContentView().findViewById(R.id.btn_dialog_custom_ok)).setText("确定");
        ((TextView)builder.getContentView().findViewById(R.id.btn_dialog_custom_cancel)).setText("取消");

        builder.show();
    }

    /**
     * Looks up the list view in the layout returned by getImplLayoutId; onCreate calls it before
     * configuring the list.
     */
    private void initView() {
        mRecyclerview = findViewById(R.id.recyclerview);
    }

    /**
     * XPopup inflates this layout as the bubble's content, and it must contain the recyclerview id
     * that initView looks up.
     */
    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_menu_layout;
    }
}
