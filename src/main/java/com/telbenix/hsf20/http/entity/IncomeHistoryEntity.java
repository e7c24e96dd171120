/*
 * Groups one month of withdrawals: the month key, the month's total and the ItemsBean entries,
 * each naming the bank card and the amount taken out.
 */
package com.telbenix.hsf20.http.entity;

import java.util.List;

/**
 * One month of withdrawals; yearMonth reads "yyyy-MM".
 */
public class IncomeHistoryEntity {
    private String yearMonth;
    /**
     * A string, unlike the double totals in other classes. It is kept as received, and nothing
     * here checks that it equals the sum of the items' withdrawnMoney.
     */
    private String totalMoney;
    private List<ItemsBean> items;

    public String getYearMonth() {
        return yearMonth;
    }

    public String getTotalMoney() {
        return totalMoney;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    public static class ItemsBean {
        private String bankName;
        private String bankNumber;
        private String bankPic;
        private String withdrawnMoney;
        private String createTime;

        public String getBankName() {
            return bankName;
        }

        public String getBankNumber() {
            return bankNumber;
        }

        public String getBankPic() {
            return bankPic;
        }

        public String getWithdrawnMoney() {
            return withdrawnMoney;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}
