/** Stand-in for the unserved AndroidPicker WheelPicker library: only the members the app calls. */
package com.github.gzuliyujiang.wheelpicker.entity;

/** A county (district). */
public class CountyEntity extends AddressEntity {

    public CountyEntity(String code, String name) {
        super(code, name);
    }
}
