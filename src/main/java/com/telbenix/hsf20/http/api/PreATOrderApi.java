/*
 * Request for "machine/orderInfo" keyed by an order number. Its nested Bean pairs an ATGoodsBean
 * list under the key itemlist with a PreOrderDetailModel under the key order.
 */
package com.telbenix.hsf20.http.api;

import com.telbenix.hsf20.http.entity.PreOrderDetailModel;
import com.telbenix.hsf20.newui.order.at.ATGoodsBean;
import com.google.gson.annotations.SerializedName;
import com.hjq.http.config.IRequestApi;

import java.util.List;

public class PreATOrderApi implements IRequestApi {

    private String orderno;

    public PreATOrderApi() {

    }

    /**
     * The value is stored in the lower-case field orderno, whatever the setter is called.
     */
    public PreATOrderApi setOrderNo(String orderNo) {
        this.orderno = orderNo;
        return this;
    }

    @Override
    public String getApi() {
        return "machine/orderInfo";
    }

    public class Bean {
        @SerializedName("itemlist")
        private List<ATGoodsBean> itemlist;
        @SerializedName("order")
        private PreOrderDetailModel order;

        public List<ATGoodsBean> getItemlist() {
            return itemlist;
        }

        public void setItemlist(List<ATGoodsBean> itemlist) {
            this.itemlist = itemlist;
        }

        public PreOrderDetailModel getOrder() {
            return order;
        }

        public void setOrder(PreOrderDetailModel order) {
            this.order = order;
        }
    }

}
