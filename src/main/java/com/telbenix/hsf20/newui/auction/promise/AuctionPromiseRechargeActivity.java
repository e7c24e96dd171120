/*
 * Lets the user type a deposit amount and pay it through WeChat Pay. The submit button parses the
 * amount and posts it, and the server's reply supplies the prepay id, nonce, timestamp and
 * signature that are handed to PayHelper with the tag "PAY_PROMISE". The screen closes only when
 * an EventAction with code "PAY_PROMISE_SUCCESS" reaches eventBus, after showing a success toast.
 */
package com.telbenix.hsf20.newui.auction.promise;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import com.telbenix.hsf20.R;
import com.telbenix.hsf20.app.AppActivity;
import com.telbenix.hsf20.http.api.AuctionPromiseApi;
import com.telbenix.hsf20.http.model.HttpDataT;
import com.telbenix.hsf20.wxapi.PayHelper;
import com.telbenix.hsf20.wxapi.WxPayModel;
import com.blankj.utilcode.util.StringUtils;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallbackProxy;
import com.hjq.toast.ToastUtils;
import com.hjq.umeng.EventAction;

/**
 * 保证金充值界面
 */
public class AuctionPromiseRechargeActivity extends AppActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, AuctionPromiseRechargeActivity.class);
        context.startActivity(intent);
    }

    private AppCompatEditText mPriceEt;
    private TextView mSubmit;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_auction_promise_recharge;
    }

    @Override
    protected void initView() {
        mPriceEt = (AppCompatEditText) findViewById(R.id.price_et);
        mSubmit = (TextView) findViewById(R.id.submit);
        mSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty or non-numeric text throws NumberFormatException and the click does
                // nothing; any text that parses is sent unchanged.
                double price;
                try {
                    price = Double.parseDouble(mPriceEt.getText().toString());
                } catch (NumberFormatException e) {
                    // 金额为空或格式不正确
                    return;
                }
                submitPromise(price);
            }
        });
    }

    /**
     * Nothing is loaded up front; the only request is the one sent on submit.
     */
    @Override
    protected void initData() {

    }

    private void submitPromise(double price) {
        EasyHttp.post(this)
                .api(new AuctionPromiseApi().setPayAmount(price))
                .request(new HttpCallbackProxy<HttpDataT<WxPayModel>>(this) {
                    @Override
                    public void onHttpSuccess(HttpDataT<WxPayModel> result) {
                        // The payment fields in this response are passed straight into the WeChat
                        // payment call below.
                        WxPayModel wxPayModel = result.getData();
                        // 保证金充值
                        PayHelper.createPayHelper(getContext()).wxPay("YOUR_WX_APP_ID", "YOUR_WX_PARTNER_ID", wxPayModel.getPrepayId(), wxPayModel.getNonceStr(), wxPayModel.getTimeStamp(), wxPayModel.getPaySign(), "PAY_PROMISE");
                    }
                });
    }

    @Override
    public void eventBus(EventAction action) {
        super.eventBus(action);
        // Only this code finishes the screen; every other action is left to the base handler
        // called above. StringUtils.equals also copes with a null code.
        if (StringUtils.equals(action.code, "PAY_PROMISE_SUCCESS")) {
            // 充值成功
            ToastUtils.show("支付成功");
            finish();
        }
    }
}
