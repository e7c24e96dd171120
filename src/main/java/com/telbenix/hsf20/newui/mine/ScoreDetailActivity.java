/*
 * Shows the user's HST points history as a paged list with pull-to-refresh and load-more. mPage is
 * the shared cursor: refresh resets it to 1, each successful page advances it, and both gestures
 * call initData, which requests the page mPage points at. A first page replaces the adapter's data
 * and later pages append to it. A page shorter than 20 rows turns load-more off. When any request
 * ends, both indicators stop and the status view shows either the list or, if nothing is loaded,
 * the empty state.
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

import org.jetbrains.annotations.NotNull;

import okhttp3.Call;

public class ScoreDetailActivity extends AppActivity {


    private RecyclerView mRecyclerview;

    private BaseQuickAdapter<ScoreListApi.Bean, BaseViewHolder> mAdapter;
    private SmartRefreshLayout mRefreshLayout;
    private MultipleStatusView mMultipleStatusView;
    /**
     * Page number for the next request, starting at 1; it is incremented only after a page arrives
     * with non-null rows.
     */
    private int mPage = 1;

    @Override
    protected void initView() {
        mRecyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        mRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);
        mMultipleStatusView = (MultipleStatusView) findViewById(R.id.multiple_status_view);
        mRecyclerview.setLayoutManager(new LinearLayoutManager(getContext()));


        mAdapter = new BaseQuickAdapter<ScoreListApi.Bean, BaseViewHolder>(R.layout.score_item_layout) {
            @Override
            protected void convert(@NotNull BaseViewHolder holder, ScoreListApi.Bean item) {
                // A pointChange of 0 is shown with a plus prefix and one colour, and any other
                // value with a minus prefix and the other colour. pointValue is printed as given
                // after the prefix, so a value of 5 with a pointChange of 1 reads -HST5.
                if (item.getPointChange() == 0) {
                    holder.setTextColor(R.id.score_tv, Color.parseColor("#FFDD6B4F"));

                    holder.setText(R.id.score_tv, "+HST" + item.getPointValue());
                } else {
                    holder.setTextColor(R.id.score_tv, Color.parseColor("#FF4FDD66"));
                    holder.setText(R.id.score_tv, "-HST" + item.getPointValue());
                }

                holder.setText(R.id.time_tv, item.getCreateTime());
                holder.setText(R.id.account_score_tv, "HST" + item.getPointBalance());
                holder.setText(R.id.title_tv, item.getPointInfo());
                // Concatenating with an empty string turns the serial number into text for
                // setText.
                holder.setText(R.id.no_tv, "" + item.getSerialNumber());
            }
        };


        mRecyclerview.addItemDecoration(new Y_DividerItemDecoration(getContext()) {
            @Override
            public Y_Divider getDivider(int itemPosition) {
                Y_Divider divider = new Y_DividerBuilder()
                        .setBottomSideLine(true, Color.TRANSPARENT, 12f, 0, 0)
                        .create();
                return divider;
            }
        });

        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting to page 1 and re-enabling load-more undoes an earlier end-of-list
                // state, so the refreshed list can be paged again.
                mPage = 1;
                mRefreshLayout.setEnableLoadMore(true);
                initData();
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                initData();
            }
        });


        mRecyclerview.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {

        EasyHttp.get(this)
                .api(new ScoreListApi().setPageNum(mPage + ""))
                .request(new HttpCallbackProxy<HttpListData<ScoreListApi.Bean>>(this) {
                    @Override
                    public void onHttpSuccess(HttpListData<ScoreListApi.Bean> result) {

                        if (result.getRows() != null || CollectionUtils.isNotEmpty(result.getRows())) {
                            // 第一页替换旧数据，避免下拉刷新后重复
                            if (mPage == 1) {
                                mAdapter.setNewData(result.getRows());
                                mRefreshLayout.finishRefresh();
                            } else {
                                mAdapter.addData(result.getRows());
                            }
                            // mPage advances only here, after the rows are stored, so a failed
                            // request leaves it unchanged and the next load-more asks for the same
                            // page again.
                            mPage++;
                        }
                        // Fewer than 20 rows marks the last page. A page of 15 rows turns
                        // load-more off, while a page of exactly 20 keeps it on so the next pull
                        // requests the new mPage.
                        if (result.getRows() == null || result.getRows().size() < 20) {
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
                        // showContent runs first and showEmpty then overrides it, so an adapter
                        // with no rows ends on the empty view.
                        if (mAdapter.getData().isEmpty()) {
                            mMultipleStatusView.showEmpty();
                        }
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_score_list;
    }
}
