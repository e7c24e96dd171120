/*
 * A popup as wide as the screen that shows a title and a message and closes on a tap anywhere on
 * its root view. setTitle and setContent write straight into the views and return the popup so
 * calls can be chained.
 */
package com.telbenix.hsf20.newui;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.telbenix.hsf20.R;
import com.blankj.utilcode.util.ScreenUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.lxj.xpopup.core.PositionPopupView;

public class LocationMsgPopup extends PositionPopupView {

    public LocationMsgPopup(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // The top padding equals the status bar height, which keeps the text below the status bar.
        findViewById(R.id.root).setPadding(0, ImmersionBar.getStatusBarHeight(getActivity()),0,0);
        findViewById(R.id.root).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                smartDismiss();

            }
        });
    }

    /**
     * The text view is looked up on each call, so this only works once the popup's layout has been
     * loaded.
     */
    public LocationMsgPopup setTitle(String title) {
        TextView titleTv = (TextView) findViewById(R.id.title_tv);
        titleTv.setText(title);
        return this;
    }


    public LocationMsgPopup setContent(String content) {
        TextView contentTv = (TextView) findViewById(R.id.content_tv);
        contentTv.setText(content);
        return this;
    }

    @Override
    protected int getPopupWidth() {
        return ScreenUtils.getScreenWidth();
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.location_msg;
    }
}
