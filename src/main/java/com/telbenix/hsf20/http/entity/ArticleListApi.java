/*
 * Describes a paged request for articles of one type. The chained setters fill type, pageNum and
 * pageSize, and getApi supplies the relative path for the request. pageNum stays null until
 * setPageNum is called.
 */
package com.telbenix.hsf20.http.entity;

import com.hjq.http.config.IRequestApi;

/**
 * APP首页获取分类所下资讯
 * type int
 * pageNum   string
 * pageSize  默认20   string
 */
public class ArticleListApi implements IRequestApi {

    private int type;
    private String pageNum;
    private String pageSize = "20";

    public ArticleListApi setType(int type) {
        this.type = type;
        return this;
    }

    public ArticleListApi setPageNum(String pageNum) {
        this.pageNum = pageNum;
        return this;
    }

    public ArticleListApi setPageSize(String pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    @Override
    public String getApi() {
        return "hsfHome/getAppHomeZiXunByList";
    }

}
