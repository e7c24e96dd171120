/*
 * Profile screen for a community user whose id arrives as the "id" extra. initView checks the id,
 * hides the follow button when it equals the logged-in user's id, and adds a CommunityListFragment
 * for that user. initData then fetches the profile and fills the header. The follow button gets
 * its click handler only once the profile has loaded; each click posts a follow request and, on
 * success, flips the locally held follow flag and redraws the button.
 */
package com.telbenix.hsf20.newui.feed;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.text.HtmlCompat;

import com.telbenix.hsf20.R;
import com.telbenix.hsf20.app.AppActivity;
import com.telbenix.hsf20.http.api.UserFollowApi;
import com.telbenix.hsf20.http.entity.CommunityUserInfo;
import com.telbenix.hsf20.http.glide.GlideApp;
import com.telbenix.hsf20.http.model.HttpDataT;
import com.telbenix.hsf20.manager.UserManager;
import com.blankj.utilcode.util.StringUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallbackProxy;
import com.kproduce.roundcorners.RoundTextView;

public class CommunityPersonActivity extends AppActivity {
   private String userId;
    private ImageView mCover;
    private TextView mAuthorTv;
    private ImageView mLevelImg;
    private TextView mFollowCountTv;
    private TextView mFansTv;
    private TextView mLikeTv;
    private FrameLayout mContainer;
    private RoundTextView mFollowTv;
    /**
     * The id is passed as a string; the header view, for one, converts numeric ids with ""+id
     * before calling this.
     */
    public static void start(Context context, String id) {
        Intent intent = new Intent(context, CommunityPersonActivity.class);
        intent.putExtra("id",id);
        context.startActivity(intent);
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_community_person;
    }

    @Override
    protected void initView() {
        userId=getIntent().getStringExtra("id");
        // A null or empty id closes the screen and returns before any view is looked up.
        if(StringUtils.isEmpty(userId)){
            finish();
            return;
        }
        mCover = (ImageView) findViewById(R.id.cover);
        mAuthorTv = (TextView) findViewById(R.id.author_tv);
        mLevelImg = (ImageView) findViewById(R.id.level_img);
        mFollowCountTv = (TextView) findViewById(R.id.follow_count_tv);
        mFansTv = (TextView) findViewById(R.id.fans_tv);
        mLikeTv = (TextView) findViewById(R.id.like_tv);
        mFollowTv = (RoundTextView) findViewById(R.id.follow_tv);
        mContainer = (FrameLayout) findViewById(R.id.container);
        // The current user's numeric id is turned into a string for the comparison, e.g. 42
        // matches an extra of "42" but not "042".
        if(userId.equals(""+ UserManager.get().getUser().getUserId())){
            mFollowTv.setVisibility(View.GONE);
        }
        getSupportFragmentManager().beginTransaction().add(R.id.container, CommunityListFragment.newInstanceByOtherUser(userId)).commitAllowingStateLoss();

    }

    @Override
    protected void initData() {
        // The user id goes into the query string exactly as it arrived in the extra.
        EasyHttp.get(this).api("app/community/user_info?userId="+userId).request(new HttpCallbackProxy<HttpDataT<CommunityUserInfo>>(this) {
            @Override
            public void onHttpSuccess(HttpDataT<CommunityUserInfo> result) {
                // A response without data leaves every view as laid out and gives the follow
                // button no click handler.
                if(result.getData()!=null){
                    CommunityUserInfo userInfo=result.getData();
                    GlideApp.with(getContext()).load(userInfo.getUserPic()).into(mCover);
                    mAuthorTv.setText(userInfo.getNickName());
                    // The level value is loaded as an image source; an empty one hides the image
                    // instead.
                    if(StringUtils.isEmpty(userInfo.getLevel())){
                        mLevelImg.setVisibility(View.GONE);
                    }else {
                        GlideApp.with(getContext()).load(userInfo.getLevel()).into(mLevelImg);
                        mLevelImg.setVisibility(View.VISIBLE);
                    }
                    // Each stat is built as HTML with a count span and a label span in two
                    // different colours, the count after a leading space; e.g. a follow count of
                    // 12 yields " 12" followed by the label.
                    String followCountHtml = "<span style=\"color: #333333;\"> "+result.getData().getFollowNum()+"</span>" +"<span style=\"color: #999999;\">\u5173\u6ce8</span>";
                    String fansHtml = "<span style=\"color: #333333;\"> "+result.getData().getFansTotalNum()+"</span>" +"<span style=\"color: #999999;\">\u7c89\u4e1d</span>";
                    String likeHtml = "<span style=\"color: #333333;\"> "+result.getData().getLikeNum()+"</span>" +"<span style=\"color: #999999;\">\u83b7\u8d5e</span>";

                    mFollowCountTv.setText(HtmlCompat.fromHtml(followCountHtml, 0));
                    mFansTv.setText(HtmlCompat.fromHtml(fansHtml, 0));
                    mLikeTv.setText(HtmlCompat.fromHtml(likeHtml, 0));
                    // A follow value of 1 means followed; any other value shows the not-followed
                    // text and colour.
                    if(userInfo.getIsFollow()==1){
                        mFollowTv.setText("\u5df2\u5173\u6ce8");
                        mFollowTv.setBackgroundColor( Color.parseColor("#FFB2EEBF"));
                    }else {
                        mFollowTv.setText("\u5173\u6ce8");
                        mFollowTv.setBackgroundColor(Color.parseColor("#FF29B848"));
                    }
                    mFollowTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            followClick(userInfo);
                        }
                    });
                }
            }
        });
    }

    private void followClick( CommunityUserInfo userInfo) {
        // The same request is sent whether following or unfollowing; only the target user's id
        // goes with it.
        EasyHttp.post(this).api(new UserFollowApi().setFollowUserId(userInfo.getUserId())).request(new HttpCallbackProxy<HttpDataT>(this){
            @Override
            public void onHttpSuccess(HttpDataT result) {
                super.onHttpSuccess(result);
                // The new state comes from flipping the local value, not from the response: 0
                // becomes 1, and 1 or any other value becomes 0. For example, a not-followed user
                // (0) turns to 1, and the button switches to the followed text and background.
                userInfo.setIsFollow(userInfo.getIsFollow() == 0 ? 1 : 0);
                if(userInfo.getIsFollow()==1){
                    mFollowTv.setText("\u5df2\u5173\u6ce8");
                    mFollowTv.setBackgroundColor( Color.parseColor("#FFB2EEBF"));
                }else {
                    mFollowTv.setText("\u5173\u6ce8");
                    mFollowTv.setBackgroundColor(Color.parseColor("#FF29B848"));
                }
            }
        });
    }

    @Override
    protected ImmersionBar createStatusBarConfig() {
        // These status bar and navigation bar settings take the dark-font choice from the base
        // activity's isStatusBarDarkFont.
        return ImmersionBar.with(this)
                // 状态栏字体是否为深色
                .statusBarDarkFont(isStatusBarDarkFont())
                // 指定导航栏背景颜色
                .navigationBarColor(R.color.common_window_background_color)
                // 开启自动变色功能
                .autoDarkModeEnable(true, 0.2f);
    }
}
