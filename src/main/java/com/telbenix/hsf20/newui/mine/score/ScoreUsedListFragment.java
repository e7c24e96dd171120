/*
 * Lists the user's points exchange history in a single vertical column. initView builds the row
 * adapter, an empty-state view and card-style spacing; initData then requests getPointsDetails
 * once and hands the result to the adapter. Each row shows the activity name, the points spent as
 * a negative green figure, the exchange number, the time and the exchanged item.
 */
package com.telbenix.hsf20.newui.mine.score;

import android.graphics.Color;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telbenix.hsf20.R;
import com.telbenix.hsf20.app.AppFragment;
import com.telbenix.hsf20.http.entity.ScoreHistoryEntity;
import com.telbenix.hsf20.http.model.HttpDataT;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallbackProxy;
import com.yanyusong.y_divideritemdecoration.Y_Divider;
import com.yanyusong.y_divideritemdecoration.Y_DividerBuilder;
import com.yanyusong.y_divideritemdecoration.Y_DividerItemDecoration;

import java.util.List;

public class ScoreUsedListFragment extends AppFragment {


    private RecyclerView mRecyclerview;
    private BaseQuickAdapter<ScoreHistoryEntity, BaseViewHolder> baseQuickAdapter;

    /**
     * Factory returning a fresh fragment with no arguments, typed as the base AppFragment.
     */
    public static AppFragment newInstance() {
        return new ScoreUsedListFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_score_used_list;
    }

    @Override
    protected void initView() {
        mRecyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        mRecyclerview.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        baseQuickAdapter = new BaseQuickAdapter<ScoreHistoryEntity, BaseViewHolder>(R.layout.score_item_layout) {
            @Override
            protected void convert(@NonNull BaseViewHolder holder, ScoreHistoryEntity entity) {
                holder.setText(R.id.title_tv, entity.getActivityName());
                // A minus sign is prepended to the value, so 50 points is shown as "-50".
                holder.setText(R.id.score_tv, "-" + entity.getActivitySignInValue());
                holder.setTextColor(R.id.score_tv, Color.parseColor("#FF29B848"));
                // Labels and visibility are set on every bind, so a recycled row always shows the
                // exchange number and exchanged item fields with their labels.
                holder.setText(R.id.no_tag, "兑换编号");
                holder.setText(R.id.no_tv, entity.getOrderSn());
                holder.setText(R.id.time_tv, entity.getCreateTime());
                holder.setText(R.id.account_score_tag, "兑换物品");
                holder.setText(R.id.account_score_tv, entity.getOrderGood());
                holder.setVisible(R.id.account_score_tag, true);
                holder.setVisible(R.id.account_score_tv, true);
            }
        };
        // Registered before any data arrives, so the empty layout is available as soon as the
        // adapter is attached.
        baseQuickAdapter.setEmptyView(R.layout.empty_view);
        mRecyclerview.setAdapter(baseQuickAdapter);
        mRecyclerview.addItemDecoration(new Y_DividerItemDecoration(getContext()) {
            @Override
            public Y_Divider getDivider(int itemPosition) {
                // Only the first item gets a top line, so consecutive rows are separated by a
                // single 12f bottom line, with 12f left and right margins on every row.
                return new Y_DividerBuilder()
                        .setTopSideLine(itemPosition == 0, 0, 12f, 0, 0)
                        .setBottomSideLine(true, 0, 12f, 0, 0)
                        .setLeftSideLine(true, 0, 12f, 0, 0)
                        .setRightSideLine(true, 0, 12f, 0, 0)
                        .create();
            }
        });
    }

    @Override
    protected void initData() {
        EasyHttp.get(this).api("app/points/getPointsDetails").request(new HttpCallbackProxy<HttpDataT<List<ScoreHistoryEntity>>>(this) {
            @Override
            public void onHttpSuccess(HttpDataT<List<ScoreHistoryEntity>> result) {
                super.onHttpSuccess(result);
                // Turns the empty view on again and re-sets it, so an empty result list shows the
                // empty layout instead of a blank list.
                baseQuickAdapter.setUseEmpty(true);
                baseQuickAdapter.setEmptyView(R.layout.empty_view);
                // addData appends to whatever the adapter already holds instead of replacing it.
                baseQuickAdapter.addData(result.getData());
            }
        });
    }
}
