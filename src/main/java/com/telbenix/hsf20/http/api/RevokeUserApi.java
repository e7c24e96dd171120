/*
 * Names the user log-off endpoint path; the request holds no fields of its own.
 */
package com.telbenix.hsf20.http.api;

import com.hjq.http.config.IRequestApi;

public class RevokeUserApi implements IRequestApi {

    @Override
    public String getApi() {
        return "app/myUser/userLogOff";
    }

}
