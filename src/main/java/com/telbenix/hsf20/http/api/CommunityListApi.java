/*
 * Describes a paged request for community entries whose path depends on how the object was built:
 * the isSelf constructors, the userId constructor, or the follow flag. Topic id and name are
 * optional values set through chained setters, page numbers are held as text, and pageSize stays
 * "20".
 */
package com.telbenix.hsf20.http.api;

import com.blankj.utilcode.util.StringUtils;
import com.hjq.http.config.IRequestApi;

public class CommunityListApi implements IRequestApi {
    private String pageNum;
    private String pageSize = "20";
    private String userId;
    private Long topicId;
    private boolean isSelf;
    private boolean isFollow;
    private String topicName;
    public CommunityListApi(boolean isSelf) {
        this.isSelf = isSelf;
    }

    public CommunityListApi(String userId) {
       this.userId = userId;
    }

    public CommunityListApi(boolean isSelf, boolean isFollow) {
        this.isSelf = isSelf;
        this.isFollow = isFollow;
    }

    public CommunityListApi setFollow(boolean follow) {
        isFollow = follow;
        return this;
    }

    @Override
    public String getApi() {
        // isSelf wins over everything; otherwise a non-empty userId picks the home path, and with
        // neither, isFollow switches to the follow path. Example: new CommunityListApi(false,
        // true) yields "app/follow/community", new CommunityListApi("7") yields
        // "app/community/home".
        if (isSelf){
            return "app/community/list";
        }else if (!StringUtils.isEmpty(userId)){
            return  "app/community/home";
        }else {
            if (isFollow){
                return  "app/follow/community";
            }
            return  "app/community/home";
        }
    }

    public CommunityListApi setPage(int page) {
        this.pageNum = page+"";
        return this;
    }

    public CommunityListApi setTopicId(Long topicId) {
        this.topicId = topicId;
        return this;
    }

    public CommunityListApi setTopicName(String topicName) {
        this.topicName = topicName;
        return this;
    }
}
