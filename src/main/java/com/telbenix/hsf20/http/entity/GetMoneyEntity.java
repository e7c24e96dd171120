/*
 * Read-only monthly commission line. year and month are separate strings and totalMoney is a
 * double. An absent status reads as 0, the same as the withdrawable value.
 */
package com.telbenix.hsf20.http.entity;

/**
 * One month's commission that can be withdrawn; status 0 means still withdrawable.
 */
public class GetMoneyEntity {
    private String id;
    private String year;
    private String month;
    private double totalMoney;
    private int status;

    public String getId() {
        return id;
    }

    public String getYear() {
        return year;
    }

    public String getMonth() {
        return month;
    }

    public double getTotalMoney() {
        return totalMoney;
    }

    public int getStatus() {
        return status;
    }
}
