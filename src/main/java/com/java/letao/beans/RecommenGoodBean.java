/*
 * Holds one recommended good: goods id, picture URL, title, price, coupon money and after-coupon
 * money, all strings behind getters only.
 */
package com.java.letao.beans;

/**
 * 大家都在买: one element of "data" in the recommended goods reply.
 */
public class RecommenGoodBean {
    private String gid;
    private String picUrl;
    private String title;
    /**
     * This is a string, so comparing strings puts "10" before "9". Parse it before sorting or
     * comparing prices.
     */
    private String afterCouponMoney;
    private String couponMoney;
    private String price;

    public String getGid() {
        return gid;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getAfterCouponMoney() {
        return afterCouponMoney;
    }

    public String getCouponMoney() {
        return couponMoney;
    }

    public String getPrice() {
        return price;
    }
}
