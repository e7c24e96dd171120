/*
 * Shows a paged list of example custom orders, each with source and generated images, a price, a
 * date and the specification tags marked as foundation, inside a pull-to-refresh layout. The field
 * mPage is the shared state: pull-to-refresh resets it to 1 and load-more increments it, and both
 * then call initData, which requests that page. A response for page 1 clears the adapter before
 * adding rows, while later pages are appended. Tapping a row picks one of two detail screens by
 * the entry's custom type; the AI type first asks the server for a case order id.
 */
package com.telbenix.hsf20.newui.order.custom;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telbenix.hsf20.R;
import com.telbenix.hsf20.app.AppFragment;
import com.telbenix.hsf20.http.entity.BannerEntity;
import com.telbenix.hsf20.http.entity.ExampleCustomEntity;
import com.telbenix.hsf20.http.glide.GlideApp;
import com.telbenix.hsf20.http.model.HttpDataT;
import com.telbenix.hsf20.newui.aicustom.PreAICustomOrderDetailActivity;
import com.telbenix.hsf20.ui.activity.ImagePreviewActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallbackProxy;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.yanyusong.y_divideritemdecoration.Y_Divider;
import com.yanyusong.y_divideritemdecoration.Y_DividerBuilder;
import com.yanyusong.y_divideritemdecoration.Y_DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class ExampleCustomHomeListFragment extends AppFragment {
    private RecyclerView mRecyclerview;
    private SmartRefreshLayout mRefreshLayout;
    private BaseQuickAdapter<ExampleCustomEntity, BaseViewHolder> baseQuickAdapter;
    /**
     * The next page to request, counted from 1; initData reads it both to build the URL and to
     * decide whether to clear the list.
     */
    private int mPage = 1;

    public static ExampleCustomHomeListFragment newInstance() {
        ExampleCustomHomeListFragment exampleCustomHomeListFragment = new ExampleCustomHomeListFragment();
        return exampleCustomHomeListFragment;
    }

    @Override
    protected void initView() {
        mRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);
        mRecyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        mRecyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
        // Item 0 gets a top line as well as left, right and bottom lines, all width 12 in
        // transparent color 0, so every card has an equal gap on all four sides and no doubled gap
        // between cards.
        mRecyclerview.addItemDecoration(new Y_DividerItemDecoration(getContext()) {
            @Override
            public Y_Divider getDivider(int itemPosition) {
                Y_Divider build;
                if (itemPosition == 0) {
                    build = new Y_DividerBuilder()
                            .setTopSideLine(true, 0, 12f, 0, 0)
                            .setLeftSideLine(true, 0, 12f, 0, 0)
                            .setRightSideLine(true, 0, 12f, 0, 0)
                            .setBottomSideLine(true, 0, 12f, 0, 0)
                            .create();
                } else {
                    build = new Y_DividerBuilder()
                            .setLeftSideLine(true, 0, 12f, 0, 0)
                            .setRightSideLine(true, 0, 12f, 0, 0)
                            .setBottomSideLine(true, 0, 12f, 0, 0)
                            .create();
                }
                return build;
            }
        });

        // Images, texts and the nested tag list are all rebound on every call, because rows are
        // recycled between entries.
        baseQuickAdapter = new BaseQuickAdapter<ExampleCustomEntity, BaseViewHolder>(R.layout.example_custom_list_item_layout) {
            @Override
            protected void convert(@NonNull BaseViewHolder holder, ExampleCustomEntity data) {
                holder.setText(R.id.time_tv, data.getCustomDate());
                GlideApp.with(getContext())
                        .load(data.getGoodImg())
                        .into((ImageView) holder.getView(R.id.source_img));
                GlideApp.with(getContext())
                        .load(data.getGoodImgTrue())
                        .into((ImageView) holder.getView(R.id.genera_img));
                holder.setText(R.id.price_tv, "¥" + data.getPrice());
                ((ImageView) holder.getView(R.id.source_img)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ImagePreviewActivity.start(getContext(), data.getGoodImg());
                    }
                });
                ((ImageView) holder.getView(R.id.genera_img)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ImagePreviewActivity.start(getContext(), data.getGoodImgTrue());
                    }
                });
                // Collect the foundation tags of every specification as name/value pairs
                List<Pair<String, String>> tags = new ArrayList<>();
                // A tag is kept only when its foundation value equals 1. For example, a
                // specification named A with tags B (foundation 1) and C (foundation 0) adds the
                // single pair (A, B).
                for (int i = 0; i < data.getSpecifications().size(); i++) {
                    for (int j = 0; j < data.getSpecifications().get(i).getTags().size(); j++) {
                        if (data.getSpecifications().get(i).getTags().get(j).getFoundation() == 1) {
                            tags.add(new Pair(data.getSpecifications().get(i).getName(), data.getSpecifications().get(i).getTags().get(j).getName()));
                        }
                    }
                }
                RecyclerView tag_recyclerview = holder.getView(R.id.tag_recyclerview);
                tag_recyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
                // A new inner adapter is set on each bind, so the nested list always shows this
                // entry's pairs even when the row view was used before for another entry.
                tag_recyclerview.setAdapter(new BaseQuickAdapter<Pair<String, String>, BaseViewHolder>(R.layout.example_custom_tag_list_item_layout,tags) {
                    @Override
                    protected void convert(@NonNull BaseViewHolder holder, Pair<String, String> stringStringPair) {
                        holder.setText(R.id.name_tv, stringStringPair.first);
                        holder.setText(R.id.value_tv, stringStringPair.second);
                    }
                });
                // The decoration is added only when the recycled inner list has none yet, so
                // binding the same row view again does not stack extra gaps.
                if(tag_recyclerview.getItemDecorationCount() == 0) {
                    tag_recyclerview.addItemDecoration(new Y_DividerItemDecoration(getContext()) {
                        @Override
                        public Y_Divider getDivider(int itemPosition) {
                            Y_Divider build;
                            // With three tags, position 0 gets top and bottom lines, position 1 a
                            // bottom line and position 2 none. A single tag takes the first
                            // branch, because position 0 is checked first.
                            if (itemPosition == 0) {
                                build = new Y_DividerBuilder()
                                        .setTopSideLine(true, 0, 12f, 0, 0)
                                        .setBottomSideLine(true, 0, 12f, 0, 0)
                                        .create();
                            } else if (itemPosition == tags.size() - 1) {
                                build = new Y_DividerBuilder()
                                        .create();
                            } else {
                                build = new Y_DividerBuilder()
                                        .setBottomSideLine(true, 0, 12f, 0, 0)
                                        .create();
                            }
                            return build;
                        }
                    });
                }
                // Custom type 0 shows the normal layout and the series as the product title; every
                // other value shows the AI layout with the series as its description, so exactly
                // one of the two layouts is visible.
                if (data.getCustomType() == 0) {
                    holder.setImageResource(R.id.tag_iv, R.drawable.expamle_normal_icon);
                    holder.setGone(R.id.normal_layout, false);
                    holder.setGone(R.id.ai_layout, true);
                    holder.setText(R.id.product_title_tv, data.getSeries());
                    holder.setText(R.id.title_tv, "专利定制");
                } else {
                    holder.setImageResource(R.id.tag_iv, R.drawable.expamle_ai_icon);
                    holder.setGone(R.id.normal_layout, true);
                    holder.setGone(R.id.ai_layout, false);
                    holder.setText(R.id.ai_desc, data.getSeries());
                    holder.setText(R.id.title_tv, "AI定制");
                }
            }
        };
        mRecyclerview.setAdapter(baseQuickAdapter);
        // Type 0 opens the detail screen directly, passing the custom id as a String extra. Any
        // other type needs a server lookup by the entry's own id first.
        baseQuickAdapter.setOnItemClickListener(((adapter, view, position) -> {
            if (baseQuickAdapter.getData().get(position).getCustomType() == 0) {
                Intent intent = new Intent(getContext(), CustomDetailNewActivity.class);
                intent.putExtra("id", "" + baseQuickAdapter.getData().get(position).getCustomId());
                startActivity(intent);
            } else {
                requestNewCustomId(baseQuickAdapter.getData().get(position).getId());
            }
        }));
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Increments before requesting, so the request asks for the next page and the
                // response is appended because mPage is then above 1.
                mPage++;
                initData();
            }
        });
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting to 1 makes initData clear the old rows when the response arrives.
                mPage = 1;
                initData();
            }
        });
    }

    private void requestNewCustomId(long id) {
        // The server's response carries the id that the AI pre-order detail screen is opened with;
        // nothing is opened unless the request succeeds.
        EasyHttp.get(this).api("hsfAiCustomizedCase/aiCustomizedCase/getCustomCaseOrder?id=" + id).request(new HttpCallbackProxy<HttpDataT<BannerEntity>>(this) {
            @Override
            public void onHttpSuccess(HttpDataT<BannerEntity> result) {
                super.onHttpSuccess(result);
                String id = result.getData().getId();
                PreAICustomOrderDetailActivity.startExamplePre(getContext(), id);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.common_refresh_list_layout;
    }

    @Override
    protected void initData() {
        // With mPage 3 this requests pageNum=3&pageSize=20, which is the 41st to 60th entries if
        // the server counts pages from 1.
        EasyHttp.get(this).api("hsfAiCustomizedCase/aiCustomizedCase/getCustomCaseList?pageNum=" + mPage + "&pageSize=20").request(new HttpCallbackProxy<HttpDataT<List<ExampleCustomEntity>>>(this) {
            @Override
            public void onHttpSuccess(HttpDataT<List<ExampleCustomEntity>> result) {
                super.onHttpSuccess(result);
                List<ExampleCustomEntity> data = result.getData();
                if (mPage == 1) {
                    // On page 1 the old rows are removed and the view told to redraw before the
                    // new page is added, so a refresh replaces rather than extends the list.
                    baseQuickAdapter.getData().clear();
                    baseQuickAdapter.notifyDataSetChanged();
                }
                baseQuickAdapter.addData(data);
            }

            @Override
            public void onHttpEnd(Call call) {
                super.onHttpEnd(call);
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
            }
        });
    }


}
