/*
 * Shows a list of stores and lets the user call a store, open its coordinates in one of three map
 * apps, or pick it. The boolean "type" extra read in initView decides what initData loads: either
 * the member-card shop list plus a read-only footer showing the member's code, or the full shop
 * list. Picking a row posts a SELECT_STORE event carrying the store and closes the screen, so the
 * caller learns the choice through EventBus.
 */
package com.telbenix.hsf20.newui.vip;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telbenix.hsf20.R;
import com.telbenix.hsf20.app.AppActivity;
import com.telbenix.hsf20.http.entity.MapUtil;
import com.telbenix.hsf20.http.entity.StoreModel;
import com.telbenix.hsf20.http.entity.UserInfo;
import com.telbenix.hsf20.http.glide.GlideApp;
import com.telbenix.hsf20.http.model.HttpDataT;
import com.telbenix.hsf20.other.PermissionCallback;
import com.blankj.utilcode.util.PhoneUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallbackProxy;
import com.hjq.permissions.XXPermissions;
import com.hjq.umeng.EventAction;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.maning.pswedittextlibrary.MNPasswordEditText;
import com.yanyusong.y_divideritemdecoration.Y_Divider;
import com.yanyusong.y_divideritemdecoration.Y_DividerBuilder;
import com.yanyusong.y_divideritemdecoration.Y_DividerItemDecoration;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * initData reads isHasCode and fills mAdapter, so both must be set up in initView before initData
 * runs.
 */
public class StoreListActivity extends AppActivity {
    private BaseQuickAdapter<StoreModel, BaseViewHolder> mAdapter;
    private RecyclerView mRecyclerview;
    /**
     * Holds the "type" extra and defaults to false when the extra is absent. When true, initData
     * uses the member-card endpoints.
     */
    private  boolean isHasCode;
    @Override
    protected void initView() {
        isHasCode = getIntent().getBooleanExtra("type",false);
        mRecyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        mRecyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
        // A new divider is built for every item, so each row, including the last, gets only a
        // bottom line of width 12. Its color is 0, which is fully transparent as an ARGB int, so
        // the line acts as a gap.
        mRecyclerview.addItemDecoration(new Y_DividerItemDecoration(getContext()) {
            @Override
            public Y_Divider getDivider(int itemPosition) {
                Y_Divider divider = new Y_DividerBuilder()
                        .setBottomSideLine(true, 0, 12, 0, 0)
                        .create();
                return divider;
            }
        });
        mAdapter = new BaseQuickAdapter<StoreModel, BaseViewHolder>(R.layout.store_list_item_layout) {
            @Override
            protected void convert(BaseViewHolder helper, StoreModel item) {
                GlideApp.with(getContext()).load(item.getImgs()).into((ImageView) helper.getViewOrNull(R.id.img));
                helper.setText(R.id.title_tv,item.getWebName());
                helper.setText(R.id.content,item.getAddress());
                // The time text is cleared on every bind, so a recycled row never keeps an earlier
                // value.
                helper.setText(R.id.time_tv,"");

            }
        };
        // Registering R.id.root as a child-click id routes whole-row taps through the same
        // listener as the phone and navigation buttons.
        mAdapter.addChildClickViewIds(R.id.phone_layout,R.id.navigation_layout,R.id.root);
        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The row's store is fetched once here and captured by the permission and map
                // callbacks, which run later.
                StoreModel data = ((StoreModel) mAdapter.getData().get(position));
                if(view.getId() == R.id.phone_layout) {
                    XXPermissions.with(getActivity())
                            // 申请单个权限
                            .permission("android.permission.CALL_PHONE")
                            .request(new PermissionCallback() {
                                @Override
                                public void onGranted(List<String> permissions, boolean all) {
                                    // The call is placed only when every requested permission was
                                    // granted; a partial grant does nothing.
                                    if(all) {
                                        PhoneUtils.call(data.getTel());
                                    }
                                }
                            });
                }else if(view.getId() == R.id.navigation_layout) {
                    // The selected index picks the app: 0 is Tencent Maps, 1 is Gaode and 2 is
                    // Baidu. Any other index falls through the switch, and nothing opens.
                    new XPopup.Builder(getContext())
                            .asBottomList(null, new String[]{"腾讯地图","高德地图","百度地图"},
                                    new OnSelectListener() {
                                        @Override
                                        public void onSelect(int position, String text) {
                                            // Latitude and longitude are strings parsed on each
                                            // tap. A null or non-numeric value throws before any
                                            // MapUtil call, and the catch below swallows it.
                                            try {
                                            switch (position) {
                                                case 0:
                                                    MapUtil.openTencentMap(getContext(),
                                                            Double.valueOf(Double.parseDouble(data.getLat())),
                                                            Double.valueOf( Double.parseDouble(data.getLon())),
                                                            data.getAddress());
                                                    break;
                                                case 1:
                                                    MapUtil.openGaoDeMap(getContext(), Double.parseDouble(data.getLat()),
                                                            Double.parseDouble(data.getLon()),
                                                            data.getAddress());
                                                    break;
                                                case 2:
                                                    MapUtil.openBaiDuMap(getContext(),Double.parseDouble(data.getLat()),
                                                            Double.parseDouble(data.getLon()),
                                                            data.getAddress());
                                                    break;
                                            }
                                            } catch (NumberFormatException | NullPointerException e) {
                                                // Missing or non-numeric coordinates: no map is opened.
                                            }
                                        }
                                    })
                            .show();
                }else if(view.getId() == R.id.root) {
                    // The store travels as a Serializable under the key "data", so a SELECT_STORE
                    // subscriber must read that key. finish() follows the post, so the list closes
                    // right after the event is posted.
                    Bundle b = new Bundle();
                    b.putSerializable("data",mAdapter.getData().get(position));
                    EventAction eventAction = new EventAction("SELECT_STORE",b);
                    EventBus.getDefault().post(eventAction);
                    finish();
                }
            }
        });
        mRecyclerview.setAdapter(mAdapter);
    }


    @Override
    protected void initData() {
        // The two member-card requests are sent together and complete independently, so the list
        // and the footer may appear in either order.
        if(isHasCode) {
            EasyHttp.get(this)
                    .api("app/memberCard/obtainShop")
                    .request(new HttpCallbackProxy<HttpDataT<List<StoreModel>>>(this) {
                        @Override
                        public void onHttpSuccess(HttpDataT<List<StoreModel>> result) {
                            super.onHttpSuccess(result);
                            // A null payload leaves the current list unchanged rather than
                            // clearing it.
                            if(result.getData() != null) {
                                mAdapter.setNewData(result.getData());
                            }
                        }
                    });
            EasyHttp.get(this)
                    .api("app/memberCard/obtainCard")
                    .request(new HttpCallbackProxy<HttpDataT<UserInfo>>(this) {
                        @Override
                        public void onHttpSuccess(HttpDataT<UserInfo> result) {
                            super.onHttpSuccess(result);
                            if(result.getData() == null) {
                                return;
                            }
                            View codeView = LayoutInflater.from(getContext()).inflate(R.layout.vip_code_layout, null);
                            MNPasswordEditText codeEdit = codeView.findViewById(R.id.edit_view);
                            // The member UUID is put into the password-style field, and the field
                            // is then disabled, so it is display-only.
                            codeEdit.setText(result.getData().getMemberUuid());
                            codeEdit.setEnabled(false);
                            // Each successful response appends one more footer, so running
                            // initData again would stack a second code view.
                            mAdapter.addFooterView(codeView);
                        }
                    });
        }else {
            // Without the flag, the general shop endpoint is used and no footer is built.
            EasyHttp.get(this)
                    .api("app/replace/getAllShop")
                    .request(new HttpCallbackProxy<HttpDataT<List<StoreModel>>>(this) {
                        @Override
                        public void onHttpSuccess(HttpDataT<List<StoreModel>> result) {
                            super.onHttpSuccess(result);
                            // As in the member-card branch, a null payload keeps whatever the list
                            // already shows.
                            if(result.getData() != null) {
                                mAdapter.setNewData(result.getData());
                            }
                        }
                    });
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_store_list;
    }
}
