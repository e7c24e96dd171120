/*
 * Names the user-info endpoint path; the request holds no fields of its own.
 */
package com.telbenix.hsf20.http.api;

import com.hjq.http.config.IRequestApi;

/**
 *    desc   : 获取用户信息接口
 */
public final class UserInfoApi implements IRequestApi {

    @Override
    public String getApi() {
        return "app/myUser/getUser";
    }
}
