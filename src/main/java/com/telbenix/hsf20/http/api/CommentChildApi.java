/*
 * Describes a paged request to the childv2 comment path, carrying a community id, a parent comment
 * id and page fields, all set through chained setters.
 */
package com.telbenix.hsf20.http.api;

import com.hjq.http.config.IRequestApi;

public class CommentChildApi implements IRequestApi {
    private Long communityId;
    private Long parentCommentId;
    private String pageNum;
    private String pageSize = "5";

    public CommentChildApi setPageSize(String pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    public CommentChildApi setPageNum(int page) {
        // Page numbers are held as text, so page 3 is stored as "3"; pageSize stays "5" unless
        // setPageSize replaces it.
        this.pageNum = page+"";
        return this;
    }

    public CommentChildApi setParentCommentId(Long parentCommentId) {
        this.parentCommentId = parentCommentId;
        return this;
    }

    public CommentChildApi setCommunityId(Long communityId) {
        this.communityId = communityId;
        return this;
    }

    @Override
    public String getApi() {
        return "app/community_comment/childv2";
    }

}
