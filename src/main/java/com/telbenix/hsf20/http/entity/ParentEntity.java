/*
 * Holds one patent work together with the product or custom item it links to, plus its price,
 * discount and delivery flags. Callers only read it.
 */
package com.telbenix.hsf20.http.entity;

/**
 * A patent work with its linked product or custom item. jumpType 0 opens the product, 1 the
 * custom item; discountType 0 means no discount.
 */
public class ParentEntity {
    private String name;
    private String patentNumber;
    private String pic;
    private String cidName;
    private String goodsName;
    private String productPic;
    /**
     * Both ids are kept side by side. jumpType decides which one is used, so nothing here requires
     * the unused one to be set.
     */
    private String productId;
    private String customId;
    /**
     * price is a double but discountPrice is a string, so comparing them needs a parse first.
     */
    private double price;
    private String discountPrice;
    private int discountType;
    private int jumpType;
    private boolean canJump;
    private boolean flashDelivery;

    public String getName() {
        return name;
    }

    public String getPatentNumber() {
        return patentNumber;
    }

    public String getPic() {
        return pic;
    }

    public String getCidName() {
        return cidName;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getProductPic() {
        return productPic;
    }

    public String getProductId() {
        return productId;
    }

    public String getCustomId() {
        return customId;
    }

    public double getPrice() {
        return price;
    }

    public String getDiscountPrice() {
        return discountPrice;
    }

    public int getDiscountType() {
        return discountType;
    }

    public int getJumpType() {
        return jumpType;
    }

    /**
     * Named canJump rather than isCanJump or getCanJump, so JavaBean property tools do not treat
     * it as a property.
     */
    public boolean canJump() {
        return canJump;
    }

    public boolean isFlashDelivery() {
        return flashDelivery;
    }
}
