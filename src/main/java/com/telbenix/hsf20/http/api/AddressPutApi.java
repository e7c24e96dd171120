/*
 * Carries the same address fields as AddressAddApi but sends them to the update endpoint, with an
 * id stored exactly as given.
 */
package com.telbenix.hsf20.http.api;

import com.hjq.http.config.IRequestApi;

public class AddressPutApi implements IRequestApi {
    private String name;
    private String phone;
    private String addressJson;
    private String detailAddress;

    public AddressPutApi setName(String name) {
        this.name = name;
        return this;
    }

    public AddressPutApi setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    public AddressPutApi setAddressJson(String addressJson) {
        this.addressJson = addressJson;
        return this;
    }

    public AddressPutApi setDetailAddress(String detailAddress) {
        this.detailAddress = detailAddress;
        return this;
    }


    /**
     * Unlike AddressAddApi.setId, this takes the id as a String and stores it unchanged, so a
     * caller holding a long must convert it first.
     */
    public AddressPutApi setId(String id) {
        this.id = id;
        return this;
    }

    private String id;

    @Override
    public String getApi() {
        return "app/member/address/update";
    }
}
