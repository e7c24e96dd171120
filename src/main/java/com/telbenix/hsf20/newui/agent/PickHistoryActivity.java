/*
 * Shows commission details grouped by month. Each group shows the month's total payments, the
 * commission ratio, the commission earned and a settlement badge, above a nested list of single
 * payments. initData fetches the groups from app/commission/detail and appends them. Each bind of
 * a group builds a new child adapter over its items and adds the child divider only when that view
 * has none.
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
import com.telbenix.hsf20.http.entity.PickHistoryEntity;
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

public class PickHistoryActivity extends AppActivity {


    /**
     * Opens the screen with no extras; content comes only from initData.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, PickHistoryActivity.class);


        context.startActivity(intent);
    }

    private RecyclerView mRecyclerview;
    private BaseQuickAdapter<PickHistoryEntity, BaseViewHolder> baseQuickAdapter;

    @Override
    protected void initView() {

        mRecyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        mRecyclerview.setLayoutManager(new LinearLayoutManager(getContext()));

        baseQuickAdapter = new BaseQuickAdapter<PickHistoryEntity, BaseViewHolder>(R.layout.pick_history_group_layout) {
            @Override
            protected void convert(BaseViewHolder holder, PickHistoryEntity item) {
                List<PickHistoryEntity.ItemsBean> items = item.getItems();
                holder.setText(R.id.date_tv, item.getYear()+"年"+item.getMonth()+"月");

                holder.setText(R.id.total_price_tv, "充值总额：¥"+item.getPayTotalMoney());
                // The ratio gets a trailing percent sign and the commission a "+¥" prefix, so a
                // ratio of 10 shows "10%" and a total of 5.5 shows "+¥5.5".
                holder.setText(R.id.bottom_count_tv,item.getRatio()+"%");
                holder.setText(R.id.bottom_price_tv,"+¥"+item.getTotalMoney());


                // Only status 9 counts as pending; any other value, 0 included, shows as settled.
                if (item.getStatus()!=9){
                    holder.setText(R.id.status_tv,"已结算");
                    holder.setBackgroundColor(R.id.status_tv, Color.parseColor("#FF2AD56F"));
                }else{
                    holder.setText(R.id.status_tv,"待结算");
                    holder.setBackgroundColor(R.id.status_tv, Color.parseColor("#FFFFA51D"));
                }

                RecyclerView viewById = (RecyclerView) holder.findView(R.id.child_recyclerview);
                viewById.setLayoutManager(new LinearLayoutManager(getContext()));
                // A fresh child adapter per bind keeps a recycled group view in step with the
                // group now shown. Each child row shows the user picture, product name, time and
                // paid amount.
                BaseQuickAdapter childAdapter = new BaseQuickAdapter<PickHistoryEntity.ItemsBean, BaseViewHolder>(R.layout.pick_history_child_layout, items) {
                    @Override
                    protected void convert(BaseViewHolder holder, PickHistoryEntity.ItemsBean item) {
                        ImageView viewById = (ImageView) holder.getView(R.id.cover);
                        GlideApp.with(getContext())
                                .load(item.getUserPic())
                                .circleCrop()
                                .into(viewById);
                        holder.setText(R.id.name_tv, item.getProductName());
                        holder.setText(R.id.date_tv, item.getCreateTime());
                        holder.setText(R.id.total_price_tv, "¥" + item.getPayAmount());
                    }
                };


                viewById.setAdapter(childAdapter);
                if (viewById.getItemDecorationCount() == 0) viewById.addItemDecoration(new Y_DividerItemDecoration(getContext()) {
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
        // Color 0 gives transparent gaps 12 wide. Only the first group gets a top gap, so
        // neighbouring groups sit 12 apart.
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
        //获取佣金明细
        EasyHttp.get(this).api("app/commission/detail")
                .request(new HttpCallbackProxy<HttpDataT<List<PickHistoryEntity>>>(this) {
                    @Override
                    public void onHttpSuccess(HttpDataT<List<PickHistoryEntity>> result) {
                        if (CollectionUtils.isNotEmpty(result.getData())) {
                            // Groups are appended after any already shown; a null or empty
                            // response adds nothing.
                            baseQuickAdapter.addData(result.getData());

                        }

                    }
                });
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_pick_history;
    }



}
