/*
 * Posts comment text for a community item, either as a new comment or as a reply, depending on the
 * flag given to the constructor.
 */
package com.telbenix.hsf20.http.api;

import com.hjq.http.config.IRequestApi;

public class PublishCommentApi implements IRequestApi {

    /**
     * Package-private and not final, so code in this package could change the flag after
     * construction and with it the chosen path.
     */
    boolean isReply;

    public PublishCommentApi(boolean isReply) {
        this.isReply = isReply;

    }

    @Override
    public String getApi() {
        // true gives "app/community_comment/comment" and false gives
        // "app/community_comment/create"; parentCommentId stays 0 unless its setter runs.
        return isReply ? "app/community_comment/comment" : "app/community_comment/create";
    }

    public PublishCommentApi setCommunityId(long communityId) {
        this.communityId = communityId;
        return this;
    }

    public PublishCommentApi setParentCommentId(long parentCommentId) {
        this.parentCommentId = parentCommentId;
        return this;
    }

    public PublishCommentApi setContent(String content) {
        this.content = content;
        return this;
    }

    private long communityId;
    private long parentCommentId;
    private String content;
}
