/*
 * Shows the products that can be exchanged and lets the user pick one to start the exchange flow.
 * initView builds the list and its click handling, and initData then fills the adapter from one of
 * two endpoints, chosen by whether an order id came in the Intent. Row clicks keep exactly one
 * selectable product marked and store it in currentSelect. The bottom button reads currentSelect
 * to open ChangeOrderStepActivity.
 */
package com.telbenix.hsf20.newui.order.change;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telbenix.hsf20.R;
import com.telbenix.hsf20.app.AppActivity;
import com.telbenix.hsf20.http.api.ChangeProductListApi;
import com.telbenix.hsf20.http.api.ChangeProductListByOrderApi;
import com.telbenix.hsf20.http.entity.ChangeProduct;
import com.telbenix.hsf20.http.model.HttpDataT;
import com.blankj.utilcode.util.ToastUtils;
import com.classic.common.MultipleStatusView;
import com.hjq.base.BaseAdapter;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallbackProxy;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.yanyusong.y_divideritemdecoration.Y_Divider;
import com.yanyusong.y_divideritemdecoration.Y_DividerBuilder;
import com.yanyusong.y_divideritemdecoration.Y_DividerItemDecoration;

import java.util.List;

public class ChangeProductListActivity extends AppActivity {
    private MultipleStatusView mMultipleStatusView;
    private SmartRefreshLayout mRefreshLayout;
    private LinearLayout mGoToChange;
    private RecyclerView mRecyclerview;
    private long orderId;
    private ChangeProduct currentSelect;

    @Override
    protected void initView() {
        // A missing extra gives 0, and initData treats 0 as "no order" and loads the general list
        // instead of the per-order one.
        orderId = getIntent().getLongExtra("order_id", 0);
        mRefreshLayout = findViewById(R.id.refresh_layout);
        mMultipleStatusView = findViewById(R.id.multiple_status_view);
        mRecyclerview = findViewById(R.id.recyclerview);
        mRecyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
        // Every row, whatever its position, gets the same bottom side line with width argument 12,
        // which spaces the items apart.
        mRecyclerview.addItemDecoration(new Y_DividerItemDecoration(getContext()) {
            @Override
            public Y_Divider getDivider(int itemPosition) {
                return new Y_DividerBuilder()
                        .setBottomSideLine(true, 0, (float) 12, (float) 0, (float) 0)
                        .create();
            }
        });

        adapter = new ChangeListAdapter(getContext());
        adapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
                // Rows with replaceType 1 cannot be picked; the click is dropped and any earlier
                // selection stays as it was.
                if (adapter.getItem(position).getReplaceType() == 1) {
                    return;
                }

                // All flags are cleared first so at most one item is ever selected, e.g. tapping
                // row 2 after row 0 leaves only row 2 marked.
                for (int i = 0; i < adapter.getItemCount(); i++) {
                    adapter.getItem(i).setSelected(false);
                }

                currentSelect = adapter.getItem(position);
                currentSelect.setSelected(true);
                // The full data set is refreshed because both the old and the new selected rows
                // must be redrawn.
                adapter.notifyDataSetChanged();
            }
        });
        mRecyclerview.setAdapter(adapter);

        mGoToChange = findViewById(R.id.go_to_change);

        mGoToChange.setOnClickListener(view -> {
            // Only a null currentSelect blocks navigation; it is set solely by a click on a row
            // whose replaceType is not 1.
            if (currentSelect == null) {
                ToastUtils.showShort("请选择要换戴的商品");
            } else {

                Intent intent = new Intent(getContext(), ChangeOrderStepActivity.class);
                // These extras use the same keys ("id", "order_id", "string") that
                // ChangeStep1Fragment reads from its arguments.
                intent.putExtra("id", currentSelect.getProductId());
                // The "order_id" extra carries the selected item's own id, not the orderId field
                // read in initView.
                intent.putExtra("order_id", currentSelect.getId());
                intent.putExtra("string", currentSelect.getProductName());
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initData() {
        // This relies on initView having already read orderId from the Intent.
        if (orderId == 0) {
            EasyHttp.get(this)
                    .api(new ChangeProductListApi())
                    .request(new HttpCallbackProxy<HttpDataT<List<ChangeProduct>>>(this) {
                        @Override
                        public void onHttpSuccess(HttpDataT<List<ChangeProduct>> result) {
                            // The new list replaces the adapter's data; currentSelect is not
                            // cleared here.
                            adapter.setData(result.getData());
                        }
                    });
        }else {
            EasyHttp.get(this)
                    .api(new ChangeProductListByOrderApi().setId(orderId))
                    .request(new HttpCallbackProxy<HttpDataT<List<ChangeProduct>>>(this) {
                        @Override
                        public void onHttpSuccess(HttpDataT<List<ChangeProduct>> result) {
                            adapter.setData(result.getData());
                        }
                    });
        }
    }


    /**
     * Assigned in initView and shared by the click listener and both request callbacks.
     */
    private ChangeListAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_product_list;
    }
}
