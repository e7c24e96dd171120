/*
 * A rounded LinearLayout that inflates order_post_top_layout and fills the top block of an order
 * detail screen from an OrderDetailModel. Construction inflates the layout and caches child views.
 * bindData then switches on the order status code and, together with the goodsDespatch code and
 * the order type string, decides which sections appear and what text they hold: the payment-wait
 * section, the store card and the logistics card. For status 0 it starts a CountDownTimer, sized
 * by calculateRemainingMilliseconds from dateToPay, that rewrites the pay time text through
 * formatTime. The timer lives in currentTimer so that a later status-0 bind or cancelTimer can
 * stop it, and orderData keeps the bound model for the logistics row click.
 */
package com.telbenix.hsf20.newui.order.detail;

import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telbenix.hsf20.R;
import com.telbenix.hsf20.enumm.OrderType;
import com.telbenix.hsf20.http.entity.MapUtil;
import com.telbenix.hsf20.http.entity.OrderDetailModel;
import com.telbenix.hsf20.newui.order.list.OrderPostDetailActivity;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.StringUtils;
import com.kproduce.roundcorners.RoundConstraintLayout;
import com.kproduce.roundcorners.RoundLinearLayout;
import com.kproduce.roundcorners.RoundTextView;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Every constructor funnels into init, so inflation and view lookup happen the same way whether
 * the view is built in code or from XML; rounded corners come from the RoundLinearLayout parent.
 */
public class OrderPostTopView extends RoundLinearLayout {


    public OrderPostTopView(Context context) {
        super(context);
        init();
    }

    public OrderPostTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public OrderPostTopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Inflates with attachToRoot true, so the layout's children become children of this view.
     * initView must run after inflation because its findViewById calls search that inflated tree.
     * In the layout editor the view is measured with 0,0 specs, which are UNSPECIFIED, so the
     * preview gets a natural size.
     */
    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.order_post_top_layout, this, true);
        initView();
        if (isInEditMode()) {
            measure(0, 0);
        }
    }

    /**
     * Payment-wait section and its countdown label; bindData shows them only in the status 0
     * branch, and the timer writes to the label.
     */
    private LinearLayout mPayAwaitLayout;
    private RoundTextView mPayTimeTv;

    /**
     * Receiver rows inside the payment-wait section, filled in status 0 when goodsDespatch is not
     * 2.
     */
    private TextView mPostOriginNameTv;
    private TextView mPostOriginPhoneTv;
    private TextView mPostOriginDetailTv;

    /**
     * Store card with a title and an address line. It is used for goodsDespatch 2, for ORDER_BY_AT
     * and ORDER_BY_STORE orders, for status 6 and as a closed notice; a tap opens a map picker.
     */
    private RoundConstraintLayout mStoreLayout;
    private TextView mStoreTitleTv;
    private TextView mStoreDetailTv;
    private ImageView mPostTag;

    /**
     * Logistics card fields: headline status, time and context text from postInfo.
     */
    private RoundConstraintLayout mPostLineLayout;
    private TextView mPostStatusTv;
    private TextView mPostStatusTimeTv;
    private TextView mPostStatusDetailTv;

    /**
     * Receiver contact shown inside the logistics card.
     */
    private TextView mPostStatusSourceNameTv;
    private TextView mPostStatusSourcePhoneTv;
    private TextView mPostStatusSourceDetailTv;

    /**
     * Tappable row that opens OrderPostDetailActivity, plus the company and tracking number it
     * displays.
     */
    private RelativeLayout mPostStatusClickLayout;
    private TextView mPostStatusCompanyTv;
    private TextView mPostStatusNoTv;


    /**
     * Model from the most recent bindData call. The logistics row listener reads it at tap time,
     * so bindData must have run before that row can be tapped.
     */
    private OrderDetailModel orderData;

    /**
     * 初始化,绑定子View ID
     */
    private void initView() {

        // Each lookup searches the tree inflated in init; an id absent from the layout leaves its
        // field null until it is first used in bindData.
        mPayAwaitLayout = findViewById(R.id.pay_await_layout);
        mPayTimeTv = findViewById(R.id.pay_time_tv);

        mPostOriginNameTv = findViewById(R.id.post_origin_name_tv);
        mPostOriginPhoneTv  = findViewById(R.id.post_origin_phone_tv);
        mPostOriginDetailTv = findViewById(R.id.post_origin_detail_tv);
        mPostTag = findViewById(R.id.post_tag);

        mStoreLayout = findViewById(R.id.store_layout);
        mStoreTitleTv = findViewById(R.id.store_title_tv);
        mStoreDetailTv = findViewById(R.id.store_detail_tv);

        mPostLineLayout = findViewById(R.id.post_line_layout);
        mPostStatusTv = findViewById(R.id.post_status_tv);
        mPostStatusTimeTv = findViewById(R.id.post_status_time_tv);
        mPostStatusDetailTv = findViewById(R.id.post_status_detail_tv);

        mPostStatusSourceNameTv = findViewById(R.id.post_status_source_name_tv);
        mPostStatusSourcePhoneTv = findViewById(R.id.post_status_source_phone_tv);
        mPostStatusSourceDetailTv = findViewById(R.id.post_status_source_detail_tv);


        mPostStatusClickLayout = findViewById(R.id.post_status_click_layout);
        mPostStatusCompanyTv = findViewById(R.id.post_status_company_tv);
        mPostStatusNoTv  = findViewById(R.id.post_status_no_tv);


        // The listener reads orderData when tapped instead of capturing a model now, so it always
        // opens the detail for the latest bound order. The id is turned into a String by
        // concatenating it with an empty string.
        mPostStatusClickLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                OrderPostDetailActivity.start(getContext(),orderData.getId()+"");
            }
        });




    }




    /**
     * 绑定数据
     */
    public void bindData(OrderDetailModel data) {
        // Stored before any branching so the row listener registered in initView sees this model.
        orderData = data;
        // Each status code selects one branch, and codes other than 0, 1, 2, 3, 6, -3 and -2
        // change nothing. Branches only set what they touch; nothing is reset first, so
        // visibility, text and colors from an earlier bind carry over unless the new branch
        // overrides them.
        switch (data.getStatus()){
            case 0:
                // Stops the countdown from a previous bind before a new one may be created, so the
                // old timer no longer writes into mPayTimeTv.
                if (currentTimer != null){
                    currentTimer.cancel();
                }
                mPayAwaitLayout.setVisibility(View.VISIBLE);

                // The store card starts hidden in this branch and is shown again only by the
                // goodsDespatch 2 block or the ORDER_BY_AT check further down.
                mStoreLayout.setVisibility(View.GONE);

                // goodsDespatch 2 replaces the receiver rows with the store card. The payment
                // section's child layout is hidden and 12dp of bottom padding, converted to pixels
                // by ConvertUtils, is added. Any other goodsDespatch value fills the receiver rows
                // instead.
                if (data.getGoodsDespatch() == 2) {
                    mPayAwaitLayout.setPadding(0,0,0, ConvertUtils.dp2px(12));
                    findViewById(R.id.pay_await_child_layout).setVisibility(GONE);

                    mStoreLayout.setVisibility(View.VISIBLE);
                    if (data.getOrderAddressVO() != null){
                        mStoreTitleTv.setText(data.getOrderAddressVO().getReceiverName());
                        mStoreDetailTv.setText(data.getOrderAddressVO().getReceiverDetailAddress());
                        // The handler reads orderAddressVO again from data when tapped. It opens
                        // an XPopup bottom list with three entries; position 0, 1 and 2 call
                        // openTencentMap, openGaoDeMap and openBaiDuMap with the coordinates and
                        // the detail address. Other positions do nothing.
                        mStoreLayout.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                {
                                    final double lat = data.getOrderAddressVO().getLat();
                                    final double lon = data.getOrderAddressVO().getLon();
                                    new XPopup.Builder(getContext()).asBottomList(null, new String[]{"腾讯地图", "高德地图", "百度地图",}, new OnSelectListener() {
                                        @Override
                                        public void onSelect(int position, String text) {
                                            switch (position) {
                                                case 0:
                                                    MapUtil.openTencentMap(getContext(), lat, lon, data.getOrderAddressVO().getReceiverDetailAddress());
                                                    break;
                                                case 1:
                                                    MapUtil.openGaoDeMap(getContext(), lat, lon, data.getOrderAddressVO().getReceiverDetailAddress());
                                                    break;
                                                case 2:
                                                    MapUtil.openBaiDuMap(getContext(), lat, lon, data.getOrderAddressVO().getReceiverDetailAddress());
                                                    break;
                                            }
                                        }
                                    }).show();
                                }

                            }
                        });
                    }
                }else{
                    mPayAwaitLayout.setVisibility(View.VISIBLE);

                    mPostOriginNameTv.setText(data.getReceiverName());
                    mPostOriginPhoneTv.setText(data.getReceiverPhone());
                    // The address line is the addressJson string followed directly by the detail
                    // address, with no separator: "A" and "B" show as "AB".
                    mPostOriginDetailTv.setText(data.getAddressJson() + data.getReceiverDetailAddress());
                }

                // The result is clamped to zero when dateToPay is past or cannot be parsed, so
                // only a deadline in the future starts a timer. A deadline 2 hours 5 minutes ahead
                // gives about 7,500,000 ms.
                long calculateRemainingMilliseconds = calculateRemainingMilliseconds(data.getDateToPay());
                if (calculateRemainingMilliseconds>0) {
                    // Counts down with a 1000 ms interval. Each tick writes the awaiting-payment
                    // label with formatTime's hours and minutes, and onFinish switches to the
                    // closed label. The instance is kept in currentTimer so cancelTimer or the
                    // next status-0 bind can stop it.
                    currentTimer = new CountDownTimer(calculateRemainingMilliseconds, 1000) {
                        public void onTick(long millisUntilFinished) {
                            String formattedTime = formatTime(millisUntilFinished);
                            mPayTimeTv.setText("等待付款："+formattedTime);
                        }

                        public void onFinish() {
                            mPayTimeTv.setText("已关闭");
                        }
                    }.start();
                }else{
                    // The deadline has already passed, so the closed label is set directly and no
                    // timer is created.
                    mPayTimeTv.setText("已关闭");
                }

                // Recharge orders hide the payment section's child layout whatever their
                // goodsDespatch is. getOrderType is called with equals, so it must not be null
                // here.
                if (data.getOrderType().equals(OrderType.ORDER_BY_OTHER_RECHARGE.getRequestStr())) {
                    findViewById(R.id.pay_await_child_layout).setVisibility(GONE);
                }

                // ORDER_BY_AT orders get the same store-card setup as goodsDespatch 2, after the
                // countdown is set up. When both conditions hold, the card text and listener are
                // set twice with identical values.
                if (data.getOrderType().equals(OrderType.ORDER_BY_AT.getRequestStr())) {
                    mPayAwaitLayout.setPadding(0,0,0, ConvertUtils.dp2px(12));
                    findViewById(R.id.pay_await_child_layout).setVisibility(GONE);

                    mStoreLayout.setVisibility(View.VISIBLE);
                    if (data.getOrderAddressVO() != null){
                        mStoreTitleTv.setText(data.getOrderAddressVO().getReceiverName());
                        mStoreDetailTv.setText(data.getOrderAddressVO().getReceiverDetailAddress());
                        mStoreLayout.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                {
                                    final double lat = data.getOrderAddressVO().getLat();
                                    final double lon = data.getOrderAddressVO().getLon();
                                    new XPopup.Builder(getContext()).asBottomList(null, new String[]{"腾讯地图", "高德地图", "百度地图",}, new OnSelectListener() {
                                        @Override
                                        public void onSelect(int position, String text) {
                                            switch (position) {
                                                case 0:
                                                    MapUtil.openTencentMap(getContext(), lat, lon, data.getOrderAddressVO().getReceiverDetailAddress());
                                                    break;
                                                case 1:
                                                    MapUtil.openGaoDeMap(getContext(), lat, lon, data.getOrderAddressVO().getReceiverDetailAddress());
                                                    break;
                                                case 2:
                                                    MapUtil.openBaiDuMap(getContext(), lat, lon, data.getOrderAddressVO().getReceiverDetailAddress());
                                                    break;
                                            }
                                        }
                                    }).show();
                                }

                            }
                        });
                    }
                }

                break;
            // Status 1 shows the logistics card with postInfo time and context and the receiver
            // contact; getPostInfo must return non-null here.
            case 1:
                mPostLineLayout.setVisibility(View.VISIBLE);
                mPostStatusTv.setText(data.getGoodsDespatch() == 3 ? "门店待发货" : "门店待发货");
                mPostStatusTimeTv.setText(data.getPostInfo().getTime());
                mPostStatusDetailTv.setText(data.getPostInfo().getContext());
                mPostStatusSourceNameTv.setText(data.getReceiverName());
                mPostStatusSourcePhoneTv.setText(data.getReceiverPhone());
                mPostStatusSourceDetailTv.setText(data.getAddressJson()+data.getReceiverDetailAddress());
                break;
            // In status 2 the headline comes from postInfo unless goodsDespatch is 3, which uses a
            // fixed text. The row that opens the detail screen is hidden for goodsDespatch 3 and
            // shown for every other value.
            case 2:
                mPostLineLayout.setVisibility(View.VISIBLE);

                mPostStatusTv.setText(data.getGoodsDespatch() == 3 ? "门店闪送中" : data.getPostInfo().getStatus());
                mPostStatusTimeTv.setText(data.getPostInfo().getTime());
                mPostStatusDetailTv.setText(data.getPostInfo().getContext());
                mPostStatusSourceNameTv.setText(data.getReceiverName());
                mPostStatusSourcePhoneTv.setText(data.getReceiverPhone());
                mPostStatusSourceDetailTv.setText(data.getAddressJson()+data.getReceiverDetailAddress());
                if (data.getGoodsDespatch() == 3){
                    mPostStatusClickLayout.setVisibility(GONE);
                }else{
                    mPostStatusClickLayout.setVisibility(View.VISIBLE);
                }

                mPostStatusCompanyTv.setText(data.getDeliveryCompany());
                // The tracking number is prefixed with a colon by string concatenation.
                mPostStatusNoTv.setText(":"+data.getDeliverySn());
                break;
            // In status 3 each goodsDespatch value fills its own section: 2 the store card from
            // orderAddressVO, 1 the logistics card from postInfo, 3 fixed completion text. Order
            // type checks then run and can force the store card on or hide the whole view.
            case 3:
                if (data.getGoodsDespatch() == 2) {
                    mStoreLayout.setVisibility(View.VISIBLE);
                   if (data.getOrderAddressVO() != null){
                       mStoreTitleTv.setText(data.getOrderAddressVO().getReceiverName());
                       mStoreDetailTv.setText(data.getOrderAddressVO().getReceiverDetailAddress());


                       // Same three-entry map picker as in status 0, reading coordinates from
                       // orderAddressVO when tapped.
                       mStoreLayout.setOnClickListener(new OnClickListener() {
                           @Override
                           public void onClick(View view) {
                               {
                                   final double lat = data.getOrderAddressVO().getLat();
                                   final double lon = data.getOrderAddressVO().getLon();
                                   new XPopup.Builder(getContext()).asBottomList(null, new String[]{"腾讯地图", "高德地图", "百度地图",}, new OnSelectListener() {
                                       @Override
                                       public void onSelect(int position, String text) {
                                           switch (position) {
                                               case 0:
                                                   MapUtil.openTencentMap(getContext(), lat, lon, data.getOrderAddressVO().getReceiverDetailAddress());
                                                   break;
                                               case 1:
                                                   MapUtil.openGaoDeMap(getContext(), lat, lon, data.getOrderAddressVO().getReceiverDetailAddress());
                                                   break;
                                               case 2:
                                                   MapUtil.openBaiDuMap(getContext(), lat, lon, data.getOrderAddressVO().getReceiverDetailAddress());
                                                   break;
                                           }
                                       }
                                   }).show();
                               }

                           }
                       });
                   }
                }

                if (data.getGoodsDespatch() == 1) {
                    mPostLineLayout.setVisibility(View.VISIBLE);
                    mPostStatusTv.setText(data.getPostInfo().getStatus());
                    mPostStatusTimeTv.setText(data.getPostInfo().getTime());
                    mPostStatusDetailTv.setText(data.getPostInfo().getContext());
                    mPostStatusSourceNameTv.setText(data.getReceiverName());
                    mPostStatusSourcePhoneTv.setText(data.getReceiverPhone());
                    mPostStatusSourceDetailTv.setText(data.getAddressJson() + data.getReceiverDetailAddress());
                    // The detail row appears only when a tracking number exists;
                    // StringUtils.isEmpty treats null and the empty string alike.
                    if (StringUtils.isEmpty(data.getDeliverySn())) {
                        mPostStatusClickLayout.setVisibility(GONE);
                    } else {
                        mPostStatusClickLayout.setVisibility(View.VISIBLE);
                    }

                    mPostStatusCompanyTv.setText(data.getDeliveryCompany());
                    mPostStatusNoTv.setText(":" + data.getDeliverySn());
                }


                // goodsDespatch 3 uses fixed headline and detail texts with the postInfo time, and
                // the detail row is always hidden.
                if (data.getGoodsDespatch() == 3) {
                    mPostLineLayout.setVisibility(View.VISIBLE);
                    mPostStatusTv.setText("门店闪送完成");
                    mPostStatusTimeTv.setText(data.getPostInfo().getTime());
                    mPostStatusDetailTv.setText("门店已将商品闪送成功，感谢您的支持");

                    mPostStatusSourceNameTv.setText(data.getReceiverName());
                    mPostStatusSourcePhoneTv.setText(data.getReceiverPhone());
                    mPostStatusSourceDetailTv.setText(data.getAddressJson() + data.getReceiverDetailAddress());
                    mPostStatusClickLayout.setVisibility(GONE);

                    mPostStatusCompanyTv.setText(data.getDeliveryCompany());
                    mPostStatusNoTv.setText(":" + data.getDeliverySn());
                }

                // ORDER_BY_AT and ORDER_BY_STORE orders force this whole view visible, which
                // undoes a setVisibility(GONE) left over from an earlier recharge bind, and show
                // the store card.
                if (data.getOrderType().equals(OrderType.ORDER_BY_AT.getRequestStr())
                        || data.getOrderType().equals(OrderType.ORDER_BY_STORE.getRequestStr())) {
                    setVisibility(View.VISIBLE);
                    mStoreLayout.setVisibility(View.VISIBLE);
                    if (data.getOrderAddressVO() != null){
                        mStoreTitleTv.setText(data.getOrderAddressVO().getReceiverName());
                        mStoreDetailTv.setText(data.getOrderAddressVO().getReceiverDetailAddress());


                        mStoreLayout.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                {
                                    final double lat = data.getOrderAddressVO().getLat();
                                    final double lon = data.getOrderAddressVO().getLon();
                                    new XPopup.Builder(getContext()).asBottomList(null, new String[]{"腾讯地图", "高德地图", "百度地图",}, new OnSelectListener() {
                                        @Override
                                        public void onSelect(int position, String text) {
                                            switch (position) {
                                                case 0:
                                                    MapUtil.openTencentMap(getContext(), lat, lon, data.getOrderAddressVO().getReceiverDetailAddress());
                                                    break;
                                                case 1:
                                                    MapUtil.openGaoDeMap(getContext(), lat, lon, data.getOrderAddressVO().getReceiverDetailAddress());
                                                    break;
                                                case 2:
                                                    MapUtil.openBaiDuMap(getContext(), lat, lon, data.getOrderAddressVO().getReceiverDetailAddress());
                                                    break;
                                            }
                                        }
                                    }).show();
                                }

                            }
                        });
                    }
                }

                // Recharge orders hide the whole top view. This check runs last in the branch, so
                // it overrides the visibility set just above.
                if (data.getOrderType().equals(OrderType.ORDER_BY_OTHER_RECHARGE.getRequestStr())) {
                    setVisibility(GONE);
                }
                break;
            // Status 6 shows only the store card, filled from orderAddressVO with the same map
            // picker. The card's text and listener are set only when orderAddressVO is present.
            case 6:
                mStoreLayout.setVisibility(View.VISIBLE);
                if (data.getOrderAddressVO() != null){
                    mStoreTitleTv.setText(data.getOrderAddressVO().getReceiverName());
                    mStoreDetailTv.setText(data.getOrderAddressVO().getReceiverDetailAddress());


                    mStoreLayout.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            {
                                final double lat = data.getOrderAddressVO().getLat();
                                final double lon = data.getOrderAddressVO().getLon();
                                new XPopup.Builder(getContext()).asBottomList(null, new String[]{"腾讯地图", "高德地图", "百度地图",}, new OnSelectListener() {
                                    @Override
                                    public void onSelect(int position, String text) {
                                        switch (position) {
                                            case 0:
                                                MapUtil.openTencentMap(getContext(), lat, lon, data.getOrderAddressVO().getReceiverDetailAddress());
                                                break;
                                            case 1:
                                                MapUtil.openGaoDeMap(getContext(), lat, lon, data.getOrderAddressVO().getReceiverDetailAddress());
                                                break;
                                            case 2:
                                                MapUtil.openBaiDuMap(getContext(), lat, lon, data.getOrderAddressVO().getReceiverDetailAddress());
                                                break;
                                        }
                                    }
                                }).show();
                            }

                        }
                    });
                }
                break;
            // -3 and -2 share the closed handling, which reuses the store or logistics sections
            // with closed texts and dark #FF333333 colors.
            case -3:
            case -2:
                //已关闭
                if (data.getGoodsDespatch() == 2){
                    mStoreLayout.setVisibility(View.VISIBLE);
                    if (data.getOrderAddressVO() != null){
                        mStoreTitleTv.setText("当前交易已关闭");
                        mStoreTitleTv.setTextColor(Color.parseColor("#FF333333"));
                        mStoreDetailTv.setText(data.getPostInfo().getTime());
                        mStoreDetailTv.setTextColor(Color.parseColor("#FF333333"));
                        findViewById(R.id.store_tag_iv).setVisibility(GONE);
                    }
                }

                // For goodsDespatch 1 the logistics card shows the closed texts in the dark color.
                // The detail row is hidden whether or not a tracking number exists.
                if (data.getGoodsDespatch() == 1){
                    mPostLineLayout.setVisibility(View.VISIBLE);

                    mPostStatusTv.setText("当前交易已关闭");
                    mPostStatusTv.setTextColor(Color.parseColor("#FF333333"));
                    mPostStatusTimeTv.setText(data.getPostInfo().getTime());
                    mPostStatusTimeTv.setTextColor(Color.parseColor("#FF333333"));

                    mPostStatusDetailTv.setText("当前交易已关闭，感谢您对示例商城的支持");
                    mPostStatusSourceNameTv.setText(data.getReceiverName());
                    mPostStatusSourcePhoneTv.setText(data.getReceiverPhone());
                    mPostStatusSourceDetailTv.setText(data.getAddressJson()+data.getReceiverDetailAddress());
                    mPostStatusClickLayout.setVisibility(GONE);

                    mPostStatusCompanyTv.setText(data.getDeliveryCompany());
                    mPostStatusNoTv.setText(":"+data.getDeliverySn());
                }

                // goodsDespatch 3 shows the flash-delivery completion texts, as in status 3, with
                // the detail row shown only when deliverySn is non-empty.
                if (data.getGoodsDespatch() == 3){
                    mPostLineLayout.setVisibility(View.VISIBLE);
                    mPostStatusTv.setText("门店闪送完成");
                    mPostStatusTimeTv.setText(data.getPostInfo().getTime());
                    mPostStatusDetailTv.setText("门店已将商品闪送成功，感谢您的支持");
                    mPostStatusSourceNameTv.setText(data.getReceiverName());
                    mPostStatusSourcePhoneTv.setText(data.getReceiverPhone());
                    mPostStatusSourceDetailTv.setText(data.getAddressJson() + data.getReceiverDetailAddress());
                    if (StringUtils.isEmpty(data.getDeliverySn())) {
                        mPostStatusClickLayout.setVisibility(GONE);
                    } else {
                        mPostStatusClickLayout.setVisibility(View.VISIBLE);
                    }

                    mPostStatusCompanyTv.setText(data.getDeliveryCompany());
                    mPostStatusNoTv.setText(":" + data.getDeliverySn());
                }

                // Same order type handling as in status 3: ORDER_BY_AT and ORDER_BY_STORE force
                // the view and store card visible with the address and map picker.
                if (data.getOrderType().equals(OrderType.ORDER_BY_AT.getRequestStr())
                        || data.getOrderType().equals(OrderType.ORDER_BY_STORE.getRequestStr())) {
                    setVisibility(View.VISIBLE);
                    mStoreLayout.setVisibility(View.VISIBLE);
                    if (data.getOrderAddressVO() != null){
                        mStoreTitleTv.setText(data.getOrderAddressVO().getReceiverName());
                        mStoreDetailTv.setText(data.getOrderAddressVO().getReceiverDetailAddress());


                        mStoreLayout.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                {
                                    final double lat = data.getOrderAddressVO().getLat();
                                    final double lon = data.getOrderAddressVO().getLon();
                                    new XPopup.Builder(getContext()).asBottomList(null, new String[]{"腾讯地图", "高德地图", "百度地图",}, new OnSelectListener() {
                                        @Override
                                        public void onSelect(int position, String text) {
                                            switch (position) {
                                                case 0:
                                                    MapUtil.openTencentMap(getContext(), lat, lon, data.getOrderAddressVO().getReceiverDetailAddress());
                                                    break;
                                                case 1:
                                                    MapUtil.openGaoDeMap(getContext(), lat, lon, data.getOrderAddressVO().getReceiverDetailAddress());
                                                    break;
                                                case 2:
                                                    MapUtil.openBaiDuMap(getContext(), lat, lon, data.getOrderAddressVO().getReceiverDetailAddress());
                                                    break;
                                            }
                                        }
                                    }).show();
                                }

                            }
                        });
                    }
                }

                // Recharge orders hide the whole view; it is set after the visibility forced just
                // above.
                if (data.getOrderType().equals(OrderType.ORDER_BY_OTHER_RECHARGE.getRequestStr())) {
                    setVisibility(GONE);
                }

                // Runs after the store block above, so for ORDER_BY_AT the name and address
                // written there are replaced by the closed notice and postInfo time. The map
                // listener attached above stays on the card.
                if (data.getOrderType().equals(OrderType.ORDER_BY_AT.getRequestStr())) {
                    mStoreLayout.setVisibility(View.VISIBLE);
                    mStoreTitleTv.setText("当前交易已关闭");
                    mStoreTitleTv.setTextColor(Color.parseColor("#FF333333"));
                    mStoreDetailTv.setText(data.getPostInfo().getTime());
                    mStoreDetailTv.setTextColor(Color.parseColor("#FF333333"));
                    findViewById(R.id.store_tag_iv).setVisibility(GONE);
                }
                break;


        }



    }

    /**
     * Countdown started by the status 0 branch. Apart from the cancel at the start of that branch,
     * cancelTimer is the only code that stops it.
     */
    private CountDownTimer currentTimer;
    /**
     * Splits the milliseconds into whole hours and the minutes left over, truncating both.
     * 3,723,000 ms gives hours 1 and minutes 62 - 60 = 2, which prints as 01小时02分钟. Hours are not
     * wrapped at 24, so 26 hours prints as 26. Because only hours and minutes are printed, the
     * label changes once a minute even though it is rewritten every second.
     */
    private String formatTime(long millisUntilFinished) {
        long hours = TimeUnit.MILLISECONDS.toHours(millisUntilFinished);
        long minutes = TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(hours);
        long seconds = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished)
                - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished));

        // %02d pads to two digits with the default locale's digits; values of 100 or more print in
        // full.
        return String.format(Locale.getDefault(), "%02d小时%02d分钟", hours, minutes);
    }


    /**
     * Parses dateString as yyyy-MM-dd HH:mm:ss in the default time zone and returns the
     * milliseconds until that moment, or 0. With now at 10:00:00 and a target of 10:30:00 the same
     * day, the result is 1,800,000. bindData treats any non-positive result as already expired.
     */
    public long calculateRemainingMilliseconds(String dateString) {

        // A new formatter is created on each call, so no SimpleDateFormat instance is shared
        // between calls.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

        // The current time is read before parsing, so the difference is measured from the moment
        // the method began.
        long currentTimestamp = System.currentTimeMillis();

        try {

            Date targetDate = dateFormat.parse(dateString);


            // A null parse result is mapped to 0, the same value as an expired deadline.
            if (targetDate == null) {
                return 0;
            }


            long targetTimestamp = targetDate.getTime();
            long remainingMilliseconds = targetTimestamp - currentTimestamp;

            // A past or exactly reached deadline gives 0, never a negative number, so callers only
            // need to compare with zero.
            return remainingMilliseconds <= 0 ? 0 : remainingMilliseconds;

        } catch (ParseException e) {

            // A malformed string logs a message and stack trace to stderr and returns 0, so
            // bindData shows the closed label instead of starting a timer.
            System.err.println("日期解析错误，请检查格式是否为: yyyy-MM-dd HH:mm:ss");
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Cancels the countdown and clears the field, so calling this again, or when no timer exists,
     * does nothing. CountDownTimer.cancel does not invoke onFinish, so the label keeps its last
     * text.
     */
    public void cancelTimer(){
        if (currentTimer != null){
            currentTimer.cancel();
            currentTimer = null;
        }
    }
}
