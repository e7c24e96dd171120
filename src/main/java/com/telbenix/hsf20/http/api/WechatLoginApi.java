/*
 * Sends openId, set through the chainable setOpenId, to the login endpoint and reads back a Bean
 * whose only field is the token. Callers must check for the sentinel token before using it as a
 * session token.
 */
package com.telbenix.hsf20.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * Logs in with a WeChat openId. The answer's token is "nullUser" when no phone is bound yet.
 */
public class WechatLoginApi implements IRequestApi {

    private String openId;

    public WechatLoginApi setOpenId(String openId) {
        this.openId = openId;
        return this;
    }

    @Override
    public String getApi() {
        return "wxLogin";
    }

    public static class Bean {
        private String token;

        public String getToken() {
            return token;
        }
    }
}
