/*
 * Shows one points-exchange order fetched by the id passed in the launch intent. initView reads
 * that id and wires the views. initData requests the order and hands the result to bindData, which
 * picks the info rows and bottom-button action from the order's status and delivery flag, fills
 * the texts, puts a single goods row in the list and connects the status header's tap callbacks to
 * shipment details or a map chooser. The status-1 button posts a receipt call through getOrder,
 * whose success reruns initData so the screen is rebound from a fresh response.
 */
package com.telbenix.hsf20.newui.mine.score;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telbenix.hsf20.R;
import com.telbenix.hsf20.app.AppActivity;
import com.telbenix.hsf20.http.api.HomeDataApi;
import com.telbenix.hsf20.http.entity.MapUtil;
import com.telbenix.hsf20.http.entity.OrderDetailModel;
import com.telbenix.hsf20.http.entity.OrderScoreDetailModel;
import com.telbenix.hsf20.http.model.HttpDataT;
import com.telbenix.hsf20.newui.mine.ServerAddActivity;
import com.telbenix.hsf20.newui.order.PreOrderListAdapter;
import com.telbenix.hsf20.newui.order.detail.DoneBySelfPopView;
import com.telbenix.hsf20.newui.order.detail.OrderStatusTopView;
import com.telbenix.hsf20.newui.order.list.OrderPostDetailActivity;
import com.blankj.utilcode.util.CollectionUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallbackProxy;
import com.kproduce.roundcorners.RoundRelativeLayout;
import com.kproduce.roundcorners.RoundTextView;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;

import java.util.HashMap;

import okhttp3.Call;

public class ScoreOrderDetailActivity extends AppActivity {

    private OrderStatusTopView mOrderStatusView;
    private RecyclerView mRecyclerview;
    private RoundRelativeLayout mSubmitLayout;
    private RoundTextView mSubmit;

    /**
     * Callers pass the order id as a string under the extra key "id"; initView reads the same key
     * back, so both must change together.
     */
    public static void start(Context context, String id) {
        Intent intent = new Intent(context, ScoreOrderDetailActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_score_order_detail;
    }

    @Override
    protected void initView() {
        // initData builds its URL from this field, so it has to be read before the request is
        // sent; a missing extra leaves it null, and string concatenation then puts the text null
        // into the query.
        id = getIntent().getStringExtra("id");
        mOrderStatusView = findViewById(R.id.order_status_view);
        mRecyclerview = findViewById(R.id.recyclerview);
        mSubmitLayout = findViewById(R.id.submit_layout);
        mSubmit = findViewById(R.id.submit);
        mPostTypeLayout = findViewById(R.id.post_type_layout);
        mPostTypeTv = findViewById(R.id.post_type_tv);
        mPostDetailLayout = findViewById(R.id.post_detail_layout);
        mPostDetailTv = findViewById(R.id.post_detail_tv);
        mChangeNoLayout = findViewById(R.id.change_no_layout);
        mChangeNoTv = findViewById(R.id.change_no_tv);
        mChangeTimeLayout = findViewById(R.id.change_time_layout);
        mChangeTimeTv = findViewById(R.id.change_time_tv);
        mPostStartLayout = findViewById(R.id.post_start_layout);
        mPostStartTv = findViewById(R.id.post_start_tv);
        mPostDoneLayout = findViewById(R.id.post_done_layout);
        mPostDoneTv = findViewById(R.id.post_done_tv);
        // The order list adapter is reused to render the one goods row that bindData builds.
        mRecyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new PreOrderListAdapter(getContext());
        mRecyclerview.setAdapter(mAdapter);
        // The right title button opens ServerAddActivity through its static starter; the left one
        // acts as back.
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

    /**
     * Last order received from the server; bindData and every click handler it installs read this
     * field rather than a copy, so handlers set by an earlier bind see the newest data after a
     * refresh.
     */
    private OrderScoreDetailModel orderDetailData;

    @Override
    protected void initData() {
        // The id is appended to the query string; on success the response's data object becomes
        // orderDetailData and is bound at once.
        EasyHttp.get(this)
                .api("app/points/getPointsOrderInfo?id=" + id)
                .request(new HttpCallbackProxy<HttpDataT<OrderScoreDetailModel>>(this) {

                    @Override
                    public void onHttpSuccess(HttpDataT<OrderScoreDetailModel> result) {
                        super.onHttpSuccess(result);
                        orderDetailData = result.getData();
                        bindData();
                    }

                    @Override
                    public void onHttpEnd(Call call) {
                        super.onHttpEnd(call);
                    }
                });

    }


    private TextView mPostTypeTv;
    private TextView mPostDetailTv;
    private TextView mPostStartTv;
    private TextView mPostDoneTv;
    private TextView mChangeNoTv;
    private TextView mChangeTimeTv;
    private RelativeLayout mPostTypeLayout;
    private LinearLayout mPostDetailLayout;
    private LinearLayout mChangeNoLayout;
    private LinearLayout mChangeTimeLayout;
    private LinearLayout mPostStartLayout;
    private LinearLayout mPostDoneLayout;

    /**
     * Opens a popup built from the order id; toggle switches it between shown and dismissed.
     */
    private void showDoneBySelfQrCode(String orderId) {
        DoneBySelfPopView doneBySelfPopView = new DoneBySelfPopView(getContext(), orderId + "");
        new XPopup.Builder(getContext())
                .asCustom(doneBySelfPopView)
                .toggle();
    }


    private void bindData() {
        // A successful response with no data object closes the screen instead of binding empty
        // fields.
        if (orderDetailData == null) {
            finish();
            return;
        }
        // Status chooses which rows and which bottom-button action appear; a value outside 0 to 3
        // changes no visibility and installs no button action, while the texts below are still
        // filled.
        int status = orderDetailData.getStatus();
        switch (status) {
            case 0:
                // Status 0 hides the button layout and sets no button action.
                mSubmitLayout.setVisibility(View.GONE);
                mPostTypeLayout.setVisibility(View.VISIBLE);
                mChangeNoLayout.setVisibility(View.VISIBLE);
                mPostDetailLayout.setVisibility(View.VISIBLE);
                mChangeTimeLayout.setVisibility(View.VISIBLE);
                break;
            case 1:
                // The button keeps its layout text here and triggers getOrder, which posts the
                // receipt call and then refreshes the screen.
                mSubmit.setOnClickListener(v -> getOrder());
                mPostTypeLayout.setVisibility(View.VISIBLE);
                mChangeNoLayout.setVisibility(View.VISIBLE);
                mChangeTimeLayout.setVisibility(View.VISIBLE);
                mPostStartLayout.setVisibility(View.VISIBLE);
                mPostDetailLayout.setVisibility(View.VISIBLE);
                break;
            case 2:
                mPostTypeLayout.setVisibility(View.VISIBLE);
                mChangeNoLayout.setVisibility(View.VISIBLE);
                mChangeTimeLayout.setVisibility(View.VISIBLE);
                // Status 2 relabels the button and makes it open the order-id popup from
                // showDoneBySelfQrCode.
                mSubmit.setText("提货码");
                mSubmit.setOnClickListener(v -> {
                    showDoneBySelfQrCode(orderDetailData.getId() + "");
                });
                break;
            case 3:
                mPostTypeLayout.setVisibility(View.VISIBLE);
                mChangeNoLayout.setVisibility(View.VISIBLE);
                mChangeTimeLayout.setVisibility(View.VISIBLE);
                // Status 3 is the only branch that hides the send-time and address rows, which it
                // does whenever the delivery flag is not 1; it also hides the button layout.
                if (orderDetailData.getGoodsDespatch() == 1) {
                    mPostStartLayout.setVisibility(View.VISIBLE);
                    mPostDetailLayout.setVisibility(View.VISIBLE);
                } else {
                    mPostStartLayout.setVisibility(View.GONE);
                    mPostDetailLayout.setVisibility(View.GONE);
                }
                mPostDoneLayout.setVisibility(View.VISIBLE);
                mSubmitLayout.setVisibility(View.GONE);
                break;
        }


        // Delivery flag 1 selects the first label; any other value, including 0 or an unknown
        // code, gets the second.
        if (orderDetailData.getGoodsDespatch() == 1) {
            mPostTypeTv.setText("快递邮寄");
        } else {
            mPostTypeTv.setText("同城自提");
        }

        // The address is shown only for flag 1; in any other mode the text is cleared even if the
        // response carries an address.
        mPostDetailTv.setText(orderDetailData.getGoodsDespatch() == 1 ? orderDetailData.getReceiverDetailAddress() : "");
        // These texts are set whatever the status, so rows hidden above still receive their
        // values.
        mPostStartTv.setText(orderDetailData.getSendTime());
        mPostDoneTv.setText(orderDetailData.getFinishTime());
        mChangeNoTv.setText(orderDetailData.getOrderSn());
        mChangeTimeTv.setText(orderDetailData.getCreateTime());
        // Clearing before adding keeps a rebind after getOrder from adding a second goods row.
        mAdapter.clearData();
        HomeDataApi.Bean.GoodsBean goodsBean = new HomeDataApi.Bean.GoodsBean();
        goodsBean.setWebName(orderDetailData.getGoodsName());
        // The single image is wrapped in a one-element list because the goods bean holds an image
        // list, and the order's total amount is shown as the item price.
        goodsBean.setGoodImagesArray(CollectionUtils.newArrayList(orderDetailData.getImg()));
        goodsBean.setPrice(orderDetailData.getTotalAmount());
        mAdapter.addItem(goodsBean);
        mOrderStatusView.bindScoreData(orderDetailData);
        // Set again on every bind; the index comes from OrderStatusTopView, and only values 1, 2
        // and 3 do anything.
        mOrderStatusView.setOnBarClickListener(new OrderStatusTopView.OnBarClickListener() {
            @Override
            public void onRightClick(View view, int index) {
                switch (index) {
                    case 1: {
                        // Index 1 opens shipment details for the order, passing its numeric id as
                        // a string under the key order_id.
                        Intent intent = new Intent(getContext(), OrderPostDetailActivity.class);
                        intent.putExtra("order_id", orderDetailData.getId() + "");
                        startActivity(intent);
                        break;
                    }
                    case 2:
                        // Index 2 offers three map apps in a bottom list; the chosen position
                        // picks which MapUtil launcher receives the order's coordinates and full
                        // address.
                        new XPopup.Builder(getContext()).asBottomList(null, new String[]{"腾讯地图", "高德地图", "百度地图"},
                                new OnSelectListener() {
                                    @Override
                                    public void onSelect(int position, String text) {
                                        switch (position) {
                                            case 0:
                                                // The first launcher takes the coordinates as Double
                                                // values, so they are converted here; the other two
                                                // launchers receive the getters' values unchanged.
                                                MapUtil.openTencentMap(getContext(), Double.valueOf(orderDetailData.getLat()), Double.valueOf(orderDetailData.getLon()), orderDetailData.getAddressAll());
                                                break;
                                            case 1:
                                                MapUtil.openGaoDeMap(getContext(), orderDetailData.getLat(), orderDetailData.getLon(), orderDetailData.getAddressAll());
                                                break;
                                            case 2:
                                                MapUtil.openBaiDuMap(getContext(), orderDetailData.getLat(), orderDetailData.getLon(), orderDetailData.getAddressAll());
                                                break;
                                        }
                                    }
                                }).show();
                        break;
                    case 3:
                        // Index 3 depends on delivery mode: flag 1 opens shipment details as index
                        // 1 does, and any other value opens the same map chooser as index 2.
                        if (orderDetailData.getGoodsDespatch() == 1) {
                            Intent intent = new Intent(getContext(), OrderPostDetailActivity.class);
                            intent.putExtra("order_id", orderDetailData.getId() + "");
                            startActivity(intent);
                        } else {
                            new XPopup.Builder(getContext()).asBottomList(null, new String[]{"腾讯地图", "高德地图", "百度地图"},
                                    new OnSelectListener() {
                                        @Override
                                        public void onSelect(int position, String text) {
                                            switch (position) {
                                                case 0:
                                                    MapUtil.openTencentMap(getContext(), Double.valueOf(orderDetailData.getLat()), Double.valueOf(orderDetailData.getLon()), orderDetailData.getAddressAll());
                                                    break;
                                                case 1:
                                                    MapUtil.openGaoDeMap(getContext(), orderDetailData.getLat(), orderDetailData.getLon(), orderDetailData.getAddressAll());
                                                    break;
                                                case 2:
                                                    MapUtil.openBaiDuMap(getContext(), orderDetailData.getLat(), orderDetailData.getLon(), orderDetailData.getAddressAll());
                                                    break;
                                            }
                                        }
                                    }).show();
                        }
                        break;
                }
            }
        });
    }

    private PreOrderListAdapter mAdapter;

    private String id;

    /**
     * Posts the order id as a JSON body; the response data is not read, and success only calls
     * initData, which fetches and rebinds the order so the new status redraws the screen.
     */
    public void getOrder() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", id);
        EasyHttp.post(this)
                .api("app/points/getReceiveGood")
                .json(params)
                .request(new HttpCallbackProxy<HttpDataT<OrderDetailModel>>(this) {
                    @Override
                    public void onHttpSuccess(HttpDataT<OrderDetailModel> result) {
                        super.onHttpSuccess(result);
                        initData();
                    }
                });
    }


    /**
     * Overrides the base status bar setup so the navigation bar is also colored white.
     */
    @Override
    protected ImmersionBar createStatusBarConfig() {
        return ImmersionBar.with(this)
                .statusBarDarkFont(isStatusBarDarkFont())
                // 指定导航栏背景颜色
                .navigationBarColor(R.color.white)
                .autoDarkModeEnable(true, 0.2f);
    }

    @Override
    public boolean isStatusBarEnabled() {
        return true;
    }
}
