/*
 * Lists stores for a change order and lets the user pick one. start() passes gsn, order type and
 * an optional all-stores flag; initView builds the adapter and click handlers, and initData loads
 * the list from one of two requests chosen by that flag. Tapping a row posts a "SELECT_STORE"
 * EventBus event carrying the chosen StoreModel and closes the screen half a second later. Each
 * row's call button dials a fixed number after a permission check, and its navigation button opens
 * a map app with that row's coordinates.
 */
package com.telbenix.hsf20.newui.order.change;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telbenix.hsf20.R;
import com.telbenix.hsf20.app.AppActivity;
import com.telbenix.hsf20.http.api.StoreBySelfApi;
import com.telbenix.hsf20.http.entity.MapUtil;
import com.telbenix.hsf20.http.entity.StoreModel;
import com.telbenix.hsf20.http.glide.GlideApp;
import com.telbenix.hsf20.http.model.HttpDataT;
import com.telbenix.hsf20.other.PermissionCallback;
import com.blankj.utilcode.util.PhoneUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hjq.base.BaseDialog;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallbackProxy;
import com.hjq.http.request.GetRequest;
import com.hjq.permissions.XXPermissions;
import com.hjq.umeng.EventAction;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.yanyusong.y_divideritemdecoration.Y_Divider;
import com.yanyusong.y_divideritemdecoration.Y_DividerBuilder;
import com.yanyusong.y_divideritemdecoration.Y_DividerItemDecoration;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ChangeStoreListActivity extends AppActivity {

    private RecyclerView mRecyclerview;
    private String gsn;
    private String orderType;
    private BaseQuickAdapter<StoreModel, BaseViewHolder> mAdapter;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_store_list;
    }

    /**
     * This overload sets no "IS_ALL_ADDRESS" extra, so initView reads it as false and initData
     * sends the StoreBySelfApi request.
     */
    public static void start(Context context, String gsn, String orderType){
        Intent intent = new Intent(context, ChangeStoreListActivity.class);
        intent.putExtra("gsn", gsn);
        intent.putExtra("type", orderType);
        context.startActivity(intent);
    }

    /**
     * With isAll true, initData loads from "app/replace/getMoreShop" and sends neither gsn nor
     * type. With false it behaves like the overload above.
     */
    public static void start(Context context, String gsn, String orderType, boolean isAll){
        Intent intent = new Intent(context, ChangeStoreListActivity.class);
        intent.putExtra("gsn", gsn);
        intent.putExtra("type", orderType);
        intent.putExtra("IS_ALL_ADDRESS", isAll);

        context.startActivity(intent);
    }

    private int currentSelectPostion = 0;
    /**
     * Defaults to false and is overwritten from the intent in initView; initData reads it to
     * choose the request.
     */
    private boolean isALL = false;

    @Override
    protected void initView() {
        gsn = getIntent().getStringExtra("gsn");
        orderType = getIntent().getStringExtra("type");
        isALL = getIntent().getBooleanExtra("IS_ALL_ADDRESS", false);

        mRecyclerview = findViewById(R.id.recyclerview);
        mRecyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
        // Each row reads its item from the adapter's list at the holder's layout position, not
        // from the storeModel argument. The image is center-cropped, and the time gets the "营业时间"
        // prefix with no separator.
        mAdapter = new BaseQuickAdapter<StoreModel, BaseViewHolder>(R.layout.store_list_item_new_layout) {
            @Override
            protected void convert(BaseViewHolder holder, StoreModel storeModel) {
                TextView timeTv = holder.getView(R.id.time_tv);
                TextView storeTitleTv = holder.getView(R.id.store_title_tv);
                TextView addrTv = holder.getView(R.id.address_tv);

                GlideApp.with(getContext()).load(getData().get(holder.getLayoutPosition()).getImgs()).centerCrop().into((ImageView) holder.getView(R.id.img));

                timeTv.setText("营业时间" + getData().get(holder.getLayoutPosition()).getTradeTime());
                storeTitleTv.setText(getData().get(holder.getLayoutPosition()).getWebName());
                addrTv.setText(getData().get(holder.getLayoutPosition()).getAddress());
            }
        };
        mRecyclerview.setAdapter(mAdapter);

        // Only item 0 gets a top line, while every item gets bottom, left and right lines, so each
        // gap between rows comes from one bottom line and is not doubled. All four sides use the
        // same arguments (0, 12, 0, 0).
        mRecyclerview.addItemDecoration(new Y_DividerItemDecoration(getContext()) {

            @Override
            public Y_Divider getDivider(int itemPosition) {
                Y_DividerBuilder builder = new Y_DividerBuilder()
                        .setTopSideLine(itemPosition == 0, 0, 12, 0, 0)//还可以自行设置颜色等信息
                        .setBottomSideLine(true, 0, 12, 0, 0)
                        .setLeftSideLine(true, 0, 12, 0, 0)
                        .setRightSideLine(true, 0, 12, 0, 0);
                return builder.create();


            }
        });


        // The event is posted before finish is scheduled, and finish runs 500 ms later through the
        // recycler view's message queue. The cast needs StoreModel to be Serializable at run time,
        // or it throws ClassCastException.
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                currentSelectPostion = position;
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", (Serializable) mAdapter.getData().get(position));
                EventBus.getDefault().post(EventAction.eventBuild("SELECT_STORE", bundle));
                mRecyclerview.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 500);
            }
        });

        // Only these two registered ids reach the child-click listener below. The listener takes
        // the row's model from the adapter position it is given.
        mAdapter.addChildClickViewIds(R.id.store_call, R.id.store_nav);
        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                StoreModel data = mAdapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.store_call:
                        // The number dialled is the fixed one in the code, the same for every row,
                        // not a number from the row's StoreModel. Without CALL_PHONE, a
                        // non-cancelable explanation dialog comes first, and the permission is
                        // requested only after the user agrees.
                        if (!XXPermissions.isGranted(getActivity(), Manifest.permission.CALL_PHONE)) {

                            BaseDialog.Builder builder = new BaseDialog.Builder<>(getContext())
                                    .setCancelable(false)
                                    .setContentView(R.layout.protocol_dialog)
                                    .setAnimStyle(BaseDialog.ANIM_SCALE)
                                    .setText(R.id.btn_dialog_custom_ok, "同意")
                                    .setText(R.id.btn_dialog_custom_cancel, "取消")
                                    .setOnClickListener(R.id.btn_dialog_custom_ok, (dialog, view2) -> {
                                        dialog.dismiss();
                                        //同意，继续操作
                                        XXPermissions.with(getActivity())
                                                .permission(Manifest.permission.CALL_PHONE)
                                                .request(new PermissionCallback() {
                                                    @Override
                                                    public void onGranted(List<String> permissions, boolean all) {
                                                        // The call is placed only when all requested
                                                        // permissions were granted.
                                                        if (all)
                                                            PhoneUtils.call("4000000000");

                                                    }

                                                });
                                    })
                                    .setOnClickListener(R.id.btn_dialog_custom_cancel, (dialog, view2) -> dialog.dismiss());
                            ((TextView) builder.getContentView().findViewById(R.id.title)).setText("温馨提示");
                            ((TextView) builder.getContentView().findViewById(R.id.message)).setText("需要访问你的拨打电话权限，请在“系统设置”或授权对话框中允许“拨打电话”权限");

                            builder.show();

                        } else {
                            PhoneUtils.call("4000000000");
                        }

                        break;
                    case R.id.store_nav:
                        // Inside onSelect, position is the menu index (0 to 2) and shadows the row
                        // position; the row's store was already captured as data. A null or
                        // non-numeric coordinate makes Double.parseDouble throw before the MapUtil
                        // call, and the catch takes it.
                        new XPopup.Builder(getContext()).asBottomList(null, new String[]{"腾讯地图", "高德地图", "百度地图"}, new OnSelectListener() {
                            @Override
                            public void onSelect(int position, String text) {
                                try {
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
                        break;
                }
            }
        });

    }

    /**
     * isALL must already hold the intent value from initView when this runs, since it alone picks
     * the request. Each branch replaces the adapter's list only when the response wrapper is
     * non-null.
     */
    @Override
    protected void initData() {
        if (isALL) {
            ((GetRequest)EasyHttp.get(this)
                    .api("app/replace/getMoreShop"))
                    .request(new HttpCallbackProxy<HttpDataT<List<StoreModel>>>(this) {


                        @Override
                        public void onHttpSuccess(HttpDataT<List<StoreModel>> result) {
                            if (result != null) {

                                mAdapter.setNewData(result.getData());
                            }
                        }
                    });
        } else {
            ((GetRequest)EasyHttp.get(this)
                    .api(new StoreBySelfApi(orderType, gsn,
                            String.format("%.4f", Float.valueOf(125.32466F)),
                            String.format("%.4f", Float.valueOf(43.88687F))
                            )))
                    .request(new HttpCallbackProxy<HttpDataT<List<StoreModel>>>(this) {


                        // The two coordinate strings are built from fixed values with "%.4f",
                        // giving "125.3247" and "43.8869" where the default locale uses a point as
                        // its decimal separator. Every request therefore sends the same position,
                        // and only orderType and gsn vary.
                        @Override
                        public void onHttpSuccess(HttpDataT<List<StoreModel>> result) {
                            if (result != null) {

                                mAdapter.setNewData(result.getData());
                            }
                        }
                    });
        }
    }
}
