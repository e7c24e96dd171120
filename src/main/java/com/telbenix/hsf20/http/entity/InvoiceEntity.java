/*
 * Holds an invoice title's id, type and name, each exposed only through a getter with no setter.
 */
package com.telbenix.hsf20.http.entity;

/**
 * An invoice title; invoiceType 0 is personal, otherwise company.
 */
public class InvoiceEntity {
    private long id;
    private int invoiceType;
    private String invoiceName;

    public long getId() {
        return id;
    }

    public int getInvoiceType() {
        return invoiceType;
    }

    public String getInvoiceName() {
        return invoiceName;
    }
}
