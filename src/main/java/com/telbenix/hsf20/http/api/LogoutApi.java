/*
 * Request with no parameters that targets the "user/logout" endpoint.
 */
package com.telbenix.hsf20.http.api;

import com.hjq.http.config.IRequestApi;

public final class LogoutApi implements IRequestApi {

    @Override
    public String getApi() {
        return "user/logout";
    }
}
