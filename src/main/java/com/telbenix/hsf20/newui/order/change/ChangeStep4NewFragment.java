package com.telbenix.hsf20.newui.order.change;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telbenix.hsf20.R;
import com.telbenix.hsf20.app.TitleBarFragment;
import com.telbenix.hsf20.http.api.AgreeChangeOrderApi;
import com.telbenix.hsf20.http.api.CloseChangeOrderApi;
import com.telbenix.hsf20.http.api.CloseChangeOrderByUserApi;
import com.telbenix.hsf20.http.api.HomeDataApi;
import com.telbenix.hsf20.http.api.RefuseChangeOrderApi;
import com.telbenix.hsf20.http.entity.ChangeOrderDetailModel;
import com.telbenix.hsf20.http.glide.GlideApp;
import com.telbenix.hsf20.http.model.HttpDataT;
import com.telbenix.hsf20.newui.MainActivity;
import com.telbenix.hsf20.newui.car.ProductDetailActivity;
import com.telbenix.hsf20.newui.home.tab.ShopHomeFragment1;
import com.telbenix.hsf20.newui.order.change.ui.ChangePostInfoView;
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hjq.bar.TitleBar;
import com.hjq.base.BaseDialog;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallbackProxy;
import com.hjq.http.request.GetRequest;
import com.hjq.http.request.PostRequest;
import com.kproduce.roundcorners.RoundConstraintLayout;
import com.kproduce.roundcorners.RoundImageView;
import com.kproduce.roundcorners.RoundRelativeLayout;
import com.kproduce.roundcorners.RoundTextView;
import com.yanyusong.y_divideritemdecoration.Y_Divider;
import com.yanyusong.y_divideritemdecoration.Y_DividerBuilder;
import com.yanyusong.y_divideritemdecoration.Y_DividerItemDecoration;

import java.util.List;

/**
 * Final screen of the change flow hosted by ChangeOrderStepActivity. Everything shown comes from
 * the single ChangeOrderDetailModel passed in. The layout is chosen first by currentState and
 * then, inside most states, by status. Each server action ends by asking the activity to reload,
 * and the reload decides which step shows next.
 */
public class ChangeStep4NewFragment extends TitleBarFragment<ChangeOrderStepActivity> {

    private TitleBar mTitleBar;
    private RoundConstraintLayout mTopLayout;
    private RoundImageView mTopImg;
    private TextView mTitleTv;
    private TextView mTagTv;
    private TextView mPriceTv;
    private RoundRelativeLayout mCertLayout;
    private LinearLayout mReasonLayout;
    private RecyclerView mRecyclerview;
    private TextView mTipsTv;
    private ChangePostInfoView mPostInfoView;
    private TextView mCertNoTv;
    private TextView mRejectTv;
    private RoundTextView mAgreeTv;
    private LinearLayout mSubLayout;
    private TextView mOldPriceTv;
    private TextView mSubPriceTv;
    private TextView mPercentTv;
    private TextView mRemarkTv;

    /**
     * Create this fragment only through this method. initView reads the model back from the "data"
     * key, so a fragment built any other way has no arguments and fails there.
     */
    public static Fragment newInstance(ChangeOrderDetailModel data) {
        ChangeStep4NewFragment fragment = new ChangeStep4NewFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", data);
        fragment.setArguments(bundle);
        return fragment;
    }

    private ChangeOrderDetailModel currentData;

    @Override
    protected void initView() {
        // The Bundle is restored with the fragment, so this read also works when the view is
        // recreated.
        currentData = (ChangeOrderDetailModel) getArguments().getSerializable("data");
        mTitleBar = (TitleBar) findViewById(R.id.title_bar);
        mTopLayout = (RoundConstraintLayout) findViewById(R.id.top_layout);
        mTopImg = (RoundImageView) findViewById(R.id.top_img);
        mTitleTv = (TextView) findViewById(R.id.title_tv);
        mTagTv = (TextView) findViewById(R.id.tag_tv);
        mPriceTv = (TextView) findViewById(R.id.price_tv);
        mCertLayout = (RoundRelativeLayout) findViewById(R.id.cert_layout);
        mReasonLayout = (LinearLayout) findViewById(R.id.reason_layout);
        mRecyclerview = (RecyclerView) findViewById(R.id.reason_recyclerview);
        mTipsTv = (TextView) findViewById(R.id.tips_tv);
        mPostInfoView = (ChangePostInfoView) findViewById(R.id.post_info_view);
        mCertNoTv = (TextView) findViewById(R.id.cert_no_tv);
        mRejectTv = (TextView) findViewById(R.id.reject_tv);
        mAgreeTv = (RoundTextView) findViewById(R.id.agree_tv);
        mSubLayout = (LinearLayout) findViewById(R.id.sub_layout);
        mOldPriceTv = (TextView) findViewById(R.id.old_price_tv);
        mSubPriceTv = (TextView) findViewById(R.id.sub_price_tv);
        mPercentTv = (TextView) findViewById(R.id.percent_tv);
        mRemarkTv = (TextView) findViewById(R.id.remark_tv);
        // Only the first image is loaded. A null or empty list skips the load and leaves mTopImg
        // as the layout defines it.
        if (currentData.getGoodImagesArray() != null && currentData.getGoodImagesArray().size() > 0) {
            GlideApp.with(getContext())
                    .load(currentData.getGoodImagesArray().get(0))
                    .centerCrop()
                    .into(mTopImg);
        }

        mTitleTv.setText(currentData.getGoodName());
        mCertNoTv.setText(currentData.getGsn());
        // A currentState other than 2, 3, 5, 6, 7 or 8 matches no case, and every view below keeps
        // its layout defaults.
        switch (currentData.getCurrentState()) {
            case 2: {
                mSubLayout.setVisibility(View.VISIBLE);
                // Concatenating with "" turns the value into a CharSequence. That way setText
                // never takes a number as a string-resource id.
                mPriceTv.setText("" + currentData.getNewPrice());
                mOldPriceTv.setText("" + currentData.getPrice());
                mSubPriceTv.setText("" + currentData.getDiscountPrice());
                mPercentTv.setText(currentData.getReplaceDiscount());
                mRemarkTv.setText(currentData.getDiscountRemark());
                mPriceTv.setTextColor(Color.parseColor("#2AD56F"));
                mTipsTv.setText("恭喜您申请换戴成功，请确认换戴专员对您被换戴珠宝的回收价格，确认无误后点击确认，" +
                        "被回收珠宝价格会以【星月阁合适璧】的形式返回至您的当前账户，以便您进行线上换戴");
                mRejectTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Refusing goes through a confirmation dialog. The request runs only from
                        // the OK button.
                        BaseDialog.Builder<?> builder = new BaseDialog.Builder<>(getContext())
                                // 设置 Dialog 样式
                                .setContentView(R.layout.protocol_dialog)
                                // 设置动画
                                .setAnimStyle(BaseDialog.ANIM_SCALE)
                                .setOnClickListener(R.id.btn_dialog_custom_ok, (dialog, view) -> {
                                    // The request is asynchronous, so the dialog closes right away
                                    // rather than after the server answers.
                                    refuseOrder();
                                    dialog.dismiss();
                                })
                                .setOnClickListener(R.id.btn_dialog_custom_cancel, (dialog, view) -> dialog.dismiss());
                        // The cancel button is made visible so the dialog offers both choices.
                        builder.getContentView().findViewById(R.id.btn_dialog_custom_cancel).setVisibility(View.VISIBLE);
                        ((TextView) builder.getContentView().findViewById(R.id.title)).setText("拒绝报价");
                        ((TextView) builder.getContentView().findViewById(R.id.message))
                                .setText("请问您是否拒绝此次评估报价并结束换戴，拒绝报价后如需重新换戴，您需要重新上传资料并重新申请");
                        ((TextView) builder.getContentView().findViewById(R.id.btn_dialog_custom_ok)).setText("确定");
                        ((TextView) builder.getContentView().findViewById(R.id.title))
                                .setTextColor(Color.parseColor("#FF7554"));
                        ((TextView) builder.getContentView().findViewById(R.id.btn_dialog_custom_cancel))
                                .setText("取消");
                        builder.show();
                    }
                });
                mAgreeTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Accepting uses the same dialog layout as refusing, with its own title,
                        // message and title colour.
                        BaseDialog.Builder<?> builder = new BaseDialog.Builder<>(getContext())
                                // 设置 Dialog 样式
                                .setContentView(R.layout.protocol_dialog)
                                // 设置动画
                                .setAnimStyle(BaseDialog.ANIM_SCALE)
                                .setOnClickListener(R.id.btn_dialog_custom_ok, (dialog, view) -> {
                                    agreeOrder();
                                    dialog.dismiss();
                                })
                                .setOnClickListener(R.id.btn_dialog_custom_cancel, (dialog, view) -> dialog.dismiss());
                        builder.getContentView().findViewById(R.id.btn_dialog_custom_cancel).setVisibility(View.VISIBLE);
                        ((TextView) builder.getContentView().findViewById(R.id.title)).setText("接受报价");
                        ((TextView) builder.getContentView().findViewById(R.id.message))
                                .setText("确定接受星月阁的回收报价么？确定将换戴成功，被回收珠宝价格会以【星月阁合适璧】（积分）的形式返回至您的当前账户");
                        ((TextView) builder.getContentView().findViewById(R.id.btn_dialog_custom_ok)).setText("确定");
                        ((TextView) builder.getContentView().findViewById(R.id.title))
                                .setTextColor(Color.parseColor("#2AD56F"));
                        ((TextView) builder.getContentView().findViewById(R.id.btn_dialog_custom_cancel))
                                .setText("取消");
                        builder.show();
                    }
                });
                break;
            }
            case 3: {
                mSubLayout.setVisibility(View.GONE);
                mPriceTv.setText("无法回收");
                mPriceTv.setTextColor(Color.parseColor("#FF7554"));
                // 20sp overrides the layout's text size because this branch shows a message in the
                // price slot instead of a number.
                mPriceTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f);
                mTipsTv.setText("对不起，您的珠宝经过换戴中心评估暂时无法完成换戴，感谢您对星月阁平台的支持，您可以阅读珠宝保养手册增加您后续换戴珠宝的成功率。");
                // The reason grid is filled only when the refuse list has items. Otherwise
                // mReasonLayout keeps its layout visibility.
                if (CollectionUtils.isNotEmpty(currentData.getRefuseArray())) {
                    mReasonLayout.setVisibility(View.VISIBLE);
                    // Three reasons per row.
                    mRecyclerview.setLayoutManager(new GridLayoutManager(getContext(), 3));
                    mRecyclerview.setAdapter(new BaseQuickAdapter<String, BaseViewHolder>(R.layout.change_tag_reason_item_layout, currentData.getRefuseArray()) {
                        @Override
                        protected void convert(@NonNull BaseViewHolder baseViewHolder, String s) {
                            baseViewHolder.setText(R.id.text, s);
                        }
                    });
                    // The transparent 12-unit right and bottom lines act only as gaps between the
                    // grid cells.
                    mRecyclerview.addItemDecoration(new Y_DividerItemDecoration(getContext()) {
                        @Override
                        public Y_Divider getDivider(int itemPosition) {
                            Y_DividerBuilder builder = new Y_DividerBuilder()
                                    .setRightSideLine(true, Color.TRANSPARENT, 12, 0, 0)
                                    .setBottomSideLine(true, Color.TRANSPARENT, 12, 0, 0);

                            return builder.create();
                        }
                    });
                }
                // A status other than 0 or 1 leaves the buttons as the layout defines them.
                switch (currentData.getStatus()) {
                    case 0: {
                        // With status 0 the return shipment is shown, and the button confirms
                        // receipt through closeOrder.
                        mPostInfoView.bindDataBack(currentData);
                        mPostInfoView.setVisibility(View.VISIBLE);
                        mPostInfoView.setTopTagText("我们已将您的珠宝通过快递的方式原路返回至您的邮寄地址，请您留意快递进度并及时查收");
                        mRejectTv.setVisibility(View.GONE);
                        mAgreeTv.setText("已收到退还珠宝");
                        mAgreeTv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                closeOrder();
                            }
                        });
                        break;
                    }
                    case 1: {
                        mRejectTv.setVisibility(View.GONE);
                        mAgreeTv.setText("确认");
                        mAgreeTv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                closeOrder();
                            }
                        });
                        break;
                    }
                }
                break;
            }
            // This state shows the same price breakdown as state 2. It is the only state that
            // loads recommendations, and those are queried by the new price.
            case 5: {
                mSubLayout.setVisibility(View.VISIBLE);
                mPriceTv.setText("" + currentData.getNewPrice());
                mPriceTv.setTextColor(Color.parseColor("#2AD56F"));
                mPriceTv.setText("" + currentData.getNewPrice());
                mOldPriceTv.setText("" + currentData.getPrice());
                mSubPriceTv.setText("" + currentData.getDiscountPrice());
                mPercentTv.setText(currentData.getReplaceDiscount());
                mRemarkTv.setText(currentData.getDiscountRemark());
                mTipsTv.setText("恭喜您申请换戴成功，请确认换戴专员对您被换戴珠宝的回收价格，确认无误后点击确认，" +
                        "被回收珠宝价格会以【星月阁合适璧】的形式返回至您的当前账户，以便您进行线上换戴");
                mRejectTv.setVisibility(View.GONE);
                mAgreeTv.setText("换戴已完成");
                mAgreeTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                // The background is set before the button is disabled, so the completed look does
                // not rely on a disabled-state drawable.
                mAgreeTv.setBackgroundColor(Color.parseColor("#FFC8F0D1"));
                mAgreeTv.setEnabled(false);
                loadRecommendData();
                break;
            }
            case 6: {
                mSubLayout.setVisibility(View.GONE);
                // Both statuses here close through closeOrderByUser, while state 3 uses
                // closeOrder. The two calls hit different APIs.
                switch (currentData.getStatus()) {
                    case 0: {
                        mPostInfoView.bindDataBack(currentData);
                        mPostInfoView.setVisibility(View.VISIBLE);
                        mPostInfoView.setTopTagText("我们已将您的珠宝通过快递的方式原路返回至您的邮寄地址，请您留意快递进度并及时查收");
                        mRejectTv.setVisibility(View.GONE);
                        mAgreeTv.setText("已收到退还珠宝");
                        mAgreeTv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                closeOrderByUser();
                            }
                        });
                        break;
                    }
                    case 1: {
                        mRejectTv.setVisibility(View.GONE);
                        mAgreeTv.setText("已收到退还珠宝");
                        mAgreeTv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                closeOrderByUser();
                            }
                        });
                        break;
                    }
                }
                if (CollectionUtils.isNotEmpty(currentData.getRefuseArray())) {
                    mReasonLayout.setVisibility(View.VISIBLE);
                    mRecyclerview.setLayoutManager(new GridLayoutManager(getContext(), 3));
                    mRecyclerview.setAdapter(new BaseQuickAdapter<String, BaseViewHolder>(R.layout.change_tag_reason_item_layout, currentData.getRefuseArray()) {
                        @Override
                        protected void convert(@NonNull BaseViewHolder baseViewHolder, String s) {
                            baseViewHolder.setText(R.id.text, s);
                        }
                    });
                    mRecyclerview.addItemDecoration(new Y_DividerItemDecoration(getContext()) {
                        @Override
                        public Y_Divider getDivider(int itemPosition) {
                            Y_DividerBuilder builder = new Y_DividerBuilder()
                                    .setRightSideLine(true, Color.TRANSPARENT, 12, 0, 0)
                                    .setBottomSideLine(true, Color.TRANSPARENT, 12, 0, 0);

                            return builder.create();
                        }
                    });
                }

                // The new price is shown in green at 20sp even though mSubLayout, which holds the
                // breakdown, is hidden in this state.
                mPriceTv.setText("" + currentData.getNewPrice());
                mPriceTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f);
                mPriceTv.setTextColor(Color.parseColor("#2AD56F"));
                mTipsTv.setText("很遗憾我们的报价未能达到您的心理预期，希望您的下次换戴我们可以为您带来更好的体验，如您还有其他问题可以联系客服或者前往门店询问。");
                break;
            }
            case 7: {
                mSubLayout.setVisibility(View.GONE);
                mPriceTv.setText("无法回收");
                mPriceTv.setTextColor(Color.parseColor("#FF7554"));
                mPriceTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f);
                mTipsTv.setText("对不起，您的珠宝经过换戴中心评估暂时无法完成换戴，感谢您对星月阁平台的支持，您可以阅读珠宝保养手册增加您后续换戴珠宝的成功率。");
                if (CollectionUtils.isNotEmpty(currentData.getRefuseArray())) {
                    mReasonLayout.setVisibility(View.VISIBLE);
                    mRecyclerview.setLayoutManager(new GridLayoutManager(getContext(), 3));
                    mRecyclerview.setAdapter(new BaseQuickAdapter<String, BaseViewHolder>(R.layout.change_tag_reason_item_layout, currentData.getRefuseArray()) {
                        @Override
                        protected void convert(@NonNull BaseViewHolder baseViewHolder, String s) {
                            baseViewHolder.setText(R.id.text, s);
                        }
                    });
                    mRecyclerview.addItemDecoration(new Y_DividerItemDecoration(getContext()) {
                        @Override
                        public Y_Divider getDivider(int itemPosition) {
                            Y_DividerBuilder builder = new Y_DividerBuilder()
                                    .setRightSideLine(true, Color.TRANSPARENT, 12, 0, 0)
                                    .setBottomSideLine(true, Color.TRANSPARENT, 12, 0, 0);

                            return builder.create();
                        }
                    });
                }
                // Both statuses lead the same way here: open the main screen on ShopHomeFragment1,
                // then finish this activity.
                switch (currentData.getStatus()) {
                    case 0: {
                        mRejectTv.setVisibility(View.GONE);
                        mAgreeTv.setText("返回首页");
                        mAgreeTv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                MainActivity.start(getContext(), ShopHomeFragment1.class);
                                finish();
                            }
                        });
                        break;
                    }
                    case 1: {
                        mRejectTv.setVisibility(View.GONE);
                        mAgreeTv.setText("返回首页");
                        mAgreeTv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                MainActivity.start(getContext(), ShopHomeFragment1.class);
                                finish();
                            }
                        });
                        break;
                    }
                }
                break;
            }
            case 8: {
                mSubLayout.setVisibility(View.GONE);
                // mRejectTv is reused as a restart button. It hands control back to the activity's
                // first step rather than calling the server.
                switch (currentData.getStatus()) {
                    case 0: {
                        mRejectTv.setVisibility(View.VISIBLE);
                        mAgreeTv.setText("返回首页");
                        mRejectTv.setText("重新换戴");
                        mAgreeTv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                MainActivity.start(getContext(), ShopHomeFragment1.class);
                                finish();
                            }
                        });
                        mRejectTv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ((ChangeOrderStepActivity) getActivity()).initStep1();
                            }
                        });
                        break;
                    }
                    case 1: {
                        mRejectTv.setVisibility(View.VISIBLE);
                        mAgreeTv.setText("返回首页");
                        mRejectTv.setText("重新换戴");
                        mAgreeTv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                MainActivity.start(getContext(), ShopHomeFragment1.class);
                                finish();
                            }
                        });
                        mRejectTv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ((ChangeOrderStepActivity) getActivity()).initStep1();
                            }
                        });
                        break;
                    }
                }
                if (CollectionUtils.isNotEmpty(currentData.getRefuseArray())) {
                    mReasonLayout.setVisibility(View.VISIBLE);
                    mRecyclerview.setLayoutManager(new GridLayoutManager(getContext(), 3));
                    mRecyclerview.setAdapter(new BaseQuickAdapter<String, BaseViewHolder>(R.layout.change_tag_reason_item_layout, currentData.getRefuseArray()) {
                        @Override
                        protected void convert(@NonNull BaseViewHolder baseViewHolder, String s) {
                            baseViewHolder.setText(R.id.text, s);
                        }
                    });
                    mRecyclerview.addItemDecoration(new Y_DividerItemDecoration(getContext()) {
                        @Override
                        public Y_Divider getDivider(int itemPosition) {
                            Y_DividerBuilder builder = new Y_DividerBuilder()
                                    .setRightSideLine(true, Color.TRANSPARENT, 12, 0, 0)
                                    .setBottomSideLine(true, Color.TRANSPARENT, 12, 0, 0);

                            return builder.create();
                        }
                    });
                }
                mPriceTv.setText("" + currentData.getNewPrice());
                mPriceTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f);
                mPriceTv.setTextColor(Color.parseColor("#2AD56F"));
                mTipsTv.setText("很遗憾我们的报价未能达到您的心理预期，希望您的下次换戴我们可以为您带来更好的体验，如您还有其他问题可以联系客服或者前往门店询问。");

                break;
            }
        }
    }

    /**
     * Reveals the recommendation section, wires its list, and then requests items priced around
     * the new price. The list stays empty until the request succeeds.
     */
    private void loadRecommendData() {
        findViewById(R.id.ai_recommend_layout).setVisibility(View.VISIBLE);
        RecyclerView aiRecyclerview = (RecyclerView) findViewById(R.id.change_ai_auto_recyclerview);
        aiRecyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
        // Each row shows the first product image, name, series tag, part name, price and the tags
        // for same-city delivery and discounts.
        BaseQuickAdapter<HomeDataApi.Bean.GoodsBean, BaseViewHolder> aiAdapter = new BaseQuickAdapter<HomeDataApi.Bean.GoodsBean, BaseViewHolder>(R.layout.search_product_list_item_layout) {
            @Override
            protected void convert(@NonNull BaseViewHolder baseViewHolder, HomeDataApi.Bean.GoodsBean o) {
                // Products without images skip the load. The ImageView keeps whatever the holder
                // last showed.
                if (CollectionUtils.isNotEmpty(o.getGoodImagesArray()))
                    GlideApp.with(getContext())
                            .load(o.getGoodImagesArray().get(0))
                            .into(baseViewHolder.<ImageView>getView(R.id.img));

                baseViewHolder.setText(R.id.title_tv, o.getWebName());
                // setGone removes the tag row entirely when there is no design patent name.
                baseViewHolder.setGone(R.id.tag_layout, StringUtils.isEmpty(o.getDesignPatentName()));
                baseViewHolder.setText(R.id.series_tv, o.getDesignPatentName());
                // setVisible only makes part_tv invisible, so its space stays reserved when the
                // name is empty.
                baseViewHolder.setVisible(R.id.part_tv, !StringUtils.isEmpty(o.getCidName()));
                baseViewHolder.setText(R.id.part_tv, o.getCidName());

                // This is the full price. A discounted item overwrites it below with the discount
                // price.
                baseViewHolder.setText(R.id.price_tv, "¥" + o.getPrice());
                baseViewHolder.setGone(R.id.same_city_tag_tv, !o.isFlashDelivery());
                // discountType 0 means no discount: only the price is shown. Any other value shows
                // the discount price, the struck-through original and the sale tag.
                if (o.getDiscountType() == 0) {
                    baseViewHolder.setGone(R.id.sale_tag_tv, true);
                    baseViewHolder.setVisible(R.id.price_tv, true);
                    baseViewHolder.setVisible(R.id.sale_price_tv, false);
                    baseViewHolder.setVisible(R.id.tv_sale_1, false);
                } else {
                    baseViewHolder.setVisible(R.id.sale_tag_tv, true);
                    baseViewHolder.setVisible(R.id.price_tv, true);
                    baseViewHolder.setVisible(R.id.sale_price_tv, true);
                    baseViewHolder.setVisible(R.id.tv_sale_1, true);

                    baseViewHolder.setText(R.id.price_tv, "¥" + o.getDiscountPrice());
                    baseViewHolder.setText(R.id.sale_price_tv, convertPriceText(o.getPrice()));
                    // Only types 1 and 2 set a tag label. Other nonzero types keep whatever text
                    // the tag view already has.
                    if (o.getDiscountType() == 1) {
                        baseViewHolder.setText(R.id.sale_tag_tv, "特惠商品");
                    }
                    if (o.getDiscountType() == 2) {
                        baseViewHolder.setText(R.id.sale_tag_tv, "限时折扣");
                    }
                }
            }
        };
        aiRecyclerview.setAdapter(aiAdapter);
        // A transparent 6-unit top line spaces the rows.
        aiRecyclerview.addItemDecoration(new Y_DividerItemDecoration(getContext()) {
            @Override
            public Y_Divider getDivider(int itemPosition) {
                Y_DividerBuilder builder = new Y_DividerBuilder()
                        .setTopSideLine(true, Color.TRANSPARENT, 6, 0, 0);

                return builder.create();
            }
        });
        aiAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                Intent intent = new Intent(getContext(), ProductDetailActivity.class);
                // The adapter's own item at the clicked position supplies the product id passed as
                // "id".
                intent.putExtra("id", aiAdapter.getItem(position).getId());
                getContext().startActivity(intent);
            }
        });


        ((GetRequest)EasyHttp.get(this)
                .api("app/replace/ai?money=" + currentData.getNewPrice()))
                .request(new HttpCallbackProxy<HttpDataT<List<HomeDataApi.Bean.GoodsBean>>>(this) {
                    @Override
                    public void onHttpSuccess(HttpDataT<List<HomeDataApi.Bean.GoodsBean>> result) {
                        // setList replaces the whole list with the response data.
                        aiAdapter.setList(result.getData());
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_change_new_step_4;
    }

    @Override
    protected void initData() {

    }

    /**
     * The original price is shown as "¥" followed by the number, struck through by the inline
     * style. For example, 199.0 is shown as a struck "199.0" after the "¥", since a double prints
     * with its decimal part.
     */
    private Spanned convertPriceText(double price) {
        return Html.fromHtml("<span>" + "¥" + "</span>" + "<span style=\"text-decoration: line-through;\">" + price + "</span>");
    }

    /**
     * Sends the refusal. On success the activity reloads the order and rebuilds the steps from the
     * new state. The id is a string parsed as a long, and a non-numeric id throws
     * NumberFormatException before any request is made.
     */
    private void refuseOrder() {
        ((PostRequest) EasyHttp.post(this)
                .api(new RefuseChangeOrderApi()
                        .setId(Long.parseLong(currentData.getId()))))
                .request(new HttpCallbackProxy<HttpDataT<ChangeOrderDetailModel>>(this) {
                    @Override
                    public void onHttpSuccess(HttpDataT<ChangeOrderDetailModel> result) {
                        ((ChangeOrderStepActivity) getActivity()).initData();
                    }
                });
    }

    /**
     * Sends the acceptance of the quote. Success and id parsing behave as in refuseOrder.
     */
    private void agreeOrder() {
        ((PostRequest) EasyHttp.post(this)
                .api(new AgreeChangeOrderApi()
                        .setId(Long.parseLong(currentData.getId()))))
                .request(new HttpCallbackProxy<HttpDataT<ChangeOrderDetailModel>>(this) {
                    @Override
                    public void onHttpSuccess(HttpDataT<ChangeOrderDetailModel> result) {
                        ((ChangeOrderStepActivity) getActivity()).initData();
                    }
                });
    }

    /**
     * Closes the order through CloseChangeOrderApi and then reloads through the activity. States 3
     * reach this method.
     */
    private void closeOrder() {
        ((PostRequest) EasyHttp.post(this)
                .api(new CloseChangeOrderApi()
                        .setId(Long.parseLong(currentData.getId()))))
                .request(new HttpCallbackProxy<HttpDataT<ChangeOrderDetailModel>>(this) {
                    @Override
                    public void onHttpSuccess(HttpDataT<ChangeOrderDetailModel> result) {
                        ((ChangeOrderStepActivity) getActivity()).initData();
                    }
                });
    }

    /**
     * Closes the order through CloseChangeOrderByUserApi and then reloads through the activity.
     * Only state 6 reaches this method.
     */
    private void closeOrderByUser() {
        ((PostRequest) EasyHttp.post(this)
                .api(new CloseChangeOrderByUserApi()
                        .setId(Long.parseLong(currentData.getId()))))
                .request(new HttpCallbackProxy<HttpDataT<ChangeOrderDetailModel>>(this) {
                    @Override
                    public void onHttpSuccess(HttpDataT<ChangeOrderDetailModel> result) {
                        ((ChangeOrderStepActivity) getActivity()).initData();
                    }
                });
    }
}
