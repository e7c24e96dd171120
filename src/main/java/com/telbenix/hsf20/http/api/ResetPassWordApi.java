/*
 * Builds a password-reset request. Chained setters fill the phone number, new password, code and
 * uuid, each returning this, and getApi names the endpoint path.
 */
package com.telbenix.hsf20.http.api;

import com.hjq.http.config.IRequestApi;

public class ResetPassWordApi implements IRequestApi {

    private String phoneNumber;

    /**
     * The password, code and uuid fields stay null until their setters run, because no constructor
     * sets defaults.
     */
    private String password;
    private String code;
    private String uuid;


    public ResetPassWordApi setPhoneNumber(String phoneNumber){
        this.phoneNumber = phoneNumber;
        return this;
    }


    public ResetPassWordApi setPassword(String password) {
        this.password = password;
        return this;
    }

    public ResetPassWordApi setCode(String code) {
        this.code = code;
        return this;
    }

    public ResetPassWordApi setUuid(String uuid) {
        this.uuid = uuid;
        return this;
    }

    @Override
    public String getApi() {
        return "PhoneNumberResetPasswordNotLogin";
    }
}
