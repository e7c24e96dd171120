/*
 * Stand-in for the EasyHttp library (com.hjq.http), which no registry serves: only the members
 * this app calls, sending its requests over OkHttp.
 */
package com.hjq.http.config;

import com.hjq.http.model.HttpHeaders;
import com.hjq.http.model.HttpParams;
import com.hjq.http.request.HttpRequest;

/** Called before every request is sent, to add parameters and headers. */
public interface IRequestInterceptor {

    default void interceptArguments(HttpRequest<?> httpRequest, HttpParams params, HttpHeaders headers) {
    }
}
