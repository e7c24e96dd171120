/*
 * Read-only profile and counts for one user, with isFollow as the single mutable field.
 */
package com.telbenix.hsf20.http.entity;

/**
 * Header of a user's community page. isFollow is 1 while the viewer follows the user.
 */
public class CommunityUserInfo {
    private long userId;
    private String nickName;
    private String userPic;
    private String level;
    private int followNum;
    private int fansTotalNum;
    private int likeNum;
    /**
     * Stored as an int 1/0 here, while CommunityEntity keeps its follow flag as a boolean.
     * setIsFollow leaves fansTotalNum unchanged, so that count must be handled separately.
     */
    private int isFollow;

    public long getUserId() {
        return userId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getUserPic() {
        return userPic;
    }

    public String getLevel() {
        return level;
    }

    public int getFollowNum() {
        return followNum;
    }

    public int getFansTotalNum() {
        return fansTotalNum;
    }

    public int getLikeNum() {
        return likeNum;
    }

    public int getIsFollow() {
        return isFollow;
    }

    public void setIsFollow(int isFollow) {
        this.isFollow = isFollow;
    }
}
