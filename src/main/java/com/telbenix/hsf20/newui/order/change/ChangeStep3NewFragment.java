/*
 * Shows the third step of a change order from a ChangeOrderDetailModel passed in the fragment
 * arguments. newInstance stores the model, and initView reads it back, shows the product image and
 * name, and picks either a store panel or a post-info panel by status. initView also wires the
 * call, navigation and cancel buttons. Calling places a phone call after a permission check, and
 * navigating hands the store's coordinates to a map app picked from a bottom list. Cancelling
 * sends a cancel request after a confirmation dialog and finishes on success.
 */
package com.telbenix.hsf20.newui.order.change;

import android.Manifest;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.telbenix.hsf20.R;
import com.telbenix.hsf20.app.TitleBarFragment;
import com.telbenix.hsf20.http.api.CancelChangeOrderApi;
import com.telbenix.hsf20.http.entity.ChangeOrderDetailModel;
import com.telbenix.hsf20.http.entity.MapUtil;
import com.telbenix.hsf20.http.entity.StoreModel;
import com.telbenix.hsf20.http.glide.GlideApp;
import com.telbenix.hsf20.http.model.HttpDataT;
import com.telbenix.hsf20.newui.order.change.ui.ChangePostInfoView;
import com.telbenix.hsf20.other.PermissionCallback;
import com.blankj.utilcode.util.PhoneUtils;
import com.hjq.base.BaseDialog;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallbackProxy;
import com.hjq.http.request.PostRequest;
import com.hjq.permissions.XXPermissions;
import com.hjq.widget.layout.RatioFrameLayout;
import com.kproduce.roundcorners.RoundImageView;
import com.kproduce.roundcorners.RoundLinearLayout;
import com.kproduce.roundcorners.RoundTextView;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;

import java.util.List;

import me.zhouzhuo.zzhorizontalprogressbar.ZzHorizontalProgressBar;

public class ChangeStep3NewFragment extends TitleBarFragment<ChangeOrderStepActivity> {


    /**
     * Puts the model under the key "data", the same key initView reads back. A fragment built any
     * other way has no arguments, so getArguments() returns null and initView fails on its first
     * line.
     */
    public static Fragment newInstance(ChangeOrderDetailModel data){
        ChangeStep3NewFragment changeStep3NewFragment = new ChangeStep3NewFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", data);
        changeStep3NewFragment.setArguments(bundle);

        return changeStep3NewFragment;
    }

    private ChangeOrderDetailModel currentData;
    private ConstraintLayout mStepLayout;
    private ZzHorizontalProgressBar mPb;
    private LinearLayout mScrollView;
    private TextView mTitleTv;
    private TextView mStoreTitleTv;
    private RoundLinearLayout mChangeLayout;
    private ChangePostInfoView mPostInfoView;
    private LinearLayout mSameCityLayout;
    private ImageView mStoreCall;
    private ImageView mStoreNav;
    private RatioFrameLayout mLeftLayout;
    private TextView mAddressTv;
    private TextView mTimeTv;
    private RoundTextView mSameCityTimeTv;
    private RoundTextView mSameCityTimeRealTv;
    private LinearLayout mBottomLayout;
    private RoundImageView mTopImg;
    private ImageView mImg;


    private TextView mCancel;
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_change_new_step_3;
    }

    @Override
    protected void initView() {
        // The cast relies on the bundle entry written by newInstance. The model stays in this
        // field for the click handlers and for cancelOrder, which reads its id.
        currentData = (ChangeOrderDetailModel) getArguments().getSerializable("data");
        mStepLayout = findViewById(R.id.step_layout);
        mPb = findViewById(R.id.pb);
        mScrollView = findViewById(R.id.scroll_view);
        mTitleTv = findViewById(R.id.title_tv);
        mStoreTitleTv = findViewById(R.id.store_title_tv);
        mChangeLayout = findViewById(R.id.change_layout);
        mPostInfoView = findViewById(R.id.post_info_view);
        mSameCityLayout = findViewById(R.id.same_city_layout);
        mStoreCall = findViewById(R.id.store_call);
        mStoreNav = findViewById(R.id.store_nav);
        mLeftLayout = findViewById(R.id.left_layout);
        mAddressTv = findViewById(R.id.address_tv);
        mTimeTv = findViewById(R.id.time_tv);
        mBottomLayout = findViewById(R.id.bottom_layout);
        mSameCityTimeTv = findViewById(R.id.same_city_time_tv);
        mSameCityTimeRealTv = findViewById(R.id.same_city_time_real_tv);
        mTopImg = findViewById(R.id.top_img);
        mImg = findViewById(R.id.img);
        mCancel = findViewById(R.id.cancel);

        // Status 1 shows the store panel, with the pickup time under the "预约时间" (appointment time)
        // label. Status 0 hides that panel and fills the post-info view from the whole model. Any
        // other status changes neither view's visibility, so both keep their layout defaults and
        // neither is bound.
        if (currentData.getStatus() == 1) {
            mSameCityLayout.setVisibility(View.VISIBLE);
            mPostInfoView.setVisibility(View.GONE);
            // getHsfAllShop() must be non-null here, because bindSameCityData reads its fields
            // without a check.
            bindSameCityData(currentData.getHsfAllShop());
            mSameCityTimeTv.setText("预约时间");
            mSameCityTimeRealTv.setText(currentData.getPickTime());

        } else if (currentData.getStatus() == 0) {
            mSameCityLayout.setVisibility(View.GONE);
            mPostInfoView.setVisibility(View.VISIBLE);
            mPostInfoView.bindData(currentData);
        }

        // Only the first image of the list is loaded. A null or empty list leaves the top image as
        // the layout defines it.
        if (currentData.getGoodImagesArray() != null && currentData.getGoodImagesArray().size() > 0) {
            GlideApp.with(getContext()).load(
                    currentData.getGoodImagesArray().get(0)
            ).centerCrop().into(mTopImg);
        }
        mTitleTv.setText(currentData.getGoodName());


        // If CALL_PHONE is already granted, the fixed number in the code is dialled at once.
        // Otherwise a non-cancelable explanation dialog comes first, and the permission is
        // requested only after the user taps agree. Tapping cancel just closes the dialog.
        mStoreCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!XXPermissions.isGranted(getActivity(), Manifest.permission.CALL_PHONE)) {

                    BaseDialog.Builder builder = new BaseDialog.Builder<>(getContext())
                            .setCancelable(false)
                            .setContentView(R.layout.protocol_dialog)
                            .setAnimStyle(BaseDialog.ANIM_SCALE)
                            .setText(R.id.btn_dialog_custom_ok, "同意")
                            .setText(R.id.btn_dialog_custom_cancel, "取消")
                            .setOnClickListener(R.id.btn_dialog_custom_ok, (dialog, view1) -> {
                                dialog.dismiss();
                                //同意，继续操作
                                XXPermissions.with(getActivity())
                                        .permission(Manifest.permission.CALL_PHONE)
                                        .request(new PermissionCallback() {
                                            @Override
                                            public void onGranted(List<String> permissions, boolean all) {
                                                // The call is placed only when every requested
                                                // permission was granted; a partial grant does
                                                // nothing here.
                                                if (all)
                                                    PhoneUtils.call("4000000000");

                                            }

                                        });
                            })
                            .setOnClickListener(R.id.btn_dialog_custom_cancel, (dialog, view1) -> dialog.dismiss());
                    ((TextView) builder.getContentView().findViewById(R.id.title)).setText("温馨提示");
                    ((TextView) builder.getContentView().findViewById(R.id.message)).setText("需要访问你的拨打电话权限，请在“系统设置”或授权对话框中允许“拨打电话”权限");

                    builder.show();

                } else {
                    PhoneUtils.call("4000000000");
                }
            }
        });

        // The store is read at tap time, so it reflects currentData as it is then. A null store
        // also ends in the catch below, since calling getLat() on it throws before any MapUtil
        // call.
        mStoreNav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StoreModel data = currentData.getHsfAllShop();
                new XPopup.Builder(getContext()).asBottomList(null, new String[]{"腾讯地图", "高德地图", "百度地图"}, new OnSelectListener() {
                    @Override
                    public void onSelect(int position, String text) {
                        try {
                        // The list index decides the map: 0 calls openTencentMap, 1 calls
                        // openGaoDeMap and 2 calls openBaiDuMap, in the same order as the three
                        // labels. Both coordinates are parsed before the call, so either one
                        // failing stops it.
                        switch (position) {
                            case 0:
                                MapUtil.openTencentMap(getContext(), Double.valueOf(
                                        Double.parseDouble(data.getLat())
                                        ),

                                        Double.valueOf(
                                                Double.parseDouble(data.getLon())
                                        ),

                                        data.getAddress());
                                break;

                            case 1:
                                MapUtil.openGaoDeMap(getContext(),
                                        Double.parseDouble(data.getLat()),
                                        Double.parseDouble(data.getLon()),
                                        data.getAddress());
                                break;

                            case 2:
                                MapUtil.openBaiDuMap(getContext(),
                                        Double.parseDouble(data.getLat()),
                                        Double.parseDouble(data.getLon()),

                                        data.getAddress());
                                break;
                        }
                        } catch (NumberFormatException | NullPointerException e) {
                            // Missing or non-numeric coordinates: no map is opened.
                        }
                    }
                }).show();
            }
        });

        // The OK button dismisses the dialog before cancelOrder runs, so the dialog is gone when
        // the request starts. The dialog text asks for confirmation and warns that a cancelled
        // order cannot be restored.
        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseDialog.Builder builder = new BaseDialog.Builder<>(getContext())
                        .setContentView(R.layout.protocol_dialog)
                        .setAnimStyle(BaseDialog.ANIM_SCALE)
                        .setOnClickListener(R.id.btn_dialog_custom_ok, (dialog, view1) -> {
                            dialog.dismiss();
                            //同意，继续操作
                            cancelOrder();
                        })
                        .setOnClickListener(R.id.btn_dialog_custom_cancel, (dialog, view1) -> dialog.dismiss());
                TextView cancel =  builder.getContentView().findViewById(R.id.btn_dialog_custom_cancel);
                ((TextView) builder.getContentView().findViewById(R.id.title)).setText("您确定取消订单吗？");
                ((TextView) builder.getContentView().findViewById(R.id.message)).setText("取消订单后不可恢复");
                ((TextView) builder.getContentView().findViewById(R.id.btn_dialog_custom_ok)).setText("确定");
                ((TextView) builder.getContentView().findViewById(R.id.btn_dialog_custom_cancel)).setText("取消");
                builder.show();
            }
        });
    }

    /**
     * Left empty: all binding happens in initView from the arguments.
     */
    @Override
    protected void initData() {

    }

    /**
     * Fills the store panel from the given StoreModel. The trading time follows the "营业时间："
     * (business hours) prefix, and whatever getImgs() returns is passed to Glide as is.
     */
    private void bindSameCityData(StoreModel storeModel){
        mAddressTv.setText(storeModel.getAddress());
        mStoreTitleTv.setText(storeModel.getWebName());
        mTimeTv.setText("营业时间：" + storeModel.getTradeTime());
        GlideApp.with(getContext()).load(storeModel.getImgs()).into(mImg);
    }


    /**
     * Long.parseLong needs the model id to be a decimal number in long range, otherwise it throws
     * before any request is sent. Only onHttpSuccess is overridden: success calls finish() without
     * reading the response body.
     */
    private void cancelOrder(){
        ((PostRequest) EasyHttp.post(this)
                .api(new CancelChangeOrderApi().setId(Long.parseLong(currentData.getId()))))
                .request(new HttpCallbackProxy<HttpDataT<ChangeOrderDetailModel>>(this){

                    @Override
                    public void onHttpSuccess(HttpDataT<ChangeOrderDetailModel> result) {
                        finish();
                    }
                });
    }
}
