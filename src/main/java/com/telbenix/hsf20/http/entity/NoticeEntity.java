/*
 * Holds one announcement's title, body and publish time, all as strings.
 */
package com.telbenix.hsf20.http.entity;

/**
 * An official announcement; content may hold HTML.
 */
public class NoticeEntity {
    private String title;
    /**
     * Nothing here escapes or strips the markup; that is left to whoever shows it.
     */
    private String content;
    private String publishTime;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getPublishTime() {
        return publishTime;
    }
}
