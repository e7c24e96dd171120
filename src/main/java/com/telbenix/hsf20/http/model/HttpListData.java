/*
 * Wraps a paged list response with a result code, error message, rows and total count. Callers
 * check isRequestSuccess (200) or isTokenInvalidation (401) before reading rows.
 */
package com.telbenix.hsf20.http.model;

import java.util.List;

import okhttp3.Headers;

public class HttpListData<T> {
    private int total;



    private int code;


    private String errorMsg;


    private List<T> rows;

    /**
     * Not taken from the body; it stays null until setResponseHeaders is called.
     */
    private Headers responseHeaders;
    public int getTotal() {
        return total;
    }
    public void setResponseHeaders(Headers responseHeaders) {
        this.responseHeaders = responseHeaders;
    }

    public Headers getResponseHeaders() {
        return responseHeaders;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return errorMsg;
    }

    public List<T> getRows() {
        return rows;
    }
    public boolean isRequestSuccess() {
        return code == 200;
    }

    public boolean isTokenInvalidation() {
        return code == 401;
    }
}
