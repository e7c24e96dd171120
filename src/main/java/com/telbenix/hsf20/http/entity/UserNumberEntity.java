/*
 * Gson target for a JSON object whose seven keys map onto fields of the same name, each exposed
 * through a plain getter and setter.
 */
package com.telbenix.hsf20.http.entity;

import com.google.gson.annotations.SerializedName;

public class UserNumberEntity {
    /**
     * Int fields stay 0 when their key is absent from the JSON, so an absent key looks the same as
     * an explicit 0.
     */
    @SerializedName("shou")
    private int shou;
    /**
     * Object fields keep whatever JSON type Gson reads, such as a Double for a number or a map for
     * an object, so callers must check the type before casting.
     */
    @SerializedName("ti")
    private Object ti;
    @SerializedName("fu")
    private int fu;
    @SerializedName("tuizhong")
    private Object tuizhong;
    @SerializedName("tui")
    private int tui;
    @SerializedName("wan")
    private Object wan;
    @SerializedName("fa")
    private int fa;

    public int getFu() {
        return fu;
    }

    public void setFu(int integral) {
        this.fu = integral;
    }

    public int getFa() {
        return fa;
    }

    public void setFa(int pendingIntegral) {
        this.fa = pendingIntegral;
    }

    public int getShou() {
        return shou;
    }

    public void setShou(int shou) {
        this.shou = shou;
    }

    public int getTui() {
        return tui;
    }

    public void setTui(int tui) {
        this.tui = tui;
    }

    public Object getTi() {
        return ti;
    }

    public void setTi(Object ti) {
        this.ti = ti;
    }

    public Object getTuizhong() {
        return tuizhong;
    }

    public void setTuizhong(Object tuizhong) {
        this.tuizhong = tuizhong;
    }

    public Object getWan() {
        return wan;
    }

    public void setWan(Object wan) {
        this.wan = wan;
    }
}
