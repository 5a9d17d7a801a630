/*
 * Holds one order row: title, picture URL, price, commission, order number, order time,
 * description and status, all kept as the reply's strings behind getters only.
 */
package com.java.letao.beans;

/**
 * 订单详情: one element of "data" in the order details reply. orderStatus is "1000".."6000".
 */
public class OrderDetailBean {
    private String title;
    private String picUrl;
    private String price;
    private String commission;
    private String orderNo;
    private String orderTime;
    private String desc;
    /**
     * Compare it as a string, e.g. "1000".equals(getOrderStatus()). It is not an int, and == on
     * strings compares references.
     */
    private String orderStatus;

    public String getTitle() {
        return title;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getPrice() {
        return price;
    }

    public String getCommission() {
        return commission;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public String getDesc() {
        return desc;
    }

    public String getOrderStatus() {
        return orderStatus;
    }
}
