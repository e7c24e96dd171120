/*
 * Describes a fieldless request to the customizedPerson path and declares Bean, a flat Gson model.
 * Bean shares most keys with CustomDetailApi.Bean but carries a single price and name instead of
 * the checkMessages and colorLumps lists. It has no otherExpenses, position or positionArray, and
 * is not Parcelable.
 */
package com.telbenix.hsf20.http.api;

import com.google.gson.annotations.SerializedName;
import com.hjq.http.config.IRequestApi;

public class CustomListApi implements IRequestApi {


    @Override
    public String getApi() {
        // The path is fixed; the class declares no fields that vary the request.
        return "app/customized/customizedPerson";
    }

    /**
     * A non-static inner class, so building one in code needs an enclosing CustomListApi instance,
     * as in api.new Bean(). It is neither Parcelable nor Serializable, so instances cannot be put
     * into an Intent or Bundle as they are.
     */
    public class Bean {

        @SerializedName("createBy")
        private String createBy;
        @SerializedName("createTime")
        private String createTime;
        @SerializedName("id")
        private String id;
        @SerializedName("customId")
        private String customId;
        @SerializedName("customSeriesId")
        private String customSeriesId;
        @SerializedName("checkMessage")
        private String checkMessage;
        @SerializedName("colorLump")
        private String colorLump;
        @SerializedName("userId")
        private String userId;
        @SerializedName("userPhone")
        private String userPhone;
        @SerializedName("customName")
        private String customName;
        @SerializedName("customImgs")
        private String customImgs;
        /**
         * Amounts are boxed Double and codes boxed Integer, so a key absent from the JSON leaves
         * null rather than 0.
         */
        @SerializedName("rawMaterialCost")
        private Double rawMaterialCost;
        @SerializedName("processingCharges")
        private Double processingCharges;
        /**
         * status and payType are plain integers; this class attaches no meaning to their values.
         */
        @SerializedName("status")
        private Integer status;
        @SerializedName("payType")
        private Integer payType;
        /**
         * price is stored boxed but exposed through getPrice and setPrice as a primitive double;
         * setPrice boxes the value it is given.
         */
        @SerializedName("price")
        private Double price;
        /**
         * name is one string here, where CustomDetailApi.Bean keeps named groups inside lists.
         */
        @SerializedName("name")
        private String name;
        /**
         * allPrice is held separately from price and is not computed from it or from the other
         * amounts anywhere in this class.
         */
        @SerializedName("allPrice")
        private Double allPrice;
        @SerializedName("xilieName")
        private String xilieName;
        @SerializedName("xiDescribes")
        private String xiDescribes;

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

        /**
         * id and customId come from separate keys; nothing in this class relates them.
         */
        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCustomId() {
            return customId;
        }

        public void setCustomId(String customId) {
            this.customId = customId;
        }

        public String getCustomSeriesId() {
            return customSeriesId;
        }

        public void setCustomSeriesId(String customSeriesId) {
            this.customSeriesId = customSeriesId;
        }

        public String getCheckMessage() {
            return checkMessage;
        }

        public void setCheckMessage(String checkMessage) {
            this.checkMessage = checkMessage;
        }

        public String getColorLump() {
            return colorLump;
        }

        public void setColorLump(String colorLump) {
            this.colorLump = colorLump;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getUserPhone() {
            return userPhone;
        }

        public void setUserPhone(String userPhone) {
            this.userPhone = userPhone;
        }

        public String getCustomName() {
            return customName;
        }

        public void setCustomName(String customName) {
            this.customName = customName;
        }

        public String getCustomImgs() {
            return customImgs;
        }

        public void setCustomImgs(String customImgs) {
            this.customImgs = customImgs;
        }

        public Double getRawMaterialCost() {
            return rawMaterialCost;
        }

        public void setRawMaterialCost(Double rawMaterialCost) {
            this.rawMaterialCost = rawMaterialCost;
        }

        public Double getProcessingCharges() {
            return processingCharges;
        }

        public void setProcessingCharges(Double processingCharges) {
            this.processingCharges = processingCharges;
        }

        public Integer getStatus() {
            return status;
        }

        public void setStatus(Integer status) {
            this.status = status;
        }

        public Integer getPayType() {
            return payType;
        }

        public void setPayType(Integer payType) {
            this.payType = payType;
        }

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * Returns the total as received, or null when the key was absent.
         */
        public Double getAllPrice() {
            return allPrice;
        }

        public void setAllPrice(Double allPrice) {
            this.allPrice = allPrice;
        }

        public String getXilieName() {
            return xilieName;
        }

        public void setXilieName(String xilieName) {
            this.xilieName = xilieName;
        }

        public String getXiDescribes() {
            return xiDescribes;
        }

        public void setXiDescribes(String xiDescribes) {
            this.xiDescribes = xiDescribes;
        }
    }
}
