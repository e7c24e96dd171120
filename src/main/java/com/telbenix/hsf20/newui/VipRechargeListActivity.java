/*
 * Shows a list of history records fetched from one of two endpoints, chosen by the isCardHistory
 * extra, which startCardHistory sets and start omits. initView reads the flag and builds the
 * RecyclerView with its adapter and divider. initData then requests the list and either appends it
 * to the adapter or switches MultipleStatusView to its empty state. Each row shows card name,
 * integral, time, order number and amount, and hides the amount pair when the amount is 0.
 */
package com.telbenix.hsf20.newui;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telbenix.hsf20.R;
import com.telbenix.hsf20.app.AppActivity;
import com.telbenix.hsf20.http.entity.VipRechargeBean;
import com.telbenix.hsf20.http.model.HttpDataT;
import com.blankj.utilcode.util.CollectionUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.classic.common.MultipleStatusView;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallbackProxy;
import com.hjq.http.request.GetRequest;
import com.yanyusong.y_divideritemdecoration.Y_Divider;
import com.yanyusong.y_divideritemdecoration.Y_DividerBuilder;
import com.yanyusong.y_divideritemdecoration.Y_DividerItemDecoration;

import java.util.List;

public class VipRechargeListActivity extends AppActivity {

    private MultipleStatusView mMultipleStatusView;
    private RecyclerView mRecyclerview;
    private BaseQuickAdapter<VipRechargeBean, BaseViewHolder> mAdapter;
    /**
     * Defaults to false when the extra is absent, which selects the integral-history endpoint.
     */
    private boolean isCardHistory;

    public static void start(Context context) {
        Intent intent = new Intent(context, VipRechargeListActivity.class);
        context.startActivity(intent);
    }

    public static void startCardHistory(Context context) {
        Intent intent = new Intent(context, VipRechargeListActivity.class);
        intent.putExtra("isCardHistory",true);
        context.startActivity(intent);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_recharge_list;
    }

    @Override
    protected void initView() {

        // initData reads this flag to choose the request URL.
        isCardHistory = getIntent().getBooleanExtra("isCardHistory",false);
        mMultipleStatusView = findViewById(R.id.multiple_status_view);
        mRecyclerview = findViewById(R.id.recyclerview);
        mRecyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new BaseQuickAdapter<VipRechargeBean, BaseViewHolder>(R.layout.score_item_layout) {
            @Override
            protected void convert(BaseViewHolder holder, VipRechargeBean bean) {
                holder.setText(R.id.title_tv, bean.getCardName());
                // The integral is shown with a "+HST" prefix, so 30 appears as "+HST30".
                holder.setText(R.id.score_tv, "+HST" + bean.getIntegral());
                holder.setText(R.id.account_score_tag, "支付金额");
                holder.setText(R.id.time_tv, bean.getCreateTime());
                holder.setText(R.id.no_tv, bean.getOrderSn());
                holder.setText(R.id.account_score_tv, "¥" + bean.getTotalAmount());

                // Both branches set visibility explicitly, because RecyclerView reuses row views.
                // A row recycled from a zero-amount record would otherwise keep its amount hidden.
                if (bean.getTotalAmount() == 0) {
                    holder.itemView.findViewById(R.id.account_score_tag).setVisibility(View.GONE);
                    holder.itemView.findViewById(R.id.account_score_tv).setVisibility(View.GONE);
                } else {
                    holder.itemView.findViewById(R.id.account_score_tag).setVisibility(View.VISIBLE);
                    holder.itemView.findViewById(R.id.account_score_tv).setVisibility(View.VISIBLE);
                }
                // Relayout makes the row height follow the visibility change made above.
                holder.itemView.requestLayout();


            }
        };
        mRecyclerview.setAdapter(mAdapter);
        mRecyclerview.addItemDecoration(new Y_DividerItemDecoration(getContext()) {
            @Override
            public Y_Divider getDivider(int itemPosition) {
                // The position is ignored, so every item gets the same left, right and bottom
                // lines.
                Y_Divider divider = new Y_DividerBuilder()
                        .setLeftSideLine(true, 0, 12, 0, 0)
                        .setRightSideLine(true, 0, 12, 0, 0)
                        .setBottomSideLine(true, 0, 12, 0, 0)
                        .create();
                return divider;
            }
        });
    }

    @Override
    protected void initData() {
        String url = "app/myUser/getIntegralHistory";
        // Card-activation history replaces the default integral history only when the extra was
        // set.
        if (isCardHistory){
            url = "app/myUser/getUserCardActivateInfo";
        }
        EasyHttp.get(this).api(url)
                .request(new HttpCallbackProxy<HttpDataT<List<VipRechargeBean>>>(this) {
                    @Override
                    public void onHttpSuccess(HttpDataT<List<VipRechargeBean>> t) {

                        // A null or empty list shows the empty state. Otherwise the records are
                        // appended with addData, not replaced.
                        if (CollectionUtils.isNotEmpty(t.getData())) {

                            mMultipleStatusView.showContent();
                            mAdapter.addData(t.getData());
                        } else {
                            mMultipleStatusView.showEmpty();
                        }

                    }
                });
    }
}
