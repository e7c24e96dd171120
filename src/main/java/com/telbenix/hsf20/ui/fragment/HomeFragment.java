/*
 * Has layout id 0 and empty initView and initData hooks, so beyond what AppFragment does by itself
 * it builds no content and loads no data.
 */
package com.telbenix.hsf20.ui.fragment;

import com.telbenix.hsf20.app.AppFragment;
import com.telbenix.hsf20.newui.MainActivity;

/**
 * The home page's name that MainActivity imports. Its home page is ShopHomeFragment1, which
 * {@code MainActivity.start(Context)} opens; this class is none of its pages and has no view.
 */
public final class HomeFragment extends AppFragment<MainActivity> {

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
    }
}
