/*
 * Read-only bundle of the video link, its cover and a list of ChangeQuestionEntity items; problem
 * stays null when the answer has no list.
 */
package com.telbenix.hsf20.http.entity;

import java.util.List;

/**
 * The exchange home's explainer video and its questions and answers.
 */
public class ChangeHomeTipEntity {
    private String videoUrl;
    private String videoCover;
    private List<ChangeQuestionEntity> problem;

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getVideoCover() {
        return videoCover;
    }

    public List<ChangeQuestionEntity> getProblem() {
        return problem;
    }
}
