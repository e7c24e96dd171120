/*
 * A mutable pair of a tab's shown label and the value sent for it; both fields have a getter and a
 * setter.
 */
package com.telbenix.hsf20.http.entity;

/**
 * A video category tab; dictValue is the category sent with the list request.
 */
public class VideoTabBean {
    private String dictLabel;
    /**
     * Nothing ties dictValue to dictLabel, so changing one leaves the other as it was.
     */
    private String dictValue;

    public String getDictLabel() {
        return dictLabel;
    }

    public void setDictLabel(String dictLabel) {
        this.dictLabel = dictLabel;
    }

    public String getDictValue() {
        return dictValue;
    }

    public void setDictValue(String dictValue) {
        this.dictValue = dictValue;
    }
}
