/*
 * Shows a map above a list of stores fetched for one coordinate pair, with a marker for each
 * store. initData chooses the coordinates. Without privacy agreement, or after the user cancels or
 * denies location permission, it uses fixed default coordinates. Otherwise it asks the
 * TencentLocationManager for a single fix, and onLocationChanged passes that fix, or the defaults
 * on error, to loadStoreList. loadStoreList replaces the adapter data, adds markers to the shared
 * TencentMap and fits the camera to them, so map must already exist from initView. The MapView is
 * forwarded every lifecycle callback the activity receives.
 */
package com.telbenix.hsf20.newui.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telbenix.hsf20.R;
import com.telbenix.hsf20.app.AppActivity;
import com.telbenix.hsf20.http.entity.MapUtil;
import com.telbenix.hsf20.http.model.HttpDataT;
import com.telbenix.hsf20.newui.MMKVUtils;
import com.telbenix.hsf20.newui.vip.StoreLocationListApi;
import com.telbenix.hsf20.other.PermissionCallback;
import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hjq.base.BaseDialog;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallbackProxy;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdate;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory;
import com.tencent.tencentmap.mapsdk.maps.MapView;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptorFactory;
import com.tencent.tencentmap.mapsdk.maps.model.IOverlay;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;
import com.yanyusong.y_divideritemdecoration.Y_Divider;
import com.yanyusong.y_divideritemdecoration.Y_DividerBuilder;
import com.yanyusong.y_divideritemdecoration.Y_DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class MapActivity extends AppActivity implements TencentLocationListener {


    private MapView mMapView;
    private TencentLocationManager mLocationManager;
    private RecyclerView mRecyclerview;
    private TencentMap map;
    /**
     * Read once when the activity object is created and used only by the row binder to decide
     * whether a distance is shown. Later calls to MMKVUtils.AgreeLocationPrivacy in this class
     * write the stored flag but do not reassign this field.
     */
    private boolean isPermissionGrant = MMKVUtils.isAgreeLocationPrivacy();


    /**
     * Starts the screen from any Context with no extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, MapActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_map;
    }

    @Override
    protected void initView() {
        mMapView = findViewById(R.id.map_view);
        // map is taken from the view here because initMap and every later loadStoreList response
        // add markers to or move this instance.
        map = mMapView.getMap();
        mRecyclerview = findViewById(R.id.recyclerview);
        mRecyclerview.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // Each row gets a bottom line of width 12f drawn with color 0, which is fully transparent,
        // so it works as a gap between rows.
        mRecyclerview.addItemDecoration(new Y_DividerItemDecoration(getContext()) {
            @Override
            public Y_Divider getDivider(int itemPosition) {
                return new Y_DividerBuilder()
                        .setBottomSideLine(true, 0, 12f, 0, 0)
                        .create();
            }
        });
        (baseQuickAdapter = new BaseQuickAdapter<StoreLocationListApi.Bean, BaseViewHolder>(R.layout.store_location_item_layout) {
            @Override
            protected void convert(BaseViewHolder holder, StoreLocationListApi.Bean item) {
                holder.setText(R.id.title_tv, item.getWebName());
                holder.setText(R.id.time_tv, item.getTradeTime());
                holder.setText(R.id.store_tag, item.getShopType());
                // Shop type 0 gets an orange tag background; any other value gets blue.
                if (item.getShopTypeNum() == 0) {
                    holder.setBackgroundColor(R.id.store_tag, Color.parseColor("#FFFFA319"));
                } else {
                    holder.setBackgroundColor(R.id.store_tag, Color.parseColor("#FF1991FF"));
                }
                // With the flag set, a distance of 3.5 shows as "3.5千米". Otherwise the text is set
                // to empty, so a recycled row does not keep a distance from an earlier binding.
                if (isPermissionGrant) {
                    holder.setText(R.id.distance_tv, item.getDistance() + "千米");
                } else {
                    holder.setText(R.id.distance_tv, "");
                }
                holder.setText(R.id.address_tv, item.getAddress());
                holder.setText(R.id.store_tag, item.getShopType());

            }
        }).setOnItemClickListener((adapter, view, position) -> {
            // position indexes the adapter's current data, which each successful loadStoreList
            // response replaces.
            StoreLocationListApi.Bean bean = baseQuickAdapter.getData().get(position);
            // Stores whose bean does not allow a jump ignore the tap.
            if (bean.canJump()) {
                StoreAtProductListActivity.start(getContext(), bean.getId());
            }
        });
        mRecyclerview.setAdapter(baseQuickAdapter);

        // The id must be registered for onItemChildClick to receive taps on the navigation button.
        baseQuickAdapter.addChildClickViewIds(R.id.to_navigation);
        baseQuickAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                StoreLocationListApi.Bean data = baseQuickAdapter.getData().get(position);
                if (view.getId() == R.id.to_navigation) {
                    // The bottom list positions 0, 1 and 2 call openTencentMap, openGaoDeMap and
                    // openBaiDuMap in that order.
                    new XPopup.Builder(getContext())
                            .asBottomList(null, new String[]{"腾讯地图", "高德地图", "百度地图"},
                                    new OnSelectListener() {
                                        @Override
                                        public void onSelect(int position, String text) {
                                            try {
                                            switch (position) {
                                                case 0:
                                                    // Each branch parses the string lat and lon, then
                                                    // passes latitude, longitude and the store address.
                                                    // A parse failure throws before any map app is
                                                    // opened.
                                                    MapUtil.openTencentMap(getContext(), Double.valueOf(Double.parseDouble(data.getLat())), Double.valueOf(Double.parseDouble(data.getLon())), data.getAddress());
                                                    break;
                                                case 1:
                                                    MapUtil.openGaoDeMap(getContext(), Double.parseDouble(data.getLat()), Double.parseDouble(data.getLon()), data.getAddress());
                                                    break;
                                                case 2:
                                                    MapUtil.openBaiDuMap(getContext(), Double.parseDouble(data.getLat()), Double.parseDouble(data.getLon()), data.getAddress());
                                                    break;
                                            }
                                            } catch (NumberFormatException | NullPointerException e) {
                                                // Missing or non-numeric coordinates: no map is opened.
                                            }
                                        }
                                    }).show();
                }
            }
        });


        // initMap needs map, which is assigned at the top of this method.
        initMap();
    }


    private BaseQuickAdapter<StoreLocationListApi.Bean, BaseViewHolder> baseQuickAdapter;
    List<Marker> list = new ArrayList<>();


    /**
     * Turns off rotate and tilt gestures and selects the normal map type. The loaded callback has
     * an empty body.
     */
    private void initMap() {
        map.addOnMapLoadedCallback(new TencentMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {

            }
        });
        map.getUiSettings().setRotateGesturesEnabled(false);
        map.getUiSettings().setTiltGesturesEnabled(false);
        map.setMapType(TencentMap.MAP_TYPE_NORMAL);
    }

    /**
     * Receives the single fix requested in initData or its permission callback. i is the SDK error
     * code, and only ERROR_OK with a non-null location counts as success.
     */
    @Override
    public void onLocationChanged(TencentLocation tencentLocation, int i, String s) {
        // A failed fix falls back to the default coordinates; the reason argument is not inspected.
        if (i != TencentLocation.ERROR_OK || tencentLocation == null) {
            // These are the same default coordinates that every fallback in initData passes.
            loadStoreList(43.886871337890625, 125.32466125488281);
            return;
        }
        loadStoreList(tencentLocation.getLatitude(), tencentLocation.getLongitude());
    }

    @Override
    public void onStatusUpdate(String s, int i, String s1) {

    }

    /**
     * Paths that reach a load either pass the default coordinates straight to loadStoreList or
     * request one location fix, which arrives in onLocationChanged. If the fine and coarse request
     * returns a partial grant, no load is started from that callback.
     */
    @Override
    protected void initData() {
        //未同意隐私协议时，直接按默认经纬度请求接口
        if (!MMKVUtils.isAgreePrivacy()) {
            //根据地址默认加载门店经纬度

            loadStoreList(43.886871337890625, 125.32466125488281);
            return;
        }


        //已同意隐私协议但未授予定位权限时，先弹窗说明再申请权限
        if (!XXPermissions.isGranted(getActivity(), Permission.ACCESS_COARSE_LOCATION, Permission.ACCESS_FINE_LOCATION)) {
            // The dialog is not cancelable, so it closes through one of its two buttons.
            // Confirming starts the permission chain, and cancelling loads with the defaults.
            BaseDialog.Builder builder = new BaseDialog.Builder<>(getContext())
                    .setCancelable(false)
                    .setContentView(R.layout.protocol_dialog)
                    .setAnimStyle(BaseDialog.ANIM_SCALE)
                    .setText(R.id.btn_dialog_custom_ok, "同意")
                    .setText(R.id.btn_dialog_custom_cancel, "取消")
                    .setOnClickListener(R.id.btn_dialog_custom_ok, (dialog1, view) -> {
                        dialog1.dismiss();
                        // The dialog is dismissed before fine and coarse location are requested
                        // together.
                        XXPermissions.with(getContext())
                                .permission(Permission.ACCESS_FINE_LOCATION)
                                .permission(Permission.ACCESS_COARSE_LOCATION)
                                .request(new PermissionCallback() {
                                    @Override
                                    public void onGranted(List<String> permissions, boolean all) {
                                        // Background location is requested only when both
                                        // foreground permissions were granted.
                                        if (all) {
                                            XXPermissions.with(getContext())
                                                    //后台定位权限
                                                    .permission(Permission.ACCESS_BACKGROUND_LOCATION)
                                                    .request(new PermissionCallback() {
                                                        @Override
                                                        public void onGranted(List<String> permissions, boolean all) {
                                                            // The location manager is created only after
                                                            // background location is granted. The fix is
                                                            // delivered to onLocationChanged on the main looper,
                                                            // and the stored flag is then set to agreed.
                                                            mLocationManager = TencentLocationManager.getInstance(MapActivity.this);
                                                            mLocationManager.requestSingleFreshLocation(null, MapActivity.this, Looper.getMainLooper());
                                                            MMKVUtils.AgreeLocationPrivacy(true);
                                                        }

                                                        @Override
                                                        public void onDenied(List<String> permissions, boolean all) {
                                                            super.onDenied(permissions, all);
                                                            // Denial stores the flag as not agreed before
                                                            // falling back to the default coordinates.
                                                            MMKVUtils.AgreeLocationPrivacy(false);
                                                            //根据地址默认加载门店经纬度
                                                            loadStoreList(43.886871337890625, 125.32466125488281);
                                                        }
                                                    });
                                        }
                                    }

                                    @Override
                                    public void onDenied(List<String> permissions, boolean all) {
                                        super.onDenied(permissions, all);
                                        // Denial of the foreground permissions also stores not
                                        // agreed and loads with the defaults.
                                        MMKVUtils.AgreeLocationPrivacy(false);
                                        //根据地址默认加载门店经纬度
                                        loadStoreList(43.886871337890625, 125.32466125488281);
                                    }
                                });

                    })
                    .setOnClickListener(R.id.btn_dialog_custom_cancel, (dialog2, view) -> {
                        //用户取消时按默认经纬度请求
                        loadStoreList(43.886871337890625, 125.32466125488281);
                        dialog2.dismiss();
                    });
            // The title and message views come from the builder's content view and are filled
            // before show.
            TextView title = ((TextView) builder.getContentView().findViewById(R.id.title));
            title.setText("温馨提示");
            TextView message = ((TextView) builder.getContentView().findViewById(R.id.message));
            message.setText("需要访问你的位置权限获取定位信息，请在“系统设置”或授权对话框中允许“获取定位”权限");
            builder.show();
            return;
        }


        // Permissions are already granted here, so one fix is requested on the main looper without
        // a dialog and agreement is recorded.
        mLocationManager = TencentLocationManager.getInstance(this);

        mLocationManager.requestSingleFreshLocation(null, this, Looper.getMainLooper());
        MMKVUtils.AgreeLocationPrivacy(true);


    }


    /**
     * Requests stores near lat and lng through StoreLocationListApi. On success it fills the list,
     * places markers and moves the camera.
     */
    private void loadStoreList(double lat, double lng) {
        EasyHttp.get(this)
                .api(new StoreLocationListApi()
                        .setLat(lat)
                        .setLon(lng)
                )
                .request(new HttpCallbackProxy<HttpDataT<List<StoreLocationListApi.Bean>>>(this) {
                    @Override
                    public void onHttpSuccess(HttpDataT<List<StoreLocationListApi.Bean>> result) {
                        // setNewData replaces the rows, so positions used by the click listeners
                        // refer to this response.
                        baseQuickAdapter.setNewData(result.getData());

                        //添加marker
                        List<IOverlay> list = new ArrayList<>();
                        for (int i = 0; i < baseQuickAdapter.getData().size(); i++) {
                            StoreLocationListApi.Bean bean = baseQuickAdapter.getData().get(i);
                            // Each bean's lat and lon strings are parsed into a LatLng, and the
                            // marker uses the ic_map_marker drawable.
                            LatLng latLng = new LatLng(Double.parseDouble(bean.getLat()), Double.parseDouble(bean.getLon()));
                            MarkerOptions markerOptions = new MarkerOptions(latLng);
                            markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_map_marker));
                            Marker marker = map.addMarker(markerOptions);
                            MapActivity.this.list.add(marker);
                            list.add(marker);
                        }


                        // 计算出中心点和缩放级别并生效，上下左右各留 20dp
                        CameraUpdate cu = CameraUpdateFactory
                                .newCameraPosition(map.calculateZoomToSpanLevel(list, null, ConvertUtils.dp2px(20), ConvertUtils.dp2px(20), ConvertUtils.dp2px(20), ConvertUtils.dp2px(20)));
                        map.moveCamera(cu);

                    }
                });
    }

    /**
     * Each lifecycle override calls the superclass first and then forwards the same event to
     * mMapView, so the map view follows the activity's state.
     */
    @Override
    protected void onStart() {
        super.onStart();
        mMapView.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mMapView.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
    }



}
