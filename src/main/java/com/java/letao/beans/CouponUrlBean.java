package com.java.letao.beans;

/**
 * 优惠券链接: the "data" object of the coupon URL reply.
 */
public class CouponUrlBean {
    private String couponUrl;
    private String tbCode;
    private String url_short;

    public String getCouponUrl() {
        return couponUrl;
    }

    public String getTbCode() {
        return tbCode;
    }

    public String getUrl_short() {
        return url_short;
    }
}
