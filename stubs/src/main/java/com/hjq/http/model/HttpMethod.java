/*
 * Stand-in for the EasyHttp library (com.hjq.http), which no registry serves: only the members
 * this app calls, sending its requests over OkHttp.
 */
package com.hjq.http.model;

public enum HttpMethod {
    /**
     * This stub has only three methods, while the library's enum also has others such as DELETE.
     */
    GET, POST, PUT
}
