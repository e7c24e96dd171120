/*
 * Receives WeChat payment results. onCreate and onNewIntent pass the intent to api.handleIntent,
 * which calls back onResp. On success onResp reads the extData sent with the request and either
 * posts an EventAction or opens PaySucceedActivity. The activity finishes after every response it
 * handles.
 */
package com.telbenix.hsf20.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.telbenix.hsf20.newui.order.preorder.PaySucceedActivity;
import com.blankj.utilcode.util.ToastUtils;
import com.hjq.umeng.EventAction;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    /**
     * Expected extData values set by the code that starts the payment and matched in onResp.
     */
    public static final String PAY_PROMISE="PAY_PROMISE";
    public static final String PAY_RECHARGE_MONEY="PAY_RECHARGE_MONEY";
    public static final String PAY_CARD="PAY_CARD";
    private IWXAPI api;
    /**
     * Set in onCreate; onResp uses it for the context and the final finish().
     */
    private WXPayEntryActivity instance;
    private Intent intent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        // Must exist before handleIntent runs; onNewIntent reuses it for later intents.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");    //创建一个API，目前是用于处理微信支付结果
        api.handleIntent(getIntent(), this);    //解析intent中可能包含的微信发送过来的请求，
    }

    /**
     * 可能有缓存，使用最新的数据
     */
    @Override
    protected void onNewIntent(Intent intent) {   //这里单独截取微信发送过来的请求进行处理
        super.onNewIntent(intent);
        // Required because onResp reads extData through getIntent(); without it a reused activity
        // would read the previous payment's extData.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * 微信发送请求到第三方时会回调
     */
    @Override
    public void onReq(BaseReq req) {
        //自己做的支付，不处理此状态

    }

    /**
     * 接收到微信返回的错误码
     */
    @Override
    public void onResp(BaseResp resp) {
        // Taken from the current intent rather than from resp.
        String extData = getIntent().getStringExtra("_wxapi_payresp_extdata");  //获得额外数据
        // Any other response type skips straight to the finish at the end.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {   //微信支付完成，直接关闭页面即可
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {   //这里还按支付类型data进行跳转界面
                // For example, "PAY_CARD" posts PAY_CARD_SUCCESS. Any other value, such as an
                // order id "123", opens PaySucceedActivity with id "123" and posts PAY_AT_SUCCESS.
                switch (extData) {
                    case PAY_CARD:  //代金券
                        EventBus.getDefault().post(new EventAction(EventAction.Action.PAY_CARD_SUCCESS, null));
                        finish();
                        break;
                    case PAY_PROMISE:  //押金
                        EventBus.getDefault().post(new EventAction(EventAction.Action.PAY_PROMISE_SUCCESS, null));
                        finish();
                        break;
                    default:  //默认为预约界面
                        // Built from the saved instance's base context.
                        Intent intent = new Intent(instance.getBaseContext(), PaySucceedActivity.class);
                        intent.putExtra("id", extData);   //把ID给支付成功页
                        startActivity(intent);
                        EventBus.getDefault().post(EventAction.eventBuild(EventAction.Action.PAY_AT_SUCCESS));
                        break;
                }
            } else if (resp.errCode == BaseResp.ErrCode.ERR_COMM) {
                //签名错误、未注册APPID、项目设置APPID不正确、注册的APPID与设置的不匹配、其他异常等，toast显示
                ToastUtils.showShort(resp.errStr);
            } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                //用户取消，不用处理就关闭页面了
            } else {  //其他问题，toast显示即可
                ToastUtils.showShort(resp.errStr);
            }
        }
        // Reached on every path, including cancel and errors, so the activity never stays open
        // after a response.
        instance.finish();    //关闭页面
    }
}
