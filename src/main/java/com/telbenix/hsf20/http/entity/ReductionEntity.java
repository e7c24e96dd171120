/*
 * Holds one coupon the user holds: its name, value, type, use rules, picture and end time. Callers
 * only read it.
 */
package com.telbenix.hsf20.http.entity;

/**
 * A coupon the user holds. id is the user's coupon record, couponId the coupon itself;
 * couponValue is a decimal string; status is "0" usable, "1" used, "2" expired.
 */
public class ReductionEntity {
    private long id;
    private String couponId;
    private String couponName;
    private String couponOrderName;
    /**
     * A decimal string, so it must be parsed, for example "5.00" to 5.0, before any arithmetic.
     */
    private String couponValue;
    private int couponType;
    /**
     * A string, so compare it with equals against "0", "1" or "2"; using == on strings tests
     * identity, not content.
     */
    private String status;
    private int useType;
    private String pic;
    private String useEndTime;

    public long getId() {
        return id;
    }

    public String getCouponId() {
        return couponId;
    }

    public String getCouponName() {
        return couponName;
    }

    public String getCouponOrderName() {
        return couponOrderName;
    }

    public String getCouponValue() {
        return couponValue;
    }

    public int getCouponType() {
        return couponType;
    }

    public String getStatus() {
        return status;
    }

    public int getUseType() {
        return useType;
    }

    public String getPic() {
        return pic;
    }

    public String getUseEndTime() {
        return useEndTime;
    }
}
