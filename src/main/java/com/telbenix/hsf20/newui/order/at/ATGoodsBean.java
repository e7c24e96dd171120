/*
 * Holds one goods record that Gson fills from JSON. Fields map by their own names, except the
 * three annotated ones, which take a primary key and one alternate. Most fields are boxed, so a
 * key missing from the payload stays null; quantity and isSelected are primitives that default to
 * 0 and false. productId, quantity and isCollect have getters only, and every other field has a
 * plain getter and setter that store and return the value as given, without checks or copies.
 */
package com.telbenix.hsf20.newui.order.at;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ATGoodsBean {

    /**
     * No setter is declared, so outside reflection this value only arrives through
     * deserialization. It is null when the key is absent.
     */
    private Long productId;
    /**
     * Gson reads "goodsName" or "productName" into this field and writes "goodsName" when
     * serializing. The field's own name "webName" is no longer matched once the annotation is
     * present. If a payload carries both keys, the one Gson reads last wins.
     */
    @SerializedName(value = "goodsName", alternate = "productName")
    private String webName;
    /**
     * Same scheme as webName: "salePrice" is the written name and "price" is also accepted on
     * read. The value is boxed, so it may be null.
     */
    @SerializedName(value = "salePrice", alternate = "price")
    private Double price;
    /**
     * A primitive int, so an absent key leaves 0 rather than null; there is no setter.
     */
    private int quantity;
    /**
     * Accepts "imgs" or "pic" as one plain string. It is stored separately from goodImgs and
     * goodImagesArray, and no setter keeps them in step.
     */
    @SerializedName(value = "imgs", alternate = "pic")
    private String imgs;
    private String id;
    private String uid;//用户id
    private String mendianId;//商铺/专拍号
    private String token;//当前实名认证token
    private String certToken;//当前证书token
    private String userName;//当前用户名
    private String tel;//电话
    private String videos;
    private Double oldprice;//老价格
    private String danwei;//商品单位，珠宝类为件
    /**
     * nowkucun and kucun are boxed, so unboxing a null from getNowkucun or getKucun throws
     * NullPointerException when the key was missing.
     */
    private Integer nowkucun;
    private Integer kucun;//商品库存
    private Double yunfei;//邮费
    private String city;//所在网店所在城市
    private String address;//所在地址
    private String lon;//所在地址经度
    private String lat;//所在地址纬度
    private Integer type;//参考类型/产品标识：1虚拟
    private Integer mhtype;//类型 0:普通 1:即贷 2:高货 3:翡翠拍卖 只有0才能获取商家的发货地址
    private Integer isDel;//是否被删除 0:未删除 1:用户删除 2：系统删除
    private String gsn;//商品编码
    private String attr;//商品对外属性显示
    private String cid;//商品所属分类 1级id_再次级id
    private String cidOne;//一级分类id
    private String cidTwo;//二级分类id
    private String cidThree;//三级分类id
    private String oid;//所属商家的id
    private Integer xiaoliang;//销量
    private String quanjing;//看图地址信息
    private Integer isTuijian;//是否推荐 0:不是 1:是
    private Integer isHuodong;//是否参加活动 0:不参加 1:积分换购
    private Integer state;//状态 1上架 2下架、部分删除
    private String gcName;//大分类名字
    private String gcNameTwo;//二级分类名字
    private Integer sstatusOne;//生成出分会场状态
    private Integer sstatusTwo;//生成一级域名状态
    private Integer isKaijiangOver;//是否已经开过奖 1:未开奖 2:已开奖
    private Integer kaijiangnum;//已开出分会场次数
    private Integer hsbNumber;//获取赠送的宝豆
    private Integer vipShow;//是否仅VIP展示
    private Integer boutique;//是否为精品商品,1为是，0位否
    private Integer hotSale;//是否为热销商品，1为是，0位否 商品的热点
    private Integer recommend;//是否为首页好物推荐，1为是，0位否
    private String hotType;//热点背景类型
    private String bodyContent;//图文详情
    private String goodImgs;
    private String appIsShow;
    private String appIsOrder;
    private String labelCode;//左上角标签编码   1:直播 2:热销 3:品牌 4:精品

    /**
     * Boxed and getter-only: a missing key yields null, not 0.
     */
    private Integer isCollect;//是否收藏，1为是，0位否
    /**
     * Has no annotation, so Gson maps it to the JSON key "isSelected". Being primitive, it starts
     * false when the key is absent and can then be changed through setSelected.
     */
    private boolean isSelected;//是否选中

    /**
     * Both lists are stored and returned by reference, so a caller that edits the returned list
     * edits this bean. A missing key leaves null rather than an empty list.
     */
    private List<String> labelCodeArray;
    private List<String> goodImagesArray;


    public Integer getIsCollect() {
        return isCollect;
    }

    public Long getProductId() {
        return productId;
    }

    /**
     * Returns 0 when the key was absent from the JSON.
     */
    public int getQuantity() {
        return quantity;
    }

    /**
     * Changes only the isSelected flag; no other field depends on it.
     */
    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public boolean isSelected() {
        return isSelected;
    }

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

    /**
     * Returns whatever Gson read from goodsName or productName, or the value last set here.
     */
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
     * The parsed salePrice or price, unrounded and possibly null.
     */
    public Double getPrice() {
        return price;
    }

    public void setPrice(Double price) {
        this.price = price;
    }

    public Double getOldprice() {
        return oldprice;
    }

    public void setOldprice(Double oldprice) {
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

    /**
     * Boxed Double; callers that do arithmetic on it must handle a null return.
     */
    public Double getYunfei() {
        return yunfei;
    }

    public void setYunfei(Double yunfei) {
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

    public String getBodyContent() {
        return bodyContent;
    }

    public void setBodyContent(String bodyContent) {
        this.bodyContent = bodyContent;
    }

    /**
     * goodImgs, imgs and goodImagesArray are set independently. Updating one does not change the
     * others.
     */
    public String getGoodImgs() {
        return goodImgs;
    }

    public void setGoodImgs(String goodImgs) {
        this.goodImgs = goodImgs;
    }

    public String getAppIsShow() {
        return appIsShow;
    }

    public void setAppIsShow(String appIsShow) {
        this.appIsShow = appIsShow;
    }

    public String getAppIsOrder() {
        return appIsOrder;
    }

    public void setAppIsOrder(String appIsOrder) {
        this.appIsOrder = appIsOrder;
    }

    public String getLabelCode() {
        return labelCode;
    }

    /**
     * labelCode and labelCodeArray are set independently; neither setter rebuilds the other, so
     * they can disagree.
     */
    public void setLabelCode(String labelCode) {
        this.labelCode = labelCode;
    }

    public List<String> getLabelCodeArray() {
        return labelCodeArray;
    }

    /**
     * Keeps the given list itself, so later changes the caller makes to that list show through
     * getLabelCodeArray.
     */
    public void setLabelCodeArray(List<String> labelCodeArray) {
        this.labelCodeArray = labelCodeArray;
    }

    public List<String> getGoodImagesArray() {
        return goodImagesArray;
    }

    public void setGoodImagesArray(List<String> goodImagesArray) {
        this.goodImagesArray = goodImagesArray;
    }
}
