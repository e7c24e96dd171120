/*
 * Describes one request to the home-data endpoint and the shape of its JSON reply. HomeDataApi
 * gives the request library only a relative path through getApi, and Gson reads the reply body
 * into Bean, where each list holds one section of the reply: articles, shops, carousel pictures,
 * recommended goods, categories, brand pictures, two article lists and goods. The nested classes
 * give the element shape for several of those lists, and each maps JSON keys to private fields
 * either by field name or by @SerializedName. Gson fills the fields directly, so the setters serve
 * callers, not parsing; no state is shared between instances and no call order is needed.
 */
package com.telbenix.hsf20.http.api;

import com.telbenix.hsf20.http.entity.ArticleNewBean;
import com.telbenix.hsf20.http.entity.StoreModel;
import com.google.gson.annotations.SerializedName;
import com.hjq.http.config.IRequestApi;

import java.io.Serializable;
import java.util.List;

/**
 * Declares no fields of its own, so the path returned by getApi is all this class supplies to the
 * request library.
 */
public class HomeDataApi implements IRequestApi {
    @Override
    public String getApi() {
        return "hsfHome/getHomeDataV2";
    }
    /**
     * Reply body for the home-data request. Gson leaves any list whose key is missing or null in
     * the JSON as null, not empty, so each getter below may return null and callers should check
     * before iterating; an empty JSON array gives an empty list instead.
     */
    public static class Bean{
        /**
         * The JSON key and the field name differ, so this annotation is the only link between
         * them: renaming the field is harmless, but editing the quoted key stops the list from
         * being filled and the getter then returns null.
         */
        @SerializedName("xiaoTieShiList")
        private List<ArticleNewBean> tipsList;//小贴士
        /**
         * Same rule as above: the reply key "kuaiXunList" fills choiceList, and all three article
         * lists share the element type ArticleNewBean, so a change to that class affects how tips,
         * choice and feed entries are all parsed.
         */
        @SerializedName("kuaiXunList")
        private List<ArticleNewBean> choiceList;
        @SerializedName("ziXunList")
        private List<ArticleNewBean> feedList;
        /**
         * This field and the ones from carouselPic down to goods, apart from classX, carry no
         * annotation, so Gson looks up the JSON key spelled exactly as the field name, case
         * included; renaming one of these fields changes which key is read.
         */
        private List<StoreModel> allShopList;
        private List<CarouselPicBean> carouselPic;
        /**
         * The key read is "carouseGoods" as spelled, and its entries are parsed as
         * RecommendGoodsBean, not as the carousel picture type of the field above.
         */
        private List<RecommendGoodsBean> carouseGoods;
        /**
         * The reply key is "Class" with a capital C, which the field name does not match, so the
         * annotation carries the mapping to classX.
         */
        @SerializedName("Class")
        private List<ClassBean> classX;
        private List<BrandPicBean> brandPic;
        /**
         * These two lists take their element shape from ArticleApi.ArticleBean, so the keys read
         * for each entry are set by that class, not by any class in this file.
         */
        private List<ArticleApi.ArticleBean> zhenpinGoods;
        private List<ArticleApi.ArticleBean> wenzhangGoods;
        /**
         * Entries are parsed as GoodsBean; because that class implements Serializable, a single
         * goods entry taken from this list can be passed on through Java serialization by itself.
         */
        private List<GoodsBean> goods;

        /**
         * Each getter returns the list object Gson built, not a copy, so adding, removing or
         * sorting through the returned list changes what every later caller of the same Bean sees.
         * The shop list and the three article lists have no setters and are filled only by
         * parsing.
         */
        public List<StoreModel> getAllShopList() {
            return allShopList;
        }

        public List<ArticleNewBean> getTipsList() {
            return tipsList;
        }

        public List<ArticleNewBean> getChoiceList() {
            return choiceList;
        }

        public List<ArticleNewBean> getFeedList() {
            return feedList;
        }

        public List<RecommendGoodsBean> getCarouseGoods() {
            return carouseGoods;
        }

        /**
         * Setters replace the whole list reference; they neither merge with nor copy the old list,
         * and passing null makes the matching getter return null.
         */
        public void setCarouseGoods(List<RecommendGoodsBean> carouseGoods) {
            this.carouseGoods = carouseGoods;
        }

        public List<CarouselPicBean> getCarouselPic() {
            return carouselPic;
        }

        public void setCarouselPic(List<CarouselPicBean> carouselPic) {
            this.carouselPic = carouselPic;
        }

        public List<ArticleApi.ArticleBean> getWenzhangGoods() {
            return wenzhangGoods;
        }

        public void setWenzhangGoods(List<ArticleApi.ArticleBean> wenzhangGoods) {
            this.wenzhangGoods = wenzhangGoods;
        }

        public List<GoodsBean> getGoods() {
            return goods;
        }

        public void setGoods(List<GoodsBean> goods) {
            this.goods = goods;
        }

        public List<ClassBean> getClassX() {
            return classX;
        }

        public void setClassX(List<ClassBean> classX) {
            this.classX = classX;
        }

        public List<ArticleApi.ArticleBean> getZhenpinGoods() {
            return zhenpinGoods;
        }

        public void setZhenpinGoods(List<ArticleApi.ArticleBean> zhenpinGoods) {
            this.zhenpinGoods = zhenpinGoods;
        }

        public List<BrandPicBean> getBrandPic() {
            return brandPic;
        }

        public void setBrandPic(List<BrandPicBean> brandPic) {
            this.brandPic = brandPic;
        }

        /**
         * Element of carouseGoods. Numeric fields are boxed Integers so a missing key stays null;
         * assigning a getter result to a primitive, such as int s = getSort(), then throws
         * NullPointerException during unboxing.
         */
        public static class RecommendGoodsBean {

            /**
             * Each quoted key matches its field name, so these annotations change nothing today
             * but keep the JSON key fixed if the field is renamed.
             */
            @SerializedName("id")
            private Integer id;
            @SerializedName("gid")
            private String gid;
            /**
             * goodsImgs is one String, so a JSON array at this key makes parsing fail instead of
             * becoming a list, while a JSON number here is kept as its text.
             */
            @SerializedName("goodsImgs")
            private String goodsImgs;
            @SerializedName("sort")
            private Integer sort;
            @SerializedName("homeIsShow")
            private Integer homeIsShow;

            public Integer getId() {
                return id;
            }

            public void setId(Integer id) {
                this.id = id;
            }

            public String getGid() {
                return gid;
            }

            public void setGid(String gid) {
                this.gid = gid;
            }

            public String getGoodsImgs() {
                return goodsImgs;
            }

            public void setGoodsImgs(String goodsImgs) {
                this.goodsImgs = goodsImgs;
            }

            public Integer getSort() {
                return sort;
            }

            public void setSort(Integer sort) {
                this.sort = sort;
            }

            public Integer getHomeIsShow() {
                return homeIsShow;
            }

            public void setHomeIsShow(Integer homeIsShow) {
                this.homeIsShow = homeIsShow;
            }
        }

        /**
         * Element of carouselPic. Four fields are typed Object, so Gson keeps whatever JSON value
         * arrives under its default rules: a string becomes String, a number becomes Double, an
         * object becomes a Map and an array becomes a List, and callers must check the runtime
         * type with instanceof before casting.
         */
        public static class CarouselPicBean {

            @SerializedName("id")
            private Integer id;
            @SerializedName("cid")
            private String cid;
            @SerializedName("gid")
            private String gid;
            @SerializedName("imgs")
            private String imgs;
            /**
             * skipUrl has a getter but, unlike the other fields of this class, no setter, so
             * outside parsing it can only be read.
             */
            @SerializedName("skipUrl")
            private String skipUrl;
            @SerializedName("sort")
            private Integer sort;
            /**
             * Nothing in this class compares sort with sortTwo; any ordering by them is left to
             * the caller, and either may be null.
             */
            @SerializedName("sortTwo")
            private Integer sortTwo;
            @SerializedName("homeIsShow")
            private Integer homeIsShow;
            @SerializedName("homeZhenpinShow")
            private Integer homeZhenpinShow;
            @SerializedName("homeWenzhangShow")
            private Integer homeWenzhangShow;
            @SerializedName("wenzhangContentsInfo")
            private Object wenzhangContentsInfo;
            @SerializedName("zhenpinContentsInfo")
            private Object zhenpinContentsInfo;
            @SerializedName("issueNumber")
            private String issueNumber;
            /**
             * Example: with "title": "Spring" in the reply getTitle() returns the String "Spring",
             * but with "title": 3 it returns the Double 3.0, so a blind cast to String fails in
             * the second case.
             */
            @SerializedName("title")
            private Object title;
            @SerializedName("detailsImages")
            private Object detailsImages;


            /**
             * Returns null when the entry has no skipUrl key; no default is substituted.
             */
            public String getSkipUrl() {
                return skipUrl;
            }

            public Integer getId() {
                return id;
            }

            public void setId(Integer id) {
                this.id = id;
            }

            public String getCid() {
                return cid;
            }

            public void setCid(String cid) {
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

            public Integer getSort() {
                return sort;
            }

            public void setSort(Integer sort) {
                this.sort = sort;
            }

            public Integer getSortTwo() {
                return sortTwo;
            }

            public void setSortTwo(Integer sortTwo) {
                this.sortTwo = sortTwo;
            }

            public Integer getHomeIsShow() {
                return homeIsShow;
            }

            public void setHomeIsShow(Integer homeIsShow) {
                this.homeIsShow = homeIsShow;
            }

            public Integer getHomeZhenpinShow() {
                return homeZhenpinShow;
            }

            public void setHomeZhenpinShow(Integer homeZhenpinShow) {
                this.homeZhenpinShow = homeZhenpinShow;
            }

            public Integer getHomeWenzhangShow() {
                return homeWenzhangShow;
            }

            public void setHomeWenzhangShow(Integer homeWenzhangShow) {
                this.homeWenzhangShow = homeWenzhangShow;
            }

            public Object getWenzhangContentsInfo() {
                return wenzhangContentsInfo;
            }

            public void setWenzhangContentsInfo(Object wenzhangContentsInfo) {
                this.wenzhangContentsInfo = wenzhangContentsInfo;
            }

            public Object getZhenpinContentsInfo() {
                return zhenpinContentsInfo;
            }

            public void setZhenpinContentsInfo(Object zhenpinContentsInfo) {
                this.zhenpinContentsInfo = zhenpinContentsInfo;
            }

            public String getIssueNumber() {
                return issueNumber;
            }

            public void setIssueNumber(String issueNumber) {
                this.issueNumber = issueNumber;
            }

            public Object getTitle() {
                return title;
            }

            public void setTitle(Object title) {
                this.title = title;
            }

            public Object getDetailsImages() {
                return detailsImages;
            }

            public void setDetailsImages(Object detailsImages) {
                this.detailsImages = detailsImages;
            }
        }

        /**
         * Element of classX. homeIsShow and homeSort are Strings here, unlike the Integer
         * homeIsShow of the other beans, so a check must compare text, as in
         * "1".equals(getHomeIsShow()), and sorting by homeSort as text puts "10" before "9".
         */
        public static class ClassBean {

            /**
             * These four Object fields accept any JSON value and follow the same Double, Map and
             * List rules as the Object fields of the carousel bean.
             */
            @SerializedName("parentName")
            private Object parentName;
            @SerializedName("parentId")
            private Object parentId;
            @SerializedName("orderNum")
            private Object orderNum;
            @SerializedName("ancestors")
            private Object ancestors;
            @SerializedName("gcId")
            private String gcId;
            @SerializedName("gcName")
            private String gcName;
            @SerializedName("typeId")
            private Integer typeId;
            @SerializedName("typeName")
            private String typeName;
            /**
             * gcId is a String while gcParentId is an Integer, so matching a child to its parent
             * needs a conversion such as String.valueOf(getGcParentId()), which yields the text
             * "null" when the parent id is absent.
             */
            @SerializedName("gcParentId")
            private Integer gcParentId;
            /**
             * commisRate is the only fractional field of this class; as a boxed Double it stays
             * null when the key is absent rather than reading as 0.0.
             */
            @SerializedName("commisRate")
            private Double commisRate;
            @SerializedName("gcSort")
            private Integer gcSort;
            @SerializedName("gcVirtual")
            private Integer gcVirtual;
            @SerializedName("gcTitle")
            private String gcTitle;
            @SerializedName("gcKeywords")
            private String gcKeywords;
            @SerializedName("gcDescription")
            private String gcDescription;
            @SerializedName("gcShow")
            private Integer gcShow;
            @SerializedName("gcMobilePicture")
            private String gcMobilePicture;
            @SerializedName("isMobileDisplay")
            private Integer isMobileDisplay;
            @SerializedName("gcSldPcPicture")
            private Object gcSldPcPicture;
            @SerializedName("homeIsShow")
            private String homeIsShow;
            @SerializedName("homeSort")
            private String homeSort;
            @SerializedName("isDel")
            private Integer isDel;
            /**
             * Declared as List<?>, so Gson has no element class to use and reads nested entries as
             * plain Maps rather than ClassBean; code walking the tree must read keys from those
             * maps, for example map.get("gcName").
             */
            @SerializedName("children")
            private List<?> children;

            public Object getParentName() {
                return parentName;
            }

            public void setParentName(Object parentName) {
                this.parentName = parentName;
            }

            public Object getParentId() {
                return parentId;
            }

            public void setParentId(Object parentId) {
                this.parentId = parentId;
            }

            public Object getOrderNum() {
                return orderNum;
            }

            public void setOrderNum(Object orderNum) {
                this.orderNum = orderNum;
            }

            public Object getAncestors() {
                return ancestors;
            }

            public void setAncestors(Object ancestors) {
                this.ancestors = ancestors;
            }

            /**
             * Returns the raw list of untyped entries described above, or null when the reply has
             * no children key.
             */
            public List<?> getChildren() {
                return children;
            }

            public void setChildren(List<?> children) {
                this.children = children;
            }

            public String getGcId() {
                return gcId;
            }

            public void setGcId(String gcId) {
                this.gcId = gcId;
            }

            public String getGcName() {
                return gcName;
            }

            public void setGcName(String gcName) {
                this.gcName = gcName;
            }

            public Integer getTypeId() {
                return typeId;
            }

            public void setTypeId(Integer typeId) {
                this.typeId = typeId;
            }

            public String getTypeName() {
                return typeName;
            }

            public void setTypeName(String typeName) {
                this.typeName = typeName;
            }

            public Integer getGcParentId() {
                return gcParentId;
            }

            public void setGcParentId(Integer gcParentId) {
                this.gcParentId = gcParentId;
            }

            public Double getCommisRate() {
                return commisRate;
            }

            public void setCommisRate(Double commisRate) {
                this.commisRate = commisRate;
            }

            public Integer getGcSort() {
                return gcSort;
            }

            public void setGcSort(Integer gcSort) {
                this.gcSort = gcSort;
            }

            public Integer getGcVirtual() {
                return gcVirtual;
            }

            public void setGcVirtual(Integer gcVirtual) {
                this.gcVirtual = gcVirtual;
            }

            public String getGcTitle() {
                return gcTitle;
            }

            public void setGcTitle(String gcTitle) {
                this.gcTitle = gcTitle;
            }

            public String getGcKeywords() {
                return gcKeywords;
            }

            public void setGcKeywords(String gcKeywords) {
                this.gcKeywords = gcKeywords;
            }

            public String getGcDescription() {
                return gcDescription;
            }

            public void setGcDescription(String gcDescription) {
                this.gcDescription = gcDescription;
            }

            public Integer getGcShow() {
                return gcShow;
            }

            public void setGcShow(Integer gcShow) {
                this.gcShow = gcShow;
            }

            public String getGcMobilePicture() {
                return gcMobilePicture;
            }

            public void setGcMobilePicture(String gcMobilePicture) {
                this.gcMobilePicture = gcMobilePicture;
            }

            public Integer getIsMobileDisplay() {
                return isMobileDisplay;
            }

            public void setIsMobileDisplay(Integer isMobileDisplay) {
                this.isMobileDisplay = isMobileDisplay;
            }

            public Object getGcSldPcPicture() {
                return gcSldPcPicture;
            }

            public void setGcSldPcPicture(Object gcSldPcPicture) {
                this.gcSldPcPicture = gcSldPcPicture;
            }

            public String getHomeIsShow() {
                return homeIsShow;
            }

            public void setHomeIsShow(String homeIsShow) {
                this.homeIsShow = homeIsShow;
            }

            public String getHomeSort() {
                return homeSort;
            }

            public void setHomeSort(String homeSort) {
                this.homeSort = homeSort;
            }

            public Integer getIsDel() {
                return isDel;
            }

            public void setIsDel(Integer isDel) {
                this.isDel = isDel;
            }
        }

        /**
         * Reads the same keys as the carousel picture bean except skipUrl, but
         * zhenpinContentsInfo, title and detailsImages are Strings here, so a number or boolean at
         * those keys is stored as text while a JSON object or array makes parsing throw.
         */
        public static class ZhenpinGoodsBean {

            @SerializedName("id")
            private Integer id;
            @SerializedName("cid")
            private String cid;
            @SerializedName("gid")
            private String gid;
            @SerializedName("imgs")
            private String imgs;
            @SerializedName("sort")
            private Integer sort;
            @SerializedName("sortTwo")
            private Integer sortTwo;
            @SerializedName("homeIsShow")
            private Integer homeIsShow;
            @SerializedName("homeZhenpinShow")
            private Integer homeZhenpinShow;
            @SerializedName("homeWenzhangShow")
            private Integer homeWenzhangShow;
            /**
             * wenzhangContentsInfo stays Object, so unlike zhenpinContentsInfo next to it, it
             * accepts any JSON value, including objects and arrays.
             */
            @SerializedName("wenzhangContentsInfo")
            private Object wenzhangContentsInfo;
            @SerializedName("zhenpinContentsInfo")
            private String zhenpinContentsInfo;
            @SerializedName("issueNumber")
            private String issueNumber;
            @SerializedName("title")
            private String title;
            @SerializedName("detailsImages")
            private String detailsImages;

            public Integer getId() {
                return id;
            }

            public void setId(Integer id) {
                this.id = id;
            }

            public String getCid() {
                return cid;
            }

            public void setCid(String cid) {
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

            public Integer getSort() {
                return sort;
            }

            public void setSort(Integer sort) {
                this.sort = sort;
            }

            public Integer getSortTwo() {
                return sortTwo;
            }

            public void setSortTwo(Integer sortTwo) {
                this.sortTwo = sortTwo;
            }

            public Integer getHomeIsShow() {
                return homeIsShow;
            }

            public void setHomeIsShow(Integer homeIsShow) {
                this.homeIsShow = homeIsShow;
            }

            public Integer getHomeZhenpinShow() {
                return homeZhenpinShow;
            }

            public void setHomeZhenpinShow(Integer homeZhenpinShow) {
                this.homeZhenpinShow = homeZhenpinShow;
            }

            public Integer getHomeWenzhangShow() {
                return homeWenzhangShow;
            }

            public void setHomeWenzhangShow(Integer homeWenzhangShow) {
                this.homeWenzhangShow = homeWenzhangShow;
            }

            public Object getWenzhangContentsInfo() {
                return wenzhangContentsInfo;
            }

            public void setWenzhangContentsInfo(Object wenzhangContentsInfo) {
                this.wenzhangContentsInfo = wenzhangContentsInfo;
            }

            public String getZhenpinContentsInfo() {
                return zhenpinContentsInfo;
            }

            public void setZhenpinContentsInfo(String zhenpinContentsInfo) {
                this.zhenpinContentsInfo = zhenpinContentsInfo;
            }

            public String getIssueNumber() {
                return issueNumber;
            }

            public void setIssueNumber(String issueNumber) {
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
        }

        /**
         * Element of brandPic. Every field is a String, including id, sort, isShow and isDel, so
         * numeric JSON values arrive as text: sort values 2 and 10 become "2" and "10", and a
         * string comparison orders "10" before "2". Converting with Integer.parseInt before a
         * numeric sort throws on null or non-numeric text.
         */
        public static class BrandPicBean {

            @SerializedName("id")
            private String id;
            @SerializedName("name")
            private String name;
            @SerializedName("code")
            private String code;
            @SerializedName("images")
            private String images;
            @SerializedName("imgGroup")
            private String imgGroup;
            /**
             * Here skipUrl has both a getter and a setter, unlike the same key in the carousel
             * bean.
             */
            @SerializedName("skipUrl")
            private String skipUrl;
            @SerializedName("sort")
            private String sort;
            @SerializedName("isShow")
            private String isShow;
            @SerializedName("isDel")
            private String isDel;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getCode() {
                return code;
            }

            public void setCode(String code) {
                this.code = code;
            }

            public String getImages() {
                return images;
            }

            public void setImages(String images) {
                this.images = images;
            }

            public String getImgGroup() {
                return imgGroup;
            }

            public void setImgGroup(String imgGroup) {
                this.imgGroup = imgGroup;
            }

            public String getSkipUrl() {
                return skipUrl;
            }

            public void setSkipUrl(String skipUrl) {
                this.skipUrl = skipUrl;
            }

            public String getSort() {
                return sort;
            }

            public void setSort(String sort) {
                this.sort = sort;
            }

            public String getIsShow() {
                return isShow;
            }

            public void setIsShow(String isShow) {
                this.isShow = isShow;
            }

            public String getIsDel() {
                return isDel;
            }

            public void setIsDel(String isDel) {
                this.isDel = isDel;
            }
        }

        /**
         * Element of goods, also usable on its own through Java serialization. No serialVersionUID
         * is declared, so the JVM derives one from the class shape; adding or removing a field
         * changes it, and bytes written before such a change then fail to read with
         * InvalidClassException.
         */
        public static class GoodsBean implements Serializable {
            /**
             * Unannotated fields are read from keys spelled exactly as the field; primitive ones
             * such as salePrice, salesVolume and quantity fall back to 0 or false when the key is
             * absent, while boxed ones fall back to null.
             */
            private String createTime;
            private String labelCode;
            /**
             * labelCodeArray and goodImagesArray expect JSON arrays of strings, while labelCode
             * and goodImgs beside them are single strings; nothing in this class keeps the single
             * and array forms in step.
             */
            private List<String> labelCodeArray;
            private List<String> goodImagesArray;
            private String goodImgs;
            private String bodyContent;
            private String hotType;
            private Integer hotSale;
            private Integer recommend;

            private Integer isKaijiangOver;

            private Integer sstatusTwo;

            private Integer sstatusOne;

            private Integer vipShow;
            private Integer boutique;

            private String cidName;
            /**
             * salePrice is a primitive double, so a missing key reads as 0.0 and cannot be told
             * apart from a real zero, unlike the boxed price field below.
             */
            private double salePrice;
            private String address;
            private String goodsTitle;
            private String acquisitionTime;

            /**
             * Fills webName from "goodsName" or from "productName"; if one JSON object carries
             * both keys, the one that comes later in the object wins, because Gson assigns the
             * field again for each matching key it reads.
             */
            @SerializedName(value = "goodsName", alternate = "productName")
            private String webName;
            /**
             * imgs is read from either "imgs" or "pic" under the same rule, so replies using
             * either key land in one field.
             */
            @SerializedName(value = "imgs", alternate = "pic")
            private String imgs;
            private String videos;
            @SerializedName("price")
            private Double price;
            /**
             * discountToTiming is a primitive long, so it reads as 0 when absent, and a JSON value
             * with a fractional part such as 1.5 fails to parse into it.
             */
            private long discountToTiming;
            private String activityPic;

            private int threeDState;

            private String threeDVideosUrl;

            private String measurementPicture;

            private String arId;

            /**
             * The JSON key read is "isCoupon", matching the field name; the getter drops the get
             * prefix and there is no setter, so the value changes only through deserialization.
             */
            private boolean isCoupon;

            private String discountImages;

            private String zhuanLiImages;

            private int salesVolume;

            private String tel;
            private String userName;
            /**
             * productId takes "productId" or "appGoodsId", with the later key winning when both
             * appear in one object.
             */
            @SerializedName(value = "productId", alternate = "appGoodsId")
            private String productId;

            private Double oldprice;
            private String lon;
            private String lat;
            private Integer nowkucun;
            private Integer kucun;
            private String danwei;
            private Double yunfei;
            private String city;
            private Integer type;
            private Integer mhtype;
            private Integer isDel;
            private String gsn;
            private String attr;
            private String gcName;
            private String gcNameTwo;
            private String cid;
            private String cidOne;
            private String cidTwo;
            private String cidThree;
            private String oid;
            private Integer xiaoliang;
            private String token;
            private String certToken;
            private String quanjing;
            private Integer isTuijian;
            private Integer isHuodong;
            private Integer state;
            private Integer hsbNumber;
            private Integer kaijiangnum;
            private String uid;
            private String mendianId;//门店ID
            private String oneImg;

            private String designPatentName;

            /**
             * discountType and discountPrice are primitives, so an entry without these keys reads
             * as type 0 and price 0.0.
             */
            private int discountType;
            private double discountPrice;
            private List<String> customLabelArray;

            private String discountText;

            private String safeguardText;

            /**
             * GoodsBean has an implicit no-argument constructor, so Gson runs this initializer
             * before reading JSON and the flag stays true unless the reply carries an
             * "isShowForST" key; objects made with new also start at true.
             */
            private boolean isShowForST = true;

            private long rbzId;
            private String orderItemId;

            /**
             * isSelected has no annotation, so a reply key "isSelected" would also set it; it is
             * not transient, so its value travels with the object through Java serialization.
             */
            private boolean isSelected;

            private int isCollect;

            private String uuidNumber;

            private int quantity;

            private String id;

            private String specificationPicture;

            /**
             * isFlashDelivery is public, so callers can read or write it directly as well as
             * through isFlashDelivery(); Java allows a field and a method to share a name.
             */
            public boolean isFlashDelivery;

            private String appIsShow;
            private String appIsOrder;

            public String getAcquisitionTime() {
                return acquisitionTime;
            }

            public void setAcquisitionTime(String acquisitionTime) {
                this.acquisitionTime = acquisitionTime;
            }

            /**
             * None of the getters from here to getSafeguardText has a setter, so apart from the
             * public isFlashDelivery field these values are set only by deserialization.
             */
            public int getSalesVolume() {
                return salesVolume;
            }

            public String getActivityPic() {
                return activityPic;
            }

            public boolean isCoupon() {
                return isCoupon;
            }

            public double getSalePrice() {
                return salePrice;
            }

            public String getArId() {
                return arId;
            }

            public String getThreeDVideosUrl() {
                return threeDVideosUrl;
            }

            public int getThreeDState() {
                return threeDState;
            }

            public String getMeasurementPicture() {
                return measurementPicture;
            }

            public String getDiscountImages() {
                return discountImages;
            }

            public long getDiscountToTiming() {
                return discountToTiming;
            }

            public String getZhuanLiImages() {
                return zhuanLiImages;
            }

            public int getDiscountType() {
                return discountType;
            }

            public double getDiscountPrice() {
                return discountPrice;
            }

            public String getDesignPatentName() {
                return designPatentName;
            }

            public String getCidName() {
                return cidName;
            }

            public boolean isFlashDelivery() {
                return isFlashDelivery;
            }

            public String getSpecificationPicture() {
                return specificationPicture;
            }

            public String getSafeguardText() {
                return safeguardText;
            }

            public String getGoodsTitle() {
                return goodsTitle;
            }

            public void setGoodsTitle(String goodsTitle) {
                this.goodsTitle = goodsTitle;
            }

            /**
             * Stores the given list reference as is, so later changes the caller makes to that
             * list show through getCustomLabelArray.
             */
            public void setCustomLabelArray(List<String> customLabelArray) {
                this.customLabelArray = customLabelArray;
            }

            public List<String> getCustomLabelArray() {
                return customLabelArray;
            }

            public String getUuidNumber() {
                return uuidNumber;
            }

            public String getCreateTime() {
                return createTime;
            }

            /**
             * isCollect is a primitive int, so an absent key reads as 0; setIsCollect lets callers
             * change it after parsing.
             */
            public int getIsCollect() {
                return isCollect;
            }

            public void setIsCollect(int isCollect) {
                this.isCollect = isCollect;
            }

            public String getProductId() {
                return productId;
            }

            public int getQuantity() {
                return quantity;
            }

            /**
             * The parameter is named selected while the field is isSelected, which is why the
             * assignment needs no this prefix; renaming the parameter to isSelected would make the
             * line assign the parameter to itself and leave the field unchanged.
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

            public void setOrderItemId(String orderItemId) {
                this.orderItemId = orderItemId;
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
             * Returns the Double price cut toward zero with intValue, so 19.99 gives 19 and -0.5
             * gives 0; when the reply has no price key the field is null and this call throws
             * NullPointerException. The fraction is dropped here even though setPrice accepts a
             * Double.
             */
            public int getPrice() {
                return price.intValue();
            }

            public void setPrice(Double price) {
                this.price = price;
            }

            /**
             * oldprice is returned as the stored Double, so it may be null and keeps its fraction,
             * unlike getPrice.
             */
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

            /**
             * lon and lat are kept as text; a numeric JSON value arrives in its string form, for
             * example 120.5 becomes "120.5", so arithmetic needs Double.parseDouble first, which
             * throws on null.
             */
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
             * Returns the list object itself, so sorting or editing it changes this entry's labels
             * in place.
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

            public void setGoodImagesArray(List<String> goodImagesArray) {
                this.goodImagesArray = goodImagesArray;
            }

            /**
             * oneImg has a getter only; Gson fills it from a key spelled "oneImg".
             */
            public String getOneImg() {
                return oneImg;
            }

            /**
             * The parameter showForST and the field isShowForST differ by the is prefix, which is
             * why the assignment needs no this.
             */
            public void setShowForST(boolean showForST) {
                isShowForST = showForST;
            }

            /**
             * Returns true for any object whose reply lacked the "isShowForST" key and that was
             * never passed to setShowForST(false).
             */
            public boolean isShowForST() {
                return isShowForST;
            }
        }
    }
}
