/*
 * Collects a new delivery address for the create endpoint: contact name, phone, a JSON address
 * string and detail text, each through a chainable setter.
 */
package com.telbenix.hsf20.http.api;

import com.hjq.http.config.IRequestApi;

public class AddressAddApi implements IRequestApi {
    private String name;
    private String phone;
    private String addressJson;
    private String detailAddress;


    public AddressAddApi setName(String name) {
        this.name = name;
        return this;
    }

    public AddressAddApi setPhone(String phone) {
        this.phone = phone;
        return this;
    }


    public AddressAddApi setAddressJson(String addressJson) {
        this.addressJson = addressJson;
        return this;
    }

    public AddressAddApi setDetailAddress(String detailAddress) {
        this.detailAddress = detailAddress;
        return this;
    }



    @Override
    public String getApi() {
        return "app/member/address/create";
    }

    /**
     * The long is turned into its decimal text, so 42 becomes "42", which fits the String id that
     * AddressPutApi also uses.
     */
    public AddressAddApi setId(long id) {
        this.id = id+"";
        return this;
    }

    private String id;
}
