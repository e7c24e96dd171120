/*
 * Request for "hsfHome/isCompany" that carries a single gsn value, set through the chaining
 * setGsn.
 */
package com.telbenix.hsf20.http.api;

import com.hjq.http.config.IRequestApi;

public class IsExpressApi implements IRequestApi {

    private String gsn;

    public IsExpressApi() {

    }

    public IsExpressApi setGsn(String gsn) {
        this.gsn = gsn;
        return this;
    }

    @Override
    public String getApi() {
        return "hsfHome/isCompany";
    }
}
