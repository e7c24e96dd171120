/*
 * Shows the user's submitted feedback issues as a vertical list. initView builds the adapter,
 * which binds title, description and creation time for each FeedbackEntity. initData then fetches
 * the list with a GET request and hands the result to the adapter. Tapping a row opens
 * FeedBackActivity with that entity, which shows it read-only.
 */
package com.telbenix.hsf20.newui.home.tab;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telbenix.hsf20.R;
import com.telbenix.hsf20.app.AppActivity;
import com.telbenix.hsf20.http.entity.FeedbackEntity;
import com.telbenix.hsf20.http.model.HttpDataT;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallbackProxy;
import com.yanyusong.y_divideritemdecoration.Y_Divider;
import com.yanyusong.y_divideritemdecoration.Y_DividerBuilder;
import com.yanyusong.y_divideritemdecoration.Y_DividerItemDecoration;

import java.util.List;

public class FeedBackListActivity extends AppActivity {

    private RecyclerView                                   mRecyclerview;
    private BaseQuickAdapter<FeedbackEntity, BaseViewHolder> baseQuickAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feed_back_list;
    }

    @Override
    protected void initView() {
        mRecyclerview = findViewById(R.id.recyclerview);

        mRecyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
        // Binds each row from one FeedbackEntity, with the title, description and creation time
        // each going to its own TextView in item_feedback_list.
        baseQuickAdapter = new BaseQuickAdapter<FeedbackEntity, BaseViewHolder>(R.layout.item_feedback_list){
            @Override
            protected void convert(BaseViewHolder holder, FeedbackEntity item) {
                holder.setText(R.id.title_tv,item.getTitle());
                holder.setText(R.id.content_tv,item.getDescription());
                holder.setText(R.id.time_tv,item.getCreateTime());
            }
        };
        mRecyclerview.setAdapter(baseQuickAdapter);

        mRecyclerview.addItemDecoration(new Y_DividerItemDecoration(getContext()) {
            @Override
            public Y_Divider getDivider(int itemPosition) {
                // Rows get top, left and right spacer lines, spacing them apart and from the
                // screen edges.
                Y_DividerBuilder builder = new Y_DividerBuilder()
                        .setTopSideLine(true, 0, 12, 0, 0)
                        .setLeftSideLine(true,0,12,0,0)
                        .setRightSideLine(true,0,12,0,0);
                return builder.create();
            }
        });

        baseQuickAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The position indexes the adapter's current data, the same list set in initData,
                // so the tapped row's entity is the one passed on.
                FeedBackActivity.start(getContext(),baseQuickAdapter.getData().get(position));
            }
        });
    }

    @Override
    protected void initData() {
        EasyHttp.get(this)
                .api("hsfIssues/issues/appGetIssuesList")
                .request(new HttpCallbackProxy<HttpDataT<List<FeedbackEntity>>>(this) {
                    @Override
                    public void onHttpSuccess(HttpDataT<List<FeedbackEntity>> result) {
                        // setList replaces any previous rows with the server's list, so the screen
                        // shows exactly what the latest response contained.
                        baseQuickAdapter.setList(result.getData());
                    }
                });
    }
}
