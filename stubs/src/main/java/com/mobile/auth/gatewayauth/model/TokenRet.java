/** Stand-in for the unserved Aliyun one-key login SDK: the parsed result of a token request. */
package com.mobile.auth.gatewayauth.model;

import org.json.JSONException;
import org.json.JSONObject;

public class TokenRet {

    private String mCode;
    private String mToken;

    /**
     * Keeps only code and token; the SDK's also parses msg.
     */
    public static TokenRet fromJson(String json) throws JSONException {
        JSONObject object = new JSONObject(json);
        TokenRet ret = new TokenRet();
        ret.mCode = object.optString("code");
        ret.mToken = object.optString("token", null);
        return ret;
    }

    public String getCode() {
        return mCode;
    }

    public String getToken() {
        return mToken;
    }
}
