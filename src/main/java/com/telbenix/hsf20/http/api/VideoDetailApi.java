/*
 * Requests details by id. The id is a primitive long that stays 0 until setId runs.
 */
package com.telbenix.hsf20.http.api;

import com.hjq.http.config.IRequestApi;

public class VideoDetailApi implements IRequestApi{

    private long id;

    public VideoDetailApi setId(long id) {
        this.id = id;
        return this;
    }
    @Override
    public String getApi() {
        return "hsfVideoInfo/videoInfo/getIdByInfo";
    }
}
