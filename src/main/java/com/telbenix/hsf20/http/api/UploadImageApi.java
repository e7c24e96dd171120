/*
 * Names a file upload endpoint path; the class holds no fields.
 */
package com.telbenix.hsf20.http.api;

import com.hjq.http.config.IRequestApi;

public class UploadImageApi implements IRequestApi {
    @Override
    public String getApi() {
        return "common/ossUploadFile";
    }
}
