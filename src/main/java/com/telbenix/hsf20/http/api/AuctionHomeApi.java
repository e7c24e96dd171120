/*
 * Requests the auction home data for an auction status and declares Bean, the shape the JSON
 * response is read into.
 */
package com.telbenix.hsf20.http.api;

import com.telbenix.hsf20.http.entity.AuctionClassBean;
import com.telbenix.hsf20.http.entity.AuctionProductBean;
import com.google.gson.annotations.SerializedName;
import com.hjq.http.config.IRequestApi;

import java.util.List;

public class AuctionHomeApi implements IRequestApi {

    public String getApi() {
        return "app/auction/getAuction";
    }

    private int auctionStatus;

    /**
     * Stores the status sent with the request and returns this for chaining.
     */
    public AuctionHomeApi setParmas(int auctionStatus) {
        this.auctionStatus = auctionStatus;
        return this;
    }

    public class Bean {

        @SerializedName("HsfAmsAuctionOneGoodsList")
        private List<AuctionProductBean> AuctionGoodsList;

        @SerializedName("HsfAmsAuctionRoomList")
        private List<AuctionClassBean> AuctionClassList;


        public List<AuctionProductBean> getAuctionGoodsList() {
            return AuctionGoodsList;
        }

        public void setAuctionGoodsList(List<AuctionProductBean> auctionGoodsList) {
            AuctionGoodsList = auctionGoodsList;
        }

        public List<AuctionClassBean> getAuctionClassList() {
            return AuctionClassList;
        }

        public void setAuctionClassList(List<AuctionClassBean> auctionClassList) {
            AuctionClassList = auctionClassList;
        }
    }
}
