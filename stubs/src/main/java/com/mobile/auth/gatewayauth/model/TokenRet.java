package com.mobile.auth.gatewayauth.model;

import org.json.JSONException;
import org.json.JSONObject;

/** Stand-in for the unserved Aliyun one-key login SDK: the parsed result of a token request. */
public class TokenRet {

    private String mCode;
    private String mMsg;
    private String mToken;

    public static TokenRet fromJson(String json) throws JSONException {
        JSONObject object = new JSONObject(json);
        TokenRet ret = new TokenRet();
        ret.mCode = object.optString("code");
        ret.mMsg = object.optString("msg");
        ret.mToken = object.optString("token", null);
        return ret;
    }

    public String getCode() {
        return mCode;
    }

    public String getMsg() {
        return mMsg;
    }

    public String getToken() {
        return mToken;
    }
}
