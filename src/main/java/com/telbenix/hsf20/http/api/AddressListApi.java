/*
 * Request description for the address list endpoint, plus the bean that its list entries are
 * parsed into. The bean passes between screens as a Parcelable by writing itself to a single Gson
 * JSON string and parsing that back, so fields added to it travel without any change to the parcel
 * code.
 */
package com.telbenix.hsf20.http.api;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.hjq.http.config.IRequestApi;

/**
 * Lists the user's delivery addresses; sends no parameters.
 */
public class AddressListApi implements IRequestApi {

    @Override
    public String getApi() {
        // Relative path that is handed to the request framework.
        return "app/member/address/list";
    }

    /**
     * One address. Parcelable because pickers hand it back in an EventBus bundle; the parcel
     * carries the bean as Gson JSON.
     */
    public static class Bean implements Parcelable {
        private long id;
        private String name;
        private String phone;
        /**
         * Kept as the text the server sends; nothing here parses it.
         */
        private String addressJson;
        private String detailAddress;
        /**
         * Numeric flag from the server; it has no setter, so only parsing sets it.
         */
        private int isDefault;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getAddressJson() {
            return addressJson;
        }

        public void setAddressJson(String addressJson) {
            this.addressJson = addressJson;
        }

        public String getDetailAddress() {
            return detailAddress;
        }

        public void setDetailAddress(String detailAddress) {
            this.detailAddress = detailAddress;
        }

        public int getIsDefault() {
            return isDefault;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The whole bean becomes one JSON string and flags are ignored. Keys follow the Java
            // field names, so renaming a field changes both the expected server key and the parcel
            // form.
            dest.writeString(new Gson().toJson(this));
        }

        public static final Creator<Bean> CREATOR = new Creator<Bean>() {
            @Override
            public Bean createFromParcel(Parcel in) {
                // Reads the single string written above; Gson builds a new Bean and fills fields
                // by name, so fields missing from the string keep Java defaults.
                return new Gson().fromJson(in.readString(), Bean.class);
            }

            @Override
            public Bean[] newArray(int size) {
                // Parcelable needs this to create typed arrays.
                return new Bean[size];
            }
        };
    }
}
