/*
 * A centred XPopup dialog with two buttons. OK only dismisses. The never button calls
 * MMKVUtils.showVipBuyTips before dismissing, so the two buttons differ only in that call.
 */
package com.telbenix.hsf20.newui.vip;

import android.content.Context;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.CenterPopupView;
import com.telbenix.hsf20.R;
import com.telbenix.hsf20.newui.MMKVUtils;

/**
 * Tips shown on the membership purchase screen until the user asks not to see them again.
 */
public class VipBuyDialog extends CenterPopupView {

    public VipBuyDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.vip_buy_dialog;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        findViewById(R.id.tv_vip_buy_dialog_ok).setOnClickListener(v -> dismiss());
        findViewById(R.id.tv_vip_buy_dialog_never).setOnClickListener(v -> {
            MMKVUtils.showVipBuyTips();
            dismiss();
        });
    }
}
