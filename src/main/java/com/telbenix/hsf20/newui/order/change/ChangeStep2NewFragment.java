/*
 * Second step of an exchange order: the user picks a same-city tab (bring the item to a store) or
 * a postal tab (have it picked up), fills in that tab's fields, and submits to the same
 * replaceSave endpoint with status 1 or 0. On load it checks location permission, asks through a
 * dialog when it is missing, and then either requests one location fix or falls back to fixed
 * coordinates. The fix reaches loadStoreList through onLocationChanged, which stores the first
 * store in defaultStore and switches to the same-city tab. defaultStore and the chosen times can
 * later be replaced through eventBus, from the store list screen and the time popup.
 */
package com.telbenix.hsf20.newui.order.change;

import android.os.Bundle;
import android.os.Looper;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.telbenix.hsf20.R;
import com.telbenix.hsf20.app.AppActivity;
import com.telbenix.hsf20.app.TitleBarFragment;
import com.telbenix.hsf20.enumm.OrderType;
import com.telbenix.hsf20.http.api.FastStoreListApi;
import com.telbenix.hsf20.http.api.StoreBySelfApi;
import com.telbenix.hsf20.http.entity.ChangeTagsModel;
import com.telbenix.hsf20.http.entity.StoreModel;
import com.telbenix.hsf20.http.glide.GlideApp;
import com.telbenix.hsf20.http.model.HttpDataT;
import com.telbenix.hsf20.newui.order.change.ui.ChangeSelectTimePopView;
import com.telbenix.hsf20.other.PermissionCallback;
import com.blankj.utilcode.util.StringUtils;
import com.github.gzuliyujiang.wheelpicker.AddressPicker;
import com.github.gzuliyujiang.wheelpicker.contract.OnAddressPickedListener;
import com.github.gzuliyujiang.wheelpicker.contract.OnLinkageSelectedListener;
import com.github.gzuliyujiang.wheelpicker.entity.CityEntity;
import com.github.gzuliyujiang.wheelpicker.entity.CountyEntity;
import com.github.gzuliyujiang.wheelpicker.entity.ProvinceEntity;
import com.hjq.base.BaseDialog;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallbackProxy;
import com.hjq.http.request.GetRequest;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.hjq.toast.ToastUtils;
import com.hjq.umeng.EventAction;
import com.kproduce.roundcorners.RoundTextView;
import com.lxj.xpopup.XPopup;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import me.zhouzhuo.zzhorizontalprogressbar.ZzHorizontalProgressBar;

/**
 * 换机下单步骤2
 */
public class ChangeStep2NewFragment extends TitleBarFragment <ChangeOrderStepActivity> implements TencentLocationListener {
    /**
     * Condition tags chosen in the previous step. Both submit methods read indices 0, 1 and 2 as
     * abrasion, certificate and buyChannel, so the list must hold at least three tags in that
     * order, or get throws before any validation toast is shown.
     */
    private ArrayList<ChangeTagsModel.TagBean> selectTagList;

    /**
     * Wraps the list in an ArrayList so it can be stored with putParcelableArrayList; initView
     * reads it back under the same "data" key, so the two keys must stay equal.
     */
    public static Fragment newInstance(List<ChangeTagsModel.TagBean> list) {
        ChangeStep2NewFragment fragment = new ChangeStep2NewFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        bundle.putParcelableArrayList("data", new ArrayList<>(list));
        return fragment;
    }

    private ZzHorizontalProgressBar mPb;
    private TextView mSameCityTv;
    private TextView mPostTv;
    private TextView mArrow;
    private ImageView mImg;
    private TextView mTitleTv;
    private TextView mAddressTv;
    private TextView mTimeTv;
    private RoundTextView mSameCityTimeTv;
    private RoundTextView mSameCityTimeRealTv;
    private RoundTextView mPostTimeRealTv;
    private TextView mLocation;
    private RoundTextView mPostTimeTv;
    private EditText mPhoneEt;
    private EditText mNameEt;
    private EditText mAddressEt;
    private View gotoChange;
    private View mPostLayout;
    private View mSameCityLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_change_new_step_2;
    }

    @Override
    protected void initView() {
        // Arguments always exist here when the fragment is built through newInstance; creating it
        // any other way leaves getArguments null and this line throws.
        selectTagList = getArguments().getParcelableArrayList("data");
        mPb = findViewById(R.id.pb);

        mSameCityTv = findViewById(R.id.same_city_tv);
        mPostTv = findViewById(R.id.post_tv);
        mPostLayout = findViewById(R.id.post_layout);
        mSameCityLayout = findViewById(R.id.same_city_layout);
        mArrow = findViewById(R.id.arrow);
        mImg = findViewById(R.id.img);
        mTitleTv = findViewById(R.id.store_title_tv);
        mAddressTv = findViewById(R.id.address_tv);
        mTimeTv = findViewById(R.id.time_tv);
        mSameCityTimeTv = findViewById(R.id.same_city_time_tv);
        mSameCityTimeRealTv = findViewById(R.id.same_city_time_real_tv);
        mLocation = findViewById(R.id.location);
        mPostTimeTv = findViewById(R.id.post_time_tv);
        mPostTimeRealTv = findViewById(R.id.post_time_real_tv);
        mPhoneEt = findViewById(R.id.phone_et);
        mNameEt = findViewById(R.id.name_et);
        mAddressEt = findViewById(R.id.address_et);
        gotoChange = findViewById(R.id.go_to_change);


        // The visibility of mSameCityLayout is the only record of which tab is active, because the
        // submit button branches on it. The tab background drawable and the 16sp versus 14sp text
        // size only mark the active tab visually.
        mSameCityTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mSameCityLayout.setVisibility(View.VISIBLE);
                mPostLayout.setVisibility(View.GONE);
                findViewById(R.id.tab_layout).setBackground(getDrawable(R.drawable.ic_change_tab_select_bg));
                mPostTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                mSameCityTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            }
        });
        mPostTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPostLayout.setVisibility(View.VISIBLE);
                mSameCityLayout.setVisibility(View.GONE);
                findViewById(R.id.tab_layout).setBackground(getDrawable(R.drawable.ic_change_tab_unselect_bg));
                mPostTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                mSameCityTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            }
        });
        mArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the store list for the exchange order type; a picked store comes back as a
                // SELECT_STORE event, which eventBus binds into defaultStore.
                ChangeStoreListActivity.start(getContext(), null, OrderType.ORDER_BY_CHANGE.getRequestStr() + "");
            }
        });
        mSameCityTimeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //开启预约时间选择弹框
                ChangeSelectTimePopView time = new ChangeSelectTimePopView((AppActivity) getActivity(), mSameCityTimeTv.getId());
                new XPopup.Builder(getContext())
                        .asCustom(time)
                        .toggle();
            }
        });
        mPostTimeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                //开启预约时间选择弹框
                ChangeSelectTimePopView time = new ChangeSelectTimePopView((AppActivity) getActivity(), mPostTimeTv.getId());
                new XPopup.Builder(getContext())
                        .asCustom(time)
                        .toggle();

            }
        });

        // One picker is built per view setup and reused by every tap on mLocation.
        picker = new AddressPicker(getAttachActivity());
        picker.setTitle("省市选择");
        picker.setAddressMode(0);
        picker.setOnAddressPickedListener(new OnAddressPickedListener() {
            @Override
            public void onAddressPicked(ProvinceEntity province, CityEntity city, CountyEntity county) {
                // The three names are joined with no separator, for example "A", "B" and "C" give
                // "ABC"; this text is later both the region check and the mailAddress value.
                mLocation.setText(String.format(Locale.CHINA, "%s",
                        province.provideText() +
                                city.provideText() +
                                county.provideText()));
            }
        });
        picker.getWheelLayout().setOnLinkageSelectedListener(new OnLinkageSelectedListener() {
            @Override
            public void onLinkageSelected(Object first, Object second, Object third) {
                // Updates the picker title live while the wheels scroll, so the user sees the
                // current combination before confirming.
                picker.getTitleView().setText(String.format("%s%s%s",
                        picker.getFirstWheelView().formatItem(first),
                        picker.getSecondWheelView().formatItem(second),
                        picker.getThirdWheelView().formatItem(third)));
            }
        });


        mLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                picker.show();
            }
        });
        gotoChange.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // isShown is true only when the layout and all its ancestors are visible, so the
                // postal submit runs whenever the same-city layout is not on screen.
                if (mSameCityLayout.isShown()) {
                    submitSameCityChangeOrder();
                } else {
                    submitPostChangeOrder();
                }
            }
        });


    }

    /**
     * Builds the same-city request, checks that a store and a time are set, and posts it. On
     * success control goes back to the host activity's initData; no fields in this fragment are
     * reset.
     */
    private void submitSameCityChangeOrder() {

        Map<String, Object> param = new HashMap<>();
        param.put("status", 1);
        param.put("abrasion", selectTagList.get(0).getId());
        param.put("certificate", selectTagList.get(1).getId());
        param.put("buyChannel", selectTagList.get(2).getId());
        param.put("orderId", ((ChangeOrderStepActivity) getActivity()).getOrderId());
        // defaultStore stays null until a store list load or a SELECT_STORE event binds one, so
        // the order cannot go out without a store.
        if (defaultStore == null) {
            ToastUtils.show("请选择换戴中心");
            return;
        }
        param.put("replaceAddress", defaultStore.getId());
        // The label keeps its placeholder text until eventBus replaces it after a time is picked,
        // so equality with the placeholder means no time was chosen. The submitted value comes
        // from the separate mSameCityTimeRealTv.
        if (StringUtils.equals(mSameCityTimeTv.getText().toString(), "请选择预约时间")) {
            ToastUtils.show("请选择预约时间");
            return;
        }
        param.put("appointmentTime", mSameCityTimeRealTv.getText().toString());
        EasyHttp.post(this)
                .api("app/replace/replaceSave")
                .json(param)
                .request(new HttpCallbackProxy<HttpDataT<StoreModel>>(this) {
                    @Override
                    public void onHttpSuccess(HttpDataT<StoreModel> result) {
                        getAttachActivity().initData();
                    }
                });
    }

    /**
     * Postal variant: status 0 and mail fields instead of a store. The checks run in a fixed order
     * (phone, name, detail address, region, time), and the first failure shows its toast and
     * returns, so only one message appears per tap.
     */
    private void submitPostChangeOrder() {
        Map<String, Object> param = new HashMap<>();
        param.put("status", 0);
        param.put("abrasion", selectTagList.get(0).getId());
        param.put("certificate", selectTagList.get(1).getId());
        param.put("buyChannel", selectTagList.get(2).getId());
        param.put("orderId", ((ChangeOrderStepActivity) getActivity()).getOrderId());
        // Only emptiness is checked; the phone number, name and address are sent as typed, with no
        // format check.
        if (StringUtils.isEmpty(mPhoneEt.getText().toString())) {
            ToastUtils.show("请输入收件电话");
            return;
        }
        if (StringUtils.isEmpty(mNameEt.getText().toString())) {
            ToastUtils.show("请输入收件人");
            return;
        }
        if (StringUtils.isEmpty(mAddressEt.getText().toString())) {
            ToastUtils.show("请输入详细地址");
            return;
        }
        if (StringUtils.isEmpty(mLocation.getText().toString())) {
            ToastUtils.show("请选择区域");
            return;
        }
        if (mPostTimeTv.getText().toString().equals("请选择预约时间")) {
            ToastUtils.show("请选择预约时间");
            return;
        }
        // mailAddress is the province, city and county string from the picker, while addressInfo
        // holds the free-text detail line.
        param.put("mailAddress", mLocation.getText().toString());
        param.put("mailPhone", mPhoneEt.getText().toString());
        param.put("mailUser", mNameEt.getText().toString());
        param.put("addressInfo", mAddressEt.getText().toString());
        param.put("pickTime", mPostTimeRealTv.getText().toString());
        EasyHttp.post(this)
                .api("app/replace/replaceSave")
                .json(param)
                .request(new HttpCallbackProxy<HttpDataT<StoreModel>>(this) {
                    @Override
                    public void onHttpSuccess(HttpDataT<StoreModel> result) {
                        getAttachActivity().initData();
                    }
                });
    }

    /**
     * Created in initView and used by the mLocation click handler; it must exist before that view
     * can be tapped.
     */
    private AddressPicker picker;

    @Override
    protected void initData() {
        // Both coarse and fine location must be granted to skip the dialog; if either is missing
        // the explanation dialog is shown first.
        if (!XXPermissions.isGranted(getActivity(), Permission.ACCESS_COARSE_LOCATION, Permission.ACCESS_FINE_LOCATION)) {
            // The dialog cannot be cancelled, so the user must press one of its two buttons. Every
            // path then ends in either a location request or a store load with the fallback
            // coordinates, so the store list is always requested.
            final BaseDialog.Builder<?> builder = new BaseDialog.Builder<>(getContext())
                    .setCancelable(false)
                    .setContentView(R.layout.protocol_dialog)
                    .setAnimStyle(BaseDialog.ANIM_SCALE)
                    .setText(R.id.btn_dialog_custom_ok, "同意")
                    .setText(R.id.btn_dialog_custom_cancel, "取消")
                    .setOnClickListener(R.id.btn_dialog_custom_ok, (dialog, button) -> {
                        dialog.dismiss();
                        XXPermissions.with(getContext())
                                .permission(Permission.ACCESS_FINE_LOCATION)
                                .permission(Permission.ACCESS_COARSE_LOCATION)
                                .request(new PermissionCallback() {
                                    @Override
                                    public void onGranted(List<String> permissions, boolean all) {
                                        // A location fix is requested only when every requested
                                        // permission is granted. It is a single fix delivered on
                                        // the main looper to onLocationChanged. On denial the
                                        // fixed coordinates are used.
                                        if (all) {
                                            mLocationManager = TencentLocationManager.getInstance(getContext());
                                            mLocationManager.requestSingleFreshLocation(null, ChangeStep2NewFragment.this, Looper.getMainLooper());
                                        }
                                    }

                                    @Override
                                    public void onDenied(List<String> permissions, boolean never) {
                                        // On denial the store list is still loaded, centred on the
                                        // fixed coordinates, so the same-city tab gets a default
                                        // store even without location.
                                        super.onDenied(permissions, never);
                                        loadStoreList(43.886871337890625, 125.32466125488281);
                                    }
                                });
                    })
                    .setOnClickListener(R.id.btn_dialog_custom_cancel, (dialog, button) -> {
                        // Cancelling skips the permission request entirely and loads stores around
                        // the fixed coordinates.
                        loadStoreList(43.886871337890625, 125.32466125488281);
                        dialog.dismiss();
                    });
            TextView title = builder.getContentView().findViewById(R.id.title);
            title.setText("温馨提示");
            TextView message = builder.getContentView().findViewById(R.id.message);
            message.setText("需要访问你的位置权限获取定位信息，请在“系统设置”或授权对话框中允许“获取定位”权限");
            builder.show();

        } else {
            // With permission already held, a single location fix is requested.
            mLocationManager = TencentLocationManager.getInstance(getContext());
            mLocationManager.requestSingleFreshLocation(null, ChangeStep2NewFragment.this, Looper.getMainLooper());
        }

    }

    /**
     * Coordinates are formatted to four decimals, for example 43.886871337890625 gives "43.8869".
     * A store is bound only when the response holds at least two entries, and the store-count
     * label is not touched here.
     */
    private void loadFastStoreList(double latitude, double longitude) {

        GetRequest request = EasyHttp.get(this);
        request.api(new FastStoreListApi(null, String.format("%.4f", latitude), String.format("%.4f", longitude)))
                .request(new HttpCallbackProxy<HttpDataT<List<StoreModel>>>(this) {
                    @Override
                    public void onHttpSuccess(HttpDataT<List<StoreModel>> result) {
                        if (result.getData() != null && result.getData().size() > 1) {
                            defaultStore = result.getData().get(0);
                            bindSameCityData(defaultStore);
                            mSameCityTv.performClick();
                        }
                    }

                });
    }

    /**
     * Queries stores for the exchange order type near the given point, with both coordinates
     * formatted to four decimals (125.32466125488281 gives "125.3247").
     */
    private void loadStoreList(double latitude, double longitude) {

        GetRequest request = EasyHttp.get(this);
        request.api(new StoreBySelfApi(OrderType.ORDER_BY_CHANGE.getRequestStr() + "", null, String.format("%.4f", latitude), String.format("%.4f", longitude)))
                .request(new HttpCallbackProxy<HttpDataT<List<StoreModel>>>(this) {
                    @Override
                    public void onHttpSuccess(HttpDataT<List<StoreModel>> result) {
                        if (result.getData() != null) {
                            // The count label is set whenever data is non-null, so an empty result
                            // shows a count of 0 while defaultStore keeps its previous value.
                            mArrow.setText("共有" + result.getData().size() + "家换戴中心");
                            if (!result.getData().isEmpty()) {
                                defaultStore = result.getData().get(0);
                                bindSameCityData(defaultStore);
                                // Simulates a tap on the same-city tab so its layout becomes
                                // visible and the submit button takes the same-city branch.
                                mSameCityTv.performClick();
                            }
                        }
                    }

                });
    }

    /**
     * Provider status changes are ignored; only the location result in onLocationChanged drives
     * store loading.
     */
    @Override
    public void onStatusUpdate(String provider, int status, String extras) {

    }

    /**
     * Fills the store card and sets defaultStore, so both the network load and the SELECT_STORE
     * event decide which store gets submitted. A null store throws on the first getter.
     */
    private void bindSameCityData(StoreModel storeModel) {
        mAddressTv.setText(storeModel.getAddress());
        mTitleTv.setText(storeModel.getWebName());
        mTimeTv.setText("营业时间：" + storeModel.getTradeTime());
        GlideApp.with(getContext()).load(storeModel.getImgs()).into(mImg);
        defaultStore = storeModel;
    }

    /**
     * Created lazily only when a location fix is requested; it stays null on the paths that fall
     * back to the fixed coordinates.
     */
    private TencentLocationManager mLocationManager;

    private StoreModel defaultStore;

    @Override
    public void eventBus(EventAction event) {
        super.eventBus(event);

        // The picked store arrives as a Serializable under "data"; it replaces the default store
        // and the card contents.
        if (StringUtils.equals("SELECT_STORE", event.code)) {
            bindSameCityData((StoreModel) event.getData().getSerializable("data"));
        }
        // A select_time event carries the chosen text under "string" and the originating row's
        // view id under "id". Each row is updated only when its own id matches, so the two popups
        // never overwrite each other.
        if (StringUtils.equals("select_time", event.code)) {
            String time = event.getData().getString("string");
            if (event.getData().getInt("id") == mSameCityTimeTv.getId()) {
                // Replacing the placeholder is what lets the submit check pass. The compound
                // drawables and padding are cleared, and the real time is shown in the companion
                // view that supplies appointmentTime.
                mSameCityTimeTv.setText("预约时间");
                mSameCityTimeTv.setCompoundDrawables(null, null, null, null);
                mSameCityTimeTv.setCompoundDrawablePadding(0);
                mSameCityTimeRealTv.setText(time);
                mSameCityTimeRealTv.setVisibility(View.VISIBLE);
            }
            if (event.getData().getInt("id") == mPostTimeTv.getId()) {
                // The postal row follows the same rule; mPostTimeRealTv becomes the source of
                // pickTime.
                mPostTimeTv.setText("预约时间");
                mPostTimeTv.setCompoundDrawables(null, null, null, null);
                mPostTimeTv.setCompoundDrawablePadding(0);
                mPostTimeRealTv.setText(time);
                mPostTimeRealTv.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onLocationChanged(TencentLocation tencentLocation, int i, String s) {
        // Reloads the store list around the fix from the single location request, or around the
        // fixed coordinates when the request failed.
        if (i != TencentLocation.ERROR_OK) {
            loadStoreList(43.886871337890625, 125.32466125488281);
            return;
        }
        loadStoreList(tencentLocation.getLatitude(), tencentLocation.getLongitude());
    }
}
