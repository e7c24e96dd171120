/*
 * Shows withdrawal records grouped by month, and each group holds a nested list of its payouts.
 * initData fetches the groups from app/wallet/record and appends them to the outer adapter. Each
 * bind of a group row builds a fresh child adapter over that group's items and resets the child
 * list's decorations.
 */
package com.telbenix.hsf20.newui.agent;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telbenix.hsf20.R;
import com.telbenix.hsf20.app.AppActivity;
import com.telbenix.hsf20.http.entity.IncomeHistoryEntity;
import com.telbenix.hsf20.http.glide.GlideApp;
import com.telbenix.hsf20.http.model.HttpDataT;
import com.blankj.utilcode.util.CollectionUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallbackProxy;
import com.yanyusong.y_divideritemdecoration.Y_Divider;
import com.yanyusong.y_divideritemdecoration.Y_DividerBuilder;
import com.yanyusong.y_divideritemdecoration.Y_DividerItemDecoration;

import java.util.List;

public class IncomeHistoryActivity extends AppActivity  {


    /**
     * Opens the screen with no extras; the records come only from initData.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, IncomeHistoryActivity.class);


        context.startActivity(intent);
    }

    private RecyclerView mRecyclerview;
    private BaseQuickAdapter<IncomeHistoryEntity, BaseViewHolder> baseQuickAdapter;

    @Override
    protected void initView() {

        mRecyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        mRecyclerview.setLayoutManager(new LinearLayoutManager(getContext()));

        baseQuickAdapter = new BaseQuickAdapter<IncomeHistoryEntity, BaseViewHolder>(R.layout.income_history_group_layout) {
            @Override
            protected void convert(BaseViewHolder holder, IncomeHistoryEntity item) {
                List<IncomeHistoryEntity.ItemsBean> items = item.getItems();
                // Splits yearMonth on "-". With at least two parts, an input "a-b" shows as
                // "a年b月"; otherwise the raw string is shown unchanged.
                String[] split = item.getYearMonth().split("-");
                if (split.length>=2){
                    holder.setText(R.id.date_tv, split[0]+"年"+split[1]+"月");
                }else{
                    holder.setText(R.id.date_tv,item.getYearMonth());
                }


                holder.setText(R.id.total_price_tv,"共提现：¥"+item.getTotalMoney());

                // A new child adapter is built on every bind, so a recycled group view always
                // shows the items of the group now bound to it.
                RecyclerView viewById = (RecyclerView) holder.findView(R.id.child_recyclerview);
                viewById.setLayoutManager(new LinearLayoutManager(getContext()));
                BaseQuickAdapter childAdapter = new BaseQuickAdapter<IncomeHistoryEntity.ItemsBean, BaseViewHolder>(R.layout.pick_history_child_layout, items) {
                    @Override
                    protected void convert(BaseViewHolder holder, IncomeHistoryEntity.ItemsBean item) {
                        ImageView viewById = (ImageView) holder.getView(R.id.cover);
                        GlideApp.with(getContext())
                                .load(item.getBankPic())
                                .circleCrop()
                                .into(viewById);
                        // Names the target bank with the last four characters of its number, e.g.
                        // "12345678" gives "5678". Numbers shorter than four characters make
                        // substring throw.
                        holder.setText(R.id.name_tv, "收益提现到-"+item.getBankName() + "(" + item.getBankNumber().substring(item.getBankNumber().length() - 4, item.getBankNumber().length()) + ")");
                        holder.setText(R.id.date_tv, item.getCreateTime());
                        holder.setText(R.id.total_price_tv, "¥" + item.getWithdrawnMoney());
                        holder.setTextColor(R.id.total_price_tv, Color.parseColor("#FFFF6B6B"));
                    }
                };


                viewById.setAdapter(childAdapter);
                while (viewById.getItemDecorationCount() > 0) viewById.removeItemDecorationAt(0);
                viewById.addItemDecoration(new Y_DividerItemDecoration(getContext()) {
                    @Override
                    public Y_Divider getDivider(int itemPosition) {
                        if (itemPosition == 0) {
                            return new Y_DividerBuilder()
                                    .create();
                        } else {
                            return new Y_DividerBuilder()
                                    .setTopSideLine(true, Color.parseColor("#FFEEEEEE"), 1f, 0f, 0f)
                                    .create();
                        }

                    }
                });

            }
        };

        mRecyclerview.setAdapter(baseQuickAdapter);
        // Color 0 gives transparent gaps 12 wide. Only the first group gets a top gap, so adjacent
        // groups sit 12 apart.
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


    }

    @Override
    protected void initData() {
        //获取历史提现信息
        EasyHttp.get(this).api("app/wallet/record")
                .request(new HttpCallbackProxy<HttpDataT<List<IncomeHistoryEntity>>>(this) {
                    @Override
                    public void onHttpSuccess(HttpDataT<List<IncomeHistoryEntity>> result) {
                        if (CollectionUtils.isNotEmpty(result.getData())) {
                            // Groups are appended after any already shown rather than replacing
                            // them; a null or empty response adds nothing.
                            baseQuickAdapter.addData(result.getData());

                        }

                    }
                });
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_income_history;
    }



}
