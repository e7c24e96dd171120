/*
 * Signals an invalid token as an HttpException subtype, which handlers can catch apart from other
 * failures.
 */
package com.telbenix.hsf20.http.model;

import com.hjq.http.exception.HttpException;

//token失效抛出
public final class TokenException extends HttpException {
    public TokenException(String message) {
        super(message);
    }

    public TokenException(String message, Throwable cause) {
        super(message, cause);
    }
}
