/*
 * Groups three lists of TagBean choices for the exchange form. TagBean is Parcelable by writing
 * itself as one Gson JSON string and parsing it back. Its id and name therefore travel as a unit,
 * and any further field is carried without changing the parcel code.
 */
package com.telbenix.hsf20.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import java.util.List;

/**
 * The exchange form's choices: wear (moSun), certificate (zhengShu) and purchase channel (quDao).
 */
public class ChangeTagsModel {
    private List<TagBean> moSun;
    private List<TagBean> zhengShu;
    private List<TagBean> quDao;

    public List<TagBean> getMoSun() {
        return moSun;
    }

    public List<TagBean> getZhengShu() {
        return zhengShu;
    }

    public List<TagBean> getQuDao() {
        return quDao;
    }

    /**
     * One choice. Parcelable because the chosen tags travel in fragment arguments; the parcel
     * carries the bean as Gson JSON.
     */
    public static class TagBean implements Parcelable {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes one string per bean, and createFromParcel reads exactly one string, so write
            // and read stay in step.
            dest.writeString(new Gson().toJson(this));
        }

        public static final Creator<TagBean> CREATOR = new Creator<TagBean>() {
            @Override
            public TagBean createFromParcel(Parcel in) {
                // Parses a new TagBean. An id or name that was null was left out of the JSON, so
                // it comes back null.
                return new Gson().fromJson(in.readString(), TagBean.class);
            }

            @Override
            public TagBean[] newArray(int size) {
                return new TagBean[size];
            }
        };
    }
}
