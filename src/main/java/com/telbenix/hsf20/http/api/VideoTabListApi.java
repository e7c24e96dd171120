/*
 * Names a dictionary-data endpoint path; the request holds no fields.
 */
package com.telbenix.hsf20.http.api;

import com.hjq.http.config.IRequestApi;

public class VideoTabListApi implements IRequestApi {
    @Override
    public String getApi() {
        return "system/dict/data/videoClassTableDataInfo";
    }
}
