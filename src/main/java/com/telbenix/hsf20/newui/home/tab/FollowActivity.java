/*
 * Shows either the users the current user follows or the user's fans, chosen by a boolean extra,
 * and lets each row's button follow or unfollow that user. initView reads the mode and builds the
 * adapter; initData then fetches the matching list and appends it. Tapping a row's button posts
 * UserFollowApi; on success, that user's follow flag flips and only that row is redrawn.
 */
package com.telbenix.hsf20.newui.home.tab;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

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
import com.yanyusong.y_divideritemdecoration.Y_Divider;
import com.yanyusong.y_divideritemdecoration.Y_DividerBuilder;
import com.yanyusong.y_divideritemdecoration.Y_DividerItemDecoration;

import okhttp3.Call;

public class FollowActivity extends AppActivity {


    /**
     * Passing isFollow true opens the following list and false the fans list. The extra key
     * "boolean" must match the key read in initView.
     */
    public static void start(Context context, boolean isFollow) {
        Intent intent = new Intent(context, FollowActivity.class);
        intent.putExtra("boolean", isFollow);
        context.startActivity(intent);
    }

    private RecyclerView mRecyclerview;
    private BaseQuickAdapter<UserInfo, BaseViewHolder> baseQuickAdapter;
    private boolean isFollow;

    @Override
    protected void initView() {
        // Defaults to false, so an intent without the extra opens the fans list.
        isFollow = getIntent().getBooleanExtra("boolean",false);
        getTitleBar().setTitle(isFollow ? "我的关注" : "我的粉丝");

        mRecyclerview = findViewById(R.id.recyclerview);
        mRecyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
        baseQuickAdapter = new BaseQuickAdapter<UserInfo, BaseViewHolder>(R.layout.follow_item_layout) {

            @Override
            protected void convert(BaseViewHolder baseViewHolder, UserInfo userInfo) {
                GlideApp.with(getContext())
                        .load(userInfo.getUserPic())
                        .transform(new MultiTransformation<>(new CenterCrop(), new CircleCrop()))
                        .into((ImageView) baseViewHolder.itemView.findViewById(R.id.cover));

                baseViewHolder.setText(R.id.name_tv, userInfo.getNickName());
                baseViewHolder.setText(R.id.time_tv, userInfo.getCreateTime());

                // The label depends on both the user's flag and the mode. In the following list, a
                // followed user shows "已关注" and others "关注". In the fans list, a followed-back fan
                // shows "互相关注" and others "回关". Followed users get the pale background with
                // coloured text, and the others get the reverse.
                if (userInfo.getIsFollow()) {
                    if (isFollow){
                        baseViewHolder.setText(R.id.follow_tv, "已关注");
                    }else {
                        baseViewHolder.setText(R.id.follow_tv, "互相关注");
                    }
                    baseViewHolder.setBackgroundColor(R.id.follow_tv, Color.parseColor("#FFB2EEBF"));
                    baseViewHolder.setTextColor(R.id.follow_tv, Color.parseColor("#FF29B848"));
                } else {
                    baseViewHolder.setBackgroundColor(R.id.follow_tv, Color.parseColor("#FF29B848"));
                    if (isFollow){
                        baseViewHolder.setText(R.id.follow_tv, "关注");
                    }else {
                        baseViewHolder.setText(R.id.follow_tv, "回关");
                    }
                    baseViewHolder.setTextColor(R.id.follow_tv, Color.parseColor("#FFFFFFFF"));
                }
            }
        };
        // The button must be registered as a child click view, or the child click listener below
        // is never called for it.
        baseQuickAdapter.addChildClickViewIds(R.id.follow_tv);

        baseQuickAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int i) {
                if (view.getId() == R.id.follow_tv) {
                    UserInfo userInfo = (UserInfo) baseQuickAdapter.getData().get(i);

                    clickFollow(userInfo, i);
                }
            }
        });

        mRecyclerview.setAdapter(baseQuickAdapter);

        // Spaces rows with 12-unit gaps on the left, top and right; the count check stops a second
        // decoration from being added.
        if (mRecyclerview.getItemDecorationCount() == 0) {
            mRecyclerview.addItemDecoration(new Y_DividerItemDecoration(getContext()) {
                @Override
                public Y_Divider getDivider(int i) {
                    Y_Divider y_divider = null;
                    y_divider = new Y_DividerBuilder()
                            .setLeftSideLine(true, 0, 12f, 0f, 0f)
                            .setTopSideLine(true, 0, 12f, 0f, 0f)
                            .setRightSideLine(true, 0, 12f, 0f, 0f)
                            .create();
                    return y_divider;

                }
            });
        }

    }

    /**
     * The same UserFollowApi call is sent whatever the user's current state. The local flag is
     * inverted only after success, so the label changes only when the server accepts the request.
     */
    private void clickFollow(UserInfo userInfo, int position) {
        EasyHttp.post(this)
                .api(new UserFollowApi().setFollowUserId(userInfo.getUserId()))
                .request(new HttpCallbackProxy<HttpDataT>(this) {
                    @Override
                    public void onHttpSuccess(HttpDataT result) {
                        super.onHttpSuccess(result);
                        userInfo.setIsFollow(!userInfo.getIsFollow());
                        // Rebinds only the tapped row, using the position captured when it was
                        // tapped.
                        baseQuickAdapter.notifyItemChanged(position);

                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_follow;
    }

    @Override
    protected void initData() {

        // The endpoint is chosen by mode, and the returned rows are appended to the adapter's data
        // rather than replacing it.
        EasyHttp.get(this)
                .api(isFollow ? "app/follow/follow" : "app/follow/fans")
                .request(new HttpCallbackProxy<HttpListData<UserInfo>>(this) {
                    @Override
                    public void onHttpSuccess(HttpListData<UserInfo> result) {

                        baseQuickAdapter.addData(result.getRows());
                    }

                    @Override
                    public void onHttpEnd(Call call) {
                        super.onHttpEnd(call);
                    }
                });
    }

}
