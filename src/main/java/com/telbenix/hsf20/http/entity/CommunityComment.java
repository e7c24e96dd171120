/*
 * Read-only comment record; communityId ties it to its post. Ids are longs, and commentNum is an
 * int with no setter, so it stays as received and reads 0 when absent.
 */
package com.telbenix.hsf20.http.entity;

/**
 * A comment under a post, or a reply to one; commentNum counts its replies.
 */
public class CommunityComment {
    private long id;
    private long communityId;
    private long userId;
    private String userName;
    private String userPic;
    private String level;
    private String content;
    private String createTime;
    private int commentNum;

    public long getId() {
        return id;
    }

    public long getCommunityId() {
        return communityId;
    }

    public long getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserPic() {
        return userPic;
    }

    public String getLevel() {
        return level;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getCommentNum() {
        return commentNum;
    }
}
