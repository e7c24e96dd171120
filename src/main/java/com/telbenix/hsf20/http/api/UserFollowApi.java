/*
 * Holds the id for a follow request; followUserId is a primitive long, so it is 0 until
 * setFollowUserId runs.
 */
package com.telbenix.hsf20.http.api;

import com.hjq.http.config.IRequestApi;

public class UserFollowApi implements IRequestApi{

    private long followUserId;

    public UserFollowApi setFollowUserId(long followUserId) {
        this.followUserId = followUserId;
        return this;
    }

    @Override
    public String getApi() {
        return "app/community/follow";
    }
}
