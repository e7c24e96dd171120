/*
 * Defines six membership levels, each with a display label, an integer code, and the drawable
 * resource ids for its selected and unselected tab icons.
 */
package com.telbenix.hsf20.enumm;

import com.telbenix.hsf20.R;

public enum VipLevel {

    LEVEL_1("风", 0, R.drawable.ic_vip_level_tab_select_1, R.drawable.ic_vip_level_tab_unselect_1),
    LEVEL_2("赋", 1, R.drawable.ic_vip_level_tab_select_2, R.drawable.ic_vip_level_tab_unselect_2),
    LEVEL_3("比", 2, R.drawable.ic_vip_level_tab_select_3, R.drawable.ic_vip_level_tab_unselect_3),
    LEVEL_4("兴", 3, R.drawable.ic_vip_level_tab_select_4, R.drawable.ic_vip_level_tab_unselect_4),
    LEVEL_5("雅", 4, R.drawable.ic_vip_level_tab_select_5, R.drawable.ic_vip_level_tab_unselect_5),
    LEVEL_6("颂", 5, R.drawable.ic_vip_level_tab_select_6, R.drawable.ic_vip_level_tab_unselect_6);

    /**
     * Starts equal to the constant's position, 0 to 5, but setRequestStr can change it later.
     */
    private int requestStr;
    private String tag;
    private int selectImg;
    private int unSelectImg;

    VipLevel(String tag, int requestStr, int selectImg, int unSelectImg) {
        this.requestStr = requestStr;
        this.tag = tag;
        this.selectImg = selectImg;
        this.unSelectImg = unSelectImg;
    }

    public String getTag() {
        return tag;
    }

    public int getRequestStr() {
        return requestStr;
    }

    public int getSelectImg() {
        return selectImg;
    }

    public int getUnSelectImg() {
        return unSelectImg;
    }

    /**
     * Looks up by position in values(), not by requestStr, so it is unaffected by setRequestStr;
     * an index outside 0 to 5 throws ArrayIndexOutOfBoundsException.
     */
    public static VipLevel getValue(int index){
        return VipLevel.values()[index];
    }

    /**
     * Each enum constant is a single shared instance, so this changes the code seen by every user
     * of that level for the rest of the process.
     */
    public void setRequestStr(int requestStr) {
        this.requestStr = requestStr;
    }
}
