/*
 * Gson model holding four FilterEntity groups read from keys equal to the field names; it has
 * getters only, so parsing alone fills it, and an absent group stays null.
 */
package com.telbenix.hsf20.http.entity;

public class TabSelectEntity {

    private FilterEntity jiaGeQuJian;
    private FilterEntity zhuBaoShuXing;
    private FilterEntity zhuBaoXiLie;
    private FilterEntity caiZhi;

    public FilterEntity getJiaGeQuJian() {
        return jiaGeQuJian;
    }

    public FilterEntity getZhuBaoShuXing() {
        return zhuBaoShuXing;
    }

    public FilterEntity getZhuBaoXiLie() {
        return zhuBaoXiLie;
    }

    public FilterEntity getCaiZhi() {
        return caiZhi;
    }
}
