/*
 * Request for the "SendSmsVerifyCode" endpoint; templateCode starts at "1" and setPhone supplies
 * the number.
 */
package com.telbenix.hsf20.http.api;

import com.hjq.http.config.IRequestApi;

public final class GetCodeApi implements IRequestApi {

    private String templateCode = "1";

    /**
     * Writes the one number into both phone and phoneNumber, so both fields always carry the same
     * value after this call.
     */
    public GetCodeApi setPhone(String phone) {
        this.phone = phone;
        this.phoneNumber = phone;
        return this;
    }

    public String getUUID() {
        return this.uuid;
    }

    @Override
    public String getApi() {
        return "SendSmsVerifyCode";
    }
    private String phone;
    private String uuid;
    private String phoneNumber;
}
