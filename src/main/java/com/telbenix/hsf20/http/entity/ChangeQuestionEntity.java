/*
 * Read-only question text and answer text, both kept as received; either stays null if absent.
 */
package com.telbenix.hsf20.http.entity;

/**
 * One exchange question with its answer.
 */
public class ChangeQuestionEntity {
    private String problemName;
    private String problemAnswer;

    public String getProblemName() {
        return problemName;
    }

    public String getProblemAnswer() {
        return problemAnswer;
    }
}
