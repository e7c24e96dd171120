/*
 * Builds a paged goods search by name and holds the shape of each result in the static Bean class.
 * Chained setters fill the name, page number, sort column, sort order and code, each returning
 * this so calls can be strung together. The constructor presets the page size, and getApi names
 * the endpoint path. Bean is a plain holder in which each field has a matching getter and setter
 * with no logic.
 */
package com.telbenix.hsf20.http.api;

import com.hjq.http.config.IRequestApi;

public class SearchApi implements IRequestApi {

    /**
     * Holds the search text, which is null until setGoodsName runs.
     */
    private String goodsName;

    /**
     * The page number is kept as a String, and it is setPage, not a setPageNum, that writes it.
     */
    private String pageNum;

    /**
     * Sort column and sort order are stored as given, with no check against allowed values.
     */
    private String sortColumn;

    private String sortOrder;

    /**
     * Null unless setCode runs.
     */
    private String code;

    public SearchApi setSortOrder(String sortOrder) {
        this.sortOrder = sortOrder;
        return this;
    }

    public SearchApi setSortColumn(String sortColumn) {
        this.sortColumn = sortColumn;
        return this;
    }

    public SearchApi setGoodsName(String goodsName) {
        this.goodsName = goodsName;
        return this;
    }

    /**
     * Named setPage but stores into pageNum. The text is passed through unchanged, so the caller
     * decides its format.
     */
    public SearchApi setPage(String pageNum) {
        this.pageNum = pageNum;
        return this;
    }

    /**
     * Declared after the setters but still preset by the constructor. No setter touches it, so
     * every SearchApi carries "20" as its page size.
     */
    private String pageSize;

    public SearchApi setCode(String code) {
        this.code = code;
        return this;
    }

    /**
     * This is the only constructor. Because it sets pageSize, that field is never null on any
     * instance.
     */
    public SearchApi() {
        this.pageSize = "20";
    }

    @Override
    public String getApi() {
        return "hsfHome/getGoogsByQuery";
    }

    /**
     * Because Bean is static, it can be created without an enclosing SearchApi instance, unlike
     * the inner Bean in ScoreListApi.
     */
    public static class Bean {

        private String id;
        private String uid;
        private String mendianId;
        private String token;
        private String certToken;
        private String userName;
        private String tel;
        private String webName;
        private String imgs;
        private String videos;
        /**
         * Numeric fields use Integer rather than int, so a value that was never set reads back as
         * null instead of 0. Unboxing such a null into an int throws NullPointerException, so
         * callers check before arithmetic.
         */
        private Integer price;
        private Integer oldprice;
        private String danwei;
        private Integer nowkucun;
        private Integer kucun;
        private Integer yunfei;
        private String city;
        private String address;
        /**
         * lon and lat are Strings, not numbers, so they must be parsed before any numeric use.
         */
        private String lon;
        private String lat;
        private Integer type;
        private Integer mhtype;
        private Integer isDel;
        private String gsn;
        private String attr;
        private String cid;
        private String cidOne;
        private String cidTwo;
        private String cidThree;
        private String oid;
        private Integer xiaoliang;
        private String quanjing;
        private Integer isTuijian;
        private Integer isHuodong;
        private Integer state;
        private String gcName;
        private String gcNameTwo;
        private Integer sstatusOne;
        private Integer sstatusTwo;
        private Integer isKaijiangOver;
        private Integer kaijiangnum;
        private Integer hsbNumber;
        private Integer vipShow;
        private Integer boutique;
        private Integer hotSale;
        private Integer recommend;
        private String hotType;
        /**
         * The Object-typed fields accept any value, so callers must inspect the runtime type or
         * cast before use, and a wrong cast fails with ClassCastException.
         */
        private Object bodyContent;
        private String goodImgs;
        private Object appIsShow;
        private Object appIsOrder;
        private Object labelCode;
        private Object goodImagesArray;

        /**
         * Getters return the stored reference and setters replace it directly, with no copying,
         * validation or null check.
         */
        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getMendianId() {
            return mendianId;
        }

        public void setMendianId(String mendianId) {
            this.mendianId = mendianId;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public String getCertToken() {
            return certToken;
        }

        public void setCertToken(String certToken) {
            this.certToken = certToken;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getTel() {
            return tel;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }

        public String getWebName() {
            return webName;
        }

        public void setWebName(String webName) {
            this.webName = webName;
        }

        public String getImgs() {
            return imgs;
        }

        public void setImgs(String imgs) {
            this.imgs = imgs;
        }

        public String getVideos() {
            return videos;
        }

        public void setVideos(String videos) {
            this.videos = videos;
        }

        /**
         * Returns the boxed price; assigning it to an int when it is null throws
         * NullPointerException.
         */
        public Integer getPrice() {
            return price;
        }

        public void setPrice(Integer price) {
            this.price = price;
        }

        public Integer getOldprice() {
            return oldprice;
        }

        public void setOldprice(Integer oldprice) {
            this.oldprice = oldprice;
        }

        public String getDanwei() {
            return danwei;
        }

        public void setDanwei(String danwei) {
            this.danwei = danwei;
        }

        public Integer getNowkucun() {
            return nowkucun;
        }

        public void setNowkucun(Integer nowkucun) {
            this.nowkucun = nowkucun;
        }

        public Integer getKucun() {
            return kucun;
        }

        public void setKucun(Integer kucun) {
            this.kucun = kucun;
        }

        public Integer getYunfei() {
            return yunfei;
        }

        public void setYunfei(Integer yunfei) {
            this.yunfei = yunfei;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getLon() {
            return lon;
        }

        public void setLon(String lon) {
            this.lon = lon;
        }

        public String getLat() {
            return lat;
        }

        public void setLat(String lat) {
            this.lat = lat;
        }

        public Integer getType() {
            return type;
        }

        public void setType(Integer type) {
            this.type = type;
        }

        public Integer getMhtype() {
            return mhtype;
        }

        public void setMhtype(Integer mhtype) {
            this.mhtype = mhtype;
        }

        public Integer getIsDel() {
            return isDel;
        }

        public void setIsDel(Integer isDel) {
            this.isDel = isDel;
        }

        public String getGsn() {
            return gsn;
        }

        public void setGsn(String gsn) {
            this.gsn = gsn;
        }

        public String getAttr() {
            return attr;
        }

        public void setAttr(String attr) {
            this.attr = attr;
        }

        public String getCid() {
            return cid;
        }

        public void setCid(String cid) {
            this.cid = cid;
        }

        public String getCidOne() {
            return cidOne;
        }

        public void setCidOne(String cidOne) {
            this.cidOne = cidOne;
        }

        public String getCidTwo() {
            return cidTwo;
        }

        public void setCidTwo(String cidTwo) {
            this.cidTwo = cidTwo;
        }

        public String getCidThree() {
            return cidThree;
        }

        public void setCidThree(String cidThree) {
            this.cidThree = cidThree;
        }

        public String getOid() {
            return oid;
        }

        public void setOid(String oid) {
            this.oid = oid;
        }

        public Integer getXiaoliang() {
            return xiaoliang;
        }

        public void setXiaoliang(Integer xiaoliang) {
            this.xiaoliang = xiaoliang;
        }

        public String getQuanjing() {
            return quanjing;
        }

        public void setQuanjing(String quanjing) {
            this.quanjing = quanjing;
        }

        public Integer getIsTuijian() {
            return isTuijian;
        }

        public void setIsTuijian(Integer isTuijian) {
            this.isTuijian = isTuijian;
        }

        public Integer getIsHuodong() {
            return isHuodong;
        }

        public void setIsHuodong(Integer isHuodong) {
            this.isHuodong = isHuodong;
        }

        public Integer getState() {
            return state;
        }

        public void setState(Integer state) {
            this.state = state;
        }

        public String getGcName() {
            return gcName;
        }

        public void setGcName(String gcName) {
            this.gcName = gcName;
        }

        public String getGcNameTwo() {
            return gcNameTwo;
        }

        public void setGcNameTwo(String gcNameTwo) {
            this.gcNameTwo = gcNameTwo;
        }

        public Integer getSstatusOne() {
            return sstatusOne;
        }

        public void setSstatusOne(Integer sstatusOne) {
            this.sstatusOne = sstatusOne;
        }

        public Integer getSstatusTwo() {
            return sstatusTwo;
        }

        public void setSstatusTwo(Integer sstatusTwo) {
            this.sstatusTwo = sstatusTwo;
        }

        public Integer getIsKaijiangOver() {
            return isKaijiangOver;
        }

        public void setIsKaijiangOver(Integer isKaijiangOver) {
            this.isKaijiangOver = isKaijiangOver;
        }

        public Integer getKaijiangnum() {
            return kaijiangnum;
        }

        public void setKaijiangnum(Integer kaijiangnum) {
            this.kaijiangnum = kaijiangnum;
        }

        public Integer getHsbNumber() {
            return hsbNumber;
        }

        public void setHsbNumber(Integer hsbNumber) {
            this.hsbNumber = hsbNumber;
        }

        public Integer getVipShow() {
            return vipShow;
        }

        public void setVipShow(Integer vipShow) {
            this.vipShow = vipShow;
        }

        public Integer getBoutique() {
            return boutique;
        }

        public void setBoutique(Integer boutique) {
            this.boutique = boutique;
        }

        public Integer getHotSale() {
            return hotSale;
        }

        public void setHotSale(Integer hotSale) {
            this.hotSale = hotSale;
        }

        public Integer getRecommend() {
            return recommend;
        }

        public void setRecommend(Integer recommend) {
            this.recommend = recommend;
        }

        public String getHotType() {
            return hotType;
        }

        public void setHotType(String hotType) {
            this.hotType = hotType;
        }

        /**
         * Returns whatever object was stored, unchanged; its concrete type depends on what was
         * set.
         */
        public Object getBodyContent() {
            return bodyContent;
        }

        public void setBodyContent(Object bodyContent) {
            this.bodyContent = bodyContent;
        }

        public String getGoodImgs() {
            return goodImgs;
        }

        public void setGoodImgs(String goodImgs) {
            this.goodImgs = goodImgs;
        }

        public Object getAppIsShow() {
            return appIsShow;
        }

        public void setAppIsShow(Object appIsShow) {
            this.appIsShow = appIsShow;
        }

        public Object getAppIsOrder() {
            return appIsOrder;
        }

        public void setAppIsOrder(Object appIsOrder) {
            this.appIsOrder = appIsOrder;
        }

        public Object getLabelCode() {
            return labelCode;
        }

        public void setLabelCode(Object labelCode) {
            this.labelCode = labelCode;
        }

        public Object getGoodImagesArray() {
            return goodImagesArray;
        }

        public void setGoodImagesArray(Object goodImagesArray) {
            this.goodImagesArray = goodImagesArray;
        }
    }
}
