/*
 * Holds an art type's id, name and image, and can pass between Android components as a Parcelable.
 * writeToParcel writes id, artType and artImg in that order. The Parcel constructor and
 * readFromParcel must both read them back in that same order, because a Parcel stores no field
 * names.
 */
package com.telbenix.hsf20.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ArtTypeBean implements Parcelable {
    @SerializedName("id")
    private int id;

    @SerializedName("artType")
    private String artType;
    /**
     * 类型图片
     */
    @SerializedName("artImg")
    private String artImg;


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getArtType() {
        return artType;
    }

    public void setArtType(String artType) {
        this.artType = artType;
    }

    public String getArtImg() {
        return artImg;
    }

    public void setArtImg(String artImg) {
        this.artImg = artImg;
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.artType);
        dest.writeString(this.artImg);
    }

    /**
     * Refills an existing instance from a Parcel positioned at data written by writeToParcel. It
     * repeats the constructor's reads and must stay in step with them.
     */
    public void readFromParcel(Parcel source) {
        this.id = source.readInt();
        this.artType = source.readString();
        this.artImg = source.readString();
    }

    public ArtTypeBean() {
    }

    protected ArtTypeBean(Parcel in) {
        this.id = in.readInt();
        this.artType = in.readString();
        this.artImg = in.readString();
    }

    /**
     * Android uses CREATOR to rebuild instances from a Parcel and to allocate arrays of them.
     */
    public static final Creator<ArtTypeBean> CREATOR = new Creator<ArtTypeBean>() {
        @Override
        public ArtTypeBean createFromParcel(Parcel source) {
            return new ArtTypeBean(source);
        }

        @Override
        public ArtTypeBean[] newArray(int size) {
            return new ArtTypeBean[size];
        }
    };
}
