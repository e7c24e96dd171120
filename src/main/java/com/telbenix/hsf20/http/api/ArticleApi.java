/*
 * Describes one request: the constructor flag fixes which of two endpoints getApi returns, setId
 * supplies the id, and the server's answer is read into ArticleBean. The flag is final and set
 * only once, so switching between article and zhenpin needs a new instance. setId returns this, so
 * construction and id can be chained.
 */
package com.telbenix.hsf20.http.api;

import com.hjq.http.config.IRequestApi;

import java.util.List;

/**
 * Loads one article, or one "zhenpin" item when built with isZhenPin true, by its id.
 */
public class ArticleApi implements IRequestApi {

    /** Transient, so the request does not send it. */
    private final transient boolean mZhenPin;
    /**
     * Sent as the request parameter, unlike the transient flag. It stays null until setId is
     * called, so call setId before the request is issued.
     */
    private String id;

    public ArticleApi(boolean isZhenPin) {
        mZhenPin = isZhenPin;
    }

    public ArticleApi setId(String id) {
        this.id = id;
        return this;
    }

    @Override
    public String getApi() {
        // The only place mZhenPin is read: true selects the zhenpin path and false the article
        // path.
        return mZhenPin ? "app/zhenpin/info" : "app/wenzhang/info";
    }

    /**
     * An article or zhenpin item; gid is the linked product. isCollect and isCart are 1 when set.
     */
    public static class ArticleBean {
        private String id;
        private String gid;
        private String title;
        private String imgs;
        private String createTime;
        private int sort;
        private int isCollect;
        private int isCart;
        /**
         * Nothing here initialises this list, so it stays null rather than empty when the answer
         * leaves it out.
         */
        private List<String> detailsImagesArray;
        private String wenzhangContentsInfo;

        public String getId() {
            return id;
        }

        public String getGid() {
            return gid;
        }

        public String getTitle() {
            return title;
        }

        public String getImgs() {
            return imgs;
        }

        public String getCreateTime() {
            return createTime;
        }

        public int getSort() {
            return sort;
        }

        public int getIsCollect() {
            return isCollect;
        }

        public int getIsCart() {
            return isCart;
        }

        public List<String> getDetailsImagesArray() {
            return detailsImagesArray;
        }

        public String getWenzhangContentsInfo() {
            return wenzhangContentsInfo;
        }
    }
}
