/*
 * List item for a multi-type adapter that wraps either a date string or a GeneraAICustomEntity.
 */
package com.telbenix.hsf20.http.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class MultiGeneraEntity implements MultiItemEntity {

    private String date;
    private GeneraAICustomEntity entity;


    public MultiGeneraEntity(String date) {
        this.date = date;
    }

    public MultiGeneraEntity(GeneraAICustomEntity entity) {
        this.entity = entity;
    }

    public String getDate() {
        return date;
    }

    public GeneraAICustomEntity getEntity() {
        return entity;
    }

    @Override
    public int getItemType() {
        // Type 3 whenever date is non-null, otherwise 2, so a null date is treated as an entity
        // row.
        return date !=null? 3: 2;
    }
}
