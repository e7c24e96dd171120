/*
 * Stand-in for the EasyHttp library (com.hjq.http), which no registry serves: only the members
 * this app calls, sending its requests over OkHttp.
 */
package com.hjq.http.config;

/** A request: its path relative to the server's host; its instance fields are the parameters. */
public interface IRequestApi {

    String getApi();
}
