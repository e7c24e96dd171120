/*
 * Holds one community topic with its name, text, picture and counts.
 */
package com.telbenix.hsf20.http.entity;

/**
 * A community topic. id is boxed because the publish screen passes it on as a nullable Long.
 */
public class TopicEntity {
    /**
     * Boxed, so it can be null; unboxing a null id to long throws NullPointerException.
     */
    private Long id;
    private String name;
    private String content;
    private String imgs;
    /**
     * int counts, so they top out at 2,147,483,647.
     */
    private int communityNum;
    private int showView;

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getContent() {
        return content;
    }

    public String getImgs() {
        return imgs;
    }

    public int getCommunityNum() {
        return communityNum;
    }

    public int getShowView() {
        return showView;
    }
}
