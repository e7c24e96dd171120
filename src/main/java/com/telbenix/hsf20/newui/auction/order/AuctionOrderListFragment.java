/*
 * Shows one status tab of the user's auction orders as a list and handles the actions each order
 * allows. newInstance stores the tab's status code, initView reads it back and builds the adapter,
 * and reloadData fetches the orders for that code and fills the adapter. The adapter's convert
 * method decides, from each order's orderStatus, which labels, sections and buttons a row shows,
 * and the child-click listener maps those buttons to payment, receipt confirmation, pickup code,
 * logistics or a menu. Refreshes arrive as a REFRESH_ORDER_LIST EventBus action that runs initData
 * and so reloadData, which relies on the adapter and status view created in initView.
 */
package com.telbenix.hsf20.newui.auction.order;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telbenix.hsf20.R;
import com.telbenix.hsf20.app.AppFragment;
import com.telbenix.hsf20.enumm.AuctionOrderStatus;
import com.telbenix.hsf20.http.api.AuctionOrderListApi;
import com.telbenix.hsf20.http.api.CustomDetailApi;
import com.telbenix.hsf20.http.api.CustomOrderDeleteApi;
import com.telbenix.hsf20.http.api.OrderDoneApi;
import com.telbenix.hsf20.http.api.OrderDoneBySelfApi;
import com.telbenix.hsf20.http.api.PayOrderApi;
import com.telbenix.hsf20.http.entity.AuctionProductBean;
import com.telbenix.hsf20.http.glide.GlideApp;
import com.telbenix.hsf20.http.model.HttpDataT;
import com.telbenix.hsf20.newui.order.OrderMenuPopupView;
import com.telbenix.hsf20.newui.order.detail.DoneBySelfPopView;
import com.telbenix.hsf20.newui.order.detail.OrderDetailNewActivity;
import com.telbenix.hsf20.newui.order.invoce.InvoiceHomeActivity;
import com.telbenix.hsf20.newui.order.list.OrderPostDetailActivity;
import com.telbenix.hsf20.wxapi.PayHelper;
import com.telbenix.hsf20.wxapi.WxPayModel;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.classic.common.MultipleStatusView;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallbackProxy;
import com.hjq.umeng.EventAction;
import com.kproduce.roundcorners.RoundTextView;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.yanyusong.y_divideritemdecoration.Y_Divider;
import com.yanyusong.y_divideritemdecoration.Y_DividerBuilder;
import com.yanyusong.y_divideritemdecoration.Y_DividerItemDecoration;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class AuctionOrderListFragment extends AppFragment<AuctionOrderListActivity> {


    /**
     * Puts the status's getRequestStr() integer under "type". initView reads it back with a
     * default of 0, and reloadData sends it as the auction type, so each tab fragment should be
     * built through this method.
     */
    public static Fragment newInstance(AuctionOrderStatus orderStatus) {
        AuctionOrderListFragment orderPost_list = new AuctionOrderListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", orderStatus.getRequestStr());
        orderPost_list.setArguments(bundle);
        return orderPost_list;
    }

    private RecyclerView mRecyclerview;

    private BaseQuickAdapter<AuctionProductBean, BaseViewHolder> adapter;
    private MultipleStatusView mMultipleStatusView;

    /**
     * Stays 0 until initView copies the "type" argument into it. Every list request uses it as the
     * server-side filter.
     */
    private int requestStatusCode = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_order_list;
    }

    @Override
    protected void initView() {
        // Read before any request is made, because reloadData, reached through initData, sends
        // this value.
        requestStatusCode = getArguments().getInt("type", 0);
        mRecyclerview = findViewById(R.id.recyclerview);
        mMultipleStatusView = findViewById(R.id.multiple_status_view);
        mRecyclerview.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        (adapter = new BaseQuickAdapter<AuctionProductBean, BaseViewHolder>(R.layout.home_order_list_item_layout) {


            // Runs on every bind of a recycled row. It first sets the fields that all orders
            // share, then resets the optional sections and the status badge, and finally lets the
            // orderStatus switch show only what that status needs.
            @Override
            protected void convert(BaseViewHolder holder, AuctionProductBean data) {
                // The header text and the price label are written on every bind. Case 3 changes
                // price_tag, so rewriting it here stops a recycled row from keeping that label.
                holder.setText(R.id.order_type_tv, "示例商行拍卖订单");
                holder.setText(R.id.title_tv, data.getGoodsName());
                GlideApp.with(getContext()).load(data.getGoodsImg())
                        .into((ImageView) holder.getView(R.id.img));
                holder.setText(R.id.price_tag, "成交价");
                holder.setText(R.id.price_tv, "¥" + data.getSuccessBid());
                // Row holders are recycled, so these sections are reset first on every
                // bind. Each status case then shows only what it needs; without this reset, a row
                // could keep another order's layout.
                holder.setGone(R.id.left_text_view, true);
                holder.setGone(R.id.post_layout, true);
                holder.setGone(R.id.store_layout, true);
                holder.setGone(R.id.submit2, true);
                // The bottom button bar is visible by default. Cases 1, 4 and 5 hide it again.
                holder.setGone(R.id.order_bottom_layout, false);
                // Logistics time and text are filled only when the server sent postInfo.
                // post_layout itself is shown or hidden later by the status switch.
                if (data.getPostInfo() != null) {
                    holder.setText(R.id.post_detail_time_tv, data.getPostInfo().getTime());
                    holder.setText(R.id.post_detail_tv, data.getPostInfo().getContext());
                }
                holder.setText(R.id.tag_tv1, data.getAcquisitionTime() + "获拍");
                holder.setTextColor(R.id.tag_tv1, Color.parseColor("#FF999999"));
                RoundTextView mOrderStatusTv = ((RoundTextView) holder.getView(R.id.order_status_tv));
                // A pending-payment row stores its running CountDownTimer as a tag keyed by the
                // status view's own id. Cancelling it before rebinding stops a countdown that
                // belonged to an earlier order from writing into this row.
                Object oldTimer = mOrderStatusTv.getTag(R.id.order_status_tv);
                if (oldTimer instanceof CountDownTimer) {
                    ((CountDownTimer) oldTimer).cancel();
                }
                // Case 0 turns the status text into a red padded badge with a clock icon. The
                // plain style is restored here for all other statuses.
                mOrderStatusTv.setPadding(0, 0, 0, 0);
                mOrderStatusTv.setCompoundDrawables(null, null, null, null);
                mOrderStatusTv.setCompoundDrawablePadding(0);
                mOrderStatusTv.setBackgroundColor(Color.TRANSPARENT);
                TextView submitTv = ((TextView) holder.getView(R.id.submit));
                TextView submitTv2 = (TextView) holder.getView(R.id.submit2);
                // Status codes handled are -2, 0, 1, 2, 3, 4, 5 and 6. Any other value falls to
                // default, which keeps the reset layout with the bottom bar visible and the status
                // text as a recycled row left it.
                switch (data.getOrderStatus()) {
                    //售后订单
                    case -2:
                        mOrderStatusTv.setText("售后订单");
                        mOrderStatusTv.setTextColor(Color.parseColor("#FFF9BC60"));
                        mOrderStatusTv.setVisibility(View.VISIBLE);
                        submitTv.setVisibility(View.VISIBLE);
                        submitTv.setText("退款详情");
                        break;
                    //待付款
                    case 0:
                        holder.setGone(R.id.order_bottom_layout, false);
                        submitTv.setVisibility(View.VISIBLE);
                        submitTv.setText("继续付款");
                        mOrderStatusTv.setVisibility(View.VISIBLE);
                        holder.setGone(R.id.post_layout, true);
                        // Milliseconds left until the payment deadline. A result of 0 means the
                        // deadline has passed or the string did not parse, and the else branch
                        // then shows the closed text without starting a timer.
                        long remainingMilliseconds = calculateRemainingMilliseconds(data.getDateToPay());
                        if (remainingMilliseconds > 0) {
                            mOrderStatusTv.setText("等待付款：" + formatTime(remainingMilliseconds));
                            // 创建一个新的倒计时器实例并启动
                            currentTimer = new CountDownTimer(remainingMilliseconds, 1000) {
                                @Override
                                public void onTick(long millisUntilFinished) {
                                    String remainingTimeFormat = formatTime(millisUntilFinished);
                                    mOrderStatusTv.setText("等待付款：" + remainingTimeFormat);
                                }

                                @Override
                                public void onFinish() {
                                    // 倒计时结束时更新 UI 显示"已关闭"
                                    mOrderStatusTv.setText("已关闭");
                                }
                            }.start();
                            // Saving the timer on the view is what allows the cancel step at the
                            // top of convert to stop it on the next bind.
                            mOrderStatusTv.setTag(R.id.order_status_tv, currentTimer);
                        } else {
                            mOrderStatusTv.setText("已关闭");
                        }
                        // Applied whether or not a timer started, so an expired order still gets
                        // the red badge with the clock icon.
                        mOrderStatusTv.setRadius(ConvertUtils.dp2px(2));
                        mOrderStatusTv.setBackgroundColor(Color.parseColor("#FFFF4B4B"));
                        mOrderStatusTv.setPadding(ConvertUtils.dp2px(3), ConvertUtils.dp2px(3), ConvertUtils.dp2px(3), ConvertUtils.dp2px(3));
                        mOrderStatusTv.setTextColor(Color.WHITE);
                        // setCompoundDrawables draws a drawable using its own bounds, so bounds
                        // are set to the intrinsic minimum size first. Without them the icon would
                        // have empty bounds and not appear.
                        Drawable drawable_left = getContext().getDrawable(R.drawable.ic_order_clock);
                        drawable_left.setBounds(0, 0, drawable_left.getMinimumWidth(), drawable_left.getMinimumHeight());
                        mOrderStatusTv.setCompoundDrawables(drawable_left, null, null, null);
                        mOrderStatusTv.setCompoundDrawablePadding(ConvertUtils.dp2px(3));
                        break;
                    // Awaiting shipment: there is no action button, the bottom bar is hidden, and
                    // the logistics block is shown without its arrow.
                    case 1:
                        mOrderStatusTv.setText("待发货");
                        mOrderStatusTv.setTextColor(Color.parseColor("#FFF9BC60"));
                        mOrderStatusTv.setVisibility(View.VISIBLE);
                        submitTv.setVisibility(View.GONE);
                        holder.itemView.findViewById(R.id.order_bottom_layout).setVisibility(View.GONE);
                        holder.setGone(R.id.post_layout, false);
                        holder.setGone(R.id.arrow_tag, true);
                        break;
                    //待收货
                    case 2:
                        // Awaiting receipt: submit confirms receipt through orderDone, and submit2
                        // opens the logistics page through the child-click listener.
                        mOrderStatusTv.setText("待收货");
                        mOrderStatusTv.setTextColor(Color.parseColor("#FF60B0F9"));
                        submitTv.setText("确认收货");
                        submitTv2.setText("查看物流");
                        mOrderStatusTv.setVisibility(View.VISIBLE);
                        submitTv.setVisibility(View.VISIBLE);
                        submitTv2.setVisibility(View.VISIBLE);
                        holder.setGone(R.id.post_layout, false);
                        // The arrow opens the same logistics page as submit2, passing the order id
                        // as a string extra. The listener is replaced on every status-2 bind, so
                        // it always refers to the current row's data.
                        holder.getView(R.id.arrow_tag).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                Intent i = new Intent(getContext(), OrderPostDetailActivity.class);
                                i.putExtra("order_id", "" + data.getOrderId());
                                startActivity(i);
                            }
                        });
                        break;
                    //已完成
                    case 3:
                        // Completed: submit is hidden, and left_text_view appears as the trigger
                        // for the completed-order menu.
                        mOrderStatusTv.setText("已完成");
                        mOrderStatusTv.setTextColor(Color.parseColor("#FF3ECE66"));
                        mOrderStatusTv.setVisibility(View.VISIBLE);
                        submitTv.setVisibility(View.GONE);
                        holder.itemView.findViewById(R.id.order_bottom_layout).setVisibility(View.VISIBLE);
                        submitTv2.setVisibility(View.GONE);
                        holder.setGone(R.id.left_text_view, false);
                        holder.setText(R.id.price_tag, "实付款");
                        // goodsDespatch selects the block to show: 1 shows post_layout and 2 shows
                        // store_layout. Any other value, for example 0, hides both.
                        holder.setGone(R.id.post_layout, data.getGoodsDespatch() == 1 ? false : true);
                        holder.setGone(R.id.store_layout, data.getGoodsDespatch() == 2 ? false : true);
                        if (data.getOrderAddressVO() != null) {
                            holder.setText(R.id.store_title_tv, data.getOrderAddressVO().getReceiverName());
                            holder.setText(R.id.store_detail_tv, data.getOrderAddressVO().getReceiverDetailAddress());
                        }
                        break;
                    //已关闭
                    case 4:
                        // Closed orders show only the status text; the bottom bar is hidden.
                        mOrderStatusTv.setText("已关闭");
                        mOrderStatusTv.setTextColor(Color.parseColor("#FFF9BC60"));
                        mOrderStatusTv.setVisibility(View.VISIBLE);
                        submitTv.setVisibility(View.GONE);
                        holder.itemView.findViewById(R.id.order_bottom_layout).setVisibility(View.GONE);
                        break;
                    case 5:
                        // Status 5 hides the status text and the whole bottom bar, so the row
                        // shows only the shared fields.
                        mOrderStatusTv.setVisibility(View.GONE);
                        submitTv.setVisibility(View.GONE);
                        holder.itemView.findViewById(R.id.order_bottom_layout).setVisibility(View.GONE);
                        break;
                    //待到店自提
                    case 6:
                        // Awaiting pickup: submit opens the pickup code popup. The address block
                        // is chosen by goodsDespatch in the same way as case 3.
                        mOrderStatusTv.setText("待提货");
                        mOrderStatusTv.setTextColor(Color.parseColor("#FFF9BC60"));
                        mOrderStatusTv.setVisibility(View.VISIBLE);
                        submitTv.setText("去提货");
                        submitTv.setVisibility(View.VISIBLE);
                        holder.setGone(R.id.post_layout, data.getGoodsDespatch() == 1 ? false : true);
                        holder.setGone(R.id.store_layout, data.getGoodsDespatch() == 2 ? false : true);
                        if (data.getOrderAddressVO() != null) {
                            holder.setText(R.id.store_title_tv, data.getOrderAddressVO().getReceiverName());
                            holder.setText(R.id.store_detail_tv, data.getOrderAddressVO().getReceiverDetailAddress());
                        }
                        break;
                    default:
                        break;
                }
            }
        }).setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                AuctionProductBean bean = (AuctionProductBean) adapter.getData().get(position);
                OrderDetailNewActivity.startOrderDetail(getContext(), "" + bean.getId());
            }
        });
        // Adds a 12-unit line above the first row and below every row, so rows are separated by
        // one gap and the list has space at both ends.
        mRecyclerview.addItemDecoration(new Y_DividerItemDecoration(getContext()) {
            @Override
            public Y_Divider getDivider(int itemPosition) {
                if (itemPosition == 0) {
                    return new Y_DividerBuilder()
                            .setTopSideLine(true, 0, 12, 0, 0)
                            .setBottomSideLine(true, 0, 12, 0, 0)
                            .create();
                } else {
                    return new Y_DividerBuilder()
                            .setBottomSideLine(true, 0, 12, 0, 0)
                            .create();
                }

            }
        });
        // Only views registered here reach the child-click listener below; taps on other child
        // views count as a row click.
        adapter.addChildClickViewIds(R.id.submit, R.id.submit2, R.id.left_text_view);
        // The listener dispatches first on the tapped view id and then on the order's status.
        // submit acts only for statuses 0 (pay), 2 (confirm receipt) and 6 (pickup code).
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            AuctionProductBean orderDetailModel = (AuctionProductBean) adapter.getData().get(position);
            if (view.getId() == R.id.submit) {
                switch (orderDetailModel.getOrderStatus()) {
                    case 0:
                        payOrder(orderDetailModel);
                        break;
                    case 2:
                        orderDone(orderDetailModel);
                        break;
                    case 6:
                        showDoneBySelfQrCode(orderDetailModel);
                        break;
                }
            }
            if (view.getId() == R.id.submit2) {
                if (orderDetailModel.getOrderStatus() == 2) {
                    Intent i = new Intent(getContext(), OrderPostDetailActivity.class);
                    i.putExtra("order_id", "" + orderDetailModel.getOrderId());
                    getContext().startActivity(i);
                }
            }
            // The menu is built for completed orders. The logistics option is added only when
            // goodsDespatch is 1, matching the rows where post_layout is shown.
            if (view.getId() == R.id.left_text_view) {
                if (orderDetailModel.getOrderStatus() == 3) {
                    ArrayList<String> mOptionList = new ArrayList<>();
                    mOptionList.add("申请开票");
                    if (orderDetailModel.getGoodsDespatch() == 1) {
                        mOptionList.add("查看物流");
                    }
                    mOptionList.add("删除订单");
                    OrderMenuPopupView myCustomPopupView = new OrderMenuPopupView(getContext(), mOptionList, new OnItemClickListener() {
                        @Override
                        public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                            // The chosen option is identified by comparing its label text. The
                            // strings added to mOptionList and the strings compared here must
                            // match exactly, or a choice does nothing.
                            String s = (String) adapter.getItem(position);
                            if (s.equals("删除订单")) {
                                deleteOrder("" + orderDetailModel.getOrderId());
                            } else if (s.equals("申请开票")) {
                                Intent i = new Intent(getContext(), InvoiceHomeActivity.class);
                                i.putExtra("string", "" + orderDetailModel.getOrderId());
                                getContext().startActivity(i);
                            } else if (s.equals("查看物流")) {
                                Intent i = new Intent(getContext(), OrderPostDetailActivity.class);
                                i.putExtra("order_id", "" + orderDetailModel.getOrderId());
                                getContext().startActivity(i);
                            }
                        }
                    });
                    // Anchors the menu at the tapped view instead of centring it, with no dimmed
                    // background. toggle then shows it.
                    BasePopupView popupWindow = new XPopup.Builder(getContext())
                            .isCenterHorizontal(false).atView(view)
                            .hasShadowBg(false)
                            .asCustom(myCustomPopupView);
                    popupWindow.toggle();
                }
            }
        });
        mRecyclerview.setAdapter(adapter);
    }

    /**
     * Opens a popup built from the order id as a string, used when an order waits for pickup in
     * the store.
     */
    private void showDoneBySelfQrCode(AuctionProductBean orderDetailModel) {
        DoneBySelfPopView view = new DoneBySelfPopView(getContext(), "" + orderDetailModel.getOrderId());
        new XPopup.Builder(getContext()).asCustom(view).toggle();
    }

    /**
     * Requests payment parameters for the order's payId. On success, the prepay id, nonce,
     * timestamp, signature and order id are passed to PayHelper.wxPay. Nothing is reloaded here
     * after payment.
     */
    private void payOrder(AuctionProductBean orderDetailModel) {
        EasyHttp.post(this).api(new PayOrderApi().setPayId(orderDetailModel.getPayId())).request(new HttpCallbackProxy<HttpDataT<WxPayModel>>(this) {
            @Override
            public void onHttpSuccess(HttpDataT<WxPayModel> t) {
                WxPayModel data = t.getData();
                PayHelper.createPayHelper(getContext())
                        .wxPay("YOUR_WX_APP_ID", "YOUR_WX_PARTNER_ID", data.getPrepayId(), data.getNonceStr(), data.getTimeStamp(), data.getPaySign(), data.getOrderId());
            }
        });
    }

    /**
     * On success it posts REFRESH_ORDER_LIST, which reloads every subscriber that handles that
     * code, not just this fragment.
     */
    private void orderDoneBySelf(AuctionProductBean orderDetailModel) {
        EasyHttp.post(this).api(new OrderDoneBySelfApi().setOrderId(orderDetailModel.getOrderId())).request(new HttpCallbackProxy<HttpDataT>(this) {
            @Override
            public void onHttpSuccess(HttpDataT t) {
                EventBus.getDefault().post(EventAction.eventBuild("REFRESH_ORDER_LIST"));
            }
        });
    }

    /**
     * On success it calls initData directly, so only this fragment reloads its list.
     */
    private void orderDone(AuctionProductBean orderDetailModel) {
        EasyHttp.post(this).api(new OrderDoneApi().setOrderId(orderDetailModel.getOrderId())).request(new HttpCallbackProxy<HttpDataT>(this) {
            @Override
            public void onHttpSuccess(HttpDataT t) {
                initData();
            }
        });
    }


    @Override
    public void eventBus(EventAction eventAction) {
        super.eventBus(eventAction);
        switch (eventAction.code) {
            case "REFRESH_ORDER_LIST":
                initData();
                break;
        }
    }

    @Override
    protected void initData() {
        reloadData();
    }

    /**
     * Sends the order id as a string. On success it shows a toast and posts two refresh actions.
     */
    private void deleteOrder(String s) {
        EasyHttp.post(this).api(
                new CustomOrderDeleteApi().setId(s)
        ).request(new HttpCallbackProxy<HttpDataT<CustomDetailApi.Bean>>(this) {
            @Override
            public void onHttpSuccess(HttpDataT<CustomDetailApi.Bean> t) {
                ToastUtils.showShort("删除成功");
                // After deletion, this posts REFRESH_CUSTOM_ORDER_LIST and REFRESH_ORDER_LIST; the
                // latter makes this fragment's eventBus reload the list.
                EventBus.getDefault().post(EventAction.eventBuild("REFRESH_CUSTOM_ORDER_LIST"));
                // This is the action that reaches this fragment's eventBus handler and reloads the
                // list.
                EventBus.getDefault().post(EventAction.eventBuild("REFRESH_ORDER_LIST"));
            }
        });
    }


    /**
     * Posts CLEAR_EDIT before the request, then fetches the orders for requestStatusCode. A
     * non-empty result replaces the adapter's list: it clears, notifies, then adds the new orders.
     * A null or empty result only switches the status view to empty, without changing the
     * adapter's data.
     */
    public void reloadData() {
        EventBus.getDefault().post(new EventAction("CLEAR_EDIT", null));
        EasyHttp.get(this)
                .api(new AuctionOrderListApi().setAuctionType(requestStatusCode))
                .request(new HttpCallbackProxy<HttpDataT<List<AuctionProductBean>>>(this) {
                    @Override
                    public void onHttpSuccess(HttpDataT<List<AuctionProductBean>> t) {
                        super.onHttpSuccess(t);
                        if (t.getData() != null && !t.getData().isEmpty()) {
                            mMultipleStatusView.showContent();
                            adapter.getData().clear();
                            adapter.notifyDataSetChanged();
                            adapter.addData(t.getData());
                        } else {
                            mMultipleStatusView.showEmpty();
                        }
                    }
                });
    }

    /**
     * Holds only the timer most recently started by a pending-payment row. Timers are cancelled
     * through the view tags, not through this field.
     */
    private CountDownTimer currentTimer;


    /**
     * 将毫秒数格式化为 "XX小时XX分钟" 的字符串
     *
     * @param millis 待转换的毫秒数
     * @return 格式化后的时间字符串
     */
    private String formatTime(long millis) {
        // Whole hours, with no cap at 24, and the minutes left over after those hours. For
        // example, 3,725,000 ms gives 1 hour and 62 total minutes minus 60, so the result is
        // 01小时02分钟. Values below a full minute are dropped, so 59,999 ms shows 00小时00分钟.
        long hours = TimeUnit.MILLISECONDS.toHours(millis);
        long minutes = TimeUnit.MILLISECONDS.toMinutes(millis) - TimeUnit.HOURS.toMinutes(hours);
        long seconds = TimeUnit.MILLISECONDS.toSeconds(millis) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis));

        return String.format(Locale.getDefault(), "%02d小时%02d分钟", hours, minutes);
    }

    /**
     * Parses the deadline in the device's default time zone and subtracts the current time. For
     * example, a deadline 90 minutes from now returns about 5,400,000. Every failure and every
     * past deadline returns 0, so callers treat 0 as "no time left".
     */
    public long calculateRemainingMilliseconds(String targetTimeStr) {
        // 创建一个符合字符串格式的日期解析器
        // "yyyy-MM-dd" 是标准格式, "Locale.getDefault()" 用于在不同地区正确解析数字
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

        // 获取当前时刻的毫秒时间戳
        long nowTimestamp = System.currentTimeMillis();

        // Assigned only inside the try block. Both failure paths return early, so it is always set
        // before the subtraction.
        long targetTimestamp;
        try {
            // 解析目标日期字符串，得到一个 Date 对象
            Date dateObj = sdf.parse(targetTimeStr);
            // parse can return null without throwing, so that case is caught here and also returns
            // 0.
            if (dateObj == null) {
                return 0L; // 解析失败，返回0
            }
            // 将 Date 对象转换为毫秒时间戳
            targetTimestamp = dateObj.getTime();
        } catch (ParseException e) {
            // 如果字符串格式不匹配，会抛出异常
            System.err.println("日期解析错误，请检查格式是否为: yyyy-MM-dd HH:mm:ss");
            e.printStackTrace();
            return 0L; // 发生错误，返回0
        }

        // 计算差值：目标时间戳 - 当前时间戳
        long remainingMillis = targetTimestamp - nowTimestamp;

        // 如果时间差小于等于0，说明目标时间已过去，此时也应该返回0
        if (remainingMillis <= 0) {
            // Clamps past deadlines to 0 so the caller's "> 0" check alone decides whether a timer
            // starts.
            return 0L;
        }

        return remainingMillis;
    }

}
