/*
 * Stand-in for the EasyHttp library (com.hjq.http), which no registry serves: only the members
 * this app calls, sending its requests over OkHttp.
 */
package com.hjq.http.config;

import com.hjq.http.model.RequestBodyType;

/** The server every request goes to. */
public interface IRequestServer {

    /** Base URL, ending with "/"; the request's path is appended to it. */
    String getHost();

    /**
     * The default body here is JSON, unlike the library, whose default sends the parameters as
     * form fields.
     */
    default IRequestBodyStrategy getBodyType() {
        return RequestBodyType.JSON;
    }
}
