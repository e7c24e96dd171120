/*
 * Starts WeChat payments through the WeChat open SDK. The IWXAPI instance is created lazily by
 * isHoldWxPay, which checkPermission calls, and both pay methods call checkPermission before
 * sending, so the API always exists by the time sendReq runs. If WeChat is missing or its
 * supported API level is too low, the user sees a toast and no request is sent.
 */
package com.telbenix.hsf20.wxapi;

import android.content.Context;

import com.blankj.utilcode.util.ToastUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class PayHelper {

    private final String TAG = "PayHelper";
    /**
     * Null until the first isHoldWxPay call; after that the same instance is reused for every
     * check and request.
     */
    private IWXAPI mWxApi;
    private Context mContext;

    /**
     * Private, so instances come only from createPayHelper.
     */
    private PayHelper(Context context) {
        this.mContext = context;
    }

    public static PayHelper createPayHelper(Context context) {
        return new PayHelper(context);
    }

    public boolean isHoldWxPay() {
        if (mWxApi == null) {
            //初始化一个WXAPI实例
            mWxApi = WXAPIFactory.createWXAPI(mContext, "YOUR_WX_APP_ID");
        }
        //判断是否安装了微信
        if (mWxApi.isWXAppInstalled()) {
            return true;
        } else
            return false;
    }

    /**
     * <p>
     * 调起微信支付
     */
    public void wxPay(String appId, String partnerId, String prepayId, String nonceStr, String timeStamp, String sign,
                       String extData) {  //PAY等标示
        // Besides checking the version, this call creates mWxApi, which the sendReq below depends
        // on.
        if (!checkPermission()) {
            ToastUtils.showShort("当前版本不支持微信支付");
            return;
        }
        PayReq request = new PayReq();//调用微信支付api
        request.appId = appId;
        request.partnerId = partnerId;   //商户号
        request.prepayId = prepayId;  //预支付交易会话ID
        request.nonceStr = nonceStr;  //随机字符串
        request.timeStamp = timeStamp;  //时间戳
        // Fixed value shared by both pay methods; only the other fields vary per order.
        request.packageValue = "Sign=WXPay";
        request.sign = sign;  //sign 签名
        // Comes back with the payment result, and WXPayEntryActivity chooses its follow-up by
        // switching on it.
        request.extData = extData;  //额外数据,

        //发送，调起微信进行支付
        mWxApi.sendReq(request);
    }

    /**
     * 优惠劵调起微信的支付
     */
    public  void wxPayCard(String appId,String partnerId,String prepayId,String nonceStr,String timeStamp,String sign,String extData) {
        // Builds a request identical to wxPay's; the card case is told apart later only by the
        // extData the caller supplies.
        if (!checkPermission()) {
            ToastUtils.showShort("当前版本不支持微信支付");
            return;
        }
        PayReq request = new PayReq();//调用微信支付api
        request.appId = appId;
        request.partnerId = partnerId;
        request.prepayId = prepayId;
        request.nonceStr = nonceStr;
        request.timeStamp = timeStamp;
        request.packageValue = "Sign=WXPay";
        request.sign = sign;
        request.extData = extData;
        mWxApi.sendReq(request);
    }

    /**
     *
     * @return 判断当前微信的版本是否支持支付
     */
    public boolean checkPermission() {
        // Evaluation stops at the first false, so getWXAppSupportAPI runs only after isHoldWxPay
        // has created mWxApi and found WeChat installed.
        return isHoldWxPay() && mWxApi.getWXAppSupportAPI() >= 570425345;
    }
}
