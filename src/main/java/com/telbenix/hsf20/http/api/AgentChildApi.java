/*
 * Requests one page from the relationship son endpoint; setPage sets the page number and the page
 * size stays fixed at 20.
 */
package com.telbenix.hsf20.http.api;

import com.hjq.http.config.IRequestApi;

public class AgentChildApi implements IRequestApi {

    private int pageSize = 20;
    public int pageNum;

    public AgentChildApi setPage(int pageNum){
        this.pageNum = pageNum;
        return this;
    }

    public String getApi() {
        return "app/relationship/son";
    }
}
