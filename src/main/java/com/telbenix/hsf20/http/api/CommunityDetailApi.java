/*
 * Describes a request to the community info path; setId unboxes its Long, so it must be non-null.
 */
package com.telbenix.hsf20.http.api;

import com.hjq.http.config.IRequestApi;

public class CommunityDetailApi implements IRequestApi {
    private long id;
    public CommunityDetailApi setId(Long id){
        this.id = id;
        return this;
    }

    @Override
    public String getApi() {
        return "app/community/info";
    }

}
