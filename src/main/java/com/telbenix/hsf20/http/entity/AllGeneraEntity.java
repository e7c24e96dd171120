/*
 * Groups pictures under one event date for Gson. Each constructor fills only one field and leaves
 * the other null, so an instance built in code carries either a date or a list.
 */
package com.telbenix.hsf20.http.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AllGeneraEntity {
    @SerializedName("eventDate")
    private String date;

    @SerializedName("pictures")
    private List<GeneraAICustomEntity> list;

    public AllGeneraEntity(String date) {
        this.date = date;
    }

    public AllGeneraEntity(List<GeneraAICustomEntity> list) {
        this.list = list;
    }

    public String getDate() {
        return date;
    }

    public List<GeneraAICustomEntity> getList() {
        return list;
    }
}
