/*
 * A bank record with setters for every field except id. The client can fill in or edit the name,
 * number, holder and images, while the id stays as received.
 */
package com.telbenix.hsf20.http.entity;

/**
 * A bank, or the user's bank card, for commission withdrawals.
 */
public class BankInfo {
    /**
     * Has no setter, so in this class it is set only by deserialisation.
     */
    private String id;
    private String bankName;
    /**
     * Kept as a string, so leading zeros and long card numbers keep their exact digits.
     */
    private String bankNumber;
    private String bankUserName;
    private String bankPic;
    private String bankBackgroundPic;

    public String getId() {
        return id;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBankNumber() {
        return bankNumber;
    }

    public void setBankNumber(String bankNumber) {
        this.bankNumber = bankNumber;
    }

    public String getBankUserName() {
        return bankUserName;
    }

    public void setBankUserName(String bankUserName) {
        this.bankUserName = bankUserName;
    }

    public String getBankPic() {
        return bankPic;
    }

    public void setBankPic(String bankPic) {
        this.bankPic = bankPic;
    }

    public String getBankBackgroundPic() {
        return bankBackgroundPic;
    }

    public void setBankBackgroundPic(String bankBackgroundPic) {
        this.bankBackgroundPic = bankBackgroundPic;
    }
}
