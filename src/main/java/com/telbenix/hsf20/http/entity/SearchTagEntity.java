/*
 * Holds one search word, exposed by a single getter.
 */
package com.telbenix.hsf20.http.entity;

/**
 * A hot search word.
 */
public class SearchTagEntity {
    private String searchName;

    public String getSearchName() {
        return searchName;
    }
}
