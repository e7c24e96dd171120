/*
 * Holds one style model record deserialized by Gson, with each field mapped from the JSON key in
 * its annotation, as in the sample object shown. Accessors only read and write the fields; no
 * value is checked or derived.
 */
package com.telbenix.hsf20.http.entity;

import com.google.gson.annotations.SerializedName;

public class CustomModelEntity {

    /**
     * "id": 1,
     * "moudleId": "9069526732871609~dddd",
     * "moudleName": "999戒指",
     * "moudleDescribe": "9999999200",
     * "moudleNum": 0,
     * "moudlePoints": 0
     */

    @SerializedName(value = "id")
    private int id;
    /**
     * moudleId is a string key separate from the numeric id above; the two come from different
     * JSON fields.
     */
    @SerializedName(value = "moudleId")
    private String moudleId;//款模型ID
    @SerializedName(value = "moudleName")
    private String moudleName;//款模型名称"
    @SerializedName(value = "moudleDescribe")
    private String moudleDescribe;//款模型描述
    /**
     * moudlePic does not appear in the sample above and stays null when a response omits it.
     */
    @SerializedName(value = "moudlePic")
    private String moudlePic;//款模型主图
    /**
     * moudleNum and moudlePoints are primitive ints, so absent keys read as 0, the same as the
     * sample's explicit zeros.
     */
    @SerializedName(value = "moudleNum")
    private int moudleNum;//款模型使用量
    @SerializedName(value = "moudlePoints")
    private int moudlePoints;//款模型价格

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getMoudleId() {
        return moudleId;
    }

    public void setMoudleId(String moudleId) {
        this.moudleId = moudleId;
    }

    public String getMoudleName() {
        return moudleName;
    }

    public void setMoudleName(String moudleName) {
        this.moudleName = moudleName;
    }

    public String getMoudleDescribe() {
        return moudleDescribe;
    }

    public void setMoudleDescribe(String moudleDescribe) {
        this.moudleDescribe = moudleDescribe;
    }

    public String getMoudlePic() {
        return moudlePic;
    }

    public void setMoudlePic(String moudlePic) {
        this.moudlePic = moudlePic;
    }

    public int getMoudleNum() {
        return moudleNum;
    }

    public void setMoudleNum(int moudleNum) {
        this.moudleNum = moudleNum;
    }

    public int getMoudlePoints() {
        return moudlePoints;
    }

    public void setMoudlePoints(int moudlePoints) {
        this.moudlePoints = moudlePoints;
    }
}
