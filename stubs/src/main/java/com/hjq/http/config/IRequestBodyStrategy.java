/*
 * Stand-in for the EasyHttp library (com.hjq.http), which no registry serves: only the members
 * this app calls, sending its requests over OkHttp.
 */
package com.hjq.http.config;

import java.util.Map;

import okhttp3.RequestBody;

/** How the parameters of a POST or PUT request become its body. */
public interface IRequestBodyStrategy {

    RequestBody createBody(Map<String, Object> params);
}
