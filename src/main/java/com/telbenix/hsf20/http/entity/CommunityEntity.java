/*
 * A post as the feed receives it. Content, author and topic fields are read-only. likeNum,
 * commentNum, isLike and isFollow have setters, so they can be changed in place on the loaded
 * object. Those setters change only this object, and keeping the counts consistent with the flags
 * is up to the caller.
 */
package com.telbenix.hsf20.http.entity;

import java.util.List;

/**
 * A community post with its author, topic and counters. tag 1 marks a featured post; status is
 * the review state of the user's own posts (1 = approved).
 */
public class CommunityEntity {
    private long id;
    private long userId;
    private String userName;
    private String userPic;
    private String level;
    private String content;
    private List<String> imgs;
    private String createTime;
    private long topicId;
    private String topicName;
    private int status;
    private int tag;
    private int likeNum;
    private int commentNum;
    /**
     * setIsLike does not touch likeNum, so a caller toggling a like must adjust the count itself.
     * For example, 12 likes become 13 only through setLikeNum(13).
     */
    private boolean isLike;
    private boolean isFollow;

    public long getId() {
        return id;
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

    public List<String> getImgs() {
        return imgs;
    }

    public String getCreateTime() {
        return createTime;
    }

    public long getTopicId() {
        return topicId;
    }

    public String getTopicName() {
        return topicName;
    }

    public int getStatus() {
        return status;
    }

    public int getTag() {
        return tag;
    }

    public int getLikeNum() {
        return likeNum;
    }

    public void setLikeNum(int likeNum) {
        this.likeNum = likeNum;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public boolean getIsLike() {
        return isLike;
    }

    public void setIsLike(boolean isLike) {
        this.isLike = isLike;
    }

    public boolean getIsFollow() {
        return isFollow;
    }

    public void setIsFollow(boolean isFollow) {
        this.isFollow = isFollow;
    }
}
