/*
 * Describes a request to the community delete path, carrying one id set by a chained setter.
 */
package com.telbenix.hsf20.http.api;

import com.hjq.http.config.IRequestApi;

public class CommunityDelApi implements IRequestApi {
    private long id;
    public CommunityDelApi setId(long id){
        this.id = id;
        return this;
    }

    @Override
    public String getApi() {
        return "app/community/delete";
    }

}
