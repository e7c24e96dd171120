/*
 * Describes the phone-number update request for EasyHttp: getApi gives the endpoint path, and the
 * three private fields become the request parameters. Callers fill them through setters that each
 * return this, so they can be chained.
 */
package com.telbenix.hsf20.newui.mine;

import com.hjq.http.config.IRequestApi;

public class EditPhoneApi implements IRequestApi {
    @Override
    public String getApi() {
        return "PhoneNumberUpdate";
    }

    private String phoneNumber;
    private String code;
    private String uuid;

    public EditPhoneApi setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
        return this;
    }

    public EditPhoneApi setUuid(String uuid) {
        this.uuid = uuid;
        return this;
    }

    public EditPhoneApi setCode(String code) {
        this.code = code;
        return this;
    }
}
