/*
 * Holds one AI-generated custom image record, read from JSON by Gson and passed between Android
 * components as a Parcelable. Fields take their values from the keys in the annotations, most of
 * which appear in the sample above. writeToParcel, the Parcel constructor and readFromParcel move
 * the same thirteen values in the same order, so a field added to one must be added at the same
 * position in all three.
 */
package com.telbenix.hsf20.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class GeneraAICustomEntity  implements Parcelable {

    /**
     * {
     * "id": 4,
     * "userId": 17,
     * "aiCollect": 0,
     * "aiDownload": 0,
     * "aiAppraise": 0,
     * "aiPrice": 0,
     * "state": 0,
     * "moudleId": "8837434528762593a16aab3\n",
     * "customizedId": 1（是否一生一世生成的图片）
     * picPoints：消耗积分
     * }
     */
    @SerializedName(value = "goodName")
    private String goodName;
    /**
     * score is filled from the intentionPrice key, not from a key named score, and is kept as a
     * double.
     */
    @SerializedName(value = "intentionPrice")
    private double score;
    @SerializedName(value = "id")
    private int id;
    @SerializedName(value = "userId")
    private int userId;//用户id
    @SerializedName(value = "pic")
    private String pic; //pic: aigc id
    @SerializedName(value = "aiCollect")
    private int aiCollect;
    @SerializedName(value = "aiDownload")
    private int aiDownload;

    /**
     * goodName has a getter only, so it is set only by deserialization or from a parcel.
     */
    public String getGoodName() {
        return goodName;
    }

    /**
     * Casts the stored double to int, dropping the fraction toward zero: an intentionPrice of 99.9
     * returns 99 and -1.5 returns -1. The parcel still carries the full double.
     */
    public int getScore() {
        return (int)score;
    }

    /**
     * aiAppraise, aiPrice and picPoints are doubles while the sample shows whole numbers; Gson
     * reads either form into them.
     */
    @SerializedName(value = "aiAppraise")
    private double aiAppraise;//评估价
    @SerializedName(value = "aiPrice")
    private double aiPrice; //购买价格
    @SerializedName(value = "state")
    private int state;//回调状态
    @SerializedName(value = "moudleId")
    private String moudleId;//模型id
    /**
     * A plain int read from JSON; nothing in this class interprets its value.
     */
    @SerializedName(value = "customizedId")
    private int customizedId;//是否一生一世生成的图片
    @SerializedName(value = "picPoints")
    private double picPoints;//消耗积分

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public int getAiCollect() {
        return aiCollect;
    }

    public void setAiCollect(int aiCollect) {
        this.aiCollect = aiCollect;
    }

    public int getAiDownload() {
        return aiDownload;
    }

    public void setAiDownload(int aiDownload) {
        this.aiDownload = aiDownload;
    }

    public double getAiAppraise() {
        return aiAppraise;
    }

    public void setAiAppraise(double aiAppraise) {
        this.aiAppraise = aiAppraise;
    }

    public double getAiPrice() {
        return aiPrice;
    }

    public void setAiPrice(double aiPrice) {
        this.aiPrice = aiPrice;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getMoudleId() {
        return moudleId;
    }

    public void setMoudleId(String moudleId) {
        this.moudleId = moudleId;
    }

    public int getCustomizedId() {
        return customizedId;
    }

    public void setCustomizedId(int customizedId) {
        this.customizedId = customizedId;
    }

    public double getPicPoints() {
        return picPoints;
    }

    public void setPicPoints(double picPoints) {
        this.picPoints = picPoints;
    }

    /**
     * Empty constructor for Gson and for callers that fill fields through setters.
     */
    public GeneraAICustomEntity(){

    }


    /**
     * Returns 0 because no field is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // This write order fixes the read order in readFromParcel and the Parcel constructor;
        // doubles must be read with readDouble and ints with readInt at the matching positions.
        parcel.writeString(goodName);
        parcel.writeDouble(score);
        parcel.writeInt(id);
        parcel.writeInt(userId);
        parcel.writeString(pic);
        parcel.writeInt(aiCollect);
        parcel.writeInt(aiDownload);
        parcel.writeDouble(aiAppraise);
        parcel.writeDouble(aiPrice);
        parcel.writeInt(state);
        parcel.writeString(moudleId);
        parcel.writeInt(customizedId);
        parcel.writeDouble(picPoints);
    }

    /**
     * Overwrites every field of an existing instance from a parcel, in the order writeToParcel
     * used.
     */
    public void readFromParcel(Parcel parcel) {
        goodName = parcel.readString();
        score = parcel.readDouble();
        id = parcel.readInt();
        userId = parcel.readInt();
        pic = parcel.readString();
        aiCollect = parcel.readInt();
        aiDownload = parcel.readInt();
        aiAppraise = parcel.readDouble();
        aiPrice = parcel.readDouble();
        state = parcel.readInt();
        moudleId = parcel.readString();
        customizedId = parcel.readInt();
        picPoints = parcel.readDouble();
    }

    protected GeneraAICustomEntity(Parcel in) {
        goodName = in.readString();
        score = in.readDouble();
        id = in.readInt();
        userId = in.readInt();
        pic = in.readString();
        aiCollect = in.readInt();
        aiDownload = in.readInt();
        aiAppraise = in.readDouble();
        aiPrice = in.readDouble();
        state = in.readInt();
        moudleId = in.readString();
        customizedId = in.readInt();
        picPoints = in.readDouble();
    }

    /**
     * Android uses this to rebuild instances through the protected constructor and to allocate
     * arrays of them.
     */
    public static final Creator<GeneraAICustomEntity> CREATOR = new Creator<GeneraAICustomEntity>() {
        @Override
        public GeneraAICustomEntity createFromParcel(Parcel in) {
            return new GeneraAICustomEntity(in);
        }

        @Override
        public GeneraAICustomEntity[] newArray(int size) {
            return new GeneraAICustomEntity[size];
        }
    };
}
