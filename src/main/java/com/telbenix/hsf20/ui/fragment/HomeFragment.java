package com.telbenix.hsf20.ui.fragment;

import com.telbenix.hsf20.app.AppFragment;
import com.telbenix.hsf20.newui.MainActivity;

/**
 * The page {@code MainActivity.start(Context)} asks for. It is not one of MainActivity's pages, so
 * that start keeps the tab being shown; a newly created MainActivity opens on its first page, the
 * home page. It has no view of its own.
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
