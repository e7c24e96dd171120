/*
 * Pairs a request to the customized quotation path, keyed by one string id set fluently, with
 * Bean, a model that Gson fills through its @SerializedName fields. Bean holds scalar fields plus
 * two lists of named groups, each with priced tags. Bean is also Parcelable: writeToParcel writes
 * a fixed sequence of fields, and both the Parcel constructor and readFromParcel must read that
 * same sequence back, with nested list items carried as Serializable values.
 */
package com.telbenix.hsf20.http.api;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.hjq.http.config.IRequestApi;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CustomDetailApi implements IRequestApi {
    /**
     * The one field of the request; null until setId is called.
     */
    private String id;

    public CustomDetailApi setId(String id) {
        this.id = id;
        return this;
    }

    @Override
    public String getApi() {
        // CustomPreOrderApi returns this same path string but has no id field.
        return "app/customized/customQuotation";
    }



    /**
     * Boxed Double and Integer fields stay null when their key is absent from the JSON, which lets
     * callers tell a missing amount or code from zero.
     */
    public static class Bean implements Parcelable {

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
        @SerializedName("rawMaterialCost")
        private Double rawMaterialCost;
        @SerializedName("processingCharges")
        private Double processingCharges;
        /**
         * Unlike the other amounts this is a primitive double, so a missing key leaves 0.0 rather
         * than null, and writeToParcel boxes it through writeValue.
         */
        @SerializedName("otherExpenses")
        private double otherExpenses;
        @SerializedName("status")
        private Integer status;
        @SerializedName("payType")
        private Integer payType;
        /**
         * Held alongside the single checkMessage string; Gson fills each from its own key, so
         * either can be set while the other is null.
         */
        @SerializedName("checkMessages")
        private List<CheckMessagesBean> checkMessages;
        /**
         * Paired with the colorLump string the same way checkMessages is paired with checkMessage.
         */
        @SerializedName("colorLumps")
        private List<ColorLumpsBean> colorLumps;
        @SerializedName("allPrice")
        private Double allPrice;
        @SerializedName("xilieName")
        private String xilieName;
        @SerializedName("xiDescribes")
        private String xiDescribes;
        /**
         * Gson fills position and positionArray; they have getters but no setters in this class.
         */
        @SerializedName("position")
        private int position;
        @SerializedName("positionArray")
        private List<String> positionArray;

        public List<String> getPositionArray() {
            return positionArray;
        }

        public int getPosition() {
            return position;
        }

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

        public double getOtherExpenses() {
            return otherExpenses;
        }

        /**
         * Takes a boxed Double and unboxes it into the primitive field, so the argument must not
         * be null.
         */
        public void setOtherExpenses(Double otherExpenses) {
            this.otherExpenses = otherExpenses;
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

        public List<CheckMessagesBean> getCheckMessages() {
            return checkMessages;
        }

        public void setCheckMessages(List<CheckMessagesBean> checkMessages) {
            this.checkMessages = checkMessages;
        }

        public List<ColorLumpsBean> getColorLumps() {
            return colorLumps;
        }

        public void setColorLumps(List<ColorLumpsBean> colorLumps) {
            this.colorLumps = colorLumps;
        }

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

        /**
         * Serializable rather than Parcelable, so writeList stores each element through Java
         * serialization, including its tags list. TagsBean must stay Serializable for that nested
         * write to succeed.
         */
        public static class CheckMessagesBean implements Serializable {

            @SerializedName("name")
            private String name;
            @SerializedName("recommend")
            private String recommend;
            @SerializedName("radio")
            private Integer radio;
            @SerializedName("tags")
            private List<TagsBean> tags;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getRecommend() {
                return recommend;
            }

            public void setRecommend(String recommend) {
                this.recommend = recommend;
            }

            public Integer getRadio() {
                return radio;
            }

            public void setRadio(Integer radio) {
                this.radio = radio;
            }

            public List<TagsBean> getTags() {
                return tags;
            }

            public void setTags(List<TagsBean> tags) {
                this.tags = tags;
            }

            /**
             * price is a whole-number Integer here while the Bean-level amounts are Double; it
             * stays null when absent.
             */
            public static class TagsBean implements Serializable {

                @SerializedName("price")
                private Integer price;
                @SerializedName("name")
                private String name;

                public Integer getPrice() {
                    return price;
                }

                public void setPrice(Integer price) {
                    this.price = price;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }
            }
        }

        /**
         * Same keys and shape as CheckMessagesBean but a separate type with its own TagsBean, so a
         * change to one is not picked up by the other.
         */
        public static class ColorLumpsBean implements Serializable {

            @SerializedName("name")
            private String name;
            @SerializedName("recommend")
            private String recommend;
            @SerializedName("radio")
            private Integer radio;
            @SerializedName("tags")
            private List<TagsBean> tags;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getRecommend() {
                return recommend;
            }

            public void setRecommend(String recommend) {
                this.recommend = recommend;
            }

            public Integer getRadio() {
                return radio;
            }

            public void setRadio(Integer radio) {
                this.radio = radio;
            }

            public List<TagsBean> getTags() {
                return tags;
            }

            public void setTags(List<TagsBean> tags) {
                this.tags = tags;
            }

            /**
             * Distinct from CheckMessagesBean.TagsBean despite identical fields; the two types are
             * not assignable to each other.
             */
            public static class TagsBean implements Serializable {

                @SerializedName("price")
                private Integer price;
                @SerializedName("name")
                private String name;

                public Integer getPrice() {
                    return price;
                }

                public void setPrice(Integer price) {
                    this.price = price;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }
            }
        }

        /**
         * Android requires this public static field on a Parcelable class; the framework uses it
         * to rebuild a Bean from a Parcel or Bundle.
         */
        public static final Creator<Bean> CREATOR = new Creator<Bean>() {
            @Override
            public Bean createFromParcel(Parcel in) {
                // Delegates to the Parcel constructor, which reads fields in writeToParcel's
                // order.
                return new Bean(in);
            }

            @Override
            public Bean[] newArray(int size) {
                // Returns an array of nulls of the requested size for the framework to fill.
                return new Bean[size];
            }
        };

        @Override
        public int describeContents() {
            // 0 states that no file descriptors are written into the parcel.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // This order is the wire format: the Parcel constructor and readFromParcel read in
            // exactly this sequence, so adding, removing or moving one write without the same
            // change in both readers shifts every later field. Strings use writeString and boxed
            // numbers use writeValue, which writes a type tag first; both keep nulls.
            dest.writeString(this.createBy);
            dest.writeString(this.createTime);
            dest.writeString(this.id);
            dest.writeString(this.customId);
            dest.writeString(this.customSeriesId);
            dest.writeString(this.checkMessage);
            dest.writeString(this.colorLump);
            dest.writeString(this.userId);
            dest.writeString(this.userPhone);
            dest.writeString(this.customName);
            dest.writeString(this.customImgs);
            dest.writeValue(this.rawMaterialCost);
            dest.writeValue(this.processingCharges);
            // The primitive is autoboxed here, so this value is always written as a Double, never
            // null.
            dest.writeValue(this.otherExpenses);
            dest.writeValue(this.status);
            dest.writeValue(this.payType);
            // writeList writes the size, then each element through writeValue, so every element
            // must be Serializable; a null list is written as length -1.
            dest.writeList(this.checkMessages);
            dest.writeList(this.colorLumps);
            dest.writeValue(this.allPrice);
            dest.writeString(this.xilieName);
            dest.writeString(this.xiDescribes);
        }

        /**
         * Repeats the Parcel constructor's reads to refill an existing Bean in place, and must
         * keep the same order as writeToParcel.
         */
        public void readFromParcel(Parcel source) {
            this.createBy = source.readString();
            this.createTime = source.readString();
            this.id = source.readString();
            this.customId = source.readString();
            this.customSeriesId = source.readString();
            this.checkMessage = source.readString();
            this.colorLump = source.readString();
            this.userId = source.readString();
            this.userPhone = source.readString();
            this.customName = source.readString();
            this.customImgs = source.readString();
            this.rawMaterialCost = (Double) source.readValue(Double.class.getClassLoader());
            this.processingCharges = (Double) source.readValue(Double.class.getClassLoader());
            // Unboxes the value written for otherExpenses; that value is never null, since
            // writeToParcel boxed a primitive.
            this.otherExpenses = (Double) source.readValue(Double.class.getClassLoader());
            this.status = (Integer) source.readValue(Integer.class.getClassLoader());
            this.payType = (Integer) source.readValue(Integer.class.getClassLoader());
            // A fresh ArrayList is made first because readList appends into the list it is given;
            // a list written as null comes back empty rather than null.
            this.checkMessages = new ArrayList<CheckMessagesBean>();
            source.readList(this.checkMessages, CheckMessagesBean.class.getClassLoader());
            this.colorLumps = new ArrayList<ColorLumpsBean>();
            source.readList(this.colorLumps, ColorLumpsBean.class.getClassLoader());
            this.allPrice = (Double) source.readValue(Double.class.getClassLoader());
            this.xilieName = source.readString();
            this.xiDescribes = source.readString();
        }

        /**
         * No-argument constructor for building a Bean in code or from JSON through Gson.
         */
        public Bean() {
        }

        /**
         * Reads fields in writeToParcel's order; being protected, it is reachable from CREATOR,
         * this package and subclasses.
         */
        protected Bean(Parcel in) {
            this.createBy = in.readString();
            this.createTime = in.readString();
            this.id = in.readString();
            this.customId = in.readString();
            this.customSeriesId = in.readString();
            this.checkMessage = in.readString();
            this.colorLump = in.readString();
            this.userId = in.readString();
            this.userPhone = in.readString();
            this.customName = in.readString();
            this.customImgs = in.readString();
            this.rawMaterialCost = (Double) in.readValue(Double.class.getClassLoader());
            this.processingCharges = (Double) in.readValue(Double.class.getClassLoader());
            this.otherExpenses = (Double) in.readValue(Double.class.getClassLoader());
            this.status = (Integer) in.readValue(Integer.class.getClassLoader());
            this.payType = (Integer) in.readValue(Integer.class.getClassLoader());
            this.checkMessages = new ArrayList<CheckMessagesBean>();
            in.readList(this.checkMessages, CheckMessagesBean.class.getClassLoader());
            this.colorLumps = new ArrayList<ColorLumpsBean>();
            in.readList(this.colorLumps, ColorLumpsBean.class.getClassLoader());
            this.allPrice = (Double) in.readValue(Double.class.getClassLoader());
            this.xilieName = in.readString();
            this.xiDescribes = in.readString();
        }
    }
}
