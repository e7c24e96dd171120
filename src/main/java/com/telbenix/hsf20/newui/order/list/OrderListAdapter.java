/*
 * Adapts a list of order records to list rows. The adapter creates a single holder type, whose
 * constructor inflates the row layout and looks up its views once. On each bind, onBindView first
 * resets every view to a default look, then applies the labels, buttons, delivery or store box and
 * order-type caption that the order's status calls for. The requestStatusCode given at
 * construction names the list being served and changes how completed and after-sale orders appear.
 * For unpaid orders, a per-holder countdown timer rewrites the status label from the payment
 * deadline, using calculateRemainingMilliseconds and formatTime; it is cancelled on every rebind
 * and when the row is recycled.
 */
package com.telbenix.hsf20.newui.order.list;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.telbenix.hsf20.R;
import com.telbenix.hsf20.app.AppAdapter;
import com.telbenix.hsf20.enumm.OrderStatus;
import com.telbenix.hsf20.enumm.OrderType;
import com.telbenix.hsf20.http.api.HomeDataApi;
import com.telbenix.hsf20.http.entity.MapUtil;
import com.telbenix.hsf20.http.entity.OrderAfterSaleDetailModel;
import com.telbenix.hsf20.http.entity.OrderDetailModel;
import com.telbenix.hsf20.http.glide.GlideApp;
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.hjq.base.BaseAdapter;
import com.kproduce.roundcorners.RoundTextView;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class OrderListAdapter extends AppAdapter<OrderDetailModel> {
    /**
     * Status code of the list this adapter fills, fixed at construction. Completed orders compare
     * it with 3 and -1, and after-sale orders compare it with the OrderStatus tab values to pick
     * wording and buttons.
     */
    private int requestStatusCode;

    public OrderListAdapter(Context context, int requestStatusCode) {
        super(context);
        this.requestStatusCode = requestStatusCode;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same holder, which is why the recycle override below may cast any
        // holder to this type.
        return new ViewHolder();
    }

    /**
     * Stops the row's payment countdown when the row leaves the screen, so the timer no longer
     * writes into a view that may be rebound to another order.
     */
    public void onViewRecycled(ViewHolder holder) {
        super.onViewRecycled(holder);
        holder.cancelTimer();
    }

    @Override
    public void onViewRecycled(BaseAdapter<?>.ViewHolder holder) {
        // The base class calls this generic overload; the cast to the inner ViewHolder always
        // holds because onCreateViewHolder creates no other holder type.
        onViewRecycled((ViewHolder) holder);
    }

    /**
     * One row of the order list. Views are resolved once in initView, and the holder owns at most
     * one running CountDownTimer for the unpaid-order countdown.
     */
    private final class ViewHolder extends BaseAdapter<BaseAdapter<?>.ViewHolder>.ViewHolder {

        private TextView mOrderTypeTv;
        private RoundTextView mOrderStatusTv;
        private ImageView mImg;
        private TextView mImgTagTv;
        private TextView mTitleTv;
        private View mPostLayout;
        private TextView mPriceTv;
        private TextView mLeftTextView;
        private RoundTextView mSubmit;
        private RoundTextView mSubmit2;
        private RoundTextView mSubmit3;
        private TextView mTagTv1;
        private TextView mPostDetailTv;
        private TextView mPostDetailTimeTv;
        private ImageView mArrowTag;
        private TextView mPriceTagTv;
        private ImageView mScorePayImgTag;
        private RelativeLayout mBottomLayout;
        private ConstraintLayout mStoreLayout;
        private TextView mStoreTitleTv;
        private TextView mStoreDetailTv;
        private ImageView mStoreNav;

        private ViewHolder() {
            // The base holder inflates the item layout here, so initView can look up child views
            // immediately afterward.
            super(R.layout.home_order_list_item_layout);
            initView();
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onBindView(int position) {
            // A reused holder may still have a countdown running for a previous order; cancelling
            // it first stops that timer from overwriting the status label bound below.
            if (currentTimer != null)
                currentTimer.cancel();
            OrderDetailModel data = getItem(position);

            // Only the first goods item drives the image and title, so the order is expected to
            // carry at least one goods item.
            HomeDataApi.Bean.GoodsBean goodsItemListBean = data.getGoodsItemList().get(0);
            //商品名称
            mTitleTv.setText(goodsItemListBean.getWebName());
            // With two or more images the second one is shown, otherwise the first; with no images
            // the view keeps whatever image it had before.
            if (CollectionUtils.isNotEmpty(goodsItemListBean.getGoodImagesArray())) {
                if (goodsItemListBean.getGoodImagesArray().size() >= 2) {
                    GlideApp.with(getContext()).load(goodsItemListBean.getGoodImagesArray().get(1)).into(mImg);
                } else {
                    GlideApp.with(getContext()).load(goodsItemListBean.getGoodImagesArray().get(0)).into(mImg);
                }
            }
            // For orders with several goods items, a badge shows the total count, e.g. 3 items
            // gives a "共计3件商品" (3 items in total) label.
            if (data.getGoodsItemList().size() > 1) {
                mImgTagTv.setVisibility(View.VISIBLE);
                mImgTagTv.setText("共计" + data.getGoodsItemList().size() + "件商品");
            } else {
                mImgTagTv.setVisibility(View.GONE);
            }
            //实付金额
            mPriceTv.setText("¥" + data.getPayAmount());
            //物流信息
            if (data.getPostInfo() != null) {
                mPostDetailTimeTv.setText(data.getPostInfo().getTime());
                mPostDetailTv.setText(data.getPostInfo().getContext());
            }

            // 充值账户特殊处理
            if (data.getOrderType().equals(OrderType.ORDER_BY_OTHER_RECHARGE.getRequestStr())) {
                mTagTv1.setText("直充账户·注意查收");
            }
            //保障文案
            if (data.getOrderType().equals(OrderType.ORDER_BY_CUSTOM.getRequestStr())) {
                mTagTv1.setText(data.getSafeguardText());
            }

            //会员卡支付标识
            mScorePayImgTag.setVisibility(data.isMemberCardPay() ? View.VISIBLE : View.GONE);

            // Holders are reused across orders, so every view that any status branch may change is
            // put back to its default state here. Without this, buttons, colours, paddings or the
            // clock icon from a previous row would leak into this one.
            mOrderStatusTv.setVisibility(View.GONE);
            mSubmit.setVisibility(View.GONE);
            mLeftTextView.setVisibility(View.GONE);
            mSubmit3.setVisibility(View.GONE);
            mSubmit2.setVisibility(View.GONE);
            mPostLayout.setVisibility(View.GONE);
            mStoreLayout.setVisibility(View.GONE);
            mStoreLayout.setOnClickListener(null);
            // Restores the price caption captured from the layout in initView; the unpaid branch
            // replaces it with a "需付款" (amount due) caption.
            mPriceTagTv.setText(mPriceTagDefault);

            mOrderStatusTv.setPadding(0, 0, 0, 0);
            mOrderStatusTv.setCompoundDrawables(null, null, null, null);
            mOrderStatusTv.setCompoundDrawablePadding(0);
            mOrderStatusTv.setBackgroundColor(Color.TRANSPARENT);
            mOrderStatusTv.setTextSize(12);
            mSubmit.setTextColor(Color.parseColor("#FF333333"));
            mSubmit.setBackgroundColor(Color.parseColor("#FFF5F5F5"));
            // This is the same store_tag_iv view that the after-sale branch hides through
            // mStoreLayout.findViewById, so it must be made visible again on every bind.
            mStoreNav.setVisibility(View.VISIBLE);
            mArrowTag.setVisibility(View.VISIBLE);

            // Undoes the collapsed layout that some completed-order paths apply: there the main
            // button's width is set to 0 and the second button's right margin to 0. The normal
            // state is wrap-content width and a 12dp margin.
            mSubmit.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
            ((ViewGroup.MarginLayoutParams) mSubmit2.getLayoutParams()).setMargins(0, 0, ConvertUtils.dp2px(12), 0);

            //订单状态
            switch (data.getStatus()) {
                // Unpaid: shows continue-payment and cancel buttons. The status label becomes a
                // small white-on-red badge with a clock icon and a live countdown.
                case 0://待付款
                    mOrderStatusTv.setText("待付款");
                    mOrderStatusTv.setTextColor(Color.parseColor("#FFF9BC60"));
                    mSubmit.setText("继续付款");
                    mLeftTextView.setText("");
                    mOrderStatusTv.setVisibility(View.VISIBLE);
                    mSubmit.setVisibility(View.VISIBLE);
                    mLeftTextView.setVisibility(View.VISIBLE);
                    mPostLayout.setVisibility(View.GONE);
                    mSubmit2.setVisibility(View.VISIBLE);
                    mSubmit2.setText("取消订单");

                    // AI custom orders cannot be cancelled from the list, so the cancel button is
                    // hidden again.
                    if (data.getOrderType().equals(OrderType.ORDER_BY_AI_CUSTOM.getRequestStr())) {
                        mSubmit2.setVisibility(View.GONE);
                    }

                    mOrderStatusTv.setTextSize(10);
                    // Remaining time until the pay deadline, clamped to 0 when the deadline has
                    // passed or cannot be parsed; 0 shows the closed text instead of starting a
                    // timer.
                    long remainingMillis = calculateRemainingMilliseconds(data.getDateToPay());
                    if (remainingMillis > 0) {
                        mOrderStatusTv.setText("等待付款：" + formatTime(remainingMillis));

                        // Ticks every second, but formatTime shows only hours and minutes, so the
                        // visible text changes once a minute. When the timer finishes, the label
                        // switches to closed without rebinding the row.
                        currentTimer = new CountDownTimer(remainingMillis, 1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                // 格式化剩余时间
                                String timeLeftFormatted = formatTime(millisUntilFinished);
                                mOrderStatusTv.setText("等待付款：" + timeLeftFormatted);
                            }

                            @Override
                            public void onFinish() {
                                mOrderStatusTv.setText("已关闭");
                            }
                        }.start();


                    } else {
                        mOrderStatusTv.setText("已关闭");
                    }
                    mOrderStatusTv.setRadius(ConvertUtils.dp2px(2));
                    mOrderStatusTv.setBackgroundColor(Color.parseColor("#FFFF4B4B"));

                    mOrderStatusTv.setPadding(ConvertUtils.dp2px(3), ConvertUtils.dp2px(3), ConvertUtils.dp2px(3), ConvertUtils.dp2px(3));
                    mOrderStatusTv.setTextColor(Color.WHITE);
                    Drawable drawable = getContext().getDrawable(R.drawable.ic_order_clock);
                    // setCompoundDrawables uses the drawable's own bounds, so the bounds are set
                    // from its minimum size first; otherwise the icon would draw with empty
                    // bounds.
                    drawable.setBounds(0, 0,
                            drawable.getMinimumWidth(),
                            drawable.getMinimumHeight());


                    mOrderStatusTv.setCompoundDrawables(drawable, null, null, null);
                    mOrderStatusTv.setCompoundDrawablePadding(ConvertUtils.dp2px(3));

                    // Replaces the default price caption with "需付款" (amount due) while the order
                    // is unpaid.
                    mPriceTagTv.setText("需付款");
                    break;
                // Awaiting shipment: the main button asks for a refund and the delivery box is
                // shown without its detail arrow.
                case 1://待发货
                    mOrderStatusTv.setText("待发货");
                    mOrderStatusTv.setTextColor(Color.parseColor("#FFF9BC60"));
                    mSubmit.setText("申请退款");
                    mSubmit.setVisibility(View.VISIBLE);
                    mOrderStatusTv.setVisibility(View.VISIBLE);
                    mLeftTextView.setVisibility(View.GONE);
                    if (data.getOrderType().equals(OrderType.ORDER_BY_CUSTOM.getRequestStr())) {
                        mSubmit.setText("联系客服");
                    }
                    // Custom and AI custom orders show no action button at this stage, so the
                    // "联系客服" (contact support) text set just above is hidden with it.
                    if (data.getOrderType().equals(OrderType.ORDER_BY_AI_CUSTOM.getRequestStr())
                            || data.getOrderType().equals(OrderType.ORDER_BY_CUSTOM.getRequestStr())) {
                        mSubmit.setVisibility(View.GONE);
                    }
                    mPostLayout.setVisibility(View.VISIBLE);
                    mArrowTag.setVisibility(View.GONE);
                    break;
                // Awaiting receipt: the main button confirms receipt, and the delivery box is
                // shown. A despatch mode of 1 adds a logistics button, and mode 3 replaces the
                // delivery text with an in-store flash-delivery message.
                case 2://待收货
                    mOrderStatusTv.setText("待收货");
                    mOrderStatusTv.setTextColor(Color.parseColor("#FF60B0F9"));
                    mSubmit.setText("确认收货");
                    mSubmit.setVisibility(View.VISIBLE);
                    mOrderStatusTv.setVisibility(View.VISIBLE);

                    if (data.getGoodsDespatch() == 1) {
                        mSubmit2.setVisibility(View.VISIBLE);
                        mSubmit2.setText("查看物流");
                    }

                    mPostLayout.setVisibility(View.VISIBLE);
                    if (data.getGoodsDespatch() == 3) {
                        mPostDetailTimeTv.setText(data.getPostInfo().getTime());
                        mPostDetailTv.setText("门店闪送中，请耐心等待");
                        mArrowTag.setVisibility(View.GONE);
                    }
                    // Tapping the arrow opens the delivery detail screen with the order id passed
                    // as a string extra under "order_id".
                    mArrowTag.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getContext(), OrderPostDetailActivity.class);
                            intent.putExtra("order_id", data.getOrderId() + "");
                            getContext().startActivity(intent);
                        }
                    });

                    break;
                // Completed: shows the status and the more/review/replacement actions. Later
                // blocks in this case override earlier ones in this order: after-sale state,
                // despatch mode 3, then the order-type rules (recharge, AI custom, custom, store
                // pickup, at-address, RBZ). Reordering them changes which views end up visible.
                case 3://已完成
                    mOrderStatusTv.setText("已完成");
                    mOrderStatusTv.setTextColor(Color.parseColor("#FF3ECE66"));
                    mSubmit.setTextColor(Color.parseColor("#FF16A736"));
                    mSubmit.setBackgroundColor(Color.parseColor("#FFD6FFDF"));
                    mSubmit.setVisibility(View.VISIBLE);
                    mLeftTextView.setText("更多");
                    mOrderStatusTv.setVisibility(View.VISIBLE);
                    // Despatch mode 1 shows the delivery box and mode 2 the store box; any other
                    // mode shows neither, unless a later block turns one on.
                    mPostLayout.setVisibility(data.getGoodsDespatch() == 1 ? View.VISIBLE : View.GONE);
                    mStoreLayout.setVisibility(data.getGoodsDespatch() == 2 ? View.VISIBLE : View.GONE);
                    mLeftTextView.setVisibility(View.VISIBLE);
                    mArrowTag.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getContext(), OrderPostDetailActivity.class);
                            intent.putExtra("order_id", data.getOrderId() + "");
                            getContext().startActivity(intent);
                        }
                    });

                    // The review button appears only for orders not yet reviewed, and never for
                    // order type 4.
                    if (!data.getIsReviews()) {
                        mSubmit2.setVisibility(View.VISIBLE);
                        mSubmit2.setText("订单评价");
                        if (data.getOrderType() == 4) {
                            mSubmit2.setVisibility(View.GONE);
                        }
                    }
                    // When the order cannot be replaced, or its replace status is 8, 7 or 2, the
                    // button shows replacement details; otherwise it offers to start a
                    // replacement.
                    if (!data.isCanSupportByReplace()) {
                        mSubmit.setText("换戴详情");
                    } else {
                        if (data.getReplaceStatus() == 8 || data.getReplaceStatus() == 7 || data.getReplaceStatus() == 2) {
                            mSubmit.setText("换戴详情");
                        } else {
                            mSubmit.setText("我要换戴");
                        }
                    }

                    if (data.getOrderAddressVO() != null) {
                        mStoreTitleTv.setText(data.getOrderAddressVO().getReceiverName());
                        mStoreDetailTv.setText(data.getOrderAddressVO().getReceiverDetailAddress());
                    }

                    // Only the first after-sale record is checked. For list codes 3 and -1, the
                    // main button is collapsed to zero width instead of showing after-sale state.
                    if (CollectionUtils.isNotEmpty(data.getAftersaleList())) {
                        OrderAfterSaleDetailModel orderAfterSaleDetailModel = data.getAftersaleList().get(0);
                        if (requestStatusCode == 3 || requestStatusCode == -1) {
                            mSubmit.getLayoutParams().width = 0;
                            ((ViewGroup.MarginLayoutParams) mSubmit2.getLayoutParams()).setMargins(0, 0, 0, 0);
                        } else if (orderAfterSaleDetailModel.getStatus() == 0
                                || orderAfterSaleDetailModel.getStatus() == 1
                                || orderAfterSaleDetailModel.getStatus() == 11
                                || orderAfterSaleDetailModel.getStatus() == 12) {
                            // After-sale statuses 0, 1, 11 and 12 relabel the row as "售后中"
                            // (after-sale in progress) with an after-sale details button. The
                            // more-link is shown only for status 0, and the delivery and store
                            // boxes are hidden.
                            mOrderStatusTv.setText("售后中");
                            mOrderStatusTv.setTextColor(Color.parseColor("#FFF9BC60"));
                            mOrderStatusTv.setVisibility(View.VISIBLE);
                            mSubmit.setVisibility(View.VISIBLE);
                            mSubmit.setText("售后详情");
                            mSubmit.setTextColor(Color.parseColor("#FF333333"));
                            mSubmit.setBackgroundColor(Color.parseColor("#FFF5F5F5"));
                            mSubmit2.setVisibility(View.GONE);
                            mLeftTextView.setVisibility(orderAfterSaleDetailModel.getStatus() == 0 ? View.VISIBLE : View.GONE);
                            mPostLayout.setVisibility(View.GONE);
                            mStoreLayout.setVisibility(View.GONE);
                        }
                    }

                    // Store flash delivery (mode 3) shows the delivery box with a delivered
                    // message even if the after-sale block above hid it; the detail arrow is
                    // hidden because there is no logistics trail.
                    if (data.getGoodsDespatch() == 3) {
                        mPostLayout.setVisibility(View.VISIBLE);
                        mPostDetailTimeTv.setText(data.getPostInfo().getTime());
                        mPostDetailTv.setText("门店闪送成功");
                        mArrowTag.setVisibility(View.GONE);
                    }

                    // 充值账户隐藏物流、门店和操作按钮
                    if (data.getOrderType().equals(OrderType.ORDER_BY_OTHER_RECHARGE.getRequestStr())) {
                        mPostLayout.setVisibility(View.GONE);
                        mStoreLayout.setVisibility(View.GONE);
                        mSubmit.setVisibility(View.GONE);
                        mSubmit2.setVisibility(View.GONE);
                        mSubmit3.setVisibility(View.GONE);
                    }

                    //AI定制订单
                    if (data.getOrderType().equals(OrderType.ORDER_BY_AI_CUSTOM.getRequestStr())) {
                        mSubmit.setVisibility(View.GONE);
                        mSubmit.setText("查看物流");
                        mSubmit.setTextColor(Color.parseColor("#FF333333"));
                        mSubmit.setBackgroundColor(Color.parseColor("#FFF5F5F5"));
                        mSubmit2.setVisibility(View.GONE);
                        if (data.getGoodsDespatch() == 2) {
                            mSubmit.setVisibility(View.GONE);
                        }
                    }
                    //私定订单
                    if (data.getOrderType().equals(OrderType.ORDER_BY_CUSTOM.getRequestStr())) {
                        mSubmit.setVisibility(View.GONE);
                        mSubmit2.setVisibility(View.GONE);
                    }

                    //到门店拿
                    if (data.getOrderType().equals(OrderType.ORDER_BY_STORE.getRequestStr())) {
                        mPostLayout.setVisibility(View.GONE);
                        mStoreLayout.setVisibility(View.VISIBLE);
                        if (data.getOrderAddressVO() != null) {
                            mStoreTitleTv.setText(data.getOrderAddressVO().getReceiverName());
                            mStoreDetailTv.setText(data.getOrderAddressVO().getReceiverDetailAddress());
                            mStoreLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    double latitude = data.getOrderAddressVO().getLat();
                                    double longitude = data.getOrderAddressVO().getLon();

                                    // Bottom list of three map apps. The selected position 0, 1 or
                                    // 2 picks the matching MapUtil launcher, and each receives the
                                    // address coordinates and detail text.
                                    new XPopup.Builder(getContext())
                                            .asBottomList(null, new String[]{"腾讯地图", "高德地图", "百度地图"},
                                                    new OnSelectListener() {
                                                        @Override
                                                        public void onSelect(int position, String text) {
                                                            switch (position) {
                                                                case 0:
                                                                    MapUtil.openTencentMap(getContext(), latitude, longitude, data.getOrderAddressVO().getReceiverDetailAddress());
                                                                    break;
                                                                case 1:
                                                                    MapUtil.openGaoDeMap(getContext(), latitude, longitude, data.getOrderAddressVO().getReceiverDetailAddress());
                                                                    break;

                                                                case 2:
                                                                    MapUtil.openBaiDuMap(getContext(), latitude, longitude, data.getOrderAddressVO().getReceiverDetailAddress());
                                                                    break;
                                                            }
                                                        }
                                                    }).show();
                                }
                            });
                        }
                    }

                    //显示地址，点击选择地图导航
                    if (data.getOrderType().equals(OrderType.ORDER_BY_AT.getRequestStr())) {
                        mPostLayout.setVisibility(View.GONE);
                        mStoreLayout.setVisibility(View.VISIBLE);
                        if (data.getOrderAddressVO() != null) {
                            mStoreTitleTv.setText(data.getOrderAddressVO().getReceiverName());
                            mStoreDetailTv.setText(data.getOrderAddressVO().getReceiverDetailAddress());
                            mStoreLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    double latitude = data.getOrderAddressVO().getLat();
                                    double longitude = data.getOrderAddressVO().getLon();

                                    new XPopup.Builder(getContext())
                                            .asBottomList(null, new String[]{"腾讯地图", "高德地图", "百度地图"},
                                                    new OnSelectListener() {
                                                        @Override
                                                        public void onSelect(int position, String text) {
                                                            switch (position) {
                                                                case 0:
                                                                    MapUtil.openTencentMap(getContext(), latitude, longitude, data.getOrderAddressVO().getReceiverDetailAddress());
                                                                    break;
                                                                case 1:
                                                                    MapUtil.openGaoDeMap(getContext(), latitude, longitude, data.getOrderAddressVO().getReceiverDetailAddress());
                                                                    break;

                                                                case 2:
                                                                    MapUtil.openBaiDuMap(getContext(), latitude, longitude, data.getOrderAddressVO().getReceiverDetailAddress());
                                                                    break;
                                                            }
                                                        }
                                                    }).show();
                                }
                            });
                        }
                    }

                    // RBZ orders collapse the main button to zero width, clear the second button's
                    // margin and hide the second button.
                    if (data.getOrderType().equals(OrderType.ORDER_BY_RBZ.getRequestStr())) {
                        mSubmit.getLayoutParams().width = 0;
                        ((ViewGroup.MarginLayoutParams) mSubmit2.getLayoutParams()).setMargins(0, 0, 0, 0);
                        mSubmit2.setVisibility(View.GONE);
                    }

                    break;
                // Closed: only the status label and a delete-order link are shown.
                case 4://已关闭
                    mOrderStatusTv.setText("已关闭");
                    mOrderStatusTv.setTextColor(Color.parseColor("#FFF9BC60"));
                    mLeftTextView.setText("删除订单");
                    mOrderStatusTv.setVisibility(View.VISIBLE);
                    mLeftTextView.setVisibility(View.VISIBLE);
                    break;
                // Awaiting pickup: shows the go-to-pickup and refund buttons plus the store box
                // with map navigation. This branch reads the address without a null check, so
                // these orders are expected to carry one.
                case 6://待提货
                    mOrderStatusTv.setText("待提货");
                    mOrderStatusTv.setTextColor(Color.parseColor("#FFF9BC60"));
                    mOrderStatusTv.setVisibility(View.VISIBLE);
                    mSubmit2.setText("申请退款");
                    mSubmit2.setVisibility(View.VISIBLE);
                    mSubmit.setText("去提货");
                    mSubmit.setVisibility(View.VISIBLE);
                    // Custom and AI custom orders cannot request a refund here, so the refund
                    // button is hidden.
                    if (data.getOrderType().equals(OrderType.ORDER_BY_AI_CUSTOM.getRequestStr())
                            || data.getOrderType().equals(OrderType.ORDER_BY_CUSTOM.getRequestStr())) {
                        mSubmit2.setVisibility(View.GONE);
                    }
                    mPostLayout.setVisibility(View.GONE);
                    mStoreLayout.setVisibility(View.VISIBLE);
                    mStoreTitleTv.setText(data.getOrderAddressVO().getReceiverName());
                    mStoreDetailTv.setText(data.getOrderAddressVO().getReceiverDetailAddress());
                    mStoreLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            double latitude = data.getOrderAddressVO().getLat();
                            double longitude = data.getOrderAddressVO().getLon();

                            // Same three-option map picker as in the completed branch. Latitude
                            // and longitude are read when the box is tapped, not when the row is
                            // bound.
                            new XPopup.Builder(getContext())
                                    .asBottomList(null, new String[]{"腾讯地图", "高德地图", "百度地图"},
                                            new OnSelectListener() {
                                                @Override
                                                public void onSelect(int position, String text) {
                                                    switch (position) {
                                                        case 0:
                                                            MapUtil.openTencentMap(getContext(), latitude, longitude, data.getOrderAddressVO().getReceiverDetailAddress());
                                                            break;
                                                        case 1:
                                                            MapUtil.openGaoDeMap(getContext(), latitude, longitude, data.getOrderAddressVO().getReceiverDetailAddress());
                                                            break;

                                                        case 2:
                                                            MapUtil.openBaiDuMap(getContext(), latitude, longitude, data.getOrderAddressVO().getReceiverDetailAddress());
                                                            break;
                                                    }
                                                }
                                            }).show();
                        }
                    });
                    break;
                // After-sale orders: an empty after-sale list means the trade simply closed.
                // Otherwise the first record's status decides the label, the buttons and a closing
                // notice shown in the store box.
                case -2://售后
                    List<OrderAfterSaleDetailModel> aftersaleList = data.getAftersaleList();
                    mLeftTextView.setVisibility(View.VISIBLE);
                    mLeftTextView.setText("更多");
                    if (CollectionUtils.isEmpty(aftersaleList)) {
                        mOrderStatusTv.setText("交易关闭");
                        mOrderStatusTv.setVisibility(View.VISIBLE);
                        mLeftTextView.setVisibility(View.GONE);
                        break;
                    } else {
                        OrderAfterSaleDetailModel item = aftersaleList.get(0);
                        if (item == null) {
                            // Leaves onBindView at once, so neither this branch's labels nor the
                            // order-type caption below are applied for this row.
                            return;
                        }
                        switch (item.getStatus()) {
                            // Statuses 3, 4 and 5 read "售后完成" (after-sale complete) only in the
                            // after-sale list; the close list and any other list show "交易关闭"
                            // (trade closed). The details button appears only in the after-sale
                            // list.
                            case 3:
                            case 4:
                            case 5:
                                if (requestStatusCode == OrderStatus.AFTER_SALE.getRequestStr()) {
                                    mOrderStatusTv.setText("售后完成");
                                } else {
                                    mOrderStatusTv.setText("交易关闭");
                                }
                                if (requestStatusCode == OrderStatus.CLOSE.getRequestStr()) {
                                    mOrderStatusTv.setText("交易关闭");
                                }

                                mOrderStatusTv.setTextColor(Color.parseColor("#FFFF6060"));
                                if (requestStatusCode == OrderStatus.AFTER_SALE.getRequestStr()) {
                                    mSubmit.setVisibility(View.VISIBLE);
                                    mSubmit.setText("售后详情");
                                }

                                mOrderStatusTv.setVisibility(View.VISIBLE);
                                mLeftTextView.setVisibility(View.VISIBLE);
                                mStoreLayout.setVisibility(View.VISIBLE);
                                // The all and close lists say the trade closed, while other lists
                                // thank the user for the completed after-sale. The store box's
                                // detail line shows the record's update time, and its navigation
                                // icon is hidden.
                                if (requestStatusCode == OrderStatus.ALL.getRequestStr() || requestStatusCode == OrderStatus.CLOSE.getRequestStr()) {
                                    mStoreTitleTv.setText("当前交易已关闭");
                                } else {
                                    mStoreTitleTv.setText("售后已完成，感谢您对云岫轩的支持");
                                }

                                if (CollectionUtils.isNotEmpty(data.getAftersaleList())) {
                                    mStoreDetailTv.setText(data.getAftersaleList().get(0).getUpdateTime());
                                }
                                mStoreLayout.findViewById(R.id.store_tag_iv).setVisibility(View.GONE);
                                break;
                            // Status 2 is handled like 3–5, except that the button reads refund
                            // details. When the record type is 3, the notice and button text
                            // switch to after-sale wording instead of refund wording.
                            case 2:
                                if (requestStatusCode == OrderStatus.AFTER_SALE.getRequestStr()) {
                                    mOrderStatusTv.setText("售后完成");
                                } else {
                                    mOrderStatusTv.setText("交易关闭");
                                }
                                if (requestStatusCode == OrderStatus.CLOSE.getRequestStr()) {
                                    mOrderStatusTv.setText("交易关闭");
                                }
                                mOrderStatusTv.setTextColor(Color.parseColor("#FFFF6060"));

                                mOrderStatusTv.setVisibility(View.VISIBLE);
                                if (requestStatusCode == OrderStatus.AFTER_SALE.getRequestStr()) {
                                    mSubmit.setVisibility(View.VISIBLE);
                                    mSubmit.setText("退款详情");
                                }

                                mStoreLayout.setVisibility(View.VISIBLE);
                                if (requestStatusCode == OrderStatus.ALL.getRequestStr() || requestStatusCode == OrderStatus.CLOSE.getRequestStr()) {
                                    mStoreTitleTv.setText("当前交易已关闭");
                                } else if (item.getType() == 3) {
                                    mStoreTitleTv.setText("售后已完成，感谢您对云岫轩的支持");
                                    mSubmit.setText("售后详情");
                                } else {
                                    mStoreTitleTv.setText("退款已完成，感谢您对云岫轩的支持");
                                }
                                if (CollectionUtils.isNotEmpty(data.getAftersaleList())) {
                                    mStoreDetailTv.setText(data.getAftersaleList().get(0).getUpdateTime());
                                }
                                mStoreLayout.findViewById(R.id.store_tag_iv).setVisibility(View.GONE);
                                break;
                            // Any other after-sale status leaves only the reset defaults and the
                            // more-link set above.
                            default:
                                break;
                        }
                    }
                    break;
            }
            // Caption naming the order's channel by numeric order type; types 11 and 12 share the
            // AI custom caption, and types not listed here leave the caption text unchanged.
            switch (data.getOrderType()) {
                case 1:
                    mOrderTypeTv.setText("云岫轩线上订单");
                    break;
                case 3:
                    mOrderTypeTv.setText("云岫轩专利定制订单");
                    break;
                case 4:
                    mOrderTypeTv.setText("云岫轩门店订单");
                    break;
                case 5:
                    mOrderTypeTv.setText("云岫轩自选店订单");
                    break;
                case 6:
                    mOrderTypeTv.setText("云岫轩AI首饰盒订单");
                    break;
                case 9:
                    mOrderTypeTv.setText("云岫轩充值订单");
                    break;
                case 10:
                    mOrderTypeTv.setText("云岫轩艺术馆订单");
                    break;
                case 11:
                case 12:
                    mOrderTypeTv.setText("云岫轩AI定制订单");
                    break;
                case 2:
                    mOrderTypeTv.setText("云岫轩换戴订单");
                    break;
            }
        }

        /**
         * The countdown for the order currently bound to this holder, or null; replaced on each
         * unpaid bind and cancelled by onBindView and cancelTimer.
         */
        private CountDownTimer currentTimer;

        /**
         * The price caption as written in the layout, kept so each bind can undo the unpaid
         * branch's "需付款" (amount due) caption.
         */
        private CharSequence mPriceTagDefault;

        private void initView() {
            mOrderTypeTv = findViewById(R.id.order_type_tv);
            mOrderStatusTv = findViewById(R.id.order_status_tv);
            mImg = findViewById(R.id.img);
            mImgTagTv = findViewById(R.id.img_tag_tv);
            mTitleTv = findViewById(R.id.title_tv);
            mPostLayout = findViewById(R.id.post_layout);
            mPriceTv = findViewById(R.id.price_tv);
            mLeftTextView = findViewById(R.id.left_text_view);
            mSubmit = findViewById(R.id.submit);
            mSubmit2 = findViewById(R.id.submit2);
            mSubmit3 = findViewById(R.id.submit3);
            mTagTv1 = findViewById(R.id.tag_tv1);
            mPostDetailTv = findViewById(R.id.post_detail_tv);
            mPostDetailTimeTv = findViewById(R.id.post_detail_time_tv);
            mArrowTag = findViewById(R.id.arrow_tag);
            mPriceTagTv = findViewById(R.id.price_tag);
            // Captured right after lookup, before any bind has changed the text, so it holds the
            // layout's original caption.
            mPriceTagDefault = mPriceTagTv.getText();
            mScorePayImgTag = findViewById(R.id.score_pay_img_tag);
            mBottomLayout = findViewById(R.id.order_bottom_layout);
            mStoreLayout = findViewById(R.id.store_layout);
            mStoreTitleTv = findViewById(R.id.store_title_tv);
            mStoreDetailTv = findViewById(R.id.store_detail_tv);
            mStoreNav = findViewById(R.id.store_tag_iv);
        }

        /**
         * Clearing the reference after cancelling makes repeated calls harmless and keeps the
         * finished timer from being held.
         */
        public void cancelTimer() {
            if (currentTimer != null) {
                currentTimer.cancel();
                currentTimer = null;
            }
        }
    }


    /**
     * 格式化时间为“XX小时XX分钟”
     *
     * @param millis 毫秒数
     * @return 格式化后的时间字符串
     */
    private String formatTime(long millis) {
        // Whole hours, then the minutes left over after them; seconds are dropped. For example,
        // 5,430,000 ms (1 h 30 min 30 s) gives 1 hour and 90 − 60 = 30 minutes, so "01小时30分钟" (01
        // hours 30 minutes). Hours are not capped at 24: 100 hours prints as 100.
        long hours = TimeUnit.MILLISECONDS.toHours(millis);
        long minutes = TimeUnit.MILLISECONDS.toMinutes(millis) - TimeUnit.HOURS.toMinutes(hours);
        long seconds = TimeUnit.MILLISECONDS.toSeconds(millis);
        long minutesToSeconds = TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis));
        return String.format(Locale.getDefault(), "%02d小时%02d分钟", hours, minutes);
    }

    /**
     * Milliseconds from now until a "yyyy-MM-dd HH:mm:ss" time, read in the default time zone. For
     * example, a deadline ten minutes ahead returns about 600,000. Both unparseable input and a
     * time that has already passed return 0, which callers treat as expired.
     */
    public long calculateRemainingMilliseconds(String dateTimeString) {
        // SimpleDateFormat is not thread-safe, so a new instance is built on each call rather than
        // shared.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        long currentMillis = System.currentTimeMillis(); // 当前时间的毫秒数
        long targetMillis;

        try {
            Date targetDate = sdf.parse(dateTimeString); // 解析目标时间
            if (targetDate != null) {
                targetMillis = targetDate.getTime(); // 获取目标时间的毫秒数
            } else {
                return 0; // 如果解析失败，返回0
            }
        } catch (ParseException e) {
            System.err.println("日期解析错误，请检查格式是否为: yyyy-MM-dd HH:mm:ss");
            e.printStackTrace();
            return 0; // 出现异常时返回0
        }

        // The current time is taken before parsing, so the result can be a few milliseconds larger
        // than the true remaining time.
        long timeLeft = targetMillis - currentMillis;
        if (timeLeft <= 0) {
            return 0; // 如果目标时间已经过去，返回0
        }

        return timeLeft;
    }
}
