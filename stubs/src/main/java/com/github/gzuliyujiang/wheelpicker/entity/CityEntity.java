/** Stand-in for the unserved AndroidPicker WheelPicker library: only the members the app calls. */
package com.github.gzuliyujiang.wheelpicker.entity;

import java.util.ArrayList;
import java.util.List;

/** A city and its counties. */
public class CityEntity extends AddressEntity {

    private final List<CountyEntity> mCountyList = new ArrayList<>();

    public CityEntity(String code, String name) {
        super(code, name);
    }

    public List<CountyEntity> getCountyList() {
        return mCountyList;
    }
}
