/*
 * Shows one tab of the user's coupons, filtered by status, in a pull-to-refresh list. newInstance
 * stores the tab label as an argument. initView reads the label back and builds the list rows, the
 * item click and the refresh listener. initData turns the label into a status code, requests that
 * page from ReductionListApi and appends the rows to the adapter. Tapping a coupon opens a
 * shopping page in MainActivity and closes this screen.
 */
package com.telbenix.hsf20.newui.mine;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telbenix.hsf20.R;
import com.telbenix.hsf20.app.AppFragment;
import com.telbenix.hsf20.http.api.ReductionListApi;
import com.telbenix.hsf20.http.entity.ReductionEntity;
import com.telbenix.hsf20.http.glide.GlideApp;
import com.telbenix.hsf20.http.model.HttpListData;
import com.telbenix.hsf20.newui.MainActivity;
import com.telbenix.hsf20.newui.StoreFragment;
import com.telbenix.hsf20.newui.home.tab.ProductClassFragment;
import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallbackProxy;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.yanyusong.y_divideritemdecoration.Y_Divider;
import com.yanyusong.y_divideritemdecoration.Y_DividerBuilder;
import com.yanyusong.y_divideritemdecoration.Y_DividerItemDecoration;

import java.math.BigDecimal;

import okhttp3.Call;

public class ReductionListFragment extends AppFragment {

    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerview;

    private String tabName;
    private BaseQuickAdapter<ReductionEntity, BaseViewHolder> mAdapter;

    /**
     * Stores the label under the "tab" key, which initView reads back; initData only sends a
     * status filter when the label is one of the three tab strings it checks.
     */
    public static Fragment newInstance(String tabName) {
        ReductionListFragment reductionListFragment = new ReductionListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("tab", tabName);
        reductionListFragment.setArguments(bundle);
        return reductionListFragment;
    }

    @Override
    protected void initView() {
        if (getArguments() != null) {
            tabName = getArguments().getString("tab");
        }

        mRefreshLayout = findViewById(R.id.refresh_layout);
        mRecyclerview = findViewById(R.id.recyclerview);
        // Gives the list 12dp of inset on the left, top and right, but none at the bottom.
        mRecyclerview.setPadding(ConvertUtils.dp2px(12), ConvertUtils.dp2px(12), ConvertUtils.dp2px(12), 0);
        mRecyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
        (mAdapter = new BaseQuickAdapter<ReductionEntity, BaseViewHolder>(R.layout.reduction_list_item_layout_v1) {
            @Override
            protected void convert(BaseViewHolder helper, ReductionEntity item) {
                helper.setText(R.id.time_tv, "有效期至" + item.getUseEndTime());
                helper.setText(R.id.name_tv, item.getCouponName());
                // Strips trailing zeros and avoids scientific notation, so a value of 50.00 shows
                // as 50 and 12.50 shows as 12.5.
                helper.setText(R.id.price_tv, new BigDecimal(item.getCouponValue()).stripTrailingZeros().toPlainString());

                // Only types 1 and 2 set a label; any other type leaves the text view as it was.
                if (item.getCouponType() == 1) {
                    helper.setText(R.id.reduction_type_tv, "支付满减券");
                } else if (item.getCouponType() == 2) {
                    helper.setText(R.id.reduction_type_tv, "支付立减券");
                }

                // "0" unused, "1" used, "2" expired
                switch (item.getStatus()) {
                    case "0":
                        helper.setText(R.id.go_shop, "去使用");
                        helper.setBackgroundResource(R.id.go_shop, R.drawable.gradient_red_btn_bg);
                        break;
                    case "1":
                        helper.setText(R.id.go_shop, "已使用");
                        helper.setBackgroundColor(R.id.go_shop, Color.parseColor("#E0E0E0"));
                        break;
                    case "2":
                        helper.setText(R.id.go_shop, "已失效");
                        helper.setBackgroundColor(R.id.go_shop, Color.parseColor("#E0E0E0"));
                        break;
                }

                GlideApp.with(getContext()).load(item.getPic()).centerCrop().into((ImageView) helper.getView(R.id.img));
            }
        }).setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Looks up the tapped coupon by position in the adapter's list. Use type 1 opens
                // the product class page inside MainActivity and every other type opens the store
                // page; the current screen then closes.
                if (mAdapter.getData().get(position).getUseType() == 1) {
                    MainActivity.start(getContext(), ProductClassFragment.class);
                } else {
                    MainActivity.start(getContext(), StoreFragment.class);
                }
                finish();
            }
        });
        mRecyclerview.setAdapter(mAdapter);
        // The count check keeps a second divider from stacking if the RecyclerView already has
        // one.
        if (mRecyclerview.getItemDecorationCount() == 0) {
            mRecyclerview.addItemDecoration(new Y_DividerItemDecoration(getContext()) {
                @Override
                public Y_Divider getDivider(int itemPosition) {

                    // Each row gets a 12-unit light grey bottom line with no start or end padding,
                    // which spaces the coupon cards apart.
                    return new Y_DividerBuilder().setBottomSideLine(true, Color.parseColor("#FFEEEEEE"), 12, 0, 0).create();
                }
            });
        }
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Empties the list first because the success callback appends rows instead of
                // replacing them; without this, a refresh would show every coupon twice.
                mAdapter.getData().clear();
                mAdapter.notifyDataSetChanged();
                initData();
            }
        });

    }

    @Override
    protected void initData() {
        // Maps the tab label to the status code that the row switch reads: 未使用 gives 0, 已使用 gives
        // 1 and 已失效 gives 2. Any other label leaves status null.
        String status = null;
        if (tabName.equals("未使用")) {
            status = "0";
        } else if (tabName.equals("已使用")) {
            status = "1";
        } else if (tabName.equals("已失效")) {
            status = "2";
        }
        EasyHttp.get(this)
                .api(new ReductionListApi().setStatus(status))
                .request(new HttpCallbackProxy<HttpListData<ReductionEntity>>(this) {
                    @Override
                    public void onHttpSuccess(HttpListData<ReductionEntity> result) {
                        // Appends the returned rows to whatever the adapter already holds.
                        mAdapter.addData(result.getRows());
                    }

                    @Override
                    public void onHttpEnd(Call call) {
                        super.onHttpEnd(call);
                        // onHttpEnd runs after both success and failure, so the refresh indicator
                        // stops either way.
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                    }
                });

    }


    @Override
    protected int getLayoutId() {
        return R.layout.common_refresh_list_layout;
    }
}
