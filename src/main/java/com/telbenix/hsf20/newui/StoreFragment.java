/*
 * Shows stores near the user on a map and in a list below it, and lets the user navigate to a
 * store, phone a fixed number, open a store's products, and check in at a store. On resume, stored
 * consent flags in MMKVUtils decide whether to load stores around fixed fallback coordinates or to
 * run the location permission flow. Once permission is granted, this fragment becomes the map's
 * location source, and fixes arrive in onLocationChanged. The first fix loads stores around that
 * point, and later fixes move the position marker and recheck the distance. loadStoreList replaces
 * the adapter data and redraws the store markers, and the first list item is always the store that
 * the 50 m check and the check-in request refer to.
 */
package com.telbenix.hsf20.newui;

import android.Manifest;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.location.LocationListener;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telbenix.hsf20.R;
import com.telbenix.hsf20.app.TitleBarFragment;
import com.telbenix.hsf20.http.entity.CommonEntity;
import com.telbenix.hsf20.http.entity.MapUtil;
import com.telbenix.hsf20.http.glide.GlideApp;
import com.telbenix.hsf20.http.model.HttpDataT;
import com.telbenix.hsf20.manager.UserManager;
import com.telbenix.hsf20.newui.home.StoreAtProductListActivity;
import com.telbenix.hsf20.newui.map.MapStoreAdapter;
import com.telbenix.hsf20.newui.vip.StoreLocationListApi;
import com.telbenix.hsf20.other.PermissionCallback;
import com.telbenix.hsf20.other.SensorEventHelper;
import com.telbenix.hsf20.widget.XCollapsingToolbarLayout;
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.PhoneUtils;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.material.appbar.AppBarLayout;
import com.hjq.base.BaseDialog;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallbackProxy;
import com.hjq.http.request.PostRequest;
import com.hjq.permissions.XXPermissions;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;
import com.tencent.map.geolocation.TencentLocationUtils;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdate;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory;
import com.tencent.tencentmap.mapsdk.maps.LocationSource;
import com.tencent.tencentmap.mapsdk.maps.MapView;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.TencentMapInitializer;
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptor;
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptorFactory;
import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.maps.model.Circle;
import com.tencent.tencentmap.mapsdk.maps.model.CircleOptions;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;
import com.yanyusong.y_divideritemdecoration.Y_Divider;
import com.yanyusong.y_divideritemdecoration.Y_DividerBuilder;
import com.yanyusong.y_divideritemdecoration.Y_DividerItemDecoration;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Implements the location SDK listener to receive fixes, LocationSource so the map can start and
 * stop this fragment as its position provider through activate and deactivate, and the platform
 * LocationListener, whose callback only logs.
 */
public class StoreFragment extends TitleBarFragment<MainActivity> implements TencentLocationListener, LocationSource, LocationListener {
    private final static String TAG = "StoreFragment";
    /**
     * Store markers now on the map. loadStoreList removes and clears them before adding the new
     * set, so markers do not pile up across reloads.
     */
    List<Marker> list = new ArrayList<>();
    private RecyclerView mRecyclerview;
    private BaseQuickAdapter<StoreLocationListApi.Bean, BaseViewHolder> baseQuickAdapter;
    /**
     * Read once when the fragment is created and passed only to the adapter's constructor, so
     * later changes to the stored location consent do not reach the adapter.
     */
    private boolean isPermissionGrant = MMKVUtils.isAgreeLocationPrivacy();
    private XCollapsingToolbarLayout mCollapsingLayout;
    private AppBarLayout mAppbarLayout;
    private ImageView mSearchBtn;
    private AppCompatEditText mSearchHintTv;
    private MapView mMapView;
    private View mTurnBtn;
    private boolean canLocation = true;
    private final Interpolator interpolator1 = new LinearInterpolator();
    private TimerTask mTimerTask;
    private Timer mTimer = new Timer();//定时器
    private long start;
    /**
     * 我的位置图标
     */
    private Marker myLocationMarker;

    /**
     * Set by activate and cleared by deactivate and canLocation(false). onLocationChanged returns
     * early while it is null, so fixes are ignored until the map has activated this source.
     */
    private LocationSource.OnLocationChangedListener locationChangedListener;

    /**
     * Replaced each time updates are requested, in activate or in requestLocationPermission, and
     * nulled when updates are removed.
     */
    private TencentLocationManager locationManager;

    private TencentLocationRequest locationRequest;


    private TencentMap map;
    public static StoreFragment newInstance() {
        return new StoreFragment();
    }

    @Override
    protected void initView() {
        mSearchHintTv = findViewById(R.id.search_hint_tv);
        mSearchBtn = findViewById(R.id.search_btn);
        mMapView = findViewById(R.id.map_view);
        mRecyclerview = findViewById(R.id.recyclerview);
        mTurnBtn = findViewById(R.id.turn_btn);
        mCollapsingLayout = findViewById(R.id.collapsing_layout);
        mAppbarLayout = findViewById(R.id.appbar_layout);
        // factor runs from 0 when the bar is expanded to 1 when it is fully collapsed. For
        // example, with a scroll range of 300 and an offset of -150, factor is 0.5, so the button
        // moves half of its full X shift, moves down half of 12dp, and shrinks to scale 1 -
        // 0.5*0.4 = 0.8. The listener does nothing until general privacy consent is stored.
        mAppbarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (!MMKVUtils.isAgreePrivacy()) {
                    return;
                }
                float totalScrollRange = appBarLayout.getTotalScrollRange();
                // totalScrollRange is a float, so this is float division, and abs turns the
                // negative collapse offset into a positive fraction.
                float factor = Math.abs(verticalOffset / totalScrollRange);
                // Full horizontal shift reached at factor 1: half the map's width minus 42dp.
                int turnRightTranslateX = map.getMapWidth()/2 - ConvertUtils.dp2px(42);
                int turnRightTranslateY = ConvertUtils.dp2px(12);
                mTurnBtn.setTranslationX(turnRightTranslateX * factor);
                mTurnBtn.setTranslationY(turnRightTranslateY * factor);
                mTurnBtn.setScaleX(1 - factor * 0.4f);
                mTurnBtn.setScaleY(1 - factor * 0.4f);
                // Moves layout3 down by exactly the distance the bar has scrolled up, because
                // totalScrollRange * factor equals |verticalOffset|.
                findViewById(R.id.layout3).setTranslationY(totalScrollRange * factor);
            }
        });
        mRecyclerview.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // Every card gets transparent 12-unit left, right and bottom lines, and only the first
        // card also gets a top line. This leaves an even gap above the first card and between
        // cards without doubling it.
        mRecyclerview.addItemDecoration(new Y_DividerItemDecoration(getContext()) {
            @Override
            public Y_Divider getDivider(int itemPosition) {
                if (itemPosition == 0) {
                    return new Y_DividerBuilder()
                            .setTopSideLine(true, 0, 12f, 0f, 0f)
                            .setLeftSideLine(true, 0, 12f, 0f, 0f)
                            .setRightSideLine(true, 0, 12f, 0f, 0f)
                            .setBottomSideLine(true, 0, 12f, 0f, 0f)
                            .create();
                } else {
                    return new Y_DividerBuilder()
                            .setLeftSideLine(true, 0, 12f, 0f, 0f)
                            .setRightSideLine(true, 0, 12f, 0f, 0f)
                            .setBottomSideLine(true, 0, 12f, 0f, 0f)
                            .create();
                }
            }
        });
        baseQuickAdapter = new MapStoreAdapter(isPermissionGrant);
        mRecyclerview.setAdapter(baseQuickAdapter);
        baseQuickAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Tapping a row only re-centres the camera on that store and keeps the zoom.
                // Double.parseDouble throws if the store's lat or lon string is null or not
                // numeric.
                StoreLocationListApi.Bean data = baseQuickAdapter.getData().get(position);
                //移动中心点
                LatLng mapCenter = new com.tencent.tencentmap.mapsdk.maps.model.LatLng(Double.parseDouble(data.getLat()), Double.parseDouble(data.getLon()));
                CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLng(mapCenter);
                map.moveCamera(cameraUpdate);
            }
        });
        // Only views registered here trigger the child click listener below.
        baseQuickAdapter.addChildClickViewIds(R.id.store_nav, R.id.store_call, R.id.go_buy);
        baseQuickAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                StoreLocationListApi.Bean data = baseQuickAdapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.store_nav:
                        //店铺导航
                        new XPopup.Builder(getContext()).asBottomList(null, new String[]{"腾讯地图","高德地图","百度地图"}
                                , new OnSelectListener() {
                                    @Override
                                    public void onSelect(int position, String text) {
                                        try {
                                        // The index chosen in the bottom list selects the MapUtil
                                        // open method in the same order as the three labels. Each
                                        // method gets the store's parsed coordinates and address.
                                        switch (position){
                                            case 0:
                                                MapUtil.openTencentMap(getContext(),Double.parseDouble(data.getLat()),Double.parseDouble(data.getLon()),data.getAddress());
                                                break;
                                            case 1:
                                                MapUtil.openGaoDeMap(getContext(),Double.parseDouble(data.getLat()),Double.parseDouble(data.getLon()),data.getAddress());
                                                break;
                                            case 2:
                                                MapUtil.openBaiDuMap(getContext(),Double.parseDouble(data.getLat()),Double.parseDouble(data.getLon()),data.getAddress());
                                                break;
                                        }
                                        } catch (NumberFormatException | NullPointerException e) {
                                            // Missing or non-numeric coordinates: no map is opened.
                                        }
                                    }
                                }).show();
                        break;
                    case R.id.store_call:

                        // If the call permission is missing, an explanation dialog appears first.
                        // Only its agree button starts the system request, and the call is placed
                        // only when every requested permission is granted. Cancel just closes the
                        // dialog.
                        if (!XXPermissions.isGranted(getActivity(), Manifest.permission.CALL_PHONE)) {
                            final BaseDialog.Builder builder = new BaseDialog.Builder<>(getContext())
                                    .setCancelable(false)
                                    .setContentView(R.layout.protocol_dialog)
                                    .setAnimStyle(BaseDialog.ANIM_SCALE)
                                    .setText(R.id.btn_dialog_custom_ok, "同意")
                                    .setText(R.id.btn_dialog_custom_cancel, "取消")
                                    .setOnClickListener(R.id.btn_dialog_custom_ok, (dialog, v) -> {
                                        dialog.dismiss();
                                        XXPermissions.with(getActivity())
                                                .permission(Manifest.permission.CALL_PHONE)
                                                .request(new PermissionCallback() {

                                                    @Override
                                                    public void onGranted(List<String> permissions, boolean all) {
                                                        if (all) {
                                                            PhoneUtils.call("4000000000");
                                                        }
                                                    }
                                                });
                                    })
                                    .setOnClickListener(R.id.btn_dialog_custom_cancel, (dialog, v) -> {
                                        dialog.dismiss();
                                    });
                            // 提示控件对象
                            ((TextView) builder.getContentView().findViewById(R.id.title)).setText("温馨提示");
                            ((TextView) builder.getContentView().findViewById(R.id.message)).setText("需要访问你的拨打电话权限，请在“系统设置”或授权对话框中允许“拨打电话”权限");
                            builder.show();
                        } else {
                            PhoneUtils.call("4000000000");
                        }

                        break;
                    case R.id.go_buy:
                        // When canJump is false, the tap is ignored.
                        if (data.canJump()) {
                            StoreAtProductListActivity.start(getContext(), data.getId());
                        }
                        break;
                }
            }
        });
        // Assigns map, which the offset listener, the row click handler and later store-list
        // callbacks read.
        initMap();
        // Searches around the current position marker if one exists, or otherwise around the same
        // fixed fallback coordinates used in onFragmentResume and when permission is refused. The
        // query text comes from the search box.
        mSearchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (myLocationMarker != null) {
                    loadStoreList(myLocationMarker.getPosition().getLatitude(), myLocationMarker.getPosition().getLongitude(), mSearchHintTv.getText().toString());
                } else {
                    loadStoreList(43.886871337890625  , 125.32466125488281, mSearchHintTv.getText().toString());
                }
            }
        });
        findViewById(R.id.refresh_location_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetMyLocation();
            }
        });
        mTurnBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitClick();
            }
        });
        // Without stored location consent, the tap runs the permission flow instead. Otherwise it
        // reruns the 50 m check and shows a toast only when the check fails.
        findViewById(R.id.turn_off_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!MMKVUtils.isAgreeLocationPrivacy()) {
                    requestLocationPermission();
                    return;
                }
                boolean isSuccess = requestTargetLocationDistance();
                if (!isSuccess) {
                    toast("范围内无更多可点亮AI首饰盒");
                }
            }
        });
    }

    /**
     * Sends a check-in for the first store in the list, the same store that
     * requestTargetLocationDistance measures against. On success the list is reloaded around the
     * position marker, so that store's completion state and its map marker refresh.
     */
    private void submitClick() {
        HashMap<String, String> map = new HashMap<>();
        // The empty-string prefix turns the id into a String for the JSON map.
        map.put("shopId", "" + baseQuickAdapter.getData().get(0).getId());
        PostRequest postRequest = EasyHttp.post(this)
                .api("hsfMachineClockIn/machineclockin/addClockRecord")
                .json(map);
        postRequest.request(new HttpCallbackProxy<HttpDataT>(this) {
            @Override
            public void onHttpSuccess(HttpDataT response) {
                super.onHttpSuccess(response);
                toast("打卡成功");
                loadStoreList(myLocationMarker.getPosition().getLatitude(),myLocationMarker.getPosition().getLongitude(),mSearchHintTv.getText().toString());
            }

            @Override
            public void onHttpFail(Throwable t) {
                super.onHttpFail(t);
                toast("打卡失败");
            }
        });
    }

    /**
     * Applies the stored general privacy consent to both the map and the location SDK before the
     * map is obtained. Rotation and tilt gestures are turned off. The built-in my-location layer
     * stays on until requestLocationPermission installs this fragment as the location source and
     * turns that layer off.
     */
    private void initMap() {
        TencentMapInitializer.setAgreePrivacy(MMKVUtils.isAgreePrivacy());
        TencentLocationManager.setUserAgreePrivacy(MMKVUtils.isAgreePrivacy());
        Log.d(TAG, "isAgreePrivacy: "+ MMKVUtils.isAgreePrivacy());
        Log.d(TAG, "setUserAgreePrivacy: "+ MMKVUtils.isAgreePrivacy());
        map = mMapView.getMap();
        if (map != null) {
            map.getUiSettings().setRotateGesturesEnabled(false);
            map.getUiSettings().setTiltGesturesEnabled(false);
            map.setMapType(TencentMap.MAP_TYPE_NORMAL);
            map.setMyLocationEnabled(true);
            // The sensor helper exists only when a map was obtained, which is why onResume and
            // onDestroy null-check it.
            initSensor();
        }
    }



    private void initSensor() {
        mSensorHelper = new SensorEventHelper(getContext());
        // Registered here and again on every onResume. Only onDestroy unregisters it.
        mSensorHelper.registerSensorListener();
    }

    private SensorEventHelper mSensorHelper;

    /**
     * Does nothing before the first fix. Otherwise it reloads stores around the marker with the
     * current search text and zooms the camera back to the marker at level 18.
     */
    private void resetMyLocation() {
        if (myLocationMarker == null) {
            return;
        }
        //查询店铺
        loadStoreList(myLocationMarker.getPosition().getLatitude(),myLocationMarker.getPosition().getLongitude(),mSearchHintTv.getText().toString());
        //回到我的位置
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(myLocationMarker.getPosition(), 18));
    }

    @Override
    protected void initData() {
        // Loads the banner image with centre-crop. A null payload leaves the banner untouched. The
        // click handler is attached only when skipUrl is present, and it opens that page with the
        // current user's token appended as the d query parameter.
        EasyHttp.get(this)
                .api("hsfMachineClockIn/machineclockin/getMachinePicture")
                .request(new HttpCallbackProxy<HttpDataT<CommonEntity>>(this) {
                    @Override
                    public void onHttpSuccess(@NonNull HttpDataT<CommonEntity> result) {
                        super.onHttpSuccess(result);
                        if (result.getData() == null){
                            return;
                        }
                        GlideApp.with(getContext())
                                .load(result.getData().images)
                                .centerCrop()
                                .into((ImageView) findViewById(R.id.banner));
                        if (result.getData().skipUrl != null){
                            findViewById(R.id.banner).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    WebViewActivity.startActivity(getContext(),result.getData().skipUrl+"?d="+UserManager.get().getUser().getToken());
                                }
                            });
                        }
                    }

                    @Override
                    public void onHttpFail(Throwable t) {
                        super.onHttpFail(t);
                    }
                });
    }

    @Override
    protected void onFragmentResume(boolean first) {
        super.onFragmentResume(first);
        if (!MMKVUtils.isAgreePrivacy()) {
            loadStoreList(43.886871337890625 , 125.32466125488281,null);
            return;
        }
        Log.d(TAG, "onFragmentResume: ");
        requestLocationPermission();
    }


    private Bitmap getBitMap(int resid) {
        Resources res = getResources();//资源
        Bitmap bm = BitmapFactory.decodeResource(res, resid);
        //处理指定区域图片
        int bWidth = bm.getWidth();
        int bHeight = bm.getHeight();
        int newWidth = 55;
        int newHeight = 55;
        // 计算缩放比例
        float scaleWidth = ((float) newWidth) / bWidth;
        float scaleHeight = ((float) newHeight) / bHeight;
        // 取得想要缩放的matrix参数
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        // 得到新的图片
        Bitmap bitmap = Bitmap.createBitmap(bm, 0, 0, bWidth, bHeight, matrix, true);
        return bitmap;
    }

    /**
     * A null search becomes the empty string, and the text is URL-encoded as UTF-8 because it is
     * concatenated straight into the query string. For example, "a b" becomes "a+b". lat and lon
     * are appended in Double.toString form.
     */
    private void loadStoreList(double lat, double lon, String search) {
        search = search == null ? "" : search;
        try {
            search = URLEncoder.encode(search, "UTF-8");
        } catch (UnsupportedEncodingException ignored) {
        }
        EasyHttp.get(this)
                .api("app/replace/getSearchShop?lat=" + lat + "&lon=" + lon + "&text=" + search + "&type=1")
                .request(new HttpCallbackProxy<HttpDataT<List<StoreLocationListApi.Bean>>>(this) {
                    @Override
                    public void onHttpSuccess(@NonNull HttpDataT<List<StoreLocationListApi.Bean>> response) {
                        // The list is updated even when no map exists. Only the marker and camera
                        // work below needs the map.
                        baseQuickAdapter.setNewData(response.getData());
                        if (map == null) {
                            return;
                        }
                        // Removes the previous markers from the map before drawing the new ones.
                        for (Marker old : list) {
                            old.remove();
                        }
                        list.clear();
                        List<Marker> overlays = new ArrayList<Marker>();
                        for (int i = 0; i < baseQuickAdapter.getData().size(); i++) {
                            StoreLocationListApi.Bean bean = baseQuickAdapter.getData().get(i);
                            // Each store gets its own inflated marker view. The marker is added to
                            // the map only inside the image-load callback, and its icon is a
                            // snapshot of markerView taken at that moment.
                            View markerView = LayoutInflater.from(getContext()).inflate(R.layout.map_marker_custom, null);
                            LinearLayout bubbleContainer = markerView.findViewById(R.id.bubbleContainer);
                            ImageView img = markerView.findViewById(R.id.img);
                            GlideApp.with(getContext())
                                    .asBitmap()
                                    .load(R.drawable.ic_store_marker_expmle)
                                    .into(new SimpleTarget<Bitmap>() {
                                        @Override
                                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                            img.setImageBitmap(resource);
                                            LatLng mapCenter = new LatLng(Double.parseDouble(bean.getLat()), Double.parseDouble(bean.getLon()));
                                            MarkerOptions marker = new MarkerOptions(mapCenter);
                                            BitmapDescriptor bitmap = BitmapDescriptorFactory
                                                    .fromResource(R.drawable.ic_map_marker);
                                            marker.icon(BitmapDescriptorFactory.fromView((markerView)));
                                            Marker poiMarke = map.addMarker(marker);
                                            list.add(poiMarke);
                                            overlays.add(poiMarke);
                                        }
                                    });
                            TextView titleTv = markerView.findViewById(R.id.title_tv);
                            // Completed stores get a white label with green text on the green
                            // bubble. All other stores get the inverted colours, a green label
                            // with white text, on the white bubble.
                            if (bean.isComplete()) {
                                titleTv.setText("已点亮");
                                titleTv.setBackgroundColor(Color.parseColor("#FFFFFF"));
                                titleTv.setTextColor(Color.parseColor("#FF29B848"));
                                bubbleContainer.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_map_marker_green_bg));
                            } else {
                                titleTv.setText("未点亮");
                                titleTv.setBackgroundColor(Color.parseColor("#FF29B848"));
                                titleTv.setTextColor(Color.parseColor("#FFFFFF"));
                                bubbleContainer.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_map_marker_white_bg));
                            }
                        }
                        // Without location consent, the camera moves to the query point at zoom 11
                        // with no tilt or bearing, and turn_off_view is shown. With consent, the
                        // distance check decides whether that view is visible.
                        if (!MMKVUtils.isAgreeLocationPrivacy()) {
                            CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(lat, lon), 11, 0, 0));
                            map.moveCamera(cameraUpdate);
                            findViewById(R.id.turn_off_view).setVisibility(View.VISIBLE);
                        } else {
                            requestTargetLocationDistance();
                        }
                    }
                });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each lifecycle callback is passed on to mMapView so the map view follows the fragment's
        // lifecycle.
        mMapView.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
        // The explanation popup opened during the permission request is dismissed one second after
        // the fragment resumes, typically once the system permission dialog has closed.
        if (locatioinPop != null && locatioinPop.isShow()) {
            mMapView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (locatioinPop != null) {
                        locatioinPop.dismiss();
                    }
                }
            }, 1000);
        }
        if (mSensorHelper != null) {
            mSensorHelper.registerSensorListener();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        mMapView.onStop();
    }

    @Override
    public void onDestroy() {
        // Unregisters the sensor and detaches the marker from it. The field is then nulled, so a
        // later onResume does not register the sensor again.
        super.onDestroy();
        mMapView.onDestroy();
        if (mSensorHelper != null) {
            mSensorHelper.unRegisterSensorListener();
            mSensorHelper.setCurrentMarker(null);
            mSensorHelper = null;
        }
    }

    /**
     * Creates the single position marker on first use and afterwards returns the existing one,
     * ignoring latlng. The 0.5/0.5 anchor centres the direction icon on the position.
     */
    private Marker getLocationMarker(LatLng latlng) {
        if (myLocationMarker != null) {
            return myLocationMarker;
        }
        MarkerOptions markerOption = new MarkerOptions()
                .position(latlng)
                .icon(BitmapDescriptorFactory
                        .fromResource(R.drawable.ic_map_direction))
                .anchor(0.5f, 0.5f);
        myLocationMarker = map.addMarker(markerOption);
        return myLocationMarker;
    }

    @Override
    public void onLocationChanged(android.location.Location location) {
        Log.d(TAG, "onLocationChanged: =====================" + location.toString());
    }

    @Override
    public void activate(LocationSource.OnLocationChangedListener listener) {
        locationChangedListener = listener;
        Log.d(TAG, "activate: ");
        //初始化定位参数
        locationRequest = TencentLocationRequest.create();
        //设置定位周期（位置监听器回调周期）为10s
        locationRequest.setInterval(10000);
        locationRequest.setAllowDirection(true);
        //设置开启室内定位
        locationRequest.setIndoorLocationMode(true);
        //创建定位SDK实例
        locationManager = TencentLocationManager.getInstance(getContext());

        int error = locationManager.requestLocationUpdates(locationRequest, this, Looper
                .myLooper());
        // 0 means the request was accepted. Codes 1 to 3 each show a toast, and any other code is
        // ignored.
        switch (error) {
            case 0:
                break;
            case 1:
                toast("设备缺少使用腾讯定位服务需要的基本条件");
                break;
            case 2:
                toast("manifest 中配置的 key 不正确");
                break;
            case 3:
                toast("自动加载libtencentloc.so失败");
                break;
            default:
                break;
        }
    }

    @Override
    public void deactivate() {
        Log.d(TAG, "deactivate: ");
        if (locationManager != null) {
            locationManager.removeUpdates(this);
        }
        locationManager = null;
        locationRequest = null;
        locationChangedListener = null;
    }

    private BasePopupView locatioinPop;

    /**
     * If location permissions are missing, an explanation dialog appears. Agree opens a top popup
     * and the system request, and cancel stores the refusal and loads stores around the fallback
     * coordinates. When permissions are already granted, the else branch starts updates directly,
     * just as a full grant does.
     */
    private void requestLocationPermission() {
        if (!XXPermissions.isGranted(getActivity(), android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.ACCESS_FINE_LOCATION)) {
            final BaseDialog.Builder builder = new BaseDialog.Builder<>(getContext())
                    .setCancelable(false)
                    .setContentView(R.layout.protocol_dialog)
                    .setAnimStyle(BaseDialog.ANIM_SCALE)
                    .setText(R.id.btn_dialog_custom_ok, "同意")
                    .setText(R.id.btn_dialog_custom_cancel, "取消")
                    .setOnClickListener(R.id.btn_dialog_custom_ok, (dialog, v) -> {
                        dialog.dismiss();
                        // Kept in a field so onResume can dismiss it once the fragment comes back.
                        locatioinPop = new XPopup.Builder(getContext())
                                .hasShadowBg(false)
                                .isDestroyOnDismiss(true) //对于只使用一次的弹窗，推荐设置这个
                                .popupAnimation(PopupAnimation.TranslateFromTop)
                                .asCustom(new LocationMsgPopup(getContext()))
                                .show();

                        XXPermissions.with(getContext())
                                .permission(Manifest.permission.ACCESS_FINE_LOCATION)
                                .permission(Manifest.permission.ACCESS_COARSE_LOCATION)
                                .request(new PermissionCallback() {

                                    @Override
                                    public void onGranted(List<String> permissions, boolean all) {
                                        // Runs only when every requested permission is granted. A
                                        // partial grant does nothing here.
                                        if (all) {
                                            locationRequest = TencentLocationRequest.create();
                                            //设置定位周期（位置监听器回调周期）为10s
                                            locationRequest.setInterval(10000);
                                            locationRequest.setAllowDirection(true);
                                            //设置开启室内定位
                                            locationRequest.setIndoorLocationMode(true);
                                            //创建定位SDK实例
                                            locationManager = TencentLocationManager.getInstance(getContext());
                                            TencentLocationManager.getInstance(getContext()).requestLocationUpdates(locationRequest, StoreFragment.this, Looper
                                                    .getMainLooper());
                                            // Hands positioning to this fragment and turns off the
                                            // built-in layer, so the fragment's own marker and
                                            // circles are the only position display.
                                            map.setLocationSource(StoreFragment.this);
                                            map.setMyLocationEnabled(false);
                                            // Stores location consent, which the turn_off_view
                                            // click and loadStoreList read later. The SDK flags
                                            // are then set again from the stored general consent.
                                            MMKVUtils.AgreeLocationPrivacy(true);
                                            TencentMapInitializer.setAgreePrivacy(MMKVUtils.isAgreePrivacy());
                                            TencentLocationManager.setUserAgreePrivacy(MMKVUtils.isAgreePrivacy());
                                        }
                                    }

                                    @Override
                                    public void onDenied(List<String> permissions, boolean never) {
                                        super.onDenied(permissions, never);
                                        // A refusal is stored, and stores are still listed around
                                        // the fallback coordinates so the screen is not left
                                        // empty.
                                        MMKVUtils.AgreeLocationPrivacy(false);
                                        TencentMapInitializer.setAgreePrivacy(MMKVUtils.isAgreePrivacy());
                                        TencentLocationManager.setUserAgreePrivacy(MMKVUtils.isAgreePrivacy());
                                        loadStoreList(43.886871337890625  , 125.32466125488281, null);
                                    }
                                });
                    })
                    .setOnClickListener(R.id.btn_dialog_custom_cancel, (dialog, v) -> {
                        MMKVUtils.AgreeLocationPrivacy(false);
                        TencentMapInitializer.setAgreePrivacy(MMKVUtils.isAgreePrivacy());
                        TencentLocationManager.setUserAgreePrivacy(MMKVUtils.isAgreePrivacy());
                        loadStoreList(43.886871337890625  , 125.32466125488281, null);
                        dialog.dismiss();
                    });
            // 提示控件对象
            ((TextView) builder.getContentView().findViewById(R.id.title)).setText("温馨提示");
            ((TextView) builder.getContentView().findViewById(R.id.message)).setText("需要访问你的位置权限获取定位信息，请在“系统设置”或授权对话框中允许“获取定位”权限");
            builder.show();
        } else {
            //初始化定位参数
            locationRequest = TencentLocationRequest.create();
            //设置定位周期（位置监听器回调周期）为10s
            locationRequest.setInterval(10000);
            locationRequest.setAllowDirection(true);
            //设置开启室内定位
            locationRequest.setIndoorLocationMode(true);
            //创建定位SDK实例
            locationManager = TencentLocationManager.getInstance(getContext());
            TencentLocationManager.getInstance(getContext()).requestLocationUpdates(locationRequest, this, Looper
                    .getMainLooper());
            map.setLocationSource(this);
            map.setMyLocationEnabled(false);
            MMKVUtils.AgreeLocationPrivacy(true);
            TencentMapInitializer.setAgreePrivacy(MMKVUtils.isAgreePrivacy());
            TencentLocationManager.setUserAgreePrivacy(MMKVUtils.isAgreePrivacy());
        }
    }

    @Override
    public void onLocationChanged(TencentLocation tencentLocation, int error, String reason) {
        try {
            Log.d(TAG, "onLocationChanged Latitude: " + tencentLocation.getLatitude());
            Log.d(TAG, "onLocationChanged Longitude: " + tencentLocation.getLongitude());
            Log.d(TAG, "onLocationChanged Accuracy: " + tencentLocation.getAccuracy());
            Log.d(TAG, "onLocationChanged Altitude: " + tencentLocation.getAltitude());
            Log.d(TAG, "onLocationChanged Speed: " + tencentLocation.getSpeed());
            Log.d(TAG, "onLocationChanged Bearing: " + tencentLocation.getBearing());
            Log.d(TAG, "onLocationChanged Time: " + tencentLocation.getTime());
            Log.d(TAG, "onLocationChanged Provider: " + tencentLocation.getProvider());
            Log.d(TAG, "onLocationChanged GPS " + TencentLocationUtils.isFromGps(tencentLocation));
            Log.d(TAG, "onLocationChanged netWork " + TencentLocationUtils.isFromNetwork(tencentLocation));
            Log.d(TAG, "onLocationChanged GPS support " + TencentLocationUtils.isSupportGps(getContext()));
            Log.d(TAG, "=======================================================================");
        } catch (Exception e) {
        }

        if (tencentLocation == null || locationChangedListener == null) {
            return;
        }
        if (tencentLocation != null && tencentLocation != null && error == TencentLocation.ERROR_OK) {
            android.location.Location location = new android.location.Location(tencentLocation.getProvider());
            location.setLatitude(tencentLocation.getLatitude());
            location.setLongitude(tencentLocation.getLongitude());
            location.setAccuracy(tencentLocation.getAccuracy());

            LatLng latlng = new LatLng(tencentLocation.getLatitude(), tencentLocation.getLongitude());
            if (myLocationMarker == null) {
                // A fix of exactly 0,0 is not trusted for the store query, and the fallback
                // coordinates are used instead. The camera and marker still use the reported
                // point.
                if (tencentLocation.getLatitude() == 0 && tencentLocation.getLongitude() == 0) {
                    loadStoreList(43.886871337890625 , 125.32466125488281, mSearchHintTv.getText().toString());
                } else {
                    loadStoreList(tencentLocation.getLatitude(), tencentLocation.getLongitude(), mSearchHintTv.getText().toString());
                }
                // The camera moves only on the first fix, so later fixes do not pull the view back
                // while the user pans.
                map.moveCamera(CameraUpdateFactory.newLatLngZoom(latlng, 18));
                updateLocationMarker(tencentLocation);
            } else {
                updateLocationMarker(tencentLocation);
                // Later fixes only move the marker and circles and rerun the 50 m check. Stores
                // are not reloaded.
                requestTargetLocationDistance();
            }
            if (mSensorHelper != null) {
                // Called after updateLocationMarker, so getLocationMarker returns the marker that
                // was just created or moved.
                mSensorHelper.setCurrentMarker(getLocationMarker(latlng));//定位图标旋转
            }
            locationChangedListener.onLocationChanged(location);
        }
    }

    /**
     * Checks only the first store in the adapter data. It returns true and hides turn_off_view
     * only when the list is not empty, that store is not complete, a position marker exists, and
     * the distance is 50 or less. For example, 30 m gives true and hides the view, while 80 m
     * gives false and shows it. Every other case shows the view.
     */
    private boolean requestTargetLocationDistance() {
        //这里计算距离第一个店铺的距离
        if (CollectionUtils.isEmpty(baseQuickAdapter.getData())) {
            findViewById(R.id.turn_off_view).setVisibility(View.VISIBLE);
            return false;
        }
        StoreLocationListApi.Bean markerBean = baseQuickAdapter.getData().get(0);
        if (markerBean.isComplete()) {
            findViewById(R.id.turn_off_view).setVisibility(View.VISIBLE);
            return false;
        }
        // 尚未定位时无法计算距离
        if (myLocationMarker == null) {
            findViewById(R.id.turn_off_view).setVisibility(View.VISIBLE);
            return false;
        }
        // The store's lat and lon strings are parsed here. A null or non-numeric value throws.
        double distance = TencentLocationUtils.distanceBetween(myLocationMarker.getPosition().latitude, myLocationMarker.getPosition().longitude, Double.parseDouble(markerBean.getLat()), Double.parseDouble(markerBean.getLon()));
        boolean isTargetShow = false;
        if (distance <= 50) {//范围在50m
            isTargetShow = true;
            findViewById(R.id.turn_off_view).setVisibility(View.GONE);
        } else {
            findViewById(R.id.turn_off_view).setVisibility(View.VISIBLE);
        }
        Log.d(TAG, "requestTargetLocationDistance: ===========" + isTargetShow + "==========" + distance);
        return isTargetShow;
    }

    /**
     * 添加位置图标
     */
    private void updateLocationMarker(TencentLocation location) {
        // The first call creates the position marker and two circles centred on the fix, with the
        // reported accuracy as their radius. Later calls move all three and resize both circles to
        // the new accuracy. For example, an accuracy of 25 gives circles of radius 25.
        LatLng latlng = new LatLng(location.getLatitude(), location.getLongitude());
        float accuracy = location.getAccuracy();
        Log.d(TAG, "addLocationMarker: accuracy====" + accuracy);
        if (myLocationMarker == null) {
            myLocationMarker = getLocationMarker(latlng);
            ac = map.addCircle(new CircleOptions().center(latlng).fillColor(Color.parseColor("#3329B848")).radius(accuracy).strokeColor(Color.TRANSPARENT).strokeWidth(0));
            c = map.addCircle(new CircleOptions().
                    center(latlng).
                    fillColor(Color.argb(70, 151, 203, 227)).
                    radius(accuracy).
                    strokeColor(Color.argb(255, 151, 213, 227)).
                    strokeWidth(0));
        } else {
            myLocationMarker.setPosition(latlng);
            ac.setCenter(latlng);
            ac.setRadius(accuracy);
            c.setCenter(latlng);
            c.setRadius(accuracy);
        }
    }

    /**
     * Created only in updateLocationMarker's first branch, together with myLocationMarker. Its
     * else branch relies on that to find them non-null.
     */
    private Circle ac;
    private Circle c;

    private class circleTask extends TimerTask {

        private double startRadius;
        private long duration = 1000;
        private Circle circle;

        public circleTask(Circle circle, long duration) {
            super();
            this.circle = circle;
            this.startRadius = circle.getRadius();
            if (duration > 0) {
                this.duration = duration;
            }
        }

        public void run() {
            try {
                /**
                 * 根据时间差计算系数，半径按系数在原半径的基础上放大，
                 * 时间系数超过2后重新计时。
                 */
                float elapsed = SystemClock.uptimeMillis() - start;
                float t = elapsed / (float) duration;
                float fraction = interpolator1.getInterpolation(t);
                double radius = fraction * startRadius + startRadius;
                circle.setRadius(radius);
                if (t > 2.0f) {
                    start = SystemClock.uptimeMillis();
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    public void Scalecircle(Circle circle) {
        mTimerTask = new circleTask(circle, 1000);
        mTimer.schedule(mTimerTask, 0, 30);
    }

    @Override
    public void onStatusUpdate(String s, int i, String s1) {

    }

    /**
     * false stops updates and clears the same three references as deactivate. true only records
     * the flag and does not restart updates.
     */
    public void canLocation(boolean isCanLocation) {
        Log.d(TAG, "canLocation: ");
        canLocation = isCanLocation;
        if (!isCanLocation) {
            if (locationManager != null) {
                locationManager.removeUpdates(this);
            }
            locationManager = null;
            locationRequest = null;
            locationChangedListener = null;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_map;
    }

    @Override
    public boolean isStatusBarEnabled() {
        return true;
    }
}
