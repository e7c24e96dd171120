/*
 * Centered popup that offers three choices: go to an app market, open the feedback screen, or
 * close. The market choice first records a flag in MMKV and then starts a market search. Every
 * button dismisses the popup after its own action. Views are looked up in onCreate, after the
 * layout from getImplLayoutId has been inflated.
 */
package com.telbenix.hsf20.newui;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telbenix.hsf20.R;
import com.telbenix.hsf20.newui.home.tab.FeedBackActivity;
import com.telbenix.hsf20.other.util.MarketUtils;
import com.kproduce.roundcorners.RoundTextView;
import com.lxj.xpopup.core.CenterPopupView;

public class AppMarketDialog extends CenterPopupView {

    private RoundTextView mGoToAppMarket;
    private ImageView mSmall;
    private TextView mGoToAppMarket2;
    private TextView mClose;

    public AppMarketDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        initView();
    }

    private void initView() {
        mGoToAppMarket = findViewById(R.id.go_to_app_market);
        mSmall = findViewById(R.id.small);
        mGoToAppMarket2 = findViewById(R.id.go_to_app_market2);
        mClose = findViewById(R.id.close);
        mGoToAppMarket.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is stored before the search starts, so it is set even when no market is
                // opened afterwards.
                MMKVUtils.setGotoAppMarket(true);
                new MarketUtils();
                MarketUtils.search(getContext());
                smartDismiss();
            }
        });
        mGoToAppMarket2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                FeedBackActivity.start(getContext());
                smartDismiss();
            }
        });
        mClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                smartDismiss();
            }
        });
    }

    @Override
    protected int getImplLayoutId() {
        // The popup base inflates this layout before onCreate, so every id looked up in initView
        // must exist in it.
        return R.layout.app_market_dialog;
    }
}
