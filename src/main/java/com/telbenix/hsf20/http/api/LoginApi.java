/*
 * Builds a login request whose endpoint depends on loginType: the password, WeChat and one-key
 * types each map to their own path, and any other value, including the default SMS-code type, goes
 * to "appCodeLogin". Chaining setters fill the values that a login type uses: phone and password,
 * phone with uuid and SMS code, openId and unionId, or an access token. The nested Bean exposes a
 * token field through getToken.
 */
package com.telbenix.hsf20.http.api;

import com.google.gson.annotations.SerializedName;
import com.hjq.http.config.IRequestApi;

public final class LoginApi implements IRequestApi {

    public static final int LOGIN_BY_PASSWORD = 1;
    public static final int LOGIN_BY_SMS_CODE = 2;
    public static final int LOGIN_BY_WX = 3;
    public static final int LOGIN_BY_ONE_KEY = 4;

    @Override
    public String getApi() {
        // Example: setLoginType(3) gives "wxRegisterAndBindingLogin", while setLoginType(2) or an
        // unlisted value such as 7 falls to the default branch.
        switch (loginType) {
            case LOGIN_BY_PASSWORD: {
                return "loginByMobile";
            }
            case LOGIN_BY_WX: {
                return "wxRegisterAndBindingLogin";
            }
            case LOGIN_BY_ONE_KEY: {
                return "aliGetMobile";
            }
            default: {
                return "appCodeLogin";
            }
        }
    }

    public LoginApi setUnionId(String unionId) {
        this.unionId = unionId;
        return this;
    }

    public LoginApi setLoginType(int loginType) {
        this.loginType = loginType;
        return this;
    }

    /**
     * The given token is stored in accessToken; no field is named aliToken.
     */
    public LoginApi setAliToken(String aliToken) {
        this.accessToken = aliToken;
        return this;
    }

    private int loginType = LOGIN_BY_SMS_CODE;

    private String accessToken;
    private String openId;
    private String unionId;

    public LoginApi setOpenID(String openId) {
        this.openId = openId;
        return this;
    }

    public LoginApi setPhone(String phoneNumber) {
        this.phoneNumber = phoneNumber;
        return this;
    }

    public LoginApi setPassword(String password) {
        this.password = password;
        return this;
    }

    public LoginApi setUUID(String uuid) {
        this.uuid = uuid;
        return this;
    }

    public LoginApi setSmsCode(String code) {
        this.code = code;
        return this;
    }

    private String password;
    @SerializedName("uuid")
    private String uuid;
    @SerializedName("phoneNumber")
    private String phoneNumber;
    @SerializedName("code")
    private String code;

    public final static class Bean {
        private String token;

        public String getToken() {
            return token;
        }
    }
}
