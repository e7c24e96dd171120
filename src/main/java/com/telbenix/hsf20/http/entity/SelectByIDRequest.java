/*
 * EasyHttp request whose endpoint is given at construction, so one class can query different URLs
 * with an id.
 */
package com.telbenix.hsf20.http.entity;

import com.hjq.http.config.IRequestApi;

public class SelectByIDRequest implements IRequestApi {
    private String id;
    private String URL;

    public SelectByIDRequest(String URL,String id){
        this.URL = URL;
        this.id = id;
    }
    @Override
    public String getApi() {
        return URL;
    }
}
