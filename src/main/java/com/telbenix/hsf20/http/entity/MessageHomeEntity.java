/*
 * Gson model for a message-home response with six message categories, each parsed into the same
 * nested Bean shape with summary text, a date string and a count. Getters and setters only copy
 * references, and a category missing from the JSON stays null, so callers must check it before
 * reading its Bean.
 */
package com.telbenix.hsf20.http.entity;

import com.google.gson.annotations.SerializedName;

public class MessageHomeEntity {

    @SerializedName("like")
    private Bean like;
    @SerializedName("heshibi")
    private Bean heshibi;
    @SerializedName("reply")
    private Bean reply;
    @SerializedName("follow")
    private Bean follow;
    @SerializedName("order")
    private Bean order;
    @SerializedName("notice")
    private Bean notice;

    public Bean getLike() {
        return like;
    }

    public void setLike(Bean like) {
        this.like = like;
    }

    public Bean getHeshibi() {
        return heshibi;
    }

    public void setHeshibi(Bean heshibi) {
        this.heshibi = heshibi;
    }

    public Bean getReply() {
        return reply;
    }

    public void setReply(Bean reply) {
        this.reply = reply;
    }

    public Bean getFollow() {
        return follow;
    }

    public void setFollow(Bean follow) {
        this.follow = follow;
    }

    public Bean getOrder() {
        return order;
    }

    public void setOrder(Bean order) {
        this.order = order;
    }

    public Bean getNotice() {
        return notice;
    }

    public void setNotice(Bean notice) {
        this.notice = notice;
    }

    /**
     * Shared shape for all six categories; the audit fields are typed Object, so Gson stores
     * whatever JSON type arrives (a number becomes Double, an object becomes a map) and callers
     * must cast.
     */
    public static class Bean {

        @SerializedName("createBy")
        private Object createBy;
        @SerializedName("createTime")
        private Object createTime;
        @SerializedName("updateBy")
        private Object updateBy;
        @SerializedName("updateTime")
        private Object updateTime;
        @SerializedName("remark")
        private Object remark;
        @SerializedName("info")
        private String info;
        @SerializedName("messageDate")
        private String messageDate;
        /**
         * Primitive int, so an absent or null key leaves it 0 rather than null.
         */
        @SerializedName("seenNumber")
        private int seenNumber;
        private int orderType;

        public int getOrderType() {
            return orderType;
        }
        public Object getCreateBy() {
            return createBy;
        }

        public void setCreateBy(Object createBy) {
            this.createBy = createBy;
        }

        public Object getCreateTime() {
            return createTime;
        }

        public void setCreateTime(Object createTime) {
            this.createTime = createTime;
        }

        public Object getUpdateBy() {
            return updateBy;
        }

        public void setUpdateBy(Object updateBy) {
            this.updateBy = updateBy;
        }

        public Object getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(Object updateTime) {
            this.updateTime = updateTime;
        }

        public Object getRemark() {
            return remark;
        }

        public void setRemark(Object remark) {
            this.remark = remark;
        }

        public String getInfo() {
            return info;
        }

        public void setInfo(String info) {
            this.info = info;
        }

        public String getMessageDate() {
            return messageDate;
        }

        public void setMessageDate(String messageDate) {
            this.messageDate = messageDate;
        }

        public int getSeenNumber() {
            return seenNumber;
        }

        public void setSeenNumber(int seenNumber) {
            this.seenNumber = seenNumber;
        }
    }
}
