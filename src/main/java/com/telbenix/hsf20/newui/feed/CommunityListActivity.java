/*
 * Screen that places the fragment made by CommunityListFragment.newInstanceBySelf in its container
 * and does nothing else.
 */
package com.telbenix.hsf20.newui.feed;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentContainerView;

import com.telbenix.hsf20.R;
import com.telbenix.hsf20.app.AppActivity;

public class CommunityListActivity extends AppActivity {
    private FragmentContainerView mContainer;

    public static void start(Context context) {
        // The intent carries no extras, because the fragment shown here is built without any
        // parameters.
        context.startActivity(new Intent(context, CommunityListActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_community_list;
    }

    @Override
    protected void initView() {
        mContainer = (FragmentContainerView) findViewById(R.id.container);
        // The fragment is added only when none was restored into the container;
        // commitAllowingStateLoss allows the commit after state is saved.
        if (getSupportFragmentManager().findFragmentById(R.id.container) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, CommunityListFragment.newInstanceBySelf()).commitAllowingStateLoss();
        }
    }

    @Override
    protected void initData() {

    }
}
