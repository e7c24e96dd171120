/*
 * Shows the user's HST point records as a paged list with pull-to-refresh and load-more. initData
 * requests page mPage from ScoreListApi, appends the rows to the adapter and advances mPage.
 * Refresh clears the list, resets the page to 1 and fetches again, while load-more simply fetches
 * the current mPage. A page shorter than 20 rows turns load-more off. When the request ends,
 * whether it succeeded or not, both spinners stop and the status view shows either the list or its
 * empty state.
 */
package com.telbenix.hsf20.newui.mine;

import android.graphics.Color;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telbenix.hsf20.R;
import com.telbenix.hsf20.app.AppActivity;
import com.telbenix.hsf20.http.api.ScoreListApi;
import com.telbenix.hsf20.http.model.HttpListData;
import com.blankj.utilcode.util.CollectionUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.classic.common.MultipleStatusView;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallbackProxy;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.yanyusong.y_divideritemdecoration.Y_Divider;
import com.yanyusong.y_divideritemdecoration.Y_DividerBuilder;
import com.yanyusong.y_divideritemdecoration.Y_DividerItemDecoration;

import okhttp3.Call;

public class HSTScoreDetailActivity extends AppActivity {

    private RecyclerView mRecyclerview;
    private SmartRefreshLayout mRefreshLayout;
    private MultipleStatusView mMultipleStatusView;
    private BaseQuickAdapter<ScoreListApi.Bean, BaseViewHolder> mAdapter;
    /**
     * The next page to request: starts at 1, rises after each page with a non-null row list, and
     * goes back to 1 on pull-to-refresh.
     */
    private int mPage = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_score_list;
    }

    @Override
    protected void initView() {

        // An optional "string" extra replaces the title bar text; without it the title is left as
        // it is.
        String title = getIntent().getStringExtra("string");
        if (title != null) {
            getTitleBar().setTitle(title);
        }

        mRecyclerview = findViewById(R.id.recyclerview);
        mRefreshLayout = findViewById(R.id.refresh_layout);
        mMultipleStatusView = findViewById(R.id.multiple_status_view);
        mRecyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new BaseQuickAdapter<ScoreListApi.Bean, BaseViewHolder>(R.layout.score_item_layout) {
            @Override
            protected void convert(BaseViewHolder holder, ScoreListApi.Bean item) {

                //获得
                if (item.getPointChange() == 0) {
                    holder.setTextColor(R.id.score_tv, Color.parseColor("#FFDD6B4F"));
                    holder.setText(R.id.score_tv, "+HST" + item.getPointValue());
                } else  {

                    //使用
                    holder.setTextColor(R.id.score_tv, Color.parseColor("#FF4FDD66"));
                    holder.setText(R.id.score_tv, "-HST" + item.getPointValue());

                }
                holder.setText(R.id.time_tv, item.getCreateTime());
                // Passing false to setGone makes the balance label and value visible on every row.
                holder.setGone(R.id.account_score_tag, false);
                holder.setGone(R.id.account_score_tv, false);
                holder.setText(R.id.account_score_tv, "HST " + item.getPointBalance());
                holder.setText(R.id.title_tv, item.getPointInfo());
                // Appending an empty string hands setText a String, whatever type the serial
                // number has.
                holder.setText(R.id.no_tv, item.getSerialNumber() + "");
            }
        };

        mRecyclerview.addItemDecoration(new Y_DividerItemDecoration(getContext()) {
            @Override
            public Y_Divider getDivider(int itemPosition) {
                // The same divider is built for each position, so every row gets identical bottom
                // spacing.
                Y_Divider divider = new Y_DividerBuilder()
                        .setBottomSideLine(true, 0, 12f, 0f, 0) // 切记：这里需要设置你想要的分割线样式，没有默认样式
                        .create();
                return divider;
            }
        });

        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Clears the old rows before fetching page 1, so refreshed data is not appended
                // after stale items. Load-more is re-enabled because an earlier short page may
                // have switched it off.
                mAdapter.getData().clear();
                mAdapter.notifyDataSetChanged();
                mPage = 1;
                mRefreshLayout.setEnableLoadMore(true);
                initData();
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // mPage was already advanced by the last successful load, so this fetches the
                // following page.
                initData();
            }
        });
        mRecyclerview.setAdapter(mAdapter);


    }

    @Override
    protected void initData() {
        EasyHttp.get(this).api(new ScoreListApi().setPageNum(mPage + ""))
                .request(new HttpCallbackProxy<HttpListData<ScoreListApi.Bean>>(this){

                    @Override
                    public void onHttpSuccess(HttpListData<ScoreListApi.Bean> data) {
                        // Any non-null row list, even an empty one, is appended and advances
                        // mPage. finishRefresh runs here only for the first page.
                        if (data.getRows() != null || CollectionUtils.isNotEmpty(data.getRows())) {
                            mAdapter.addData(data.getRows());
                            if (mPage == 1) {
                                mRefreshLayout.finishRefresh();
                            }
                            mPage++;
                        }
                        // 20 is treated as a full page. For example, 13 rows switches load-more
                        // off. Exactly 20 keeps it on, and the next load, if it returns fewer
                        // rows, switches it off.
                        if (data.getRows() == null || data.getRows().size() < 20) {
                            mRefreshLayout.finishLoadMore();
                            mRefreshLayout.setEnableLoadMore(false);
                        } else {
                            mRefreshLayout.finishLoadMore();
                        }
                    }

                    @Override
                    public void onHttpEnd(Call call) {
                        super.onHttpEnd(call);
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                        mMultipleStatusView.showContent();
                        if (mAdapter.getData().isEmpty()) {
                            mMultipleStatusView.showEmpty();
                        }
                    }
                });
    }
}
