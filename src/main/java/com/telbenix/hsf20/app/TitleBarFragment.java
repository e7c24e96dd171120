/*
 * Fragment base that finds the title bar in its own view and routes the bar's clicks to itself.
 * When isStatusBarEnabled returns true, it applies its own ImmersionBar settings on view creation
 * and again on every resume, restoring them when the fragment comes back into view.
 */
package com.telbenix.hsf20.app;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.gyf.immersionbar.ImmersionBar;
import com.hjq.bar.TitleBar;
import com.telbenix.hsf20.action.TitleBarAction;

/**
 * Fragment with a title bar and, when enabled, its own immersive status bar settings.
 */
public abstract class TitleBarFragment<A extends AppActivity> extends AppFragment<A> implements TitleBarAction {

    private TitleBar mTitleBar;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Clears the bar found in an earlier view, so a recreated view is searched afresh instead
        // of returning a bar from a destroyed view.
        mTitleBar = null;
        TitleBar titleBar = getTitleBar();
        if (titleBar != null) {
            titleBar.setOnTitleBarListener(this);
        }
        if (isStatusBarEnabled()) {
            createStatusBarConfig().init();
            if (titleBar != null) {
                ImmersionBar.setTitleBar(this, titleBar);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isStatusBarEnabled()) {
            createStatusBarConfig().init();
        }
    }

    public boolean isStatusBarEnabled() {
        // Off by default, unlike the activity base, so a fragment must opt in.
        return false;
    }

    protected boolean isStatusBarDarkFont() {
        // Follows the host activity's choice, falling back to dark font when detached.
        return getAttachActivity() == null || getAttachActivity().isStatusBarDarkFont();
    }

    @NonNull
    protected ImmersionBar createStatusBarConfig() {
        return ImmersionBar.with(this).statusBarDarkFont(isStatusBarDarkFont());
    }

    @Override
    public TitleBar getTitleBar() {
        // getView() is null before the view is created and after it is destroyed, so this returns
        // null then and retries on the next call.
        if (mTitleBar == null && getView() instanceof ViewGroup) {
            mTitleBar = obtainTitleBar((ViewGroup) getView());
        }
        return mTitleBar;
    }
}
