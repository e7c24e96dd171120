/*
 * Holds one collected entry parsed from a server response, which may be an article or a goods
 * item, and gives a multi-item list adapter its view type through getItemType. Each field maps to
 * a JSON key. The loosely typed fields stay Object, so Gson fills them with maps, lists, numbers
 * or strings, whatever shape the JSON has. The nested article bean carries the full article data
 * next to the flat goods fields.
 */
package com.telbenix.hsf20.http.model;

import com.telbenix.hsf20.http.api.ArticleApi;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.hjq.gson.factory.data.IntegerTypeAdapter;

public class CollectArticle implements MultiItemEntity {
    @SerializedName("goodImagesArray")
    private Object goodImagesArray;
    @SerializedName("labelCodeArray")
    private Object labelCodeArray;
    @SerializedName("userId")
    private int userId;
    @SerializedName("wenzhangId")
    private String wenzhangId;
    /**
     * Boxed, so a missing id stays null rather than becoming 0; callers must null-check it before
     * unboxing.
     */
    @SerializedName("id")
    private Long id;
    @SerializedName("gid")
    private String gid;
    @SerializedName("zhenpinId")
    private Object zhenpinId;
    @SerializedName("browsingType")
    private int browsingType;
    @SerializedName("goodsName")
    private String goodsName;
    @SerializedName("price")
    private Object price;
    @SerializedName("bodyContent")
    private Object bodyContent;
    @SerializedName("goodImgs")
    private String goodImgs;
    @SerializedName("labelCode")
    private Object labelCode;
    /**
     * With no SerializedName, the JSON key is the field name itself, and the adapter converts the
     * incoming value to an int. Only getItemType reads it, and only when browsingType is 0.
     */
    @JsonAdapter(IntegerTypeAdapter.class)
    private int wenzhangOrZhenpinType;
    @SerializedName("hsfHomeClassGoods")
    private ArticleApi.ArticleBean hsfHomeClassGoods;  //后端给的文章bean

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public String getWenzhangId() {
        return wenzhangId;
    }

    public void setWenzhangId(String wenzhangId) {
        this.wenzhangId = wenzhangId;
    }

    public Object getZhenpinId() {
        return zhenpinId;
    }

    public void setZhenpinId(Object zhenpinId) {
        this.zhenpinId = zhenpinId;
    }

    /**
     * The int field is boxed on return, so this never yields null.
     */
    public Integer getBrowsingType() {
        return browsingType;
    }

    /**
     * Passing null here fails when it is unboxed into the int field (NullPointerException);
     * setUserId behaves the same way.
     */
    public void setBrowsingType(Integer browsingType) {
        this.browsingType = browsingType;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public Object getPrice() {
        return price;
    }

    public void setPrice(Object price) {
        this.price = price;
    }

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

    public Object getLabelCode() {
        return labelCode;
    }

    public void setLabelCode(Object labelCode) {
        this.labelCode = labelCode;
    }

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public Object getGoodImagesArray() {
        return goodImagesArray;
    }

    public void setGoodImagesArray(Object goodImagesArray) {
        this.goodImagesArray = goodImagesArray;
    }

    public Object getLabelCodeArray() {
        return labelCodeArray;
    }

    public void setLabelCodeArray(Object labelCodeArray) {
        this.labelCodeArray = labelCodeArray;
    }

    public ArticleApi.ArticleBean getHsfHomeClassGoods() {
        return hsfHomeClassGoods;
    }

    public void setHsfHomeClassGoods(ArticleApi.ArticleBean hsfHomeClassGoods) {
        this.hsfHomeClassGoods = hsfHomeClassGoods;
    }

    @Override
    public int getItemType() {
        // A non-zero browsingType wins and zero falls back to the type flag. For example,
        // browsingType 0 with wenzhangOrZhenpinType 2 gives item type 2, while browsingType 3
        // gives 3 whatever the flag holds.
        return browsingType == 0 ? wenzhangOrZhenpinType : browsingType;
    }
}
