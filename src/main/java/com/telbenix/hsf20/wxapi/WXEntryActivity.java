/*
 * Receives WeChat callbacks, passing each incoming request unchanged to Umeng's WXCallbackActivity
 * handling.
 */
package com.telbenix.hsf20.wxapi;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.umeng.socialize.weixin.view.WXCallbackActivity;

public final class WXEntryActivity extends WXCallbackActivity {
    @Override
    public void onReq(BaseReq baseReq) {
        super.onReq(baseReq);
    }
}
