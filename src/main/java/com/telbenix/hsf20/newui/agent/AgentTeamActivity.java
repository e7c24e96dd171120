/*
 * Shows the current user's profile header and a team member list that grows one page at a time as
 * the user scrolls to the bottom. mPage is the only paging state: initData requests that page, and
 * only a successful response appends its rows and advances it, while the load-more spinner is
 * stopped when the request ends either way. Pull-to-refresh is turned off, so the list is never
 * cleared or reloaded from page one. The invite button opens AgentShareActivity.
 */
package com.telbenix.hsf20.newui.agent;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telbenix.hsf20.R;
import com.telbenix.hsf20.app.AppActivity;
import com.telbenix.hsf20.http.api.AgentChildApi;
import com.telbenix.hsf20.http.entity.AgentInfo;
import com.telbenix.hsf20.http.glide.GlideApp;
import com.telbenix.hsf20.http.model.HttpListData;
import com.telbenix.hsf20.manager.UserManager;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallbackProxy;
import com.kproduce.roundcorners.RoundTextView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.yanyusong.y_divideritemdecoration.Y_Divider;
import com.yanyusong.y_divideritemdecoration.Y_DividerBuilder;
import com.yanyusong.y_divideritemdecoration.Y_DividerItemDecoration;

import okhttp3.Call;

public class AgentTeamActivity extends AppActivity {
    private ImageView mCover;
    private TextView mNameTv;
    private ImageView mLevelImg;
    private RoundTextView mInvite;
    private TextView mCountTv;
    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerview;
    private BaseQuickAdapter<AgentInfo, BaseViewHolder> baseQuickAdapter;
    /**
     * Next page to request, starting at 1; incremented once per successful response.
     */
    private int mPage=1;

    public static void start(Context context) {
        Intent intent = new Intent(context, AgentTeamActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        mCover = findViewById(R.id.cover);
        mNameTv = findViewById(R.id.name_tv);
        mLevelImg = findViewById(R.id.level_img);
        mInvite = findViewById(R.id.invite);
        mCountTv = findViewById(R.id.count_tv);
        mRefreshLayout = findViewById(R.id.refresh_layout);
        mRecyclerview = findViewById(R.id.recyclerview);

        mRecyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
        // Each row shows the member's circular avatar, nickname, invite time, accumulated amount,
        // and an optional level image and registration tag.
        baseQuickAdapter = new BaseQuickAdapter<AgentInfo, BaseViewHolder>(R.layout.agent_team_list_item) {
            @Override
            protected void convert(BaseViewHolder helper, AgentInfo item) {
                ImageView cover = helper.getView(R.id.cover);
                GlideApp.with(getContext()).load(item.getUserPic()).circleCrop().into(cover);
                helper.setText(R.id.name_tv,item.getNickName());
                helper.setText(R.id.invite_time_tv,item.getCreateTime()+"邀请入团");
                helper.setText(R.id.total_price_tv,"¥"+item.getAccruingAmounts());

                // The level field holds an image address loaded with Glide; empty means no level,
                // so the image is hidden. Both branches set visibility because rows are recycled,
                // and a row reused from a member with a level would otherwise keep showing it.
                if (StringUtils.isEmpty(item.getLevel())){
                    helper.getView(R.id.level_img).setVisibility(View.GONE);
                }else{
                    helper.getView(R.id.level_img).setVisibility(View.VISIBLE);
                    GlideApp.with(getContext()).load(item.getLevel()).into((ImageView) helper.getView(R.id.level_img));
                }

                // As with the level image, both branches set visibility so a recycled row never
                // keeps the previous member's tag.
                if (item.isApp()){
                    helper.getView(R.id.register_tag).setVisibility(View.VISIBLE);
                }else{
                    helper.getView(R.id.register_tag).setVisibility(View.GONE);
                }


            }
        };
        // Colour 0 is fully transparent, so these sides act as 12-unit gaps around each card
        // rather than visible lines.
        mRecyclerview.addItemDecoration(new Y_DividerItemDecoration(getContext()) {
            @Override
            public Y_Divider getDivider(int itemPosition) {
                Y_Divider divider=null;
                // Only the first row gets a top gap; later rows sit under the previous row's
                // bottom gap, so rows are separated by a single 12-unit gap rather than 24.
                if(itemPosition==0){
                    divider = new Y_DividerBuilder()
                            .setTopSideLine(true,0, 12,0f,0f)
                            .setBottomSideLine(true,0, 12,0f,0f)
                            .setLeftSideLine(true,0, 12f,0f,0f)
                            .setRightSideLine(true,0, 12,0f,0f)
                            .create();
                }else {
                    divider = new Y_DividerBuilder()
                            .setBottomSideLine(true,0, 12,0f,0f)
                            .setLeftSideLine(true,0, 12f,0f,0f)
                            .setRightSideLine(true,0, 12,0f,0f)
                            .create();
                }


                return divider;
            }
        });

        mRecyclerview.setAdapter(baseQuickAdapter);

        mInvite.setOnClickListener(v -> {AgentShareActivity.start(getContext());});

        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // mPage already holds the next page: it only advances after a successful
                // response, so a failed page is requested again.
                initData();
            }

        });

        // The header is filled at once from the locally held user, independently of the list
        // request.
        bindView();
        mRefreshLayout.setEnableRefresh(false);
    }

    @Override
    protected void initData() {
        // Requests page mPage of the member list through AgentChildApi.
        EasyHttp.get(this)
                .api(new AgentChildApi().setPage(mPage))
                .request(new HttpCallbackProxy<HttpListData<AgentInfo>>(this) {
                    @Override
                    public void onHttpSuccess(HttpListData<AgentInfo> data) {
                        super.onHttpSuccess(data);
                        // A null row list adds nothing, but the count is still updated and the
                        // page still advances.
                        if (data.getRows()!=null){
                            baseQuickAdapter.addData(data.getRows());
                        }
                        // The total is read from every response, so the count shows the figure
                        // from the latest page received.
                        mCountTv.setText("团队人数："+data.getTotal()+"人");
                        mPage++;
                        // finishLoadMore is also called in onHttpEnd, which runs for failed
                        // requests too, so the spinner stops even when mPage stays where it was
                        // and the same page will be asked for again.
                        mRefreshLayout.finishLoadMore();
                    }

                    @Override
                    public void onHttpEnd(Call call) {
                        super.onHttpEnd(call);
                        mRefreshLayout.finishLoadMore();
                    }
                });
    }

    /**
     * Fills the header from UserManager's user: circular avatar, nickname and level badge.
     */
    private void bindView() {
        GlideApp.with(getContext()).load(UserManager.get().getUser().getUserPic()).circleCrop().into(mCover);
        mNameTv.setText(UserManager.get().getUser().getNickName());


        // Without level data the badge keeps its layout visibility. Level 0 hides it, levels 1 to
        // 6 each pick their own drawable, and any other nonzero level leaves it visible with
        // whatever image it already held.
        if (UserManager.get().getUser().getHsfLevlCommon()!=null){
            mLevelImg.setVisibility(View.GONE);
            if (UserManager.get().getUser().getHsfLevlCommon().getLevel()!=0){
                mLevelImg.setVisibility(View.VISIBLE);
                switch (UserManager.get().getUser().getHsfLevlCommon().getLevel()){
                    case 1:
                        mLevelImg.setImageResource(R.drawable.ic_mine_level_tag_1);
                        break;
                    case 2:
                        mLevelImg.setImageResource(R.drawable.ic_mine_level_tag_2);
                        break;
                    case 3:
                        mLevelImg.setImageResource(R.drawable.ic_mine_level_tag_3);
                        break;
                    case 4:
                        mLevelImg.setImageResource(R.drawable.ic_mine_level_tag_4);
                        break;
                    case 5:
                        mLevelImg.setImageResource(R.drawable.ic_mine_level_tag_5);
                        break;
                    case 6:
                        mLevelImg.setImageResource(R.drawable.ic_mine_level_tag_6);
                        break;
                }
            }
        }
    }

    @Override
    protected ImmersionBar createStatusBarConfig() {
        return ImmersionBar.with(this).statusBarDarkFont(isStatusBarDarkFont()).
                navigationBarColor(R.color.common_window_background_color).
                autoDarkModeEnable(true,0.2f);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_agent_team;
    }
}
