/*
 * Holds a user's account, profile, membership and community data. token and openId are public
 * fields, and token also has a getter and a setter, so the same value is reachable both ways.
 * Through methods, only token, free_times and isFollow can change; every other field is read-only
 * through its getter.
 */
package com.telbenix.hsf20.http.entity;

/**
 * The signed-in user, or a user listed in the community. token and openId are read and written
 * directly by the login and settings screens.
 */
public class UserInfo {
    /**
     * Public, so writes through the field and through setToken reach the same storage, and neither
     * path validates the value.
     */
    public String token;
    public String openId;
    private long userId;
    private String nickName;
    private String userPic;
    private String sex;
    private String code;
    private String createTime;
    private String phonenumber;
    private String userType;
    /**
     * An int, not a boolean; nothing here limits its values to 0 and 1.
     */
    private int isRegister;
    private String memberCard;
    private String memberUuid;
    private String labelBackground;
    private int couponCount;
    private int free_times;
    private String heshibi;
    /**
     * A boolean with getIsFollow and setIsFollow, so JavaBean tools see a property named isFollow;
     * the setter changes this object in place.
     */
    private boolean isFollow;
    /**
     * Stays null unless it is filled; nothing here substitutes a default card.
     */
    private VipCard hsfLevlCommon;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public long getUserId() {
        return userId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getUserPic() {
        return userPic;
    }

    public String getSex() {
        return sex;
    }

    public String getCode() {
        return code;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getPhonenumber() {
        return phonenumber;
    }

    public String getUserType() {
        return userType;
    }

    public int getIsRegister() {
        return isRegister;
    }

    public String getMemberCard() {
        return memberCard;
    }

    public String getMemberUuid() {
        return memberUuid;
    }

    public String getLabelBackground() {
        return labelBackground;
    }

    public int getCouponCount() {
        return couponCount;
    }

    public int getFree_times() {
        return free_times;
    }

    public void setFree_times(int free_times) {
        this.free_times = free_times;
    }

    public String getHeshibi() {
        return heshibi;
    }

    public boolean getIsFollow() {
        return isFollow;
    }

    public void setIsFollow(boolean isFollow) {
        this.isFollow = isFollow;
    }

    public VipCard getHsfLevlCommon() {
        return hsfLevlCommon;
    }
}
