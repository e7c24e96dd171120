/*
 * Holds one backend reply as code, message and payload, filled in by Gson from the response JSON.
 * The two checks compare the code with 200 and 401, so callers need not repeat them.
 */
package com.telbenix.hsf20.http.model;

/**
 * The backend's envelope: {code, msg, data}. Code 200 is success, 401 an expired login.
 */
public class HttpDataT<T> {

    private int code;

    private String msg;

    private T data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return msg;
    }

    public T getData() {
        return data;
    }

    public boolean isRequestSuccess() {
        return code == 200;
    }

    public boolean isTokenInvalidation() {
        return code == 401;
    }
}
