/*
 * Attaches to each membership level an eight-entry array of 0/1 flags; a flag that is 1 at one
 * level stays 1 at every higher level, and all eight are 1 at LEVEL_6.
 */
package com.telbenix.hsf20.enumm;

public enum  VipLevelGift {
    LEVEL_1(new int[]{1,1,0,0,0,0,1,0}, VipLevel.LEVEL_1),
    LEVEL_2(new int[]{1,1,0,1,0,0,1,0}, VipLevel.LEVEL_2),
    LEVEL_3(new int[]{1,1,0,1,1,0,1,0}, VipLevel.LEVEL_3),
    LEVEL_4(new int[]{1,1,0,1,1,0,1,0}, VipLevel.LEVEL_4),
    LEVEL_5(new int[]{1,1,1,1,1,1,1,0}, VipLevel.LEVEL_5),
    LEVEL_6(new int[]{1,1,1,1,1,1,1,1}, VipLevel.LEVEL_6);

    private final int[] imgs;

    private final VipLevel vipLevel;

    VipLevelGift(int[] ints, VipLevel level) {
        imgs = ints;
        vipLevel = level;
    }

    /**
     * Returns the constant's own array, so a caller that writes into it alters it for every later
     * reader.
     */
    public int[] getImgs() {
        return imgs;
    }

    /**
     * Compares the linked level by identity; a null level matches nothing and yields LEVEL_1.
     */
    public static VipLevelGift getValue(VipLevel level){
        for (int i = 0; i < VipLevelGift.values().length; i++) {
            if (VipLevelGift.values()[i].vipLevel == level) {
                return VipLevelGift.values()[i];
            }
        }
        return VipLevelGift.LEVEL_1;
    }
}
