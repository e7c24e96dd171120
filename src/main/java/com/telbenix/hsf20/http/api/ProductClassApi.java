/*
 * Names the category-tree endpoint and declares Bean, which nests: each category holds its
 * children as further Beans, to whatever depth the answer gives. Bean is Parcelable through a
 * single Gson JSON string, so a category is parceled together with its whole subtree and its
 * topVideoList.
 */
package com.telbenix.hsf20.http.api;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.hjq.http.config.IRequestApi;
import com.telbenix.hsf20.http.entity.VideoBean;

import java.util.List;

/**
 * Loads the product category tree; sends no parameters.
 */
public class ProductClassApi implements IRequestApi {

    @Override
    public String getApi() {
        return "hsfGoodsClass/goodsClass/getClassTree";
    }

    /**
     * One category with its sub-categories. Parcelable because tab lists travel in fragment
     * arguments; the parcel carries the bean as Gson JSON.
     */
    public static class Bean implements Parcelable {
        private String gcId;
        private String gcName;
        private String productSearchPicture;
        private List<VideoBean> topVideoList;
        /**
         * A leaf category may have this null or empty, depending on the answer, so code walking
         * the tree should handle both.
         */
        private List<Bean> children;

        public String getGcId() {
            return gcId;
        }

        public String getGcName() {
            return gcName;
        }

        /**
         * The only setter in Bean, so the name is the one field the client can rewrite. A
         * rewritten name is what writeToParcel then carries.
         */
        public void setGcName(String gcName) {
            this.gcName = gcName;
        }

        public String getProductSearchPicture() {
            return productSearchPicture;
        }

        public List<VideoBean> getTopVideoList() {
            return topVideoList;
        }

        public List<Bean> getChildren() {
            return children;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Serialises children recursively, so the parcel string grows with the size of the
            // subtree below this category.
            dest.writeString(new Gson().toJson(this));
        }

        public static final Creator<Bean> CREATOR = new Creator<Bean>() {
            @Override
            public Bean createFromParcel(Parcel in) {
                return new Gson().fromJson(in.readString(), Bean.class);
            }

            @Override
            public Bean[] newArray(int size) {
                return new Bean[size];
            }
        };
    }
}
