/*
 * Shows official announcements in pages of 20, with each HTML body reduced to plain text. initView
 * sets up the list, the divider and the refresh and load-more listeners. Those listeners move the
 * shared mPage counter and call initData, whose success callback appends the returned rows and
 * closes both indicators. Rows here have no click handler.
 */
package com.telbenix.hsf20.newui.message;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telbenix.hsf20.R;
import com.telbenix.hsf20.app.AppActivity;
import com.telbenix.hsf20.http.entity.NoticeEntity;
import com.telbenix.hsf20.http.model.HttpListData;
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

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

public class MessageNoticeActivity extends AppActivity {

    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerview;

    /**
     * One-based page number sent as pageNum. Refresh sets it to 1, load-more raises it before the
     * request, and a failed load-more lowers it again.
     */
    private int mPage = 1;
    /**
     * Accumulates rows across pages, because each successful response is appended.
     */
    private BaseQuickAdapter<NoticeEntity, BaseViewHolder> baseQuickAdapter;

    public static void start(Context context) {
        Intent intent = new Intent(context, MessageNoticeActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        // The layout must contain the refresh_layout and recyclerview ids that initView looks up.
        return R.layout.activity_message_notice;
    }

    @Override
    protected void initView() {
        mRefreshLayout = findViewById(R.id.refresh_layout);
        mRecyclerview = findViewById(R.id.recyclerview);
        mRecyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
        baseQuickAdapter = new BaseQuickAdapter<NoticeEntity, BaseViewHolder>(R.layout.message_notice_item_layout) {
            @Override
            protected void convert(@NonNull BaseViewHolder baseViewHolder, NoticeEntity noticeEntity) {
                baseViewHolder.setText(R.id.title_tv, noticeEntity.getTitle());
                // The announcement body arrives as HTML, so it goes through removeHtmlTags before
                // it is shown as text.
                baseViewHolder.setText(R.id.content_tv, removeHtmlTags(noticeEntity.getContent()));
                baseViewHolder.setText(R.id.time_tv, noticeEntity.getPublishTime());
            }
        };
        mRecyclerview.setAdapter(baseQuickAdapter);
        // The count check keeps repeated initView calls from stacking dividers.
        if (mRecyclerview.getItemDecorationCount() == 0) {
            mRecyclerview.addItemDecoration(new Y_DividerItemDecoration(getContext()) {
                @Override
                public Y_Divider getDivider(int itemPosition) {
                    Y_Divider divider;
                    // Draws left, top and right lines of width 12f and no bottom line, so rows are
                    // spaced at the top and sides.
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
                // Empties the list before asking for page 1 again; the success callback only
                // appends, so without this step the rows would repeat.
                baseQuickAdapter.getData().clear();
                baseQuickAdapter.notifyDataSetChanged();
                mPage = 1;
                initData();
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is raised first so that initData requests the next page rather than the
                // current one.
                mPage++;
                initData();
            }
        });
    }

    /**
     * Parses the string with Jsoup and returns only its text, so tags disappear and whitespace
     * collapses: "<p>Hello <b>world</b></p>" becomes "Hello world". Null or empty input is
     * returned unchanged without being parsed.
     */
    public static String removeHtmlTags(String html) {
        if (html == null || html.isEmpty()) {
            return html;
        }
        Document doc = Jsoup.parse(html);
        return doc.text();
    }

    @Override
    protected void initData() {
        // Builds the request from mPage at call time, with a fixed page size of 20.
        EasyHttp.get(this)
                .api("HsfOfficialAnnouncement/officialAnnouncement/getOfficialAnnouncementList?pageSize=20&pageNum=" + mPage)
                .request(new HttpCallbackProxy<HttpListData<NoticeEntity>>(this) {
                    @Override
                    public void onHttpSuccess(HttpListData<NoticeEntity> result) {
                        super.onHttpSuccess(result);
                        baseQuickAdapter.addData(result.getRows());
                        // Both indicators are finished because either refresh or load-more may
                        // have started this request.
                        mRefreshLayout.finishLoadMore();
                        mRefreshLayout.finishRefresh();
                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {
                        super.onHttpFail(throwable);
                        // A failed page is asked for again on the next load-more.
                        if (mPage > 1) {
                            mPage--;
                        }
                        // Passing false marks the running indicator as failed, and the rows
                        // already loaded stay in the list.
                        mRefreshLayout.finishLoadMore(false);
                        mRefreshLayout.finishRefresh(false);
                    }
                });
    }
}
