/*
 * Shows one tab's list of AI-customized picture entries in a three-column grid. newInstance stores
 * the tab name in the argument bundle, initView reads it back and builds the adapter and click
 * routing, and initData then sends one GET request chosen by matching that name against
 * GeneraListActivity.tabList entries 1 to 3. initData relies on initView having run first, because
 * it uses tabName, baseQuickAdapter and mRefreshLayout. For the tabList[2] tab, each cell shows a
 * status label that depends on the entry's state, and the entry's state decides which screen a tap
 * opens.
 */
package com.telbenix.hsf20.newui.aicustom;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telbenix.hsf20.R;
import com.telbenix.hsf20.app.AppFragment;
import com.telbenix.hsf20.http.entity.GeneraAICustomEntity;
import com.telbenix.hsf20.http.glide.GlideApp;
import com.telbenix.hsf20.http.model.HttpDataT;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallbackProxy;
import com.hjq.umeng.EventAction;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

public class GeneraListFragment extends AppFragment {

    private RecyclerView mRecyclerview;
    private String tabName;
    private BaseQuickAdapter<GeneraAICustomEntity, BaseViewHolder> baseQuickAdapter;
    private SmartRefreshLayout mRefreshLayout;

    /**
     * The key "tabName" must match the key read in initView, and arguments set here are restored
     * by Android when the fragment is recreated.
     */
    public static Fragment newInstance(String tabName) {
        GeneraListFragment activityFragment = new GeneraListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("tabName", tabName);
        activityFragment.setArguments(bundle);
        return activityFragment;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_genera_list;
    }

    @Override
    protected void initView() {

        // getArguments() returns null unless the fragment was built through newInstance, so
        // creating it any other way fails here.
        tabName = getArguments().getString("tabName");
        mRecyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        mRecyclerview.setLayoutManager(new GridLayoutManager(getContext(), 3));
        baseQuickAdapter = new BaseQuickAdapter<GeneraAICustomEntity, BaseViewHolder>(R.layout.genera_list_item_layout) {
            @Override
            protected void convert(BaseViewHolder helper, GeneraAICustomEntity entity) {
                // The picture URL from the entity is loaded by Glide into the cell's R.id.img
                // view.
                GlideApp.with(getContext()).load(entity.getPic()).into((ImageView) helper.itemView.findViewById(R.id.img));
                // Both views are hidden on every bind because RecyclerView reuses cells; without
                // this reset, a recycled cell from the tabList[2] tab could keep a stale label or
                // overlay.
                helper.setVisible(R.id.status_tv, false);
                helper.setVisible(R.id.bg_layout, false);
                if (tabName.equals(GeneraListActivity.tabList[2])) {
                    //待估价
                    helper.setVisible(R.id.status_tv, true);
                    // The first label is used below state 2 and the second from state 2 up; for
                    // example, state 1 shows the first label plus the bg_layout overlay, and state
                    // 2 shows the second label with no overlay.
                    helper.setText(R.id.status_tv, entity.getState() < 2 ? "平台估价中" : "查看估价结果");
                    if (entity.getState() < 2) {
                        helper.setVisible(R.id.bg_layout, true);
                    }
                }

            }
        };

        baseQuickAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int i) {
                GeneraAICustomEntity entity = baseQuickAdapter.getData().get(i);
                // The tabList[2] tab routes by state: below 2 opens the detail screen, and 2 or
                // higher opens the pre-pay screen. Every other tab always opens the detail screen.
                if (tabName.equals(GeneraListActivity.tabList[2])) {
                    //待估价
                    if (entity.getState() < 2) {
                        AiCustomDetailActivity.start(getContext(), entity);
                    } else {
                        AICustomPrePayActivity.start(getContext(), entity);
                    }
                } else {
                    AiCustomDetailActivity.start(getContext(), entity);
                }

            }
        });
        mRecyclerview.setAdapter(baseQuickAdapter);

        mRefreshLayout = findViewById(R.id.refresh_layout);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {

            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {

            }
        });
        // Both gestures are switched off, so the grid is filled only by the request in initData.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setEnableRefresh(false);
    }

    @Override
    protected void initData() {
        // equals is called on the constant, so a null tabName gives no match instead of an
        // exception. tabList[0] or any other name matches no branch, sends no request and leaves
        // the grid empty.
        if (GeneraListActivity.tabList[1].equals(tabName)) {
            EasyHttp.get(this).api("app/ai/customized/aiPicMine").request(new HttpCallbackProxy<HttpDataT<List<GeneraAICustomEntity>>>(this) {
                @Override
                public void onHttpSuccess(HttpDataT<List<GeneraAICustomEntity>> result) {
                    super.onHttpSuccess(result);
                    // addData appends rather than replaces, so a second successful request would
                    // add the same entries again. The finish calls stop any refresh or load-more
                    // indicator that is showing.
                    baseQuickAdapter.addData(result.getData());
                    mRefreshLayout.finishRefresh();
                    mRefreshLayout.finishLoadMore();
                }
            });
        } else if (GeneraListActivity.tabList[2].equals(tabName)) {
            EasyHttp.get(this).api("app/ai/customized/aiPicAppraise").request(new HttpCallbackProxy<HttpDataT<List<GeneraAICustomEntity>>>(this) {
                @Override
                public void onHttpSuccess(HttpDataT<List<GeneraAICustomEntity>> result) {
                    super.onHttpSuccess(result);
                    baseQuickAdapter.addData(result.getData());
                    mRefreshLayout.finishRefresh();
                    mRefreshLayout.finishLoadMore();
                }
            });
        } else if (GeneraListActivity.tabList[3].equals(tabName)) {
            EasyHttp.get(this).api("app/ai/customized/aiPicCustomized").request(new HttpCallbackProxy<HttpDataT<List<GeneraAICustomEntity>>>(this) {
                @Override
                public void onHttpSuccess(HttpDataT<List<GeneraAICustomEntity>> result) {
                    super.onHttpSuccess(result);
                    baseQuickAdapter.addData(result.getData());
                    mRefreshLayout.finishRefresh();
                    mRefreshLayout.finishLoadMore();
                }
            });
        }

    }

    @Override
    public void eventBus(EventAction event) {
        super.eventBus(event);
        // Entries are matched by comparing the id of each adapter item with the id of the entity
        // carried as the "data" parcelable in the event's bundle.
        if (event.code.equals("REFRESH_GENERA")) {
            GeneraAICustomEntity entity = event.getData().getParcelable("data");
            for (int i = 0; i < baseQuickAdapter.getData().size(); i++) {
                GeneraAICustomEntity entity1 = baseQuickAdapter.getData().get(i);
                if (entity1.getId() == entity.getId()) {

                }
            }
        }
    }
}
