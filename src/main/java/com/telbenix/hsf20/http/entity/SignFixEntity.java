/*
 * Gson model for make-up sign-in options: an amount plus two cards parsed into the same nested
 * type. The outer object only holds references, so a card missing from the JSON stays null and
 * callers must check it before reading its fields.
 */
package com.telbenix.hsf20.http.entity;

import com.google.gson.annotations.SerializedName;

public class SignFixEntity {
    /**
     * Primitive int, so an absent makeUpAmount reads as 0.
     */
    @SerializedName("makeUpAmount")
    private int makeUpAmount;
    @SerializedName("makeUpCardOneDTO")
    private MakeUpCardOneDTOBean makeUpCardOneDTO;
    /**
     * Reuses MakeUpCardOneDTOBean, so both cards share one schema, and a field added to that class
     * applies to both.
     */
    @SerializedName("makeUpCardTwoDTO")
    private MakeUpCardOneDTOBean makeUpCardTwoDTO;

    public int getMakeUpAmount() {
        return makeUpAmount;
    }

    public void setMakeUpAmount(int makeUpAmount) {
        this.makeUpAmount = makeUpAmount;
    }

    public MakeUpCardOneDTOBean getMakeUpCardOneDTO() {
        return makeUpCardOneDTO;
    }

    public void setMakeUpCardOneDTO(MakeUpCardOneDTOBean makeUpCardOneDTO) {
        this.makeUpCardOneDTO = makeUpCardOneDTO;
    }

    public MakeUpCardOneDTOBean getMakeUpCardTwoDTO() {
        return makeUpCardTwoDTO;
    }

    public void setMakeUpCardTwoDTO(MakeUpCardOneDTOBean makeUpCardTwoDTO) {
        this.makeUpCardTwoDTO = makeUpCardTwoDTO;
    }

    /**
     * Card shape with a description, a type, a count and an isGet flag, all kept as raw values;
     * absent int keys become 0.
     */
    public static class MakeUpCardOneDTOBean {

        @SerializedName("isGet")
        private int isGet;
        @SerializedName("makeUpDescribe")
        private String makeUpDescribe;
        @SerializedName("makeUpSignInType")
        private int makeUpSignInType;
        @SerializedName("replenishCount")
        private int replenishCount;

        public int getReplenishCount() {
            return replenishCount;
        }

        public void setReplenishCount(int replenishCount) {
            this.replenishCount = replenishCount;
        }

        public int getMakeUpSignInType() {
            return makeUpSignInType;
        }

        public void setMakeUpSignInType(int makeUpSignInType) {
            this.makeUpSignInType = makeUpSignInType;
        }

        public String getMakeUpDescribe() {
            return makeUpDescribe;
        }

        public void setMakeUpDescribe(String makeUpDescribe) {
            this.makeUpDescribe = makeUpDescribe;
        }

        public int getIsGet() {
            return isGet;
        }

        public void setIsGet(int isGet) {
            this.isGet = isGet;
        }
    }
}
