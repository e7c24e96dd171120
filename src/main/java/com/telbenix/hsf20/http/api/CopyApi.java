/*
 * Request type whose path is empty and whose nested Bean declares no fields.
 */
package com.telbenix.hsf20.http.api;

import com.hjq.http.config.IRequestApi;

public final class CopyApi implements IRequestApi {

    @Override
    public String getApi() {
        return "";
    }

    public static final class Bean {

    }
}
