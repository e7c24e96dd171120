/*
 * Holds one article or news item read from JSON by Gson, with each field bound to the key named in
 * its @SerializedName annotation. The same object can feed a scrolling marquee, which shows its
 * title, and a multi-type list, which uses zixunState as the view type. Keys missing from the
 * payload leave their fields at Java defaults: 0 for int and null for String, List and Object. The
 * class has no logic beyond plain accessors and those two interface methods.
 */
package com.telbenix.hsf20.http.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;
import com.sunfusheng.marqueeview.IMarqueeItem;

import java.util.List;

/**
 * Implementing both IMarqueeItem and MultiItemEntity lets one list of these beans go straight to a
 * marquee view or to a multi-item list adapter without copying into another type.
 */
public class ArticleNewBean implements IMarqueeItem, MultiItemEntity {


    /**
     * createBy : string
     * updateBy : string
     * id : 0
     * cid : string
     * gid : string
     * imgs : string
     * goodImagesArray : [""]
     * sort : 0
     * sortTwo : 0
     * homeIsShow : 0
     * homeZhenpinShow : 0
     * homeWenzhangShow : 0
     * wenzhangContentsInfo : string
     * zhenpinContentsInfo : string
     * issueNumber : 0
     * title : string
     * detailsImages :
     * isCollect : 0
     * isCart : 0
     * detailsImagesArray : [""]
     */

    @SerializedName("createBy")
    private String createBy;
    /**
     * Timestamps are stored as the raw strings from the payload and are never parsed here, so any
     * formatting or comparison happens in the caller.
     */
    @SerializedName("createTime")
    private String createTime;
    @SerializedName("updateBy")
    private String updateBy;
    @SerializedName("updateTime")
    private String updateTime;
    @SerializedName("id")
    private int id;
    /**
     * Declared as Object, so Gson keeps whatever JSON type arrives: a JSON string becomes a
     * String, a number becomes a Double, and null or a missing key stays null. Callers must check
     * the runtime type before casting.
     */
    @SerializedName("cid")
    private Object cid;
    @SerializedName("gid")
    private String gid;
    /**
     * Stored separately from goodImagesArray and detailsImagesArray, so setting one does not
     * change the others.
     */
    @SerializedName("imgs")
    private String imgs;
    @SerializedName("sort")
    private int sort;
    @SerializedName("sortTwo")
    private int sortTwo;
    /**
     * The home*Show flags are ints copied as sent, and nothing in this class checks or limits
     * their range.
     */
    @SerializedName("homeIsShow")
    private int homeIsShow;
    @SerializedName("homeZhenpinShow")
    private int homeZhenpinShow;
    @SerializedName("homeWenzhangShow")
    private int homeWenzhangShow;
    @SerializedName("wenzhangContentsInfo")
    private String wenzhangContentsInfo;
    @SerializedName("zhenpinContentsInfo")
    private String zhenpinContentsInfo;
    @SerializedName("issueNumber")
    private int issueNumber;
    @SerializedName("title")
    private String title;
    @SerializedName("detailsImages")
    private String detailsImages;
    @SerializedName("isCollect")
    private int isCollect;
    /**
     * Typed as Object like cid, so its runtime type depends on the JSON. It is filled from the
     * "isCart" key, independent of the int isCar field, which reads "isCar".
     */
    @SerializedName("isCart")
    private Object isCart;
    /**
     * Null when the key is absent and an empty list when the JSON sends [], so callers need both
     * checks.
     */
    @SerializedName("goodImagesArray")
    private List<String> goodImagesArray;
    @SerializedName("detailsImagesArray")
    private List<String> detailsImagesArray;

    public String getCreateBy() {
        return createBy;
    }

    public void setCreateBy(String createBy) {
        this.createBy = createBy;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getUpdateBy() {
        return updateBy;
    }

    public void setUpdateBy(String updateBy) {
        this.updateBy = updateBy;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public Object getCid() {
        return cid;
    }

    public void setCid(Object cid) {
        this.cid = cid;
    }

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public String getImgs() {
        return imgs;
    }

    public void setImgs(String imgs) {
        this.imgs = imgs;
    }

    /**
     * Returns the stored list reference itself, so changes a caller makes to the list also change
     * this bean.
     */
    public List<String> getGoodImagesArray() {
        return goodImagesArray;
    }

    public void setGoodImagesArray(List<String> goodImagesArray) {
        this.goodImagesArray = goodImagesArray;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public int getSortTwo() {
        return sortTwo;
    }

    public void setSortTwo(int sortTwo) {
        this.sortTwo = sortTwo;
    }

    public int getHomeIsShow() {
        return homeIsShow;
    }

    public void setHomeIsShow(int homeIsShow) {
        this.homeIsShow = homeIsShow;
    }

    public int getHomeZhenpinShow() {
        return homeZhenpinShow;
    }

    public void setHomeZhenpinShow(int homeZhenpinShow) {
        this.homeZhenpinShow = homeZhenpinShow;
    }

    public int getHomeWenzhangShow() {
        return homeWenzhangShow;
    }

    public void setHomeWenzhangShow(int homeWenzhangShow) {
        this.homeWenzhangShow = homeWenzhangShow;
    }

    public String getWenzhangContentsInfo() {
        return wenzhangContentsInfo;
    }

    public void setWenzhangContentsInfo(String wenzhangContentsInfo) {
        this.wenzhangContentsInfo = wenzhangContentsInfo;
    }

    public String getZhenpinContentsInfo() {
        return zhenpinContentsInfo;
    }

    public void setZhenpinContentsInfo(String zhenpinContentsInfo) {
        this.zhenpinContentsInfo = zhenpinContentsInfo;
    }

    public int getIssueNumber() {
        return issueNumber;
    }

    public void setIssueNumber(int issueNumber) {
        this.issueNumber = issueNumber;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDetailsImages() {
        return detailsImages;
    }

    public void setDetailsImages(String detailsImages) {
        this.detailsImages = detailsImages;
    }

    public int getIsCollect() {
        return isCollect;
    }

    public void setIsCollect(int isCollect) {
        this.isCollect = isCollect;
    }

    public Object getIsCart() {
        return isCart;
    }

    public void setIsCart(Object isCart) {
        this.isCart = isCart;
    }

    public List<String> getDetailsImagesArray() {
        return detailsImagesArray;
    }

    public void setDetailsImagesArray(List<String> detailsImagesArray) {
        this.detailsImagesArray = detailsImagesArray;
    }

    /**
     * These fields are declared after the accessors, but in Java field order has no effect on how
     * Gson binds keys.
     */
    @SerializedName("fileName")
    private String fileName;
    @SerializedName("skipUrl")
    private String skipUrl;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getSkipUrl() {
        return skipUrl;
    }

    public void setSkipUrl(String skipUrl) {
        this.skipUrl = skipUrl;
    }

    /**
     * An int read from the "isCar" key, separate from the Object isCart field, so the two can hold
     * different values for the same item.
     */
    @SerializedName("isCar")
    private int isCar;

    public int getIsCar() {
        return isCar;
    }

    public void setIsCar(int isCar) {
        this.isCar = isCar;
    }

    @SerializedName("homeKuaiXunShow")
    private int homeKuaiXunShow;

    public int getHomeKuaiXunShow() {
        return homeKuaiXunShow;
    }

    public void setHomeKuaiXunShow(int homeKuaiXunShow) {
        this.homeKuaiXunShow = homeKuaiXunShow;
    }

    /**
     * Besides holding data, this value is the list view type that getItemType returns.
     */
    @SerializedName("zixunState")
    private int zixunState;

    public int getZixunState() {
        return zixunState;
    }

    public void setZixunState(int zixunState) {
        this.zixunState = zixunState;
    }

    @Override
    public CharSequence marqueeMessage() {
        // Returned as-is, so a payload without a title gives the marquee null rather than empty
        // text.
        return title;
    }

    @Override
    public int getItemType() {
        // Passes zixunState through unchanged, so the multi-item adapter picks the layout
        // registered for that number. For example, zixunState 3 selects view type 3, and an item
        // with no zixunState key uses type 0.
        return zixunState;
    }
}
