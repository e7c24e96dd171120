/*
 * Video record filled by Gson from JSON and made Parcelable so it can travel between Android
 * components in an Intent or Bundle. Two fields accept alternate JSON keys, so differently shaped
 * responses fill the same object. The parcel format is positional: writeToParcel, readFromParcel
 * and the Parcel constructor all use the same sequence of one int, four strings and three ints.
 * Any new field must be added at the same position in all three, or every later value is read into
 * the wrong field.
 */
package com.telbenix.hsf20.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class VideoBean implements Parcelable {

    @SerializedName("id")
    private int id;

    @SerializedName("videoName")
    private String videoName;

    /**
     * Gson fills this from either "videoPath" or "specificationPictureVideo", but serializing
     * writes only "videoPath"; the cover field below works the same way with
     * "specificationPicture".
     */
    @SerializedName(value = "videoPath", alternate = "specificationPictureVideo")
    private String videoPath;

    @SerializedName(value = "videoCover", alternate = "specificationPicture")
    private String videoCover;

    @SerializedName("videoIntroduce")
    private String videoIntroduce;

    @SerializedName("isShow")
    private int isShow;

    @SerializedName("isDel")
    private int isDel;

    @SerializedName("sort")
    private int sort;


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getVideoName() {
        return videoName;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public String getVideoCover() {
        return videoCover;
    }

    public void setVideoCover(String videoCover) {
        this.videoCover = videoCover;
    }

    public String getVideoIntroduce() {
        return videoIntroduce;
    }

    public void setVideoIntroduce(String videoIntroduce) {
        this.videoIntroduce = videoIntroduce;
    }

    public int getIsShow() {
        return isShow;
    }

    public void setIsShow(int isShow) {
        this.isShow = isShow;
    }

    public int getIsDel() {
        return isDel;
    }

    public void setIsDel(int isDel) {
        this.isDel = isDel;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    @Override
    public int describeContents() {
        // Zero because the parcel carries only ints and strings and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.videoName);
        dest.writeString(this.videoPath);
        dest.writeString(this.videoCover);
        dest.writeString(this.videoIntroduce);
        dest.writeInt(this.isShow);
        dest.writeInt(this.isDel);
        dest.writeInt(this.sort);
    }

    /**
     * Overwrites this existing instance in place; it repeats the constructor's reads and must stay
     * in step with it and with writeToParcel.
     */
    public void readFromParcel(Parcel source) {
        this.id = source.readInt();
        this.videoName = source.readString();
        this.videoPath = source.readString();
        this.videoCover = source.readString();
        this.videoIntroduce = source.readString();
        this.isShow = source.readInt();
        this.isDel = source.readInt();
        this.sort = source.readInt();
    }

    public VideoBean() {
    }

    protected VideoBean(Parcel in) {
        this.id = in.readInt();
        this.videoName = in.readString();
        this.videoPath = in.readString();
        this.videoCover = in.readString();
        this.videoIntroduce = in.readString();
        this.isShow = in.readInt();
        this.isDel = in.readInt();
        this.sort = in.readInt();
    }

    /**
     * Android looks up this public static final field named CREATOR to rebuild instances from a
     * parcel; newArray returns an array of nulls for the caller to fill.
     */
    public static final Creator<VideoBean> CREATOR = new Creator<VideoBean>() {
        @Override
        public VideoBean createFromParcel(Parcel source) {
            return new VideoBean(source);
        }

        @Override
        public VideoBean[] newArray(int size) {
            return new VideoBean[size];
        }
    };
}
