/** Stand-in for the unserved AndroidPicker WheelPicker library: only the members the app calls. */
package com.github.gzuliyujiang.wheelpicker.entity;

import java.util.ArrayList;
import java.util.List;

/** A province and its cities. */
public class ProvinceEntity extends AddressEntity {

    private final List<CityEntity> mCityList = new ArrayList<>();

    public ProvinceEntity(String code, String name) {
        super(code, name);
    }

    public List<CityEntity> getCityList() {
        return mCityList;
    }
}
