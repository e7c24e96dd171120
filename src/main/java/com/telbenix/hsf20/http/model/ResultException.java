/*
 * Carries a failed result's parsed HttpDataT along with the message, so error handlers can read
 * the parsed response through getHttpDataT. The second constructor also keeps the underlying
 * cause.
 */
package com.telbenix.hsf20.http.model;

import com.hjq.http.exception.HttpException;

//抛出自定义异常 ResultException
public final class ResultException extends HttpException {

    /**
     * Http 数据结果
     */
    private final HttpDataT<?> mData;

    public ResultException(String message, HttpDataT<?> data) {
        super(message);
        mData = data;
    }

    public ResultException(String message, Throwable cause, HttpDataT<?> data) {
        super(message, cause);
        mData = data;
    }

    public HttpDataT<?> getHttpDataT() {
        return mData;
    }
}
