/*
 * Submits a replacement request to the same replaceSave path that ChangeSubmitNewApi uses. It
 * carries a goods name, send and replace address ids, three image strings, order and goods ids,
 * and a status. Because it is marked @Deprecated, the compiler warns at each use.
 */
package com.telbenix.hsf20.http.api;

import com.hjq.http.config.IRequestApi;

@Deprecated
public class ChangeSubmitApi implements IRequestApi {

    private String goodName;
    /**
     * Both address fields are long ids, not address text, and stay 0 when they are not set.
     */
    private long sendAddress;
    private long replaceAddress;
    private String jewelryImg;
    private String certificateImg;
    private String invoiceImg;
    private long orderId;
    private long goodId;
    private int status;


    /**
     * Unlike the other setters this returns void, so it cannot sit in a chain and must be called
     * as its own statement.
     */
    public void setGoodName(String goodName) {
        this.goodName = goodName;
    }

    public ChangeSubmitApi setStatus(int status) {
        this.status = status;
        return this;
    }

    public ChangeSubmitApi setSendAddress(long sendAddress) {
        this.sendAddress = sendAddress;
        return this;
    }

    public ChangeSubmitApi setReplaceAddress(long replaceAddress) {
        this.replaceAddress = replaceAddress;
        return this;
    }

    public ChangeSubmitApi setJewelryImg(String jewelryImg) {
        this.jewelryImg = jewelryImg;
        return this;
    }

    public ChangeSubmitApi setCertificateImg(String certificateImg) {
        this.certificateImg = certificateImg;
        return this;
    }

    public ChangeSubmitApi setInvoiceImg(String invoiceImg) {
        this.invoiceImg = invoiceImg;
        return this;
    }

    public ChangeSubmitApi setOrderId(long orderId) {
        this.orderId = orderId;
        return this;
    }

    public ChangeSubmitApi setGoodId(long goodId) {
        this.goodId = goodId;
        return this;
    }

    @Override
    public String getApi() {
        return "app/replace/replaceSave";
    }
}
