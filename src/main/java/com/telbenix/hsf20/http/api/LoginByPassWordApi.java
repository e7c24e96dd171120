/*
 * Request for "loginByMobile" that carries a phone number and a password through chaining setters.
 * It targets the same path that LoginApi picks for LOGIN_BY_PASSWORD.
 */
package com.telbenix.hsf20.http.api;

import com.hjq.http.config.IRequestApi;

public class LoginByPassWordApi implements IRequestApi {

    private String phoneNumber;
    private String password;

    public LoginByPassWordApi() {

    }

    public LoginByPassWordApi setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
        return this;
    }

    public LoginByPassWordApi setPassword(String password) {
        this.password = password;
        return this;
    }

    @Override
    public String getApi() {
        return "loginByMobile";
    }

}
