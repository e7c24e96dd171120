/*
 * Builds the request for one customizable item: setId fills the only parameter and getApi names
 * the endpoint. The answer is read into Bean, a tree of item, series (CustomBean), option groups
 * (SpecificationsBean) and tags. Bean crosses screens as a Parcelable by writing itself out as one
 * Gson JSON string and parsing it back. The whole tree therefore travels together, including any
 * radio values changed with setRadio.
 */
package com.telbenix.hsf20.http.api;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.hjq.http.config.IRequestApi;

import java.util.List;

/**
 * Loads one customizable item with its series and their options, by id.
 */
public class CustomChooseApi implements IRequestApi {

    /**
     * Stays null until setId runs; setId returns this so it can be chained.
     */
    private String id;

    public CustomChooseApi setId(String id) {
        this.id = id;
        return this;
    }

    @Override
    public String getApi() {
        return "app/customized/customChoose";
    }

    /**
     * The item. Parcelable because the display screen hands it to the choose screen; the parcel
     * carries the bean as Gson JSON.
     */
    public static class Bean implements Parcelable {
        private String id;
        private String name;
        private List<String> img;
        private String intro;
        private String author;
        private String describes;
        private List<CustomBean> custom;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public List<String> getImg() {
            return img;
        }

        public String getIntro() {
            return intro;
        }

        public String getAuthor() {
            return author;
        }

        public String getDescribes() {
            return describes;
        }

        public List<CustomBean> getCustom() {
            return custom;
        }

        /**
         * Returns 0 because the parcel holds only a string and no file descriptors.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes the entire bean graph, lists included, as a single string, and createFromParcel
         * reads exactly one string back, so the two must stay paired. Gson leaves null fields out
         * of the JSON by default, so they come back null, not empty.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(new Gson().toJson(this));
        }

        public static final Creator<Bean> CREATOR = new Creator<Bean>() {
            @Override
            public Bean createFromParcel(Parcel in) {
                // Parses a fresh Bean from the JSON. Radio values set before parceling are in that
                // string, so choices made on the display screen survive the hand-over.
                return new Gson().fromJson(in.readString(), Bean.class);
            }

            @Override
            public Bean[] newArray(int size) {
                return new Bean[size];
            }
        };

        /** One series of the item. */
        public static class CustomBean {
            private String customSeriesId;
            private List<SpecificationsBean> specifications;

            public String getCustomSeriesId() {
                return customSeriesId;
            }

            public List<SpecificationsBean> getSpecifications() {
                return specifications;
            }

            /** One option group; radio is the index of the chosen tag. */
            public static class SpecificationsBean {
                private String name;
                private String recommend;
                /**
                 * Changed through setRadio, so this index is the one field the user's choice
                 * alters. Nothing here checks it against the size of tags, so callers must keep it
                 * between 0 and tags.size() − 1.
                 */
                private int radio;
                private List<TagsBean> tags;

                public String getName() {
                    return name;
                }

                public String getRecommend() {
                    return recommend;
                }

                public int getRadio() {
                    return radio;
                }

                public void setRadio(int radio) {
                    this.radio = radio;
                }

                public List<TagsBean> getTags() {
                    return tags;
                }

                /** One choice; for colour groups the name is a colour string. */
                public static class TagsBean {
                    private String name;

                    public String getName() {
                        return name;
                    }
                }
            }
        }
    }
}
