/*
 * Shows a paged list of community comment messages and opens the commented post when a row is
 * tapped. initView creates the adapter, the divider and the refresh and load-more listeners. Both
 * listeners update the shared mPage counter before calling initData, which fetches that page of 20
 * and appends the rows. On success, both indicators close and a short page disables load-more. On
 * failure, both indicators close as failed and a load-more page is undone.
 */
package com.telbenix.hsf20.newui.message;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telbenix.hsf20.R;
import com.telbenix.hsf20.app.AppActivity;
import com.telbenix.hsf20.http.entity.MessageCommunityEntity;
import com.telbenix.hsf20.http.glide.GlideApp;
import com.telbenix.hsf20.http.model.HttpListData;
import com.telbenix.hsf20.newui.feed.CommunityDetailActivity;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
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

public class MessageReplyActivity extends AppActivity {

    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerview;

    /**
     * One-based page number sent as pageNum. Refresh resets it to 1, load-more raises it before
     * the request, and a failed load-more lowers it again.
     */
    private int mPage = 1;
    /**
     * Keeps every row loaded so far, because successful pages are appended to the end.
     */
    private BaseQuickAdapter<MessageCommunityEntity, BaseViewHolder> baseQuickAdapter;

    public static void start(Context context) {
        Intent intent = new Intent(context, MessageReplyActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        // The layout must contain the refresh_layout and recyclerview ids that initView looks up.
        return R.layout.activity_message_reply;
    }

    @Override
    protected void initView() {
        mRefreshLayout = findViewById(R.id.refresh_layout);
        mRecyclerview = findViewById(R.id.recyclerview);
        mRecyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
        baseQuickAdapter = new BaseQuickAdapter<MessageCommunityEntity, BaseViewHolder>(R.layout.message_community_item_layout) {
            @Override
            protected void convert(@NonNull BaseViewHolder baseViewHolder, MessageCommunityEntity messageCommunityEntity) {
                // Loads the commenter's picture into the cover view for each bound row.
                GlideApp.with(getContext()).load(messageCommunityEntity.getUserPic()).into((ImageView) baseViewHolder.itemView.findViewById(R.id.cover));
                baseViewHolder.setText(R.id.name_tv, messageCommunityEntity.getUserName());
                baseViewHolder.setText(R.id.content_tv, messageCommunityEntity.getContent());
                baseViewHolder.setText(R.id.time_tv, messageCommunityEntity.getCreateTime());
                // Both branches set the image view's visibility because holders are reused. A row
                // with images must show the view again even if the holder last served a row
                // without any.
                if (StringUtils.isEmpty(messageCommunityEntity.getImgs())) {
                    baseViewHolder.setGone(R.id.img, true);
                } else {
                    baseViewHolder.setGone(R.id.img, false);
                    GlideApp.with(getContext()).load(messageCommunityEntity.getImgs()).into((ImageView) baseViewHolder.itemView.findViewById(R.id.img));
                }
            }
        };
        baseQuickAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int i) {
                // Takes the tapped row from the listener's adapter and opens the post by its
                // community id.
                MessageCommunityEntity messageCommunityEntity = (MessageCommunityEntity) baseQuickAdapter.getData().get(i);
                CommunityDetailActivity.start(getContext(), messageCommunityEntity.getCommunityId());
            }
        });
        mRecyclerview.setAdapter(baseQuickAdapter);
        // The count check keeps a repeated initView from adding a second divider.
        if (mRecyclerview.getItemDecorationCount() == 0) {
            mRecyclerview.addItemDecoration(new Y_DividerItemDecoration(getContext()) {
                @Override
                public Y_Divider getDivider(int itemPosition) {
                    Y_Divider divider;
                    // Draws left, top and right lines of width 12f and no bottom line, so each row
                    // is spaced from its top and sides.
                    divider = new Y_DividerBuilder()
                            .setLeftSideLine(true, 0, 12f, 0, 0)
                            .setTopSideLine(true, 0, 12f, 0, 0)
                            .setRightSideLine(true, 0, 12f, 0, 0)
                            .create();
                    return divider;
                }
            });
        }

        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The old rows are dropped first because the success callback appends; otherwise a
                // refresh would put page 1 after the existing rows.
                baseQuickAdapter.getData().clear();
                baseQuickAdapter.notifyDataSetChanged();
                mPage = 1;
                // Re-enables load-more in case a short page had switched it off.
                mRefreshLayout.setEnableLoadMore(true);
                initData();
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Advances the page before the request so the URL built in initData carries the
                // new number.
                mPage++;
                initData();
            }
        });
    }

    @Override
    protected void initData() {
        // Reads mPage when called, so the same request serves the first load, refresh and
        // load-more.
        EasyHttp.get(this)
                .api("app/community/message_comment?pageSize=20&pageNum=" + mPage)
                .request(new HttpCallbackProxy<HttpListData<MessageCommunityEntity>>(this) {
                    @Override
                    public void onHttpSuccess(HttpListData<MessageCommunityEntity> result) {
                        super.onHttpSuccess(result);
                        baseQuickAdapter.addData(result.getRows());
                        // Either refresh or load-more started this request, so both are finished
                        // to close whichever is open.
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                        // A page shorter than 20 rows is taken as the end of the list. With 12
                        // rows load-more turns off; with exactly 20 it stays on and the next pull
                        // asks for page mPage + 1.
                        if (result.getRows().size() < 20) {
                            mRefreshLayout.setEnableLoadMore(false);
                        }
                    }

                    @Override
                    public void onHttpFail(@NonNull Throwable throwable) {
                        super.onHttpFail(throwable);
                        // The page that failed was not shown, so the next load-more asks for it again.
                        if (mPage > 1) {
                            mPage--;
                        }
                        // Passing false ends the running indicator as failed, and the rows already
                        // shown remain.
                        mRefreshLayout.finishRefresh(false);
                        mRefreshLayout.finishLoadMore(false);
                    }
                });
    }
}
