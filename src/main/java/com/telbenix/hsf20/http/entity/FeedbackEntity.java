/*
 * A read-only feedback record that moves between screens as a Parcelable by writing itself as one
 * Gson JSON string and parsing a new instance back.
 */
package com.telbenix.hsf20.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

/**
 * One feedback the user sent; image is a comma-separated list of URLs. Parcelable because the
 * list opens it in the feedback screen; the parcel carries the bean as Gson JSON.
 */
public class FeedbackEntity implements Parcelable {
    private int category;
    private String title;
    private String description;
    /**
     * One string, so a caller splits it on commas to get each URL and must handle a null or empty
     * value before splitting.
     */
    private String image;
    private String createTime;

    public int getCategory() {
        return category;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getImage() {
        return image;
    }

    public String getCreateTime() {
        return createTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // All five fields go into one string, and createFromParcel reads exactly one, so both
        // sides stay in step.
        dest.writeString(new Gson().toJson(this));
    }

    public static final Creator<FeedbackEntity> CREATOR = new Creator<FeedbackEntity>() {
        @Override
        public FeedbackEntity createFromParcel(Parcel in) {
            return new Gson().fromJson(in.readString(), FeedbackEntity.class);
        }

        @Override
        public FeedbackEntity[] newArray(int size) {
            return new FeedbackEntity[size];
        }
    };
}
