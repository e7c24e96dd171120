/*
 * Stand-in for the EasyHttp library (com.hjq.http), which no registry serves: only the members
 * this app calls, sending its requests over OkHttp.
 */
package com.hjq.http.model;

import com.google.gson.Gson;
import com.hjq.http.config.IRequestBodyStrategy;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * This stub has only a JSON body, while the library also has a form body type.
 */
public enum RequestBodyType implements IRequestBodyStrategy {

    /** The parameters as one JSON object. */
    JSON {
        @Override
        public RequestBody createBody(Map<String, Object> params) {
            return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(params));
        }
    }
}
