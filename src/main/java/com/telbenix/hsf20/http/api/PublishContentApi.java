/*
 * Request for "app/community/create" with text, a list of images, a topic id and a topic name, all
 * filled through chaining setters.
 */
package com.telbenix.hsf20.http.api;

import com.hjq.http.config.IRequestApi;

import java.util.List;

public class PublishContentApi implements IRequestApi {

    public PublishContentApi() {

    }

    public PublishContentApi setContent(String content) {
        this.content = content;
        return this;
    }

    public PublishContentApi setImgs(List<String> imgs) {
        this.imgs = imgs;
        return this;
    }

    public PublishContentApi setTopicId(Long topicId) {
        this.topicId = topicId;
        return this;
    }

    public PublishContentApi setTopicName(String topicName) {
        this.topicName = topicName;
        return this;
    }


    @Override
    public String getApi() {
        return "app/community/create";
    }

    private String content;
    private List<String> imgs;
    /**
     * topicId is a boxed Long, so an unset topic stays null rather than 0; imgs holds the caller's
     * list reference itself.
     */
    private Long topicId;
    private String topicName;
}
