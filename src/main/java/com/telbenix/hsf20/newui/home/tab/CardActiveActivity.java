/*
 * Activates a membership card from a number and a password. Both can arrive prefilled through the
 * "data" and "data2" intent extras, or later through an "ACTIVE_CARD" event. The activate button
 * posts both fields, and on success a dialog opens whose first button closes the dialog and the
 * activity while the second closes only the dialog. The scan area opens the QR scanner, and the
 * title bar's right action opens the card history.
 */
package com.telbenix.hsf20.newui.home.tab;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.telbenix.hsf20.R;
import com.telbenix.hsf20.app.AppActivity;
import com.telbenix.hsf20.http.api.ActiveCardApi;
import com.telbenix.hsf20.http.model.HttpDataT;
import com.telbenix.hsf20.newui.HsfCommonDialog;
import com.telbenix.hsf20.newui.VipRechargeListActivity;
import com.telbenix.hsf20.newui.order.at.QRCodeScanActivity;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallbackProxy;
import com.hjq.http.request.PostRequest;
import com.hjq.umeng.EventAction;
import com.hjq.widget.view.RegexEditText;
import com.lxj.xpopup.XPopup;

public class CardActiveActivity extends AppActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.card_active_activity;
    }

    @Override
    protected void initView() {
        mNoTv = (RegexEditText)findViewById(R.id.no_tv);
        mPwdTv = (RegexEditText)findViewById(R.id.pwd_tv);
        mGoToActive = (TextView)findViewById(R.id.go_to_active);
        mGoToScan = (FrameLayout)findViewById(R.id.go_to_scan);
        // Values from the launching intent prefill the form under the same keys the "ACTIVE_CARD"
        // event uses.
        String no = getIntent().getStringExtra("data");
        String pwd = getIntent().getStringExtra("data2");
        mNoTv.setText(no);
        mPwdTv.setText(pwd);
        mGoToActive.setOnClickListener(v -> {
            goToActive();
        });
        mGoToScan.setOnClickListener(v -> {
            startActivity(new Intent(getContext(), QRCodeScanActivity.class));
        });
        // Left and title clicks are left empty here; only the right action does anything.
        getTitleBar().setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onLeftClick(View v) {

            }

            @Override
            public void onTitleClick(View v) {

            }

            @Override
            public void onRightClick(View v) {

                VipRechargeListActivity.startCardHistory(getContext());

            }
        });
    }

    @Override
    protected void initData() {

    }

    private TextView mGoToActive;
    private FrameLayout mGoToScan;
    private RegexEditText mNoTv;
    private RegexEditText mPwdTv;

    private void goToActive() {


        ((PostRequest) EasyHttp.post(this)
                .api(new ActiveCardApi().setCardNo(mNoTv.getText().toString()).setCardPwd(mPwdTv.getText().toString())))
                .request(new HttpCallbackProxy<HttpDataT>(this) {
                    @Override
                    public void onHttpSuccess(HttpDataT result) {
                        HsfCommonDialog mHsfCommonDialog = new HsfCommonDialog(getContext());
                        mHsfCommonDialog.setDialogConfig("您已成功激活会员卡", "恭喜您已成功激活示例商城会员卡，成为尊贵的示例商城会员！会员卡和氏璧余额可在【我的】-【和氏璧余额】中查看",
                                "确认", "不再提醒", v -> {
                                    // The confirm button closes the dialog and then finishes the
                                    // activity, returning the user to the previous screen.
                                    mHsfCommonDialog.smartDismiss();
                                    CardActiveActivity.this.finish();
                                }, v -> {
                                    mHsfCommonDialog.smartDismiss();
                                },   true);
                        // XPopup shows the custom dialog built above.
                        new XPopup.Builder(getContext()).asCustom(mHsfCommonDialog).toggle();
                    }
                });
    }
    @Override
    public void eventBus(EventAction eventAction) {
        super.eventBus(eventAction);
        // Events with any other code are ignored.
        if (eventAction.code.equals("ACTIVE_CARD")) {
            mNoTv.setText(eventAction.getData().getString("data"));
            mPwdTv.setText(eventAction.getData().getString("data2"));
            // Darkens the activate button once scanned values arrive.
            mGoToActive.setBackgroundColor(Color.parseColor("#FF333333"));
        }
    }
}
