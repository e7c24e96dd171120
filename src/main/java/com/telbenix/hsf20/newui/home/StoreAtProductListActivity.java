/*
 * Shows one store's details (image, name, address, opening hours, navigation and call buttons) in
 * a list header above a two-column grid of its goods. start passes the store id as the "id" extra;
 * initView reads it, builds the grid, adapter and header, and keeps the header's views in fields.
 * initData requests StoreAtListApi with that id, and bindData fills the goods list and header and
 * attaches the click handlers. The navigation text and icon both open the same bottom list of
 * three map apps, which receive the store's parsed latitude, longitude and address. The call
 * button dials directly when CALL_PHONE is already granted; otherwise it first shows an
 * explanatory dialog and requests the permission.
 */
package com.telbenix.hsf20.newui.home;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telbenix.hsf20.R;
import com.telbenix.hsf20.app.AppActivity;
import com.telbenix.hsf20.http.api.HomeDataApi;
import com.telbenix.hsf20.http.api.StoreAtListApi;
import com.telbenix.hsf20.http.entity.MapUtil;
import com.telbenix.hsf20.http.entity.StoreATDetailBean;
import com.telbenix.hsf20.http.model.HttpDataT;
import com.telbenix.hsf20.newui.car.ProductDetailActivity;
import com.telbenix.hsf20.other.PermissionCallback;
import com.blankj.utilcode.util.PhoneUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.base.BaseDialog;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallbackProxy;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.yanyusong.y_divideritemdecoration.Y_Divider;
import com.yanyusong.y_divideritemdecoration.Y_DividerBuilder;
import com.yanyusong.y_divideritemdecoration.Y_DividerItemDecoration;

import java.util.List;

import okhttp3.Call;

public class StoreAtProductListActivity extends AppActivity {
    /**
     * Read from the "id" extra in initView; null when the activity was started without it, and
     * then passed as is to the request.
     */
    private String storeId;
    private RecyclerView mRecyclerview;
    private BaseQuickAdapter<HomeDataApi.Bean.GoodsBean, BaseViewHolder> mAdapter;
    private ImageView mImg;
    private TextView mTitleTv;
    private TextView mAddressTv;
    private TextView mTimeTv;
    private TextView mNavigation;
    private ImageView mNavigationIv;

    /**
     * Sets dark status-bar text as the base class decides, plus a white navigation bar with
     * automatic dark-mode adjustment.
     */
    @Override
    protected ImmersionBar createStatusBarConfig() {
        return ImmersionBar.with(this)
                .statusBarDarkFont(isStatusBarDarkFont())
                // 指定导航栏背景颜色
                .navigationBarColor(R.color.white)
                // 状态栏字体和导航栏内容自动变色
                .autoDarkModeEnable(true, 0.2f);
    }

    public static void start(Context context, String id) {
        Intent intent = new Intent(context, StoreAtProductListActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_store_product_list;
    }

    @Override
    protected void initView() {
        storeId = getIntent().getStringExtra("id");
        mRecyclerview = findViewById(R.id.recyclerview);
        mRecyclerview.setLayoutManager(new GridLayoutManager(getContext(), 2));
        // Adds the decoration only when none is present, so dividers are not doubled if initView
        // runs again on the same RecyclerView.
        if (mRecyclerview.getItemDecorationCount() == 0) {
            mRecyclerview.addItemDecoration(new Y_DividerItemDecoration(getContext()) {
                @Override
                public Y_Divider getDivider(int itemPosition) {
                    if (itemPosition == 0) {
                        //headerview
                        return new Y_DividerBuilder().create();
                    }
                    // Odd positions get 12 on the left and 6 on the right, even positions 6 on the
                    // left and 12 on the right. Two neighbouring cells thus each give 6 to the gap
                    // between them, making it 12, the same as the outer edges and bottom spacing.
                    if (itemPosition % 2 == 0) {
                        return new Y_DividerBuilder().setBottomSideLine(true, 0, 12f, 0, 0).setLeftSideLine(true, 0, 6f, 0, 0).setRightSideLine(true, 0, 12f, 0, 0)
                                .create();
                    }
                    return new Y_DividerBuilder().setBottomSideLine(true, 0, 12f, 0, 0).
                            setRightSideLine(true, 0, 6f, 0, 0)
                            .setLeftSideLine(true, 0, 12f, 0, 0)
                            .create();
                }
            });
        }
        mAdapter = new BaseQuickAdapter<HomeDataApi.Bean.GoodsBean, BaseViewHolder>(R.layout.home_product_list_new_item_layout) {
            @Override
            protected void convert(BaseViewHolder baseViewHolder, HomeDataApi.Bean.GoodsBean s) {
                baseViewHolder.setText(R.id.title,s.getWebName());
                // Goods image is loaded from getGoodImgs as a whole, unlike the list screen, which
                // takes the first entry of an image array.
                Glide.with(getContext()).load(s.getGoodImgs()).into((ImageView) baseViewHolder.getView(R.id.image));
                baseViewHolder.setText(R.id.price,"¥" + s.getPrice());
                // Favourite control is always hidden and the buy tag always shown in this store
                // view.
                baseViewHolder.setVisible(R.id.collect,false);
                baseViewHolder.setVisible(R.id.buy_tag,true);
            }
        };
        // Inflated without a parent and added as the adapter header; its views are kept in fields
        // so bindData can fill them once the response arrives.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.store_at_product_list_header_layout,null);
        mImg = view.findViewById(R.id.img);
        mTitleTv = view.findViewById(R.id.title_tv);
        mAddressTv = view.findViewById(R.id.address_tv);
        mTimeTv = view.findViewById(R.id.time_tv);
        mNavigation = view.findViewById(R.id.navigation);
        mNavigationIv = view.findViewById(R.id.store_nav);

        mAdapter.addHeaderView(view);
        mRecyclerview.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Position is used as an index into the adapter's data list; a goods entry without
                // a product id only shows a sold-out toast instead of opening the detail page.
                String productId = mAdapter.getData().get(position).getProductId();
                if (productId == null) {
                    toast("当前商品门店已售罄，请前往线下AI首饰盒进行购买");
                } else {
                    ProductDetailActivity.start(getContext(),productId);
                }
            }
        });
    }

    @Override
    protected void initData() {
        // The request depends on storeId set in initView, so initData must run after it; the
        // success handler does not call super and goes straight to bindData.
        EasyHttp.get(this).api(new StoreAtListApi().setId(storeId))
                .request(new HttpCallbackProxy<HttpDataT<StoreATDetailBean>>(this) {
            @Override
            public void onHttpSuccess(HttpDataT<StoreATDetailBean> result) {
                bindData(result.getData());
            }

            @Override
            public void onHttpEnd(Call call) {
                super.onHttpEnd(call);
            }
        });
    }

    /**
     * Clears and refreshes the list before adding, so each call replaces the goods rather than
     * appending; the click handlers set below are re-attached on every call and use this call's
     * data.
     */
    private void bindData(StoreATDetailBean data) {
        mAdapter.getData().clear();
        mAdapter.notifyDataSetChanged();
        mAdapter.addData(data.getGoodList());
        
        Glide.with(getContext()).load(data.getImgs()).centerCrop().into(mImg);
        mTitleTv.setText(data.getWebName());
        mAddressTv.setText(data.getAddress());
        mTimeTv.setText("营业时间：" + data.getTradeTime());
        mNavigation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new XPopup.Builder(getContext())
                        .asBottomList(null, new String[]{"腾讯地图", "高德地图", "百度地图"},
                                new OnSelectListener() {
                                    @Override
                                    public void onSelect(int position, String text) {
                                        try {
                                        switch (position) {
                                            case 0:
                                                // Latitude and longitude are parsed from strings on
                                                // every tap; the case order matches the order of the
                                                // names in the list, so positions 0, 1 and 2 pick
                                                // the three openers in turn.
                                                MapUtil.openTencentMap(getContext(),Double.valueOf(Double.parseDouble(data.getLat())),Double.valueOf(Double.parseDouble(data.getLon())),data.getAddress());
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
                                })
                        .show();
            }
        });
        // Navigation icon offers the same map list and parsing as the text button above.
        mNavigationIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new XPopup.Builder(getContext())
                        .asBottomList(null, new String[]{"腾讯地图", "高德地图", "百度地图"},
                                new OnSelectListener() {
                                    @Override
                                    public void onSelect(int position, String text) {
                                        try {
                                        switch (position) {
                                            case 0:
                                                MapUtil.openTencentMap(getContext(),Double.valueOf(Double.parseDouble(data.getLat())),Double.valueOf(Double.parseDouble(data.getLon())),data.getAddress());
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
                                })
                        .show();
            }
        });
        // The call button is looked up from the activity rather than from the header view.
        findViewById(R.id.store_call).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without CALL_PHONE a non-cancelable explanation dialog comes first; agreeing
                // dismisses it and then asks the system for the permission, while cancelling only
                // dismisses it.
                if (!XXPermissions.isGranted(getActivity(), Permission.CALL_PHONE)) {

                    BaseDialog.Builder builder = new BaseDialog.Builder<BaseDialog.Builder<?>>(getContext())
                            .setCancelable(false)
                            .setContentView(R.layout.protocol_dialog)
                            .setAnimStyle(BaseDialog.ANIM_SCALE)
                            .setText(R.id.btn_dialog_custom_ok, "同意")
                            .setText(R.id.btn_dialog_custom_cancel, "取消")
                            .setOnClickListener(R.id.btn_dialog_custom_ok, (dialog, button) -> {
                                dialog.dismiss();
                                XXPermissions.with(getActivity())
                                        .permission(Permission.CALL_PHONE)
                                        .request(new PermissionCallback() {

                                            @Override
                                            public void onGranted(List<String> permissions, boolean all) {
                                                // Dials only when every requested permission was
                                                // granted; a partial grant returns without calling.
                                                if (!all) {
                                                    return;
                                                }
                                                if (all) {
                                                    PhoneUtils.call("4001234567");
                                                }
                                            }

                                        });
                            })
                            .setOnClickListener(R.id.btn_dialog_custom_cancel, (dialog, button) -> {
                                dialog.dismiss();
                            });
                    ((TextView) builder.getContentView().findViewById(R.id.title)).setText("温馨提示");
                    ((TextView) builder.getContentView().findViewById(R.id.message)).setText("需要访问你的拨打电话权限，请在“系统设置”或授权对话框中允许“拨打电话”权限");
                    builder.show();

                } else {
                    PhoneUtils.call("4001234567");
                }
            }
        });
    }
}
