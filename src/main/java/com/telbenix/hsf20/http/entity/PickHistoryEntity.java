/*
 * Holds one month's commission figures and the purchases behind them. Each purchase is an
 * ItemsBean with the buyer's picture, the product, the amount and the time.
 */
package com.telbenix.hsf20.http.entity;

import java.util.List;

/**
 * One month of commission with the purchases behind it; status 9 marks a settled month.
 */
public class PickHistoryEntity {
    /**
     * Strings, so ordering months needs parsing: as text, "10" sorts before "9".
     */
    private String year;
    private String month;
    private String payTotalMoney;
    private String totalMoney;
    private String ratio;
    private int status;
    /**
     * Nothing here replaces a null list with an empty one, so callers iterating it must check.
     */
    private List<ItemsBean> items;

    public String getYear() {
        return year;
    }

    public String getMonth() {
        return month;
    }

    public String getPayTotalMoney() {
        return payTotalMoney;
    }

    public String getTotalMoney() {
        return totalMoney;
    }

    public String getRatio() {
        return ratio;
    }

    public int getStatus() {
        return status;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    public static class ItemsBean {
        private String userPic;
        private String productName;
        private String payAmount;
        private String createTime;

        public String getUserPic() {
            return userPic;
        }

        public String getProductName() {
            return productName;
        }

        public String getPayAmount() {
            return payAmount;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}
