/*
 * Holds one like or comment notification: who acted, what they wrote, when, and which post it
 * concerns. Every field is read-only to callers.
 */
package com.telbenix.hsf20.http.entity;

/**
 * A like or comment notification; imgs is the post's first image, if any.
 */
public class MessageCommunityEntity {
    /**
     * A primitive long, so a fresh instance holds 0 until the field is filled.
     */
    private long communityId;
    private String userName;
    private String userPic;
    private String content;
    /**
     * Kept as the text it arrived in; nothing here parses or formats it.
     */
    private String createTime;
    private String imgs;

    public long getCommunityId() {
        return communityId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserPic() {
        return userPic;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getImgs() {
        return imgs;
    }
}
