/*
 * Describes a request to the nickname update path, carrying the new nickname set by a chained
 * setter.
 */
package com.telbenix.hsf20.http.api;

import com.hjq.http.config.IRequestApi;

public class EditNameApi implements IRequestApi {
    private String nickName;
    public EditNameApi setNickName(String nickName) {
        this.nickName = nickName;
        return this;
    }

    @Override
    public String getApi() {
        return "app/myUser/updateNickname";
    }
}
