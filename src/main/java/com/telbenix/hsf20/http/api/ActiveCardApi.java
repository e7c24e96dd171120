/*
 * Carries a card number and password for member card activation; both setters return this, so they
 * chain, as in setCardNo(n).setCardPwd(p).
 */
package com.telbenix.hsf20.http.api;

import com.hjq.http.config.IRequestApi;

public class ActiveCardApi implements IRequestApi {

    private String cardNo;

    public ActiveCardApi setCardNo(String cardNo) {
        this.cardNo = cardNo;
        return this;
    }

    public ActiveCardApi setCardPwd(String cardPwd) {
        this.cardPwd = cardPwd;
        return this;
    }

    private String cardPwd;

    @Override
    public String getApi() {
        return  "app/memberCard/activationUserCard";
    }
}
