/*
 * Lets a user start an after-sale request for one order, or view and cancel one that is already
 * pending. start() packs the order model and a lock flag into the Intent, and initView reads them
 * back under the same keys. The two type buttons record their choice in currentSelectType. In
 * locked mode the screen shows the first after-sale record read-only and offers a cancel action.
 * Otherwise initData selects every goods item and submitData posts them with the reason and type.
 * Either request, when it succeeds, posts a REFRESH_ORDER event and closes the screen.
 */
package com.telbenix.hsf20.newui.order.aftersale;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telbenix.hsf20.R;
import com.telbenix.hsf20.app.AppActivity;
import com.telbenix.hsf20.http.api.HomeDataApi;
import com.telbenix.hsf20.http.api.OrderAfterSaleCancelApi;
import com.telbenix.hsf20.http.api.OrderDetailApi;
import com.telbenix.hsf20.http.api.OrderRefundStartApi;
import com.telbenix.hsf20.http.entity.OrderAfterSaleDetailModel;
import com.telbenix.hsf20.http.entity.OrderDetailModel;
import com.telbenix.hsf20.http.glide.GlideApp;
import com.telbenix.hsf20.http.model.HttpDataT;
import com.blankj.utilcode.util.CollectionUtils;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallbackProxy;
import com.hjq.umeng.EventAction;
import com.kproduce.roundcorners.RoundImageView;
import com.kproduce.roundcorners.RoundTextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AfterSaleActivity extends AppActivity {
    private static final String TAG = "AfterSaleActivity";
    private RoundTextView mSubmit1;
    private RoundTextView mSubmit2;
    private TextView mGoToAfterSale;
    private EditText mEtReason;
    /**
     * Filled by initData with every goods item of the order and sent as the SKU list. Being a set,
     * duplicates collapse according to GoodsBean's equals and hashCode.
     */
    private HashSet<HomeDataApi.Bean.GoodsBean> mSelectList = new HashSet<>();
    private RoundImageView mImg;
    private RoundTextView mImgTagTv;
    private TextView mTitleTv;
    private TextView mTagTv1;
    private RelativeLayout mPriceLayout;
    private ImageView mScorePayImgTag;
    private TextView mPriceTag;
    private TextView mPriceTv;
    private OrderDetailModel orderData ;
    /**
     * True when an after-sale request already exists, which makes the form read-only and exposes
     * the cancel action.
     */
    private boolean isLockUI = false;
    /**
     * Refund type sent to the server: 2 is set by mSubmit1 and 3 by mSubmit2, the same codes the
     * locked branch reads from the after-sale record.
     */
    private int currentSelectType = 2 ;

    /**
     * The model is cast to Serializable, so a model that does not implement it throws
     * ClassCastException here; the extras keys "data" and "boolean" must match the reads in
     * initView.
     */
    public static void start(Context context, OrderDetailModel data, boolean isLockUI) {
        Intent intent = new Intent(context, AfterSaleActivity.class);
        intent.putExtra("data", (Serializable) data);
        intent.putExtra("boolean", isLockUI);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_after_sale;
    }

    @Override
    protected void initView() {
        orderData = (OrderDetailModel) getIntent().getSerializableExtra("data");
        isLockUI = getIntent().getBooleanExtra("boolean", false);

        mSubmit1 = (RoundTextView) findViewById(R.id.submit1);
        mSubmit2 = (RoundTextView) findViewById(R.id.submit2);
        mGoToAfterSale = (TextView) findViewById(R.id.go_to_after_sale);
        mEtReason = (EditText) findViewById(R.id.et_reason);
        mImg = (RoundImageView) findViewById(R.id.img);
        mImgTagTv = (RoundTextView) findViewById(R.id.img_tag_tv);
        mTitleTv = (TextView) findViewById(R.id.title_tv);
        mTagTv1 = (TextView) findViewById(R.id.tag_tv1);
        mPriceLayout = (RelativeLayout) findViewById(R.id.price_layout);
        mScorePayImgTag = (ImageView) findViewById(R.id.score_pay_img_tag);
        mPriceTag = (TextView) findViewById(R.id.price_tag);
        mPriceTv = (TextView) findViewById(R.id.price_tv);

        // Submission is refused only when the selection set is empty, which happens if initData
        // added no goods.
        mGoToAfterSale.setOnClickListener(v -> {
            if(mSelectList.isEmpty()){
                toast("请选择要退货的商品");
                return ;
            }
            submitData();
        });
        mSubmit1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Red marks the chosen type and black the other; mSubmit2's listener does the
                // mirror image.
                mSubmit1.setStrokeColor(Color.RED);
                mSubmit1.setTextColor(Color.RED);
                mSubmit2.setStrokeColor(Color.BLACK);
                mSubmit2.setTextColor(Color.BLACK);
                currentSelectType = 2 ;
            }
        });

        mSubmit2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSubmit2.setStrokeColor(Color.RED);
                mSubmit2.setTextColor(Color.RED);
                mSubmit1.setStrokeColor(Color.BLACK);
                mSubmit1.setTextColor(Color.BLACK);
                currentSelectType = 3 ;
            }
        });


        // Locked mode requires orderData with a non-empty after-sale list, and it always reads
        // record 0.
        if (isLockUI) {
            mGoToAfterSale.setEnabled(false);
            mGoToAfterSale.setBackground(getResources().getDrawable(R.drawable.shape_gray_edit_bg));

            mEtReason.setEnabled(false);
            String reason = orderData.getAftersaleList().get(0).getReason();
            mEtReason.setText(reason);

            mGoToAfterSale.setText("售后处理中，请耐心等待");
            mGoToAfterSale.setTextColor(Color.BLACK);

            int type = orderData.getAftersaleList().get(0).getType();
            // The record's type is replayed through performClick so the highlight and
            // currentSelectType match it. Type 2 clicks mSubmit1 and type 3 clicks mSubmit2; any
            // other value leaves the buttons unhighlighted.
            switch (type){
                case 2:{
                    mSubmit1.performClick();
                }
                break;
                case 3:{
                    mSubmit2.performClick();
                }
                break;

            }
            // Both buttons are disabled only after the highlight has been applied, so the user
            // cannot change the type afterwards.
            mSubmit1.setEnabled(false);
            mSubmit2.setEnabled(false);

            findViewById(R.id.left_text_view).setVisibility(View.VISIBLE);
            findViewById(R.id.left_text_view).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancellation targets the id of the first after-sale record, the same record
                    // whose reason and type are shown.
                    cancelRefund(orderData.getAftersaleList().get(0).getId());
                }
            });
        } else {
            // In the editable form, type 2 is preselected with its highlight, matching the field's
            // default.
            mSubmit1.performClick();
        }
    }

    /**
     * Posts the cancel API with the record id turned into a decimal string. On success it asks
     * other screens to refresh orders and closes this one.
     */
    private void cancelRefund(long id) {
        EasyHttp.post(AfterSaleActivity.this)
                .api(new OrderAfterSaleCancelApi().setId(id + ""))
                .request(new HttpCallbackProxy<HttpDataT>(AfterSaleActivity.this) {
                    @Override
                    public void onHttpSuccess(HttpDataT result) {
                        EventBus.getDefault().post(EventAction.eventBuild("REFRESH_ORDER"));
                        AfterSaleActivity.this.finish();
                    }
                });
    }

    /**
     * Builds the refund request from the current form state. The reason is trimmed of surrounding
     * whitespace, and the type is whichever button was last clicked.
     */
    private void submitData() {
        OrderRefundStartApi api = new OrderRefundStartApi();
        api.setOrderId(orderData.getOrderId())
                .setOrderType(orderData.getOrderType())
                .setReason(mEtReason.getText().toString().trim())
                .setApplyRefundType(currentSelectType)
                .setSkuList(convertList(mSelectList));

        EasyHttp.post(AfterSaleActivity.this)
                .api(api)
                .request(new HttpCallbackProxy<HttpDataT>(AfterSaleActivity.this) {
                    @Override
                    public void onHttpSuccess(HttpDataT result) {
                        toast("提交成功");
                        EventBus.getDefault().post(EventAction.eventBuild("REFRESH_ORDER"));
                        // finish() only schedules this activity's teardown, so the following start
                        // call can still use its context to open the support screen for the same
                        // order id.
                        AfterSaleActivity.this.finish();
                        OrderSupportActivity.start(getContext(),orderData.getOrderId()+"");
                    }
                });
    }

    /**
     * Fetches the order by id, which must parse as a long, and replaces orderData. When the first
     * after-sale record's status is 0, it applies the same locked layout as initView. It then
     * reruns initData against the new model.
     */
    private void reloadData(String id) {
        EasyHttp.get(this)
                .api(new OrderDetailApi().setOrderId(Long.parseLong(id)))
                .request(new HttpCallbackProxy<HttpDataT<OrderDetailModel>>(this) {
                    @Override
                    public void onHttpSuccess(HttpDataT<OrderDetailModel> result) {
                        orderData = result.getData();
                        int status = orderData.getAftersaleList().get(0).getStatus();
                        if (status == 0) {
                            mGoToAfterSale.setEnabled(false);
                            mGoToAfterSale.setBackground(getResources().getDrawable(R.drawable.shape_gray_edit_bg));

                            mEtReason.setEnabled(false);
                            String reason = orderData.getAftersaleList().get(0).getReason();
                            mEtReason.setText(reason);

                            mGoToAfterSale.setText("售后处理中，请耐心等待");
                            mGoToAfterSale.setTextColor(Color.BLACK);

                            int type = orderData.getAftersaleList().get(0).getType();
                            switch (type){
                                case 2:{
                                    mSubmit1.performClick();
                                }
                                break;
                                case 3:{
                                    mSubmit2.performClick();
                                }
                                break;

                            }
                            mSubmit1.setEnabled(false);
                            mSubmit2.setEnabled(false);

                            findViewById(R.id.left_text_view).setVisibility(View.VISIBLE);
                            findViewById(R.id.left_text_view).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    cancelRefund(orderData.getAftersaleList().get(0).getId());
                                }
                            });
                        }
                        initData();
                    }
                });
    }

    /**
     * Copies the set into a list for the request, and sets each bean's orderItemId to its own id.
     * This changes the beans held in mSelectList. The list order follows HashSet iteration, so it
     * is not fixed.
     */
    private List<HomeDataApi.Bean.GoodsBean> convertList(HashSet<HomeDataApi.Bean.GoodsBean> selectList) {
        List<HomeDataApi.Bean.GoodsBean> list = new ArrayList<>();
        for (HomeDataApi.Bean.GoodsBean item : selectList) {
            item.setOrderItemId(item.getId());
            list.add(item);
        }
        return list;
    }

    @Override
    protected void initData() {
        // Nothing is shown if the Intent carried no order model.
        if(orderData == null){
            return;
        }

        //数据初始化
        for (int i = 0; i < orderData.getGoodsItemList().size(); i++) {
            orderData.getGoodsItemList().get(i).setSelected(true);
            mSelectList.add(orderData.getGoodsItemList().get(i));
        }
        // Only the first goods item is displayed, which requires a non-empty goods list.
        HomeDataApi.Bean.GoodsBean goodsBean = orderData.getGoodsItemList().get(0);
        mTitleTv.setText(goodsBean.getWebName());
        mTagTv1.setText("正品保证·源头工厂·假一赔三");
        if (CollectionUtils.isNotEmpty(goodsBean.getGoodImagesArray())) {
            // The second image is preferred when it exists. For example, with three images index 1
            // is loaded, and with one image index 0 is loaded.
            if (goodsBean.getGoodImagesArray().size() >= 2) {
                GlideApp.with(getContext())
                        .load(goodsBean.getGoodImagesArray().get(1))
                        .into(mImg);
            } else {
                GlideApp.with(getContext())
                        .load(goodsBean.getGoodImagesArray().get(0))
                        .into(mImg);
            }
        }
        // Shows the order's pay amount as returned, prefixed with the yuan sign, instead of a
        // per-item price.
        mPriceTv.setText("¥" + orderData.getPayAmount());

    }
}
