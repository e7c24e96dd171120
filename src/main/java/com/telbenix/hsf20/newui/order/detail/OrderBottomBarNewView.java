/*
 * Renders the bottom action bar of an order detail screen, choosing which buttons, labels, colours
 * and overflow menu entries appear from an OrderDetailModel. bindData drives the normal order flow
 * by order status and order type. bindSupportData drives the after-sale flow from the first
 * after-sale record, and checkPostType can afterwards toggle the second button. Nearly every
 * branch first calls reLoadXml, which discards the current children and inflates the simpler
 * layout, so the button fields are re-read each time and view state from an earlier bind is
 * dropped. Clicks on the two main buttons go to an OnBottomBarListener, while the overflow text
 * opens an OrderMenuPopupView anchored to it.
 */
package com.telbenix.hsf20.newui.order.detail;

import android.Manifest;
import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telbenix.hsf20.R;
import com.telbenix.hsf20.enumm.OrderType;
import com.telbenix.hsf20.http.entity.OrderAfterSaleDetailModel;
import com.telbenix.hsf20.http.entity.OrderDetailModel;
import com.telbenix.hsf20.newui.order.OrderMenuPopupView;
import com.telbenix.hsf20.other.PermissionCallback;
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.PhoneUtils;
import com.hjq.base.BaseDialog;
import com.hjq.permissions.XXPermissions;
import com.kproduce.roundcorners.RoundTextView;
import com.lxj.xpopup.XPopup;

import java.util.ArrayList;
import java.util.List;

public class OrderBottomBarNewView extends LinearLayout implements View.OnClickListener {
    /**
     * Both button fields point at views of whichever layout was inflated last; initView reassigns
     * them after every inflate.
     */
    private RoundTextView mSubmit2;
    private RoundTextView mSubmit;
    private TextView more;
    private OnBottomBarListener mListener;
    private boolean isAfterSale;
    private TextView mTimeTv;

    public OrderBottomBarNewView(Context context) {
        super(context);
        init();
    }

    public OrderBottomBarNewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public OrderBottomBarNewView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // attachToRoot is true, so the layout's children become this bar's own children and
        // findViewById on this view finds them.
        LayoutInflater.from(getContext()).inflate(R.layout.order_bottom_bar_new_layout, this, true);
        initView();
        if (isInEditMode()) {
            // 布局预览，测量自身
            measure(0, 0);
        }
    }

    private void initView() {
        mSubmit = (RoundTextView) findViewById(R.id.submit);
        mSubmit2 = (RoundTextView) findViewById(R.id.submit2);
        mTimeTv = (TextView) findViewById(R.id.time_tv);
        more = (TextView) findViewById(R.id.left_text_more);
    }

    public void reLoadXml() {
        // Children are removed first so the simple layout replaces the old one instead of stacking
        // under it. initView must follow, because the old references point at detached views.
        // Click listeners registered through setOnBottomBarListener stay on those discarded views,
        // so the listener has to be set after the last reload.
        removeAllViews();
        LayoutInflater.from(getContext()).inflate(R.layout.order_bottom_bar_new_layout_simple, this, true);
        initView();
        if (isInEditMode()) {
            // 布局预览，测量自身
            measure(0, 0);
        }
    }

    public void bindData(OrderDetailModel data) {
        // The bar is shown before the switch. A status with no case, such as 4 or 5, keeps the
        // current layout with the submit button forced visible and its previous text.
        setVisibility(VISIBLE);
        mSubmit.setVisibility(VISIBLE);
        switch (data.getStatus()) {
            case -3:  //已退款
                reLoadXml();
                mSubmit.setVisibility(View.GONE);
                mSubmit2.setVisibility(View.GONE);

                more.setVisibility(VISIBLE);
                // The menu is built at tap time from the captured model, so it reflects that
                // object's state when tapped, not when bound. "After-sale details" is offered only
                // when a first after-sale record exists and is not deleted; "delete order" is
                // always the last entry.
                more.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ArrayList<String> tip = new ArrayList<>();
                        // The null check, the emptiness check and the null check on the first
                        // element each guard the get(0) calls that follow.
                        if (data.getAftersaleList() != null && !CollectionUtils.isEmpty(data.getAftersaleList()) && data.getAftersaleList().get(0) != null) {
                            if (!data.getAftersaleList().get(0).getIsDelete()) {
                                tip.add("售后详情");
                            }
                        }
                        tip.add("删除订单");

                        OrderMenuPopupView orderMenuPopupView = new OrderMenuPopupView(getContext(), tip, data);
                        new XPopup.Builder(getContext()).isCenterHorizontal(false).atView(more).hasShadowBg(false).asCustom(orderMenuPopupView).toggle();
                    }
                });

                break;
            case -2:  //已关闭
                reLoadXml();
                mSubmit.setVisibility(View.GONE);
                mSubmit2.setVisibility(View.GONE);

                more.setVisibility(VISIBLE);
                // Same menu rule as the refunded case: an optional after-sale details entry, then
                // delete order.
                more.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ArrayList<String> tip = new ArrayList<>();
                        if (data.getAftersaleList() != null && !CollectionUtils.isEmpty(data.getAftersaleList()) && data.getAftersaleList().get(0) != null) {
                            if (!data.getAftersaleList().get(0).getIsDelete()) {
                                tip.add("售后详情");
                            }
                        }
                        tip.add("删除订单");

                        OrderMenuPopupView orderMenuPopupView = new OrderMenuPopupView(getContext(), tip, data);
                        new XPopup.Builder(getContext()).isCenterHorizontal(false).atView(more).hasShadowBg(false).asCustom(orderMenuPopupView).toggle();
                    }
                });
                break;
            case 0:  //待付款
                reLoadXml();
                mSubmit.setText("继续付款");
                mSubmit.setVisibility(View.VISIBLE);
                mSubmit2.setVisibility(View.VISIBLE);
                mSubmit2.setText("取消订单");
                // Auction orders keep only the continue-payment button, with no cancel option.
                if (data.getOrderType().equals(OrderType.ORDER_BY_AUCTION.getRequestStr())) {
                    mSubmit2.setVisibility(View.GONE);
                }

                break;
            case 1:  //已付款
                reLoadXml();
                mSubmit.setText("申请退款"); // 申请退款
                mSubmit.setVisibility(View.VISIBLE);
                // Custom orders are relabelled to contact customer service, but the next check
                // hides the button for custom and AI custom types anyway. Auction is hidden too,
                // so the refund button stays visible only for the remaining types.
                if (data.getOrderType().equals(OrderType.ORDER_BY_CUSTOM.getRequestStr())) {
                    mSubmit.setText("联系客服");
                }
                if (data.getOrderType().equals(OrderType.ORDER_BY_AI_CUSTOM.getRequestStr()) || data.getOrderType().equals(OrderType.ORDER_BY_CUSTOM.getRequestStr())) {
                    mSubmit.setVisibility(View.GONE);
                }
                if (data.getOrderType().equals(OrderType.ORDER_BY_AUCTION.getRequestStr())) {
                    mSubmit.setVisibility(View.GONE);
                }


                break;
            case 2:  //已发货
                reLoadXml();
                mSubmit.setText("确认收货");
                mSubmit.setVisibility(VISIBLE);
                break;
            case 3:  //已收货
                reLoadXml();

                // The label defaults to exchange details. Only orders that support replacement and
                // whose replaceStatus is not 2, 7 or 8 get "request exchange". For example,
                // canSupportByReplace true with replaceStatus 5 gives "request exchange", while
                // replaceStatus 7 gives exchange details.
                String text = "换戴详情";
                if (data.isCanSupportByReplace()) {
                    if (data.getReplaceStatus() == 8 || data.getReplaceStatus() == 7 || data.getReplaceStatus() == 2) {
                        text = "换戴详情";
                    } else {
                        text = "我要换戴";
                    }
                }
                mSubmit.setText(text);
                mSubmit.setVisibility(View.VISIBLE);

                // The highlight is chosen by comparing label text, so changing either label string
                // means changing this check too. The pickup-code label is only set in status 6,
                // which repeats the same check.
                if (mSubmit.getText().toString().equals("我要换戴") || mSubmit.getText().toString().equals("提货码")){
                    mSubmit.setBackgroundColor(Color.parseColor("#FFD6FFDF"));
                    mSubmit.setTextColor(Color.parseColor("#FF16A736"));
                }

                more.setVisibility(VISIBLE);
                more.setText("更多");
                more.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Entries are added in a fixed order and then filtered, and several type
                        // checks below clear and rebuild the list. Example: payType 1,
                        // aftersaleStatus 1, goodsDespatch 1, replacement supported, replaceStatus
                        // 5, ordinary type gives invoice, after-sale, logistics, delete. The
                        // status-5 rule then drops after-sale, leaving invoice, logistics, delete.
                        ArrayList<String> tip = new ArrayList<>();

                        if (data.getPayType() != 3) {
                            tip.add("申请开票");
                        }
                        if (data.getAftersaleStatus() == 1) {
                            tip.add("申请售后");
                        } else {
                            tip.add("售后详情");
                        }
                        if (data.getGoodsDespatch() == 1) {
                            tip.add("查看物流");
                        }
                        tip.add("删除订单");
                        if (!data.isCanSupportByReplace()) {
                            // Walking from the end keeps the indices of entries not yet visited
                            // unchanged when one is removed.
                            for (int i = tip.size() - 1; i >= 0; i--) {
                                if (tip.get(i).equals("申请售后") || tip.get(i).equals("售后详情")) {
                                    tip.remove(i);
                                }
                            }
                        }

                        if (data.getReplaceStatus() == 5) {
                            // remove(Object) drops the first equal string and does nothing if it
                            // is absent, so these removals are safe to repeat.
                            tip.remove("申请售后");
                        }

                        if (data.getOrderType().equals(OrderType.ORDER_BY_AI_CUSTOM.getRequestStr())) {
                            tip.clear();
                            tip.add("申请开票");
                            if (data.getGoodsDespatch() == 1) {
                                tip.add("查看物流");
                            }
                            tip.add("删除订单");
                        }

                        // Order types 4, 9 and 8 replace the whole menu regardless of the entries
                        // built above.
                        if (data.getOrderType() == 4) {
                            tip.clear();
                            tip.add("删除订单");
                        }

                        if (data.getOrderType() == 9) {
                            tip.clear();
                            tip.add("申请开票");
                            tip.add("删除订单");
                        }

                        if (data.getOrderType() == 8) {
                            tip.clear();
                            tip.add("申请开票");
                            if (data.getGoodsDespatch() == 1) {
                                tip.add("查看物流");
                            }
                            tip.add("删除订单");
                        }

                        if (data.getOrderType().equals(OrderType.ORDER_BY_RBZ.getRequestStr())) {
                            tip.clear();
                            if (data.getGoodsDespatch() == 1) {
                                tip.add("查看物流");
                            }
                            tip.add("删除订单");
                        }

                        if (data.getStatus() == -2) {
                            tip.remove("申请开票");
                        }

                        // This final pass strips both after-sale entries for these four types,
                        // whatever the earlier branches produced.
                        if (data.getOrderType().equals(OrderType.ORDER_BY_AI_CUSTOM.getRequestStr()) || data.getOrderType().equals(OrderType.ORDER_BY_CUSTOM.getRequestStr())
                                || data.getOrderType().equals(OrderType.ORDER_BY_RBZ.getRequestStr()) || data.getOrderType().equals(OrderType.ORDER_BY_OTHER_RECHARGE.getRequestStr())) {
                            tip.remove("申请售后");
                            tip.remove("售后详情");
                        }

                        OrderMenuPopupView orderMenuPopupView = new OrderMenuPopupView(getContext(), tip, data);
                        new XPopup.Builder(getContext()).isCenterHorizontal(false).atView(more).hasShadowBg(false).asCustom(orderMenuPopupView).toggle();
                    }
                });
                if (data.getStatus() == -3) {
                    mSubmit.setVisibility(GONE);
                }
                // Once any after-sale record exists, the main button is hidden, overriding the
                // exchange label chosen above.
                if (data.getAftersaleList() != null && !CollectionUtils.isEmpty(data.getAftersaleList()) && data.getAftersaleList().get(0) != null) {
                    mSubmit.setVisibility(GONE);
                }
                // The review button appears only for unreviewed orders not of type 4; the type
                // checks below can still hide it again.
                if (!data.getIsReviews() && data.getOrderType() != 4) {
                    mSubmit2.setVisibility(VISIBLE);
                    mSubmit2.setText("订单评价");
                }

                if (data.getOrderType().equals(OrderType.ORDER_BY_AI_CUSTOM.getRequestStr())) {
                    mSubmit.setText("查看物流");
                    mSubmit.setVisibility(GONE);
                    mSubmit2.setVisibility(GONE);
                }
                if (data.getOrderType().equals(OrderType.ORDER_BY_OTHER_RECHARGE.getRequestStr())) {
                    mSubmit.setVisibility(GONE);
                    mSubmit2.setVisibility(GONE);

                }
                if (data.getOrderType().equals(OrderType.ORDER_BY_CUSTOM.getRequestStr())) {
                    mSubmit.setVisibility(GONE);
                    mSubmit2.setVisibility(GONE);
                }
                if (data.getOrderType().equals(OrderType.ORDER_BY_AUCTION.getRequestStr())) {
                    mSubmit.setVisibility(GONE);
                    mSubmit2.setVisibility(GONE);
                }
                if (data.getOrderType().equals(OrderType.ORDER_BY_RBZ.getRequestStr())) {
                    mSubmit.setVisibility(GONE);
                    mSubmit2.setVisibility(GONE);
                }
                break;

            case 6:
                // Pickup state: the main button shows the pickup code and the second button offers
                // a refund. Mobile orders also get an underlined contact-store link.
                reLoadXml();
                mSubmit.setVisibility(VISIBLE);
                mSubmit2.setVisibility(VISIBLE);
                mSubmit.setText("提货码");
                mSubmit2.setText("申请退款");
                if (data.getOrderType().equals(OrderType.ORDER_BY_MOBILE.getRequestStr())) {
                    more.setVisibility(VISIBLE);
                    more.setText(Html.fromHtml("<u>联系门店</u>"));
                    more.setTextColor(Color.parseColor("#FF5C9EFF"));
                    more.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // With CALL_PHONE already granted, the call is placed directly.
                            // Otherwise a non-cancelable explanation dialog appears first, and
                            // only its agree button leads on to the system permission request.
                            if (!XXPermissions.isGranted(getContext(), Manifest.permission.CALL_PHONE)) {
                                BaseDialog.Builder builder = new BaseDialog.Builder<>(getContext());
                                builder.setCancelable(false)
                                        .setContentView(R.layout.protocol_dialog)
                                        .setAnimStyle(BaseDialog.ANIM_SCALE)
                                        .setText(R.id.btn_dialog_custom_ok, "同意")
                                        .setText(R.id.btn_dialog_custom_cancel, "取消")
                                        .setOnClickListener(R.id.btn_dialog_custom_ok, (dialog, view) -> {
                                            dialog.dismiss();
                                            XXPermissions.with(getContext())
                                                    .permission(Manifest.permission.CALL_PHONE)
                                                    .request(new PermissionCallback() {
                                                        @Override
                                                        public void onGranted(List<String> permissions, boolean all) {
                                                            // The call is placed only when every requested
                                                            // permission was granted; nothing is dialled from
                                                            // this callback otherwise.
                                                            if (all) {
                                                                PhoneUtils.call("4000000000");
                                                            }
                                                        }
                                                    });
                                        })
                                        .setOnClickListener(R.id.btn_dialog_custom_cancel, (dialog, view) -> dialog.dismiss());
                                // Title and message are filled into the builder's content view
                                // before show, so protocol_dialog must contain title and message
                                // ids.
                                TextView title = builder.getContentView().findViewById(R.id.title);
                                title.setText("温馨提示");
                                TextView msg = builder.getContentView().findViewById(R.id.message);
                                msg.setText("需要访问你的拨打电话权限，请在“系统设置”或授权对话框中允许“拨打电话”权限");
                                builder.show();
                            } else {
                                PhoneUtils.call("4000000000");
                            }
                        }
                    });

                }
                if (mSubmit.getText().toString().equals("我要换戴") || mSubmit.getText().toString().equals("提货码")){
                    mSubmit.setBackgroundColor(Color.parseColor("#FFD6FFDF"));
                    mSubmit.setTextColor(Color.parseColor("#FF16A736"));
                }
                // AI custom, custom and auction orders lose the refund button in the pickup state.
                if (data.getOrderType().equals(OrderType.ORDER_BY_AI_CUSTOM.getRequestStr()) || data.getOrderType().equals(OrderType.ORDER_BY_CUSTOM.getRequestStr())) {
                    mSubmit2.setVisibility(GONE);

                }
                if (data.getOrderType().equals(OrderType.ORDER_BY_AUCTION.getRequestStr())) {
                    mSubmit2.setVisibility(GONE);
                }
                break;
        }
    }

    public void setOnBottomBarListener(OnBottomBarListener listener) {
        // Only the buttons held right now get this view as their click handler, so call this after
        // bindData or bindSupportData, whose reloads replace the buttons. The null checks skip a
        // button the current layout lacks.
        this.mListener = listener;
        if (mSubmit != null) {
            mSubmit.setOnClickListener(this);
        }
        if (mSubmit2 != null) {
            mSubmit2.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View view) {
        // Dispatch is by identity against the current fields, so a click from a replaced button,
        // or any click while no listener is set, is ignored.
        if (mListener == null) {
            return;
        }
        if (view == mSubmit) {
            mListener.onSubmit(view);
        } else if (view == mSubmit2) {
            mListener.onSubmit2(view);
        }
    }

    /**
     * 是否售后详情
     */
    public void setIsAfterSale(boolean b) {
        this.isAfterSale = b;
    }

    public TextView getBottomTimeTv() {
        // Revealing the countdown container is a side effect of this getter. The returned view
        // belongs to the latest inflate, so a reference kept across a later bind points at a
        // detached view.
        findViewById(R.id.countdown_view).setVisibility(VISIBLE);
        return mTimeTv;
    }

    public void bindSupportData(OrderDetailModel data) {
        // A null list hides the whole bar. A non-null list must hold at least one record, because
        // get(0) is read without a check, and only that first record decides the buttons. This
        // method never sets the bar visible itself, and statuses with no case leave the bar as it
        // was.
        if (data.getAftersaleList() == null) {
            setVisibility(GONE);
            return;
        }
        OrderAfterSaleDetailModel model = data.getAftersaleList().get(0);
        switch (data.getAftersaleList().get(0).getStatus()) {
            case 0:
                reLoadXml();
                mSubmit.setText("撤销申请");
                mSubmit.setVisibility(VISIBLE);
                break;
            case 1:
                reLoadXml();
                mSubmit.setText("订单详情");
                mSubmit.setVisibility(VISIBLE);
                break;
            case 2:
                // Statuses 2, 3 and 4 all end with delete-after-sale on the main button and order
                // details on the second.
                reLoadXml();
                mSubmit2.setText("订单详情");
                mSubmit2.setVisibility(VISIBLE);

                mSubmit.setText("删除售后单");
                mSubmit.setVisibility(VISIBLE);
                break;
            case 3:
                reLoadXml();
                mSubmit.setText("删除售后单");
                mSubmit2.setText("订单详情");
                mSubmit2.setVisibility(VISIBLE);
                mSubmit.setVisibility(VISIBLE);
                break;
            case 4:
                reLoadXml();
                mSubmit.setText("删除售后单");
                mSubmit2.setText("订单详情");
                mSubmit2.setVisibility(VISIBLE);
                mSubmit.setVisibility(VISIBLE);
                break;
            case 11:
                reLoadXml();
                mSubmit.setText("订单详情");
                mSubmit.setVisibility(VISIBLE);
                break;
            case 12:
                reLoadXml();
                mSubmit.setText("订单详情");
                mSubmit.setVisibility(VISIBLE);
                // Status 12 adds a navigation button in the same green highlight used for the
                // exchange and pickup labels.
                mSubmit2.setText("地址导航");
                mSubmit2.setVisibility(VISIBLE);
                mSubmit2.setTextColor(Color.parseColor("#FF16A736"));
                mSubmit2.setBackgroundColor(Color.parseColor("#FFD6FFDF"));
                break;
        }
    }

    /**
     * i 为 1 时显示“去退货”按钮，否则隐藏
     */
    public void checkPostType(int i) {
        // This acts on whichever second button currently exists, so call it after binding; a later
        // bind reinflates the layout and discards this state.
        if (i == 1) {
            mSubmit2.setVisibility(VISIBLE);
            mSubmit2.setText("去退货");
            mSubmit2.setTextColor(Color.parseColor("#FF16A736"));
            mSubmit2.setBackgroundColor(Color.parseColor("#FFD6FFDF"));
        }else {
            mSubmit2.setVisibility(View.GONE);
        }
    }


    /**
     * Within this class, onClick fires only onSubmit and onSubmit2.
     */
    public interface OnBottomBarListener {
        void onSubmit(View view);

        void onSubmit2(View view);

        void onSubmit3(View view);

        void onLeftClick(View view);
    }
}
