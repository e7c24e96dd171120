/*
 * One day label with its slots. Each slot holds only a node string, and timeList stays null when
 * the answer leaves it out.
 */
package com.telbenix.hsf20.http.entity;

import java.util.List;

/**
 * A bookable day and its time slots.
 */
public class ChangeTimeModel {
    private String name;
    private List<TimeListBean> timeList;

    public String getName() {
        return name;
    }

    public List<TimeListBean> getTimeList() {
        return timeList;
    }

    public static class TimeListBean {
        private String node;

        public String getNode() {
            return node;
        }
    }
}
