/*
 * Null-safe typed reads from whatever bundle the implementer returns; both getters give null when
 * there is no bundle or no such key.
 */
package com.hjq.base.action;

import android.os.Bundle;

import java.io.Serializable;

/**
 * Typed reads from the screen's argument bundle (activity extras or fragment arguments).
 */
public interface BundleAction {

    Bundle getBundle();

    default String getString(String name) {
        Bundle bundle = getBundle();
        return bundle == null ? null : bundle.getString(name);
    }

    @SuppressWarnings("unchecked")
    default <S extends Serializable> S getSerializable(String name) {
        Bundle bundle = getBundle();
        // Unchecked cast: a stored value of another type fails only where the caller assigns it,
        // with ClassCastException.
        return bundle == null ? null : (S) bundle.getSerializable(name);
    }
}
