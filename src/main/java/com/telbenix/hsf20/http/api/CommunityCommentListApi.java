/*
 * Describes a paged request to the community comment list path for one community id, with page
 * size held as "20".
 */
package com.telbenix.hsf20.http.api;

import com.hjq.http.config.IRequestApi;

public class CommunityCommentListApi implements IRequestApi {
    private long communityId;
    private String pageNum;
    private String pageSize = "20";

    public CommunityCommentListApi setId(Long communityId) {
        // The Long is unboxed into a primitive long, so the argument must not be null.
        this.communityId = communityId;
        return this;
    }

    public CommunityCommentListApi setPage(int page) {
        this.pageNum = page+"";
        return this;
    }

    @Override
    public String getApi() {
        return "app/community_comment/list";
    }

}
