/*
 * Agent home dashboard. initView wires each entry row and button to the screen it opens. initData
 * fetches app/commission/home, and bindView fills the invite code, team size and money figures
 * from that response. Avatar, nickname and level badge come from UserManager's current user rather
 * than from the response. onResume calls initData again on every resume after the first, so
 * returning from the bank, withdrawal or history screens refreshes the figures.
 */
package com.telbenix.hsf20.newui.agent;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telbenix.hsf20.R;
import com.telbenix.hsf20.app.AppActivity;
import com.telbenix.hsf20.http.entity.AgentHomeEntity;
import com.telbenix.hsf20.http.model.HttpDataT;
import com.telbenix.hsf20.manager.UserManager;
import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallbackProxy;
import com.kproduce.roundcorners.RoundTextView;

/**
 * desc:   代理首页
 */
public class AgentHomeActivity extends AppActivity {

    private ImageView mCover;
    private TextView mNameTv;
    private ImageView mLevelImg;
    private RoundTextView mInvite;
    private TextView mTips1;
    private TextView mIncomePrice;
    private LinearLayout mLayout;
    private RoundTextView mSubmit;
    private RelativeLayout mBankLayout;
    private RelativeLayout mPickHistoryLayout;
    private RelativeLayout mIncomeHistoryLayout;
    private RelativeLayout mMyTeamLayout;
    private RelativeLayout mMineInviteLayout;
    private RelativeLayout mMineInviteCodeLayout;
    private TextView mInviteCodeTv;
    private TextView mTeamCountTv;
    private TextView mWithdrawMoneyTv;
    private TextView mFrozenMoneyTv;
    private TextView mWaitSettleMoneyTv;

    /**
     * False until the first onResume finishes. While false, onResume does not reload.
     */
    private boolean isFirst = false;

    /**
     * Plain launcher with no extras.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, AgentHomeActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_agent_home;
    }

    @Override
    protected void initView() {
        mCover = (ImageView) findViewById(R.id.cover);
        mNameTv = (TextView) findViewById(R.id.name_tv);
        mLevelImg = (ImageView) findViewById(R.id.level_img);
        mInvite = (RoundTextView) findViewById(R.id.invite);
        mTips1 = (TextView) findViewById(R.id.tips1);
        mIncomePrice = (TextView) findViewById(R.id.income_price);
        mLayout = (LinearLayout) findViewById(R.id.layout);
        mSubmit = (RoundTextView) findViewById(R.id.submit);
        mBankLayout = (RelativeLayout) findViewById(R.id.bank_layout);
        mPickHistoryLayout = (RelativeLayout) findViewById(R.id.pick_history_layout);
        mIncomeHistoryLayout = (RelativeLayout) findViewById(R.id.income_history_layout);
        mMyTeamLayout = (RelativeLayout) findViewById(R.id.my_team_layout);
        mMineInviteLayout = (RelativeLayout) findViewById(R.id.mine_invite_layout);
        mMineInviteCodeLayout = (RelativeLayout) findViewById(R.id.mine_invite_code_layout);
        mInviteCodeTv = (TextView) findViewById(R.id.invite_code_tv);
        mTeamCountTv = (TextView) findViewById(R.id.team_count_tv);
        mWaitSettleMoneyTv = (TextView) findViewById(R.id.waitSettleMoney_tv);
        mFrozenMoneyTv = (TextView) findViewById(R.id.frozenMoney_tv);
        mWithdrawMoneyTv = (TextView) findViewById(R.id.withdrawMoney_tv);

        // Each row opens one sub-screen: bank card, team, superior agent, withdrawal history and
        // income history.
        mBankLayout.setOnClickListener(view -> {
            AgentBankActivity.start(getContext());
        });
        mMyTeamLayout.setOnClickListener(view -> {
            AgentTeamActivity.start(getContext());
        });
        mMineInviteLayout.setOnClickListener(view -> {
            AgentEditParentActivity.start(getContext());
        });
        mPickHistoryLayout.setOnClickListener(view -> {
            PickHistoryActivity.start(getContext());
        });
        mIncomeHistoryLayout.setOnClickListener(view -> {
            IncomeHistoryActivity.start(getContext());
        });
        // The submit button opens GetMoneyActivity, and the invite button opens
        // AgentShareActivity.
        mSubmit.setOnClickListener(view -> {
            GetMoneyActivity.start(getContext());
        });
        mInvite.setOnClickListener(view -> {
            AgentShareActivity.start(getContext());
        });
    }

    @Override
    protected void initData() {
        EasyHttp.get(this)
                .api("app/commission/home")
                .request(new HttpCallbackProxy<HttpDataT<AgentHomeEntity>>(this) {

                    @Override
                    public void onHttpSuccess(HttpDataT<AgentHomeEntity> t) {
                        // With null data the views keep their previous values; no placeholder is
                        // shown.
                        if (t.getData() != null) {
                            bindView(t.getData());
                        }
                    }
                });
    }

    /**
     * Reads UserManager.get().getUser() several times and assumes it returns a user. Only the
     * money and count fields come from the entity.
     */
    private void bindView(AgentHomeEntity entity) {
        Glide.with(getContext())
                .load(UserManager.get().getUser().getUserPic())
                .circleCrop()
                .into(mCover);
        mNameTv.setText(UserManager.get().getUser().getNickName());
        // With no level object, the badge's visibility is left unchanged. Otherwise it is hidden
        // first and shown only for a non-zero level. Levels 1 to 6 pick tag_1 to tag_6, e.g. level
        // 3 shows ic_mine_level_tag_3. Level 0 keeps it hidden. Any other non-zero value shows it
        // with whatever image it already had.
        if (UserManager.get().getUser().getHsfLevlCommon() != null) {
            mLevelImg.setVisibility(View.GONE);
            if (UserManager.get().getUser().getHsfLevlCommon().getLevel() != 0) {
                mLevelImg.setVisibility(View.VISIBLE);
                switch (UserManager.get().getUser().getHsfLevlCommon().getLevel()) {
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
                    default:
                }
            }
        }
        mInviteCodeTv.setText(entity.getCode());
        // Numbers are turned into text by concatenation, e.g. teamNum 12 shows "12人", and each
        // money value shows as its plain string form.
        mTeamCountTv.setText(entity.getTeamNum() + "人");
        mWithdrawMoneyTv.setText(entity.getWithdrawMoney() + "");
        mFrozenMoneyTv.setText(entity.getFrozenMoney() + "");
        mWaitSettleMoneyTv.setText(entity.getWaitSettleMoney() + "");
        mIncomePrice.setText(entity.getTotalMoney() + "");
    }

    @Override
    protected ImmersionBar createStatusBarConfig() {
        return ImmersionBar.with(this)
                // 默认状态栏字体颜色为黑色
                .statusBarDarkFont(isStatusBarDarkFont())
                // 指定导航栏背景颜色
                .navigationBarColor(R.color.common_window_background_color)
                // 自动识别深色模式或浅色模式，找出状态栏和导航栏上合适的主题颜色（icon和文字颜色）
                .autoDarkModeEnable(true, 0.2f);
    }

    /**
     * The first resume only sets isFirst; every later resume reloads the dashboard data.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (isFirst) {
            initData();
        }
        isFirst = true;
    }
}
