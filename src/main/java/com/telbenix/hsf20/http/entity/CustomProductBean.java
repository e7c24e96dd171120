/*
 * Models the customizable product as a tree: the product holds series (CustomBean), each series
 * holds option groups (SpecificationsBean), and each group holds tags. The only mutable value is a
 * group's radio, so a configuration is the set of radio indexes across all groups, each read
 * against that group's tags list. foundation on a tag marks the default choice.
 */
package com.telbenix.hsf20.http.entity;

import java.util.List;

/**
 * A customizable product with its series; each series has option groups whose radio is the
 * chosen tag's index.
 */
public class CustomProductBean {
    private String id;
    private String name;
    private String imgOne;
    private String describes;
    private String parameter;
    private String suitInfo;
    /**
     * Nothing here recomputes this price when a radio changes, so it stays the value the answer
     * gave.
     */
    private double price;
    private List<CustomBean> custom;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImgOne() {
        return imgOne;
    }

    public String getDescribes() {
        return describes;
    }

    public String getParameter() {
        return parameter;
    }

    public String getSuitInfo() {
        return suitInfo;
    }

    public double getPrice() {
        return price;
    }

    public List<CustomBean> getCustom() {
        return custom;
    }

    public static class CustomBean {
        private String id;
        private String customSeriesId;
        private String name;
        private String intro;
        private List<String> imgList;
        private List<SpecificationsBean> specifications;

        public String getId() {
            return id;
        }

        public String getCustomSeriesId() {
            return customSeriesId;
        }

        public String getName() {
            return name;
        }

        public String getIntro() {
            return intro;
        }

        public List<String> getImgList() {
            return imgList;
        }

        public List<SpecificationsBean> getSpecifications() {
            return specifications;
        }

        public static class SpecificationsBean {
            private String name;
            private String recommend;
            /**
             * An index into tags, not a tag value: radio 2 picks tags.get(2). Nothing here checks
             * it against tags.size(), so setRadio callers must keep it between 0 and size − 1.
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

            /** foundation 1 marks the default choice. */
            public static class TagsBean {
                private String name;
                /**
                 * An int flag that reads 0 when absent. Nothing here stops more than one tag in a
                 * group from carrying 1.
                 */
                private int foundation;

                public String getName() {
                    return name;
                }

                public int getFoundation() {
                    return foundation;
                }
            }
        }
    }
}
