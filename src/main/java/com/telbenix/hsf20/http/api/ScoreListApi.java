/*
 * Requests one page of point details and defines Bean as the holder for each entry. Chained
 * setters set the page number and page size, and getApi names the endpoint path. Bean returns its
 * balance and value as two-decimal strings, while it returns the change as a raw double.
 */
package com.telbenix.hsf20.http.api;

import com.google.gson.annotations.SerializedName;
import com.hjq.http.config.IRequestApi;

public class ScoreListApi implements IRequestApi {

    private String pageNum;

    /**
     * Defaults to "20", so a caller that only sets the page number still carries a page size.
     * setPageSize replaces it.
     */
    private String pageSize= "20";

    public ScoreListApi setPageNum(String pageNum) {
        this.pageNum = pageNum;
        return this;
    }

    public ScoreListApi setPageSize(String pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    @Override
    public String getApi() {
        return "app/myUser/getMyPointDetailsList";
    }

    /**
     * This is a non-static inner class, so each instance is tied to an enclosing ScoreListApi
     * instance.
     */
    public class Bean {

        private Integer id;
        private Integer userId;
        private String phonenumber;
        /**
         * The annotation key is the same as the field name, so the JSON key stays pointChange.
         */
        @SerializedName("pointChange")
        private Double pointChange;
        private double pointValue;
        @SerializedName("pointBalance")
        private Double pointBalance;
        private String pointInfo;
        private Integer delFlag;
        private Long serialNumber;
        private String createTime;

        public String getCreateTime() {
            return createTime;
        }

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public Integer getUserId() {
            return userId;
        }

        public void setUserId(Integer userId) {
            this.userId = userId;
        }

        public String getPhonenumber() {
            return phonenumber;
        }

        public void setPhonenumber(String phonenumber) {
            this.phonenumber = phonenumber;
        }

        public Integer getDelFlag() {
            return delFlag;
        }

        public void setDelFlag(Integer delFlag) {
            this.delFlag = delFlag;
        }

        public Long getSerialNumber() {
            return serialNumber;
        }

        public void setSerialNumber(Long serialNumber) {
            this.serialNumber = serialNumber;
        }

        /**
         * Uses String.format("%.2f") with the default locale. A balance of 12.5 becomes "12.50",
         * the decimal separator follows that locale, and a null balance becomes "null".
         */
        public String getPointBalance() {
            return String.format("%.2f", pointBalance);
        }

        public void setPointBalance(double pointBalance) {
            this.pointBalance = pointBalance;
        }

        public double getPointChange() {
            return pointChange;
        }

        public void setPointChange(double pointChange) {
            this.pointChange = pointChange;
        }

        /**
         * pointValue is a primitive double, so it reads "0.00" when never set.
         */
        public String getPointValue() {
            return String.format("%.2f", pointValue);
        }

        /**
         * The Integer argument is unboxed and widened, so 3 is stored as 3.0 and getPointValue
         * then returns "3.00".
         */
        public void setPointValue(Integer pointValue) {
            this.pointValue = pointValue;
        }

        public String getPointInfo() {
            return pointInfo;
        }

        public void setPointInfo(String pointInfo) {
            this.pointInfo = pointInfo;
        }
    }
}
