/*
 * Shows the first step of a change order as three tag groups, each with its own nested list of
 * selectable tags, and hands one chosen tag per group to the host activity. initData fetches the
 * dictionaries and appends the three lists in a fixed order, and the outer adapter titles each
 * group by that position. A tap in a nested list stores the pick in the shared picks map under the
 * group's position and restyles that group's rows. The submit button reads picks group by group
 * and calls initStep2 only once every group has one.
 */
package com.telbenix.hsf20.newui.order.change;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telbenix.hsf20.R;
import com.telbenix.hsf20.app.TitleBarFragment;
import com.telbenix.hsf20.http.entity.ChangeTagsModel;
import com.telbenix.hsf20.http.model.HttpDataT;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallbackProxy;
import com.kproduce.roundcorners.RoundLinearLayout;
import com.kproduce.roundcorners.RoundTextView;
import com.yanyusong.y_divideritemdecoration.Y_Divider;
import com.yanyusong.y_divideritemdecoration.Y_DividerBuilder;
import com.yanyusong.y_divideritemdecoration.Y_DividerItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.zhouzhuo.zzhorizontalprogressbar.ZzHorizontalProgressBar;

public class ChangeStep1NewFragment  extends TitleBarFragment<ChangeOrderStepActivity> {

    private ZzHorizontalProgressBar mPb;
    private RecyclerView mRecyclerview;
    private RoundLinearLayout mGoToChange;
    /**
     * Outer adapter: one row per group, each row bound to a List of TagBean that becomes the data
     * of a nested adapter.
     */
    private BaseQuickAdapter<List<ChangeTagsModel.TagBean>,BaseViewHolder> baseQuickAdapter;
    /**
     * Groups in the order initData appends them, which must stay moisture-free of reordering:
     * position 0, 1 and 2 are matched to the titles in convert and GROUP_TITLES.
     */
    private List<List<ChangeTagsModel.TagBean>> allList=new ArrayList<>();
    /** The picked tag of each group, keyed by the group's adapter position. */
    private final Map<Integer, ChangeTagsModel.TagBean> picks=new HashMap<>();
    /** Group titles by adapter position, matching the titles set in convert. */
    private static final String[] GROUP_TITLES={"珠宝磨损情况","珠宝证书是否保留","珠宝购买渠道"};

    /**
     * Stores the two ids and the string under the keys "id", "order_id" and "string" in the
     * fragment's argument bundle.
     */
    public static Fragment newInstance( long orderId, long id, String string) {
       ChangeStep1NewFragment fragment = new ChangeStep1NewFragment();
       Bundle bundle=new Bundle();
        fragment.setArguments(bundle);
       bundle.putLong("id",id);
       bundle.putLong("order_id",orderId);
       bundle.putString("string",string);
       return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_change_new_step_1;
    }

    @Override
    protected void initView() {
        mPb = (ZzHorizontalProgressBar) findViewById(R.id.pb);
        mRecyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        mRecyclerview.setLayoutManager(new LinearLayoutManager(getContext()));

        baseQuickAdapter=new BaseQuickAdapter<List<ChangeTagsModel.TagBean>,BaseViewHolder>(R.layout.change_tag_group_layout) {
            @Override
            protected void convert(@NonNull BaseViewHolder holder, List<ChangeTagsModel.TagBean> tagBeans) {
               // The title comes from the adapter position, so it is correct only while initData
               // adds the groups in the same order as these checks.
               if (holder.getAdapterPosition()==0){
                   holder.setText(R.id.title_tv,"珠宝磨损情况");
               }
               if (holder.getAdapterPosition()==1){
                   holder.setText(R.id.title_tv,"珠宝证书是否保留");
               }
                if (holder.getAdapterPosition()==2){
                    holder.setText(R.id.title_tv,"珠宝购买渠道");
                }
                RecyclerView recyclerView = (RecyclerView) holder.itemView.findViewById(R.id.child_recyclerview);
                recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                // A new nested adapter is built on every bind over this group's tags; each row
                // shows only the tag name.
                BaseQuickAdapter<ChangeTagsModel.TagBean, BaseViewHolder> childAdapter = new BaseQuickAdapter<ChangeTagsModel.TagBean, BaseViewHolder>(R.layout.change_tag_item_select_layout,tagBeans) {
                    @Override
                    protected void convert(@NonNull BaseViewHolder holder1, ChangeTagsModel.TagBean tagBean) {
                           holder1.setText(R.id.text,tagBean.getName());
                    }
                };
                recyclerView.setAdapter(childAdapter);
                // Gives every tag row a transparent top line of 12, which spaces the rows apart
                // without drawing a visible divider.
                recyclerView.addItemDecoration(new Y_DividerItemDecoration(getContext()) {
                    @Override
                    public Y_Divider getDivider(int i) {
                        Y_Divider build = new Y_DividerBuilder()
                                .setTopSideLine(true,Color.TRANSPARENT,12,0,0)
                                .create();
                        return build;
                    }
                });
                childAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view1, int i) {
                        // the selected tag is remembered by the group's position
                        picks.put(holder.getAdapterPosition(), childAdapter.getItem(i));
                        // Resets every row of this group to a transparent stroke and black text
                        // before marking the clicked one, so at most one row per group looks
                        // selected; the put above also replaces any earlier pick, so only the
                        // latest tap counts.
                        for (int j = 0; j < childAdapter.getData().size(); j++) {
                            RoundTextView viewByPosition = (RoundTextView) childAdapter.getViewByPosition(j, R.id.text);
                            viewByPosition.setStrokeColor(Color.TRANSPARENT);
                            viewByPosition.setTextColor(Color.BLACK);
                        }
                        // The clicked row view is the RoundTextView itself, so it can be restyled
                        // directly with the green stroke and text.
                        RoundTextView viewByPosition = (RoundTextView)view1 ;
                        viewByPosition.setStrokeColor(Color.parseColor("#2AD56F"));
                        viewByPosition.setTextColor(Color.parseColor("#2AD56F"));


                    }
                });

            }



        };
        mRecyclerview.setAdapter(baseQuickAdapter);
        // Adds the outer spacing only when none exists yet, so a repeated initView does not stack
        // a second decoration and double the gaps.
        if (mRecyclerview.getItemDecorationCount()==0){
            mRecyclerview.addItemDecoration(new Y_DividerItemDecoration(getContext()) {
                @Override
                public Y_Divider getDivider(int i) {
                     // Only the first group gets a top line; the others rely on the previous
                     // group's bottom line. Example: group 0 has 12 above and 12 below, group 1
                     // has 0 above, so the gap between them is 12 rather than 24.
                     if (i==0){
                         Y_Divider build = new Y_DividerBuilder()
                                 .setTopSideLine(true,Color.TRANSPARENT,12,0,0)
                                 .setBottomSideLine(true,Color.TRANSPARENT,12,0,0)
                                 .setLeftSideLine(true,Color.TRANSPARENT,12,0,0)
                                 .setRightSideLine(true,Color.TRANSPARENT,12,0,0)
                                 .create();
                         return build;
                     }
                     Y_Divider build = new Y_DividerBuilder()
                             .setTopSideLine(false,Color.TRANSPARENT,12,0,0)
                             .setBottomSideLine(true,Color.TRANSPARENT,12,0,0)
                             .setLeftSideLine(true,Color.TRANSPARENT,12,0,0)
                             .setRightSideLine(true,Color.TRANSPARENT,12,0,0)
                             .create();
                     return build;

                }
            });
        }


        mGoToChange = (RoundLinearLayout) findViewById(R.id.go_to_change);
        mGoToChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               // Builds the step 1 result with one tag per group, in group order. Every group is
               // checked, whether or not its view is currently bound.
               List<ChangeTagsModel.TagBean> step1Result=new ArrayList<>();
                // Walks group positions from 0 up to the data size, so the result list is in the
                // same order as the groups on screen.
                for (int i = 0; i < baseQuickAdapter.getData().size(); i++) {
                    // The pick is read from the picks the click handler records per group position.
                    ChangeTagsModel.TagBean item= picks.get(i);
                    if (item==null){
                        // The first group without a pick stops the submit. Example: with picks
                        // only for groups 0 and 2, i is 1, the toast names the second title and
                        // initStep2 is not called. Positions past the title array get an empty
                        // suffix instead of an index error.
                        ToastUtils.showShort("请选择"+(i < GROUP_TITLES.length ? GROUP_TITLES[i] : ""));
                        return;

                    }else {
                        step1Result.add(item);
                    }

                }
                ((ChangeOrderStepActivity) getActivity()).initStep2(step1Result);
            }
        });
    }

    @Override
    protected void initData() {
        EasyHttp.get(this)
                .api("app/replace/getDictionaries")
                .request(new HttpCallbackProxy<HttpDataT<ChangeTagsModel>>(this) {
                    @Override
                    public void onHttpSuccess(HttpDataT<ChangeTagsModel> result) {
                        // The three lists are appended in this order so that their positions match
                        // the titles chosen in convert.
                        allList.add(result.getData().getMoSun());
                        allList.add(result.getData().getZhengShu());
                        allList.add(result.getData().getQuDao());
                        // Hands allList to the adapter, which then binds one outer row per group.
                        baseQuickAdapter.setNewData(allList);
                    }
                });

    }
}
