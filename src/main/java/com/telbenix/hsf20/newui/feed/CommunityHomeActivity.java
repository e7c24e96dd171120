/*
 * Hosts the feed home screen by placing a FeedHomeFragment in the container, adding it only when
 * no fragment was restored there, so a recreated activity does not stack a second copy.
 */
package com.telbenix.hsf20.newui.feed;

import com.telbenix.hsf20.R;
import com.telbenix.hsf20.app.AppActivity;

public class CommunityHomeActivity extends AppActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_community_home;
    }

    @Override
    protected void initView() {
        if (getSupportFragmentManager().findFragmentById(R.id.container) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, FeedHomeFragment.newInstance()).commitAllowingStateLoss();
        }
    }

    @Override
    protected void initData() {

    }
}
