/*
 * Shows the user's superior agent, or lets the user bind one by invite code. initData queries
 * app/relationship/father. A null result calls bindEmptyView, which shows the code form and
 * attaches the submit handler. Otherwise bindView shows the superior's avatar, nickname, level
 * image, team count and code. submitInvite posts the entered code to app/relationship/bound and,
 * when the response code is 200, calls initData again, which then finds the new superior and swaps
 * to the profile view.
 */
package com.telbenix.hsf20.newui.agent;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telbenix.hsf20.R;
import com.telbenix.hsf20.app.AppActivity;
import com.telbenix.hsf20.http.entity.AgentInfo;
import com.telbenix.hsf20.http.glide.GlideApp;
import com.telbenix.hsf20.http.model.HttpDataT;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallbackProxy;
import com.hjq.widget.view.RegexEditText;
import com.kproduce.roundcorners.RoundFrameLayout;
import com.kproduce.roundcorners.RoundLinearLayout;
import com.kproduce.roundcorners.RoundTextView;

import java.util.HashMap;

/**
 * desc:   我的-编辑上级
 */
public class AgentEditParentActivity extends AppActivity {

    private ImageView mTopBg;
    private LinearLayout mTopLayout;
    private RoundLinearLayout mEditLayout;
    private RoundFrameLayout mTeamLayout;
    private RegexEditText mCodeEt;
    private RoundTextView mSubmit;
    private ImageView mCover;
    private TextView mNameTv;
    private ImageView mLevelImg;
    private RoundTextView mInviteCodeTv;
    private TextView mCountTv;
    private TextView mTips1;

    /**
     * Plain launcher with no extras.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, AgentEditParentActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_parent;
    }

    @Override
    protected void initView() {
        mTopBg = (ImageView) findViewById(R.id.top_bg);
        mTopLayout = (LinearLayout) findViewById(R.id.top_layout);
        mEditLayout = (RoundLinearLayout) findViewById(R.id.edit_layout);
        mTeamLayout = (RoundFrameLayout) findViewById(R.id.team_layout);
        mCodeEt = (RegexEditText) findViewById(R.id.code_et);
        mSubmit = (RoundTextView) findViewById(R.id.submit);
        mCover = (ImageView) findViewById(R.id.cover);
        mNameTv = (TextView) findViewById(R.id.name_tv);
        mLevelImg = (ImageView) findViewById(R.id.level_img);
        mInviteCodeTv = (RoundTextView) findViewById(R.id.invite_code_tv);
        mCountTv = (TextView) findViewById(R.id.count_tv);
        mTips1 = (TextView) findViewById(R.id.tips1);
    }

    /**
     * Runs on load and again after a successful bind. The response's data alone decides which of
     * the two panels is visible.
     */
    @Override
    protected void initData() {
        EasyHttp.get(this)
                .api("app/relationship/father")
                .request(new HttpCallbackProxy<HttpDataT<AgentInfo>>(this) {

                    @Override
                    public void onHttpSuccess(HttpDataT<AgentInfo> t) {
                        if (t.getData() == null) {
                            bindEmptyView();
                        } else {
                            bindView(t.getData());
                        }
                    }
                });
    }

    /**
     * Shows the bind form with its own top background and hides the superior's panel.
     */
    private void bindEmptyView() {
        mTopBg.setImageResource(R.drawable.ic_agent_edit_parent_top_bg);
        mEditLayout.setVisibility(View.VISIBLE);
        mTeamLayout.setVisibility(View.GONE);
        // The submit handler is attached here, not in initView, so the button only posts while no
        // superior exists. Each call replaces the previous listener rather than adding one.
        mSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitInvite();
            }
        });
    }

    /**
     * Sends the code exactly as typed, with no local check, so an empty field is still posted.
     */
    private void submitInvite() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("code", mCodeEt.getText().toString());
        EasyHttp.post(this)
                .api("app/relationship/bound")
                .json(map)
                .request(new HttpCallbackProxy<HttpDataT<AgentInfo>>(this) {

                    @Override
                    public void onHttpSuccess(HttpDataT<AgentInfo> t) {
                        // The success callback still requires response code 200 before confirming
                        // and reloading; any other code leaves the form as it is.
                        if (t.getCode() == 200) {
                            toast("绑定成功");
                            initData();
                        }
                    }
                });
    }

    /**
     * Switches to the profile panel with a different top background. The avatar is cropped to a
     * circle. The value of getLevel is handed to Glide as an image source, not mapped to a
     * drawable.
     */
    private void bindView(AgentInfo info) {
        mTopBg.setImageResource(R.drawable.ic_agent_show_parent_top_bg);
        mEditLayout.setVisibility(View.GONE);
        mTeamLayout.setVisibility(View.VISIBLE);
        GlideApp.with(getContext())
                .load(info.getUserPic())
                .circleCrop()
                .into(mCover);
        mNameTv.setText(info.getNickName());
        GlideApp.with(getContext())
                .load(info.getLevel())
                .into(mLevelImg);
        // Builds the team label by concatenation, e.g. sonNum 3 gives "团队人数：3人".
        mCountTv.setText("团队人数：" + info.getSonNum() + "人");
        mInviteCodeTv.setText(info.getCode());
    }


    /**
     * Same status and navigation bar setup as the other agent screens.
     */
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
}
