/*
 * Groups one AI generation request with the images it produced, as read by Gson. It holds
 * describing fields, the list of GeneraAICustomEntity results from hsfAiCustomizedPicList, and a
 * tag list from parameterArray. isCustomized is an unannotated int, so it is set only by a JSON
 * key of that exact name or left at 0.
 */
package com.telbenix.hsf20.http.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GeneraAICustomGroupEntity {
    /**
     * True exactly when the int is 0, which is also its default, so a group built without an
     * isCustomized value reports true; any nonzero value gives false.
     */
    public boolean isCustomized(){
        return isCustomized == 0;
    }
    public List<String> getTagList(){
        return tagList;
    }
    public List<GeneraAICustomEntity> getGeneraList(){
        return generaList;
    }
    @SerializedName("id")
    private int id;
    @SerializedName("userId")
    private int userId;
    @SerializedName("moudleId")
    private String moudleId;
    @SerializedName("aiDescribe")
    private String aiDescribe;
    @SerializedName("aiPicUrl")
    private String aiPicUrl;
    @SerializedName("aiConsume")
    private int aiConsume;
    @SerializedName("picNum")
    private int picNum;
    @SerializedName("hsfAiCustomizedPicList")
    private List<GeneraAICustomEntity> generaList;
    @SerializedName("parameterArray")
    private List<String> tagList;
    /**
     * userName and userPice are unannotated and have only getters, so they come solely from JSON
     * keys with those exact names.
     */
    private String userName;
    private String userPice;
    private int isCustomized;//0为接口自带 否则为自己生成

    /**
     * Stores the caller's list reference itself, so later changes to that list show through
     * getGeneraList.
     */
    public void setGeneraList(List<GeneraAICustomEntity> generaList) {
        this.generaList = generaList;
    }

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

    public String getAiDescribe() {
        return aiDescribe;
    }

    public void setAiDescribe(String aiDescribe) {
        this.aiDescribe = aiDescribe;
    }

    public String getAiPicUrl() {
        return aiPicUrl;
    }

    public void setAiPicUrl(String aiPicUrl) {
        this.aiPicUrl = aiPicUrl;
    }

    public int getAiConsume() {
        return aiConsume;
    }

    public void setAiConsume(int aiConsume) {
        this.aiConsume = aiConsume;
    }

    public String getMoudleId() {
        return moudleId;
    }

    public void setMoudleId(String moudleId) {
        this.moudleId = moudleId;
    }

    public int getPicNum() {
        return picNum;
    }

    public void setPicNum(int picNum) {
        this.picNum = picNum;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserPice() {
        return userPice;
    }
}
