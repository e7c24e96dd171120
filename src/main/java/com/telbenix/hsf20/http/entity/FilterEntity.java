/*
 * Represents one filter category node, read from JSON by Gson and passed between Android
 * components as a Parcelable. Nodes form a tree through children, which holds further FilterEntity
 * objects and is parcelled recursively. Besides the JSON fields, two pieces of UI state travel
 * with each node: a selection flag and an existence status that decides whether the node can be
 * clicked. writeToParcel, the Parcel constructor and readFromParcel must handle the same values in
 * the same order.
 */
package com.telbenix.hsf20.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class FilterEntity implements Parcelable {
    @SerializedName("gcId")
    private String gcId;
    @SerializedName("gcName")
    private String gcName;
    @SerializedName("gcParentId")
    private int gcParentId;
    @SerializedName("commisRate")
    private int commisRate;
    @SerializedName("gcSort")
    private int gcSort;
    @SerializedName("gcShow")
    private int gcShow;
    @SerializedName("gcMobilePicture")
    private String gcMobilePicture;
    @SerializedName("specificationPicture")
    private String specificationPicture;
    @SerializedName("isScreeningShowApp")
    private int isScreeningShowApp;
    @SerializedName("children")
    private List<FilterEntity> children;
    /**
     * isSelect and goodsExistenceStatus have no annotation, so Gson still matches them against
     * keys of the same names; both are also written into the parcel.
     */
    private boolean isSelect;
    @SerializedName("priceRange")
    private String priceRange;
    public List<FilterEntity> getChildren() {
        return children;
    }

    public void setChildren(List<FilterEntity> children) {
        this.children = children;
    }



    public String getPriceRange() {
        return priceRange;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    /**
     * Lets instances be created empty and filled through setters; Gson also uses a no-arg
     * constructor when one exists.
     */
    public FilterEntity(){

    }

    public String getGcId() {
        return gcId;
    }

    public void setGcId(String gcId) {
        this.gcId = gcId;
    }

    public String getGcName() {
        return gcName;
    }

    public void setGcName(String gcName) {
        this.gcName = gcName;
    }

    public int getGcParentId() {
        return gcParentId;
    }

    public void setGcParentId(int gcParentId) {
        this.gcParentId = gcParentId;
    }

    public int getCommisRate() {
        return commisRate;
    }

    public void setCommisRate(int commisRate) {
        this.commisRate = commisRate;
    }

    public int getGcSort() {
        return gcSort;
    }

    public void setGcSort(int gcSort) {
        this.gcSort = gcSort;
    }

    public int getGcShow() {
        return gcShow;
    }

    public void setGcShow(int gcShow) {
        this.gcShow = gcShow;
    }

    public String getGcMobilePicture() {
        return gcMobilePicture;
    }

    public void setGcMobilePicture(String gcMobilePicture) {
        this.gcMobilePicture = gcMobilePicture;
    }

    public String getSpecificationPicture() {
        return specificationPicture;
    }

    public void setSpecificationPicture(String specificationPicture) {
        this.specificationPicture = specificationPicture;
    }

    public int getIsScreeningShowApp() {
        return isScreeningShowApp;
    }

    public void setIsScreeningShowApp(int isScreeningShowApp) {
        this.isScreeningShowApp = isScreeningShowApp;
    }
    /**
     * Defaults to 1, so a node stays clickable until setGoodsExistenceStatus(false) stores 0; any
     * value other than 1, including one read from a parcel or JSON, makes isCanClick return false.
     */
    private int goodsExistenceStatus = 1;
    public boolean isCanClick(){
        return goodsExistenceStatus == 1;
    }

    /**
     * Maps true to 1 and false to 0, so after setGoodsExistenceStatus(false), isCanClick() returns
     * false.
     */
    public void setGoodsExistenceStatus(boolean select){
        goodsExistenceStatus = select?1:0;
    }
    public void canClick(boolean canClick){

    }
    /**
     * Reads in exactly the order writeToParcel writes: children first, then the strings and ints,
     * the selection byte and the existence status. Reordering either side shifts every later
     * value. A fresh list is created before readList, so children is never null after unparceling,
     * and each child is rebuilt through this class's CREATOR, found via its class loader.
     */
    protected FilterEntity(Parcel in) {
        children = new ArrayList();
        in.readList(children, FilterEntity.class.getClassLoader());
        gcId = in.readString();
        gcName = in.readString();
        gcParentId = in.readInt();
        commisRate = in.readInt();
        gcSort = in.readInt();
        gcShow = in.readInt();
        gcMobilePicture = in.readString();
        specificationPicture = in.readString();
        isScreeningShowApp = in.readInt();
        priceRange = in.readString();
        // Any nonzero byte means selected, matching the 1 or 0 written by writeToParcel.
        isSelect = (in.readByte() != 0);
        goodsExistenceStatus = in.readInt();
    }

    /**
     * Android calls createFromParcel to rebuild an entity and newArray to allocate typed arrays of
     * it.
     */
    public static final Creator<FilterEntity> CREATOR = new Creator<FilterEntity>() {
        @Override
        public FilterEntity createFromParcel(Parcel in) {
            return new FilterEntity(in);
        }

        @Override
        public FilterEntity[] newArray(int size) {
            return new FilterEntity[size];
        }
    };

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // children goes first so the readers restore the subtree before the scalar fields;
        // writeList writes each child through that child's own writeToParcel.
        parcel.writeList(children);
        parcel.writeString(gcId);
        parcel.writeString(gcName);
        parcel.writeInt(gcParentId);
        parcel.writeInt(commisRate);
        parcel.writeInt(gcSort);
        parcel.writeInt(gcShow);
        parcel.writeString(gcMobilePicture);
        parcel.writeString(specificationPicture);
        parcel.writeInt(isScreeningShowApp);
        parcel.writeString(priceRange);
        parcel.writeByte((byte) (isSelect ? 1 : 0));
        parcel.writeInt(goodsExistenceStatus);
    }

    /**
     * Refills an existing instance from a parcel in the same order as the Parcel constructor,
     * replacing the current children list with a new one.
     */
    public void readFromParcel(Parcel parcel) {
        children = new ArrayList();
        parcel.readList(children, FilterEntity.class.getClassLoader());
        gcId = parcel.readString();
        gcName = parcel.readString();
        gcParentId = parcel.readInt();
        commisRate = parcel.readInt();
        gcSort = parcel.readInt();
        gcShow = parcel.readInt();
        gcMobilePicture = parcel.readString();
        specificationPicture = parcel.readString();
        isScreeningShowApp = parcel.readInt();
        priceRange = parcel.readString();
        isSelect = (parcel.readByte() != 0);
        goodsExistenceStatus = parcel.readInt();
    }
}
