/*
 * Holds an image File for the endpoint path that getApi returns; setImage returns this for
 * chaining.
 */
package com.telbenix.hsf20.http.api;

import com.hjq.http.config.IRequestApi;

import java.io.File;

public final class UpdateImageApi implements IRequestApi {

    private File image;

    public UpdateImageApi setImage(File image) {
        this.image = image;
        return this;
    }

    @Override
    public String getApi() {
        return "update/image";
    }

}
