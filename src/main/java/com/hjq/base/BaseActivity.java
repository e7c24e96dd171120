/*
 * Fixes the start-up order for screens: onCreate runs initLayout, initView and initData, so views
 * exist before subclasses look them up and data loads after. The activity is its own Context for
 * the action interfaces and hands out its intent extras as the bundle. onNewIntent replaces the
 * stored intent, and onDestroy calls removeCallbacks before the superclass tears down.
 */
package com.hjq.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;

import com.hjq.base.action.ActivityAction;
import com.hjq.base.action.BundleAction;
import com.hjq.base.action.ClickAction;
import com.hjq.base.action.HandlerAction;

/**
 * Activity base: sets the layout from {@link #getLayoutId()}, then runs {@link #initView()} and
 * {@link #initData()}.
 */
public abstract class BaseActivity extends AppCompatActivity
        implements ActivityAction, ClickAction, HandlerAction, BundleAction {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActivity();
    }

    protected void initActivity() {
        // Layout must come first: initView looks up views that only exist once the content is set.
        initLayout();
        initView();
        initData();
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData();

    protected void initLayout() {
        // A layout id of 0 or less skips setContentView, leaving the subclass to set content
        // itself.
        if (getLayoutId() > 0) {
            setContentView(getLayoutId());
        }
    }

    /** The content frame that holds the layout. */
    public ViewGroup getContentView() {
        return findViewById(Window.ID_ANDROID_CONTENT);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public Bundle getBundle() {
        // Null when the starting intent carries no extras.
        return getIntent().getExtras();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The bundle getters read the extras of the latest start.
        setIntent(intent);
    }

    @Override
    protected void onDestroy() {
        removeCallbacks();
        super.onDestroy();
    }
}
