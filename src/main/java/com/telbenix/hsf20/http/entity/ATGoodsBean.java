/*
 * Holds one goods record that Gson fills from JSON and writes back out, with plain getters and
 * setters over private fields. Three fields accept more than one JSON key, so payloads that name
 * the goods, the picture or the price differently all land in the same field. Most numeric fields
 * are boxed and stay null when their key is absent. quantity and isSelected are primitives that
 * default to 0 and false. isCollect, productId and quantity have getters only, so only
 * deserialization can give them a value.
 */
package com.telbenix.hsf20.http.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Every field is private and is reached only through its accessors, so Gson's field-based mapping
 * is the sole link between a JSON key and its value here.
 */
public class ATGoodsBean {

    private String id;
    private String uid;
    private String mendianId;
    private String token;
    private String certToken;
    private String userName;
    private String tel;
    /**
     * Gson writes this field as goodsName and also accepts productName when reading. If a payload
     * carries both keys, the one read last overwrites the other, and getWebName returns that value
     * either way.
     */
    @SerializedName(value = "goodsName", alternate = "productName")
    private String webName;
    /**
     * Written as imgs and read from imgs or pic. It is a single string, separate from goodImgs and
     * goodImagesArray, and nothing in this class links them.
     */
    @SerializedName(value = "imgs", alternate = "pic")
    private String imgs; // 图片地址
    private String videos;
    /**
     * Written as salePrice and read from salePrice or price. Because it is a boxed Double, it is
     * null when neither key is present, and unboxing it in arithmetic then throws a
     * NullPointerException.
     */
    @SerializedName(value = "salePrice", alternate = "price")
    private Double price;
    /**
     * It has no alternate key, so only a JSON key spelled exactly oldprice fills it, with a
     * lowercase p.
     */
    private Double oldprice;
    private String danwei; //单位
    /**
     * The two stock counts are independent boxed values, and nothing here derives one from the
     * other.
     */
    private Integer nowkucun; //现有库存
    private Integer kucun; //原有库存
    private Double yunfei; //运费
    private String city;
    private String address;
    /**
     * The coordinates are kept as the strings received. Callers must parse them, for example
     * Double.parseDouble("116.40") gives 116.4, and must handle null or non-numeric text
     * themselves.
     */
    private String lon; //经度
    private String lat; //纬度
    private Integer type;
    private Integer mhtype;
    private Integer isDel; //是否删除
    private String gsn;
    private String attr; //属性
    private String cid; //分类id
    private String cidOne; //分类1
    private String cidTwo; //分类2
    private String cidThree; //分类3
    private String oid;
    private Integer xiaoliang; //销量
    private String quanjing; //全景地址
    private Integer isTuijian; //是否推荐
    private Integer isHuodong; //是否活动
    private Integer state;
    private String gcName; //商品分类名称
    private String gcNameTwo;
    private Integer sstatusOne; //商品网店1审核状态
    private Integer sstatusTwo; //商品网店2审核状态
    private Integer isKaijiangOver; //开奖是否完成
    private Integer kaijiangnum; //开奖人数
    private Integer hsbNumber;
    private Integer vipShow; //是否只在VIP商城显示
    private Integer boutique; //精品分类
    private Integer hotSale; //热销
    private Integer recommend; //推荐
    private String hotType; //热销分类
    private String bodyContent; //商品详情
    private String goodImgs; //商品轮播图集合
    private String appIsShow;
    private String appIsOrder;
    private String labelCode;
    /**
     * labelCodeArray and goodImagesArray sit beside the string fields labelCode and goodImgs. The
     * setters neither split nor join, so each form is filled only from its own JSON key or its own
     * setter.
     */
    private List<String> labelCodeArray;
    private List<String> goodImagesArray;
    /**
     * isCollect, productId and quantity have no setters and no alternate keys, so their values
     * come only from JSON keys with these exact names.
     */
    private Integer isCollect; //商品被收藏标志
    private Long productId; //商品id
    /**
     * As a primitive int, an absent key leaves 0, which cannot be told apart from an explicit
     * zero.
     */
    private int quantity; //商品数量
    /**
     * The field name keeps the is prefix, so with Gson's default naming the key read and written
     * is isSelected, even though the setter is named setSelected. It stays false when the key is
     * absent.
     */
    private boolean isSelected; //是否选中

    public Integer getIsCollect() {
        return isCollect;
    }

    /**
     * This is a boxed Long and is null when the key was missing, so unboxing it to long for
     * comparisons then throws.
     */
    public Long getProductId() {
        return productId;
    }

    public int getQuantity() {
        return quantity;
    }

    /**
     * This is a plain assignment with no notification, so any code showing the selection must call
     * isSelected again after this.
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
     * Returns null rather than 0 when no price key was present; see the field for the keys it
     * accepts.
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

    /**
     * May be null when the payload omits the key, so a comparison such as getNowkucun() > 0 throws
     * in that case.
     */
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

    public void setLabelCode(String labelCode) {
        this.labelCode = labelCode;
    }


    /**
     * Returns the stored list itself, not a copy, so edits through it change this bean. It is null
     * when the key was absent.
     */
    public List<String> getLabelCodeArray() {
        return labelCodeArray;
    }

    public void setLabelCodeArray(List<String> labelCodeArray) {
        this.labelCodeArray = labelCodeArray;
    }

    public List<String> getGoodImagesArray() {
        return goodImagesArray;
    }

    /**
     * Stores the caller's list reference as given, so later changes to that list show through
     * getGoodImagesArray.
     */
    public void setGoodImagesArray(List<String> goodImagesArray) {
        this.goodImagesArray = goodImagesArray;
    }

}
