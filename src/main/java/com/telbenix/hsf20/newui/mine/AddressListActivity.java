/*
 * Lists the user's saved addresses and lets the user add, edit, delete or mark one as default, or
 * pick one when opened with the "type" extra set to true. onResume reloads the list through
 * initData, so changes made in AddAddressActivity show up on return. A successful delete or
 * set-default call reloads the whole list from the server instead of patching rows. In choose
 * mode, tapping a row sends an EventAction through EventBus with the bean in a Bundle under
 * "data", then closes the screen.
 */
package com.telbenix.hsf20.newui.mine;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telbenix.hsf20.R;
import com.telbenix.hsf20.app.AppActivity;
import com.telbenix.hsf20.http.api.AddressListApi;
import com.telbenix.hsf20.http.api.DefaultAddressApi;
import com.telbenix.hsf20.http.api.DeleteAddressApi;
import com.telbenix.hsf20.http.model.HttpDataT;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.hjq.base.BaseAdapter;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallbackProxy;
import com.hjq.http.request.GetRequest;
import com.hjq.http.request.PostRequest;
import com.hjq.http.request.PutRequest;
import com.hjq.umeng.EventAction;
import com.yanyusong.y_divideritemdecoration.Y_Divider;
import com.yanyusong.y_divideritemdecoration.Y_DividerBuilder;
import com.yanyusong.y_divideritemdecoration.Y_DividerItemDecoration;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AddressListActivity extends AppActivity {
    private TitleBar mTitleBar;
    private RecyclerView mRecyclerview;
    private AddressAdapter addressAdapter;
    private TextView mAddAddress;
    /**
     * Read from the "type" extra and defaults to false; while false, row taps do nothing.
     */
    private boolean isChoose = false;
    /**
     * Only checked for null, to choose the event code; its content is never read.
     */
    private String fast;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_address;
    }

    @Override
    protected void initView() {
        isChoose = getIntent().getBooleanExtra("type", false);
        fast = getIntent().getStringExtra("string");
        mTitleBar = (TitleBar) findViewById(R.id.title_bar);
        mRecyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        mAddAddress = (TextView) findViewById(R.id.add_address);
        mTitleBar.setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onLeftClick(View v) {
                onBackPressed();
            }

            @Override
            public void onTitleClick(View v) {
            }

            @Override
            public void onRightClick(View v) {
            }
        });
        mRecyclerview.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        // The guard stops a second decoration from stacking if this code runs again on the same
        // RecyclerView.
        if (mRecyclerview.getItemDecorationCount() == 0) {
            mRecyclerview.addItemDecoration(new Y_DividerItemDecoration(getContext()) {
                @Override
                public Y_Divider getDivider(int itemPosition) {
                    // A transparent bottom side line of width 12 under every item serves only as
                    // spacing between rows.
                    Y_Divider divider = new Y_DividerBuilder()
                            .setBottomSideLine(true, Color.TRANSPARENT, 12f, 0, 0f)
                            .create();
                    return divider;
                }
            });
        }
        addressAdapter = new AddressAdapter(getContext());
        addressAdapter.setOnChildClickListener(R.id.del_tv, new BaseAdapter.OnChildClickListener() {
            @Override
            public void onChildClick(RecyclerView recyclerView, View childView, int position) {
                // The position indexes the list from the most recent setData, so it depends on the
                // adapter data matching what is shown.
                delAddress(addressAdapter.getData().get(position));
            }
        });
        addressAdapter.setOnChildClickListener(R.id.default_tv, new BaseAdapter.OnChildClickListener() {
            @Override
            public void onChildClick(RecyclerView recyclerView, View childView, int position) {
                defaultAddress(addressAdapter.getData().get(position));
            }
        });
        addressAdapter.setOnChildClickListener(R.id.edit_tv, new BaseAdapter.OnChildClickListener() {
            @Override
            public void onChildClick(RecyclerView recyclerView, View childView, int position) {
                Intent intent = new Intent(getContext(), AddAddressActivity.class);
                // Passing the bean opens AddAddressActivity in edit mode; the add button below
                // passes no extra, which opens it in add mode.
                intent.putExtra("data", addressAdapter.getData().get(position));
                startActivity(intent);
            }
        });
        addressAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
                // Outside choose mode, a row tap has no effect.
                if (isChoose) {
                    EventAction event = new EventAction();
                    if (null != fast) {
                        // Any non-null "string" extra, even an empty one, selects
                        // FAST_POST_ADDRESS; a missing extra selects CHANGE_ADDRESS.
                        event.code = "FAST_POST_ADDRESS";
                    } else {
                        event.code = "CHANGE_ADDRESS";
                    }
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("data", addressAdapter.getData().get(position));
                    event.setData(bundle);
                    EventBus.getDefault().post(event);
                    finish();
                }
            }
        });
        mRecyclerview.setAdapter(addressAdapter);
        mAddAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), AddAddressActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Sends the row's id as a string with the default flag set to true, then reloads the list so
     * every row's isDefault comes from the server.
     */
    private void defaultAddress(AddressListApi.Bean data) {
        ((PutRequest) EasyHttp.put(this)
                .api(new DefaultAddressApi()
                        .setId(data.getId() + "")
                        .setDefault(true)))
                .request(new HttpCallbackProxy<HttpDataT<List<AddressListApi.Bean>>>(this) {
                    @Override
                    public void onHttpSuccess(HttpDataT<List<AddressListApi.Bean>> result) {
                        super.onHttpSuccess(result);
                        initData();
                    }
                });
    }

    /**
     * The delete request is a POST carrying only the id; the list is reloaded afterward instead of
     * removing the row locally.
     */
    private void delAddress(AddressListApi.Bean data) {
        ((PostRequest) EasyHttp.post(this)
                .api(new DeleteAddressApi().setId(data.getId() + "")))
                .request(new HttpCallbackProxy<HttpDataT<List<AddressListApi.Bean>>>(this) {
                    @Override
                    public void onHttpSuccess(HttpDataT<List<AddressListApi.Bean>> result) {
                        super.onHttpSuccess(result);
                        initData();
                    }
                });
    }

    @Override
    protected void initData() {
        ((GetRequest) EasyHttp.get(this)
                .api(new AddressListApi()))
                .request(new HttpCallbackProxy<HttpDataT<List<AddressListApi.Bean>>>(this) {
                    @Override
                    public void onHttpSuccess(HttpDataT<List<AddressListApi.Bean>> result) {
                        super.onHttpSuccess(result);
                        // A null result or null data leaves the current rows in place instead of
                        // clearing the list.
                        if (null != result) {
                            if (null != result.getData()) {
                                addressAdapter.setData(result.getData());
                            }
                        }
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on each resume keeps the list current after returning from the add or edit
        // screen.
        initData();
    }
}
