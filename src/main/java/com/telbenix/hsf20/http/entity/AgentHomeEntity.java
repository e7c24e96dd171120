/*
 * Holds four money amounts, a team count and a code string that Gson fills from JSON. Each
 * annotation names the same key as its field, so the field can be renamed without breaking the
 * mapping. The amounts are primitive doubles, so a missing key reads as 0.0, the same as a real
 * zero balance.
 */
package com.telbenix.hsf20.http.entity;

import com.google.gson.annotations.SerializedName;

public class AgentHomeEntity {
    @SerializedName("totalMoney")
    private double totalMoney;
    @SerializedName("frozenMoney")
    private double frozenMoney;
    @SerializedName("withdrawMoney")
    private double withdrawMoney;
    @SerializedName("waitSettleMoney")
    private double waitSettleMoney;
    @SerializedName("teamNum")
    private int teamNum;
    @SerializedName("code")
    private String code;

    public double getTotalMoney() {
        return totalMoney;
    }

    public void setTotalMoney(double totalMoney) {
        this.totalMoney = totalMoney;
    }

    public double getFrozenMoney() {
        return frozenMoney;
    }

    public void setFrozenMoney(double frozenMoney) {
        this.frozenMoney = frozenMoney;
    }

    public double getWithdrawMoney() {
        return withdrawMoney;
    }

    public void setWithdrawMoney(double withdrawMoney) {
        this.withdrawMoney = withdrawMoney;
    }

    public double getWaitSettleMoney() {
        return waitSettleMoney;
    }

    public void setWaitSettleMoney(double waitSettleMoney) {
        this.waitSettleMoney = waitSettleMoney;
    }

    public int getTeamNum() {
        return teamNum;
    }

    public void setTeamNum(int teamNum) {
        this.teamNum = teamNum;
    }

    /**
     * code is the only reference field here, so it is null when absent, unlike the numeric fields.
     */
    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
