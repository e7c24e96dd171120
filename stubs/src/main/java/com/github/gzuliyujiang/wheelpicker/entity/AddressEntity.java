/** Stand-in for the unserved AndroidPicker WheelPicker library: only the members the app calls. */
package com.github.gzuliyujiang.wheelpicker.entity;

import com.github.gzuliyujiang.wheelpicker.contract.TextProvider;

/** An administrative area: its code and its name, which the wheels show. */
public abstract class AddressEntity implements TextProvider {

    private final String mCode;
    private final String mName;

    protected AddressEntity(String code, String name) {
        mCode = code;
        mName = name;
    }

    @Override
    public String provideText() {
        return mName;
    }

    /** Whether the given code or name stands for this area. */
    public boolean matches(String codeOrName) {
        return codeOrName != null && (codeOrName.equals(mCode) || codeOrName.equals(mName));
    }
}
