/*
 * Lists the users who follow the current user, 20 per page, with pull-to-refresh and load-more.
 * Each row has a follow button. Tapping it sends a follow request for that user, flips the row's
 * follow flag when the request succeeds, redraws the row, and posts a REFRESH_COMMUNITY_FOLLOW
 * event carrying the user id and the new state. Refresh and load-more both change mPage and then
 * call initData. initData appends each returned page and stops both refresh animations.
 */
package com.telbenix.hsf20.newui.message;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telbenix.hsf20.R;
import com.telbenix.hsf20.app.AppActivity;
import com.telbenix.hsf20.http.api.UserFollowApi;
import com.telbenix.hsf20.http.entity.UserInfo;
import com.telbenix.hsf20.http.glide.GlideApp;
import com.telbenix.hsf20.http.model.HttpDataT;
import com.telbenix.hsf20.http.model.HttpListData;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallbackProxy;
import com.hjq.umeng.EventAction;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.yanyusong.y_divideritemdecoration.Y_Divider;
import com.yanyusong.y_divideritemdecoration.Y_DividerBuilder;
import com.yanyusong.y_divideritemdecoration.Y_DividerItemDecoration;

import org.greenrobot.eventbus.EventBus;

public class MessageFollowActivity extends AppActivity {

    private RecyclerView mRecyclerview;
    private BaseQuickAdapter<UserInfo, BaseViewHolder> baseQuickAdapter;
    private SmartRefreshLayout mRefreshLayout;
     /**
      * Chooses the button wording. While it is false, followed rows read as mutual follows and
      * unfollowed rows as follow-back. Nothing in this class assigns it.
      */
     boolean isFollow = false;

    public static void start(Context context){
        Intent intent = new Intent(context, MessageFollowActivity.class);
        context.startActivity(intent);
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_message_follow;
    }

    @Override
    protected void initView() {
        mRefreshLayout = findViewById(R.id.refresh_layout);
        mRecyclerview = findViewById(R.id.recyclerview);
        mRecyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
        (baseQuickAdapter = new BaseQuickAdapter<UserInfo, BaseViewHolder>(R.layout.follow_item_layout) {

            @Override
            protected void convert(@NonNull BaseViewHolder baseViewHolder, UserInfo message) {

                // MultiTransformation applies its transforms in order. The avatar is first
                // centre-cropped to the view and then clipped to a circle.
                GlideApp.with(getContext()).load(message.getUserPic()).transform(new MultiTransformation(new CenterCrop(),new CircleCrop())).into((ImageView) baseViewHolder.itemView.findViewById(R.id.cover));
                baseViewHolder.setText(R.id.name_tv,message.getNickName());
                baseViewHolder.setText(R.id.time_tv,message.getCreateTime());

                // Followed rows get a light green background with green text, and unfollowed rows
                // get a green background with white text. Text, background and text colour are all
                // set in both branches so a recycled row never mixes states.
                if(message.getIsFollow()){
                    if(isFollow){
                        baseViewHolder.setText(R.id.follow_tv,"已关注");
                    }else{
                        baseViewHolder.setText(R.id.follow_tv,"互相关注");
                    }
                    baseViewHolder.setBackgroundColor(R.id.follow_tv,Color.parseColor("#FFB2EEBF"));
                    baseViewHolder.setTextColor(R.id.follow_tv,Color.parseColor("#FF29B848"));
                }else{
                    baseViewHolder.setBackgroundColor(R.id.follow_tv,Color.parseColor("#FF29B848"));
                    if (isFollow) {
                        baseViewHolder.setText(R.id.follow_tv, "关注");
                    } else {
                        baseViewHolder.setText(R.id.follow_tv, "回关");
                    }
                    baseViewHolder.setTextColor(R.id.follow_tv,Color.parseColor("#FFFFFFFF"));
                }

            }
        }).addChildClickViewIds(R.id.follow_tv);
        baseQuickAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int i) {
                if(view.getId() == R.id.follow_tv){
                    // The position comes from the click, so it is used both to read the user and
                    // later to redraw that same row once the request returns.
                    UserInfo userInfo = (UserInfo) baseQuickAdapter.getData().get(i);
                    clickFollow(userInfo,i);
                }
            }
        });
        mRecyclerview.setAdapter(baseQuickAdapter);

        // Guards against stacking a second decoration on the list. Each item gets 12-unit lines on
        // the left, top and right in colour 0, which is transparent, so this only adds spacing.
        if (mRecyclerview.getItemDecorationCount() == 0) {
            mRecyclerview.addItemDecoration(new Y_DividerItemDecoration(getContext()) {

                @Override
                public Y_Divider getDivider(int itemPosition) {
                    Y_DividerBuilder builder = new Y_DividerBuilder()
                            .setLeftSideLine(true, 0, 12f, 0f, 0f)
                            .setTopSideLine(true, 0, 12f, 0f, 0f)
                            .setRightSideLine(true, 0, 12f, 0f, 0f);
                    return builder.create();
                }
            });
        }

        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The old rows are dropped before the request, so the list stays empty until page
                // 1 arrives. The response is appended by addData, so leaving the old rows would
                // duplicate them.
                baseQuickAdapter.getData().clear();
                baseQuickAdapter.notifyDataSetChanged();
                mPage = 1;
                initData();
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is advanced before the request. If the request fails, onHttpFail steps
                // it back.
                ++mPage;
                initData();
            }
        });
    }

    /**
     * 1-based page number sent as pageNum. Refresh resets it to 1 and load-more moves it forward.
     */
    private int mPage = 1;

    private void clickFollow(UserInfo userInfo,int pos) {
        EasyHttp.post(this)
                .api(new UserFollowApi().setFollowUserId(userInfo.getUserId()))
                .request(new HttpCallbackProxy<HttpDataT>(this) {
                    @Override
                    public void onHttpSuccess(HttpDataT result) {
                        super.onHttpSuccess(result);
                        // The flag is flipped locally rather than read back from the response, and
                        // notifyItemChanged rebinds only this row with the new label and colours.
                        userInfo.setIsFollow(!userInfo.getIsFollow());
                        baseQuickAdapter.notifyItemChanged(pos);
                        Bundle bundle = new Bundle();
                        bundle.putLong("id",userInfo.getUserId());
                        bundle.putBoolean("type",userInfo.getIsFollow());
                        // Other screens can match the user by the "id" extra and update their
                        // follow state from "type" without reloading.
                        EventBus.getDefault().post(new EventAction("REFRESH_COMMUNITY_FOLLOW",bundle));
                    }
                });
    }

    @Override
    protected void initData() {
        // Used for the first load and for every refresh and load-more. Each successful page is
        // appended to what the adapter already holds.
        EasyHttp.get(this).api("app/community/message_fans?pageSize=20&pageNum="+mPage)
                .request(new HttpCallbackProxy<HttpListData<UserInfo>>(this) {
                    @Override
                    public void onHttpSuccess(HttpListData<UserInfo> result) {
                        super.onHttpSuccess(result);
                        baseQuickAdapter.addData(result.getRows());
                        // Both finish calls run because this one callback serves both
                        // pull-to-refresh and load-more, and either may be the one in progress.
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();

                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {
                        super.onHttpFail(throwable);
                        // Undoes the load-more increment so the next load-more asks for the same
                        // page again. For example, if page 3 fails, mPage goes back to 2, and the
                        // next load-more requests 3 again. Page 1 is never decremented.
                        if (mPage > 1) {
                            mPage--;
                        }
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                    }
                });
    }

}
