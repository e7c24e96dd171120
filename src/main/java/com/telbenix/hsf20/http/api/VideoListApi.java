/*
 * Requests a page for one video class, with the page size preset to 20.
 */
package com.telbenix.hsf20.http.api;

import com.hjq.http.config.IRequestApi;

public class VideoListApi implements IRequestApi {
    private String videoClass;
    /**
     * pageNum and pageSize are public, so they can be assigned directly, and pageNum is 0 until
     * setPage or such an assignment.
     */
    public int pageNum;
    public int pageSize = 20;

    public VideoListApi setVideoClass(String videoClass) {
        this.videoClass = videoClass;
        return this;
    }

    /**
     * Despite its name, returns videoClass rather than any numeric id.
     */
    public String getId() {
        return videoClass;
    }

    public VideoListApi setPage(int page) {
        this.pageNum = page;
        return this;
    }
    @Override
    public String getApi() {
        return "hsfVideoInfo/videoInfo/getListByPage";
    }


}
