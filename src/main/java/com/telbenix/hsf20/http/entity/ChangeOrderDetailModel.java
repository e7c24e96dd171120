/*
 * Holds one exchange-order detail as read by Gson from a JSON response. Each field is filled from
 * the JSON key named in its annotation or, when it has none, from a key equal to the field name.
 * The class has no logic: values arrive through deserialization or setters and come back unchanged
 * through getters. Because it implements Serializable, a whole instance can also go through Java
 * serialization, which then needs the nested store object to be serializable as well.
 */
package com.telbenix.hsf20.http.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ChangeOrderDetailModel implements Serializable {

    //购买时间
    @SerializedName(value = "applyTime")
    private String applyTime;

    //客户姓名
    @SerializedName(value = "applyUser")
    private String applyUserName;

    //证书图片
    @SerializedName("certificateImg")
    private String certificateImg;

    //证书订单号
    @SerializedName("certificateOrder")
    private String certificateOrder;

    /**
     * createTime, updateTime, discountPrice, discountRemark, newPrice, gsn, replaceDiscount and
     * refuseArray carry no annotation and have getters but no setters, so their values come only
     * from JSON keys of the same names, which Gson writes through reflection.
     */
    private String createTime;

    /**
     * discountPrice and newPrice are primitive doubles, so a missing key leaves 0.0, while price
     * below is a boxed Double that stays null; code comparing the three has to handle a null price
     * separately.
     */
    private double discountPrice;
    private String discountRemark;

    //商品id
    @SerializedName("goodId")
    private String goodId;

    //商品图片列表
    @SerializedName("goodImages")
    private List<String> goodImages;
    //商品图片列表
    @SerializedName("goodImagesArray")
    private List<String> goodImagesArray;



    //商品名称
    @SerializedName("goodName")
    private String goodName;
    //商品
    private String gsn;

    //商店详情
    @SerializedName(value = "hsfAllShop")
    private StoreModel hsfAllShop;
    //订单id
    @SerializedName("id")
    private String id;
    //购物金款项

    @SerializedName(value = "integral")
    private int integral;



    /**
     * Stays null when the response has no refuseArray key; it is not replaced by an empty list.
     */
    private List<String> refuseArray;

    //图片
    @SerializedName(value = "invoiceImg")
    private String invoiceImg;

    //是否邮寄
    @SerializedName(value = "isMail")
    private Integer isMail;
    /**
     * isMail, isShow, state and status are boxed Integers, so absent keys give null, and unboxing
     * them into an int, for example comparing with == against an int literal, throws
     * NullPointerException.
     */
    @SerializedName(value = "isShow")
    private Integer isShow;
    @SerializedName(value = "jewelryImg")
    private String jewelryImg;


    //邮寄地址
    @SerializedName(value = "mailAddress")
    private String mailAddress;
    @SerializedName(value = "mailPhone")
    private String mailPhone;
    @SerializedName(value = "mailUser")
    private String mailUser;
    //过后折扣 后的成交价格
    private double newPrice;
    //订单id
    @SerializedName("orderId")
    private String orderId;
    @SerializedName(value = "pic")
    private String pic;
    //凭证号码
    @SerializedName(value = "pickNumber")
    private String pickNumber;
    //上门自提时间
    @SerializedName(alternate = {"appointmentTime"}, value = "pickTime")
    private String pickTime;
    //原价
    @SerializedName(value = "price")
    private Double price;



    private String replaceDiscount;
    //换货地址
    @SerializedName(value = "replaceAddress")
    private String replaceAddress;
    //换货原始订单号
    @SerializedName(value = "replaceOrder")
    private String replaceOrder;
    //快递单号
    @SerializedName(value = "returnNumber")
    private String returnNumber;
    //发货地址
    @SerializedName(value = "sendAddress")
    private String sendAddress;
    /**
     * state and status come from separate JSON keys and hold separate values; nothing here copies
     * one into the other.
     */
    @SerializedName(value = "state")
    private Integer state;
    @SerializedName(value = "status")
    private Integer status;

    //物流信息
    @SerializedName(value = "trackingNumber")
    private String trackingNumber;
    private String updateTime;

    //用户id
    @SerializedName("userId")
    private String userId;


    public String getUpdateTime() {
        return updateTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    /**
     * Returns the value of the JSON key applyUser, because the annotation renames the field.
     */
    public String getApplyUserName() {
        return applyUserName;
    }

    public String getPic() {
        return pic;
    }

    public double getDiscountPrice() {
        return discountPrice;
    }

    public String getDiscountRemark() {
        return discountRemark;
    }

    public double getNewPrice() {
        return newPrice;
    }

    public String getReplaceDiscount() {
        return replaceDiscount;
    }

    public String getGsn() {
        return gsn;
    }

    /**
     * pickTime is filled from either the pickTime or the appointmentTime key, so both response
     * shapes land in this one value; it has no setter.
     */
    public String getPickTime() {
        return pickTime;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getGoodId() {
        return goodId;
    }

    public void setGoodId(String goodId) {
        this.goodId = goodId;
    }

    public String getReplaceOrder() {
        return replaceOrder;
    }

    public void setReplaceOrder(String replaceOrder) {
        this.replaceOrder = replaceOrder;
    }

    public String getGoodName() {
        return goodName;
    }

    public void setGoodName(String goodName) {
        this.goodName = goodName;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getInvoiceImg() {
        return invoiceImg;
    }

    public void setInvoiceImg(String invoiceImg) {
        this.invoiceImg = invoiceImg;
    }

    public String getCertificateImg() {
        return certificateImg;
    }

    public void setCertificateImg(String certificateImg) {
        this.certificateImg = certificateImg;
    }

    public String getJewelryImg() {
        return jewelryImg;
    }

    public void setJewelryImg(String jewelryImg) {
        this.jewelryImg = jewelryImg;
    }

    public String getReplaceAddress() {
        return replaceAddress;
    }

    public void setReplaceAddress(String replaceAddress) {
        this.replaceAddress = replaceAddress;
    }

    public Integer getIsMail() {
        return isMail;
    }

    public void setIsMail(Integer isMail) {
        this.isMail = isMail;
    }

    public String getMailUser() {
        return mailUser;
    }

    public void setMailUser(String mailUser) {
        this.mailUser = mailUser;
    }

    public String getMailPhone() {
        return mailPhone;
    }

    public void setMailPhone(String mailPhone) {
        this.mailPhone = mailPhone;
    }

    public String getMailAddress() {
        return mailAddress;
    }

    public void setMailAddress(String mailAddress) {
        this.mailAddress = mailAddress;
    }

    public String getPickNumber() {
        return pickNumber;
    }

    public void setPickNumber(String pickNumber) {
        this.pickNumber = pickNumber;
    }

    public String getApplyTime() {
        return applyTime;
    }

    public void setApplyTime(String applyTime) {
        this.applyTime = applyTime;
    }

    public String getSendAddress() {
        return sendAddress;
    }

    public void setSendAddress(String sendAddress) {
        this.sendAddress = sendAddress;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    /**
     * Returns the same field as getState, so setState changes what both getters return.
     */
    public Integer getCurrentState() {
        return state;
    }

    public Integer getState() {
        return state;
    }

    public void setState(Integer state) {
        this.state = state;
    }

    /**
     * May return null when the response had no price key; unboxing that into a double throws
     * NullPointerException.
     */
    public Double getPrice() {
        return price;
    }

    public void setPrice(Double price) {
        this.price = price;
    }

    public Integer getIsShow() {
        return isShow;
    }

    public void setIsShow(Integer isShow) {
        this.isShow = isShow;
    }

    public String getCertificateOrder() {
        return certificateOrder;
    }

    public void setCertificateOrder(String certificateOrder) {
        this.certificateOrder = certificateOrder;
    }

    public String getTrackingNumber() {
        return trackingNumber;
    }

    public void setTrackingNumber(String trackingNumber) {
        this.trackingNumber = trackingNumber;
    }

    public String getReturnNumber() {
        return returnNumber;
    }

    public void setReturnNumber(String returnNumber) {
        this.returnNumber = returnNumber;
    }

    /**
     * Returns the nested store object as deserialized; it is null when the hsfAllShop key is
     * absent.
     */
    public StoreModel getHsfAllShop() {
        return hsfAllShop;
    }

    public void setHsfAllShop(StoreModel hsfAllShop) {
        this.hsfAllShop = hsfAllShop;
    }

    /**
     * integral is a primitive int, so a missing key reads as 0, indistinguishable from an explicit
     * zero.
     */
    public int getIntegral() {
        return integral;
    }

    public void setIntegral(int integral) {
        this.integral = integral;
    }

    /**
     * goodImages and goodImagesArray are filled from two different JSON keys and are not kept in
     * step; setting one leaves the other unchanged.
     */
    public List<String> getGoodImages() {
        return goodImages;
    }

    /**
     * Stores the caller's list reference itself, so later changes to that list show through
     * getGoodImages.
     */
    public void setGoodImages(List<String> goodImages) {
        this.goodImages = goodImages;
    }

    public List<String> getGoodImagesArray() {
        return goodImagesArray;
    }

    public void setGoodImagesArray(List<String> goodImagesArray) {
        this.goodImagesArray = goodImagesArray;
    }


    /**
     * Only accessor for refuseArray; it hands out the deserialized list itself, so changes made
     * through it alter this model.
     */
    public List<String> getRefuseArray() {
        return refuseArray;
    }





}
