/*
 * Requests the logistics for one order, whose id setOrderId supplies. The answer is read into
 * Bean: courier, waybill, address fields and a list of DataBean trace entries, each holding a text
 * and a time.
 */
package com.telbenix.hsf20.http.api;

import com.hjq.http.config.IRequestApi;

import java.util.List;

/**
 * Loads the shipment trace of an order.
 */
public class PostDetailApi implements IRequestApi {

    private String orderId;

    public PostDetailApi setOrderId(String orderId) {
        this.orderId = orderId;
        return this;
    }

    @Override
    public String getApi() {
        return "app/order/getLogistics";
    }

    /**
     * comName is the courier, nu the waybill number, data the trace entries.
     */
    public static class Bean {
        private String comName;
        private String nu;
        /**
         * Kept as a raw string; nothing here parses it, so any structure inside it is left to the
         * caller.
         */
        private String addressJson;
        private String receiverDetailAddress;
        /**
         * Entries keep the order in which the answer lists them; nothing here sorts them by ftime.
         */
        private List<DataBean> data;

        public String getComName() {
            return comName;
        }

        public String getNu() {
            return nu;
        }

        public String getAddressJson() {
            return addressJson;
        }

        public String getReceiverDetailAddress() {
            return receiverDetailAddress;
        }

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {
            private String context;
            private String ftime;

            public String getContext() {
                return context;
            }

            public String getFtime() {
                return ftime;
            }
        }
    }
}
