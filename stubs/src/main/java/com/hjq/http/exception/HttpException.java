/*
 * Stand-in for the EasyHttp library (com.hjq.http), which no registry serves: only the members
 * this app calls, sending its requests over OkHttp.
 */
package com.hjq.http.exception;

/** A request that failed; its message is what the user is shown. */
public class HttpException extends Exception {

    public HttpException(String message) {
        super(message);
    }

    public HttpException(String message, Throwable cause) {
        super(message, cause);
    }
}
