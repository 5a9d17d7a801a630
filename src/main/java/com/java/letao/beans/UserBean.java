/*
 * Maps the user detail data: profile fields such as agency, nickname, picture URL, description,
 * invitation code and uid, plus commission figures and the share and course URLs. It also holds an
 * Order with order totals and a Waiter with the support contact. All values are strings behind
 * getters, and the nested objects stay null unless the reply carries them.
 */
package com.java.letao.beans;

/**
 * 用户信息: the "data" object of the user detail reply.
 */
public class UserBean {
    private String agency;
    private String nickName;
    private String userPicture;
    /**
     * The commission figures are strings, so parse them before adding or comparing them.
     */
    private String okCommission;
    private String checkCommission;
    private String desc;
    /**
     * Null when the reply has no order object, so read getOrder() fields only after a null check.
     */
    private Order order;
    private String invitationCode;
    private String uid;
    private String shareAppUrl;
    private String courseUrl;
    /**
     * Null when the reply has no waiter object, so check it before reading the name or QR code
     * URL.
     */
    private Waiter waiter;

    public String getAgency() {
        return agency;
    }

    public String getNickName() {
        return nickName;
    }

    public String getUserPicture() {
        return userPicture;
    }

    public String getOkCommission() {
        return okCommission;
    }

    public String getCheckCommission() {
        return checkCommission;
    }

    public String getDesc() {
        return desc;
    }

    public Order getOrder() {
        return order;
    }

    public String getInvitationCode() {
        return invitationCode;
    }

    public String getUid() {
        return uid;
    }

    public String getShareAppUrl() {
        return shareAppUrl;
    }

    public String getCourseUrl() {
        return courseUrl;
    }

    public Waiter getWaiter() {
        return waiter;
    }

    /**
     * 订单统计
     */
    public static class Order {
        /**
         * Money and counts are strings, so parse them before adding or comparing; an empty string
         * throws NumberFormatException.
         */
        private String orderMoney;
        private String orderCount;
        private String monthCount;
        private String tomonthCount;

        public String getOrderMoney() {
            return orderMoney;
        }

        public String getOrderCount() {
            return orderCount;
        }

        public String getMonthCount() {
            return monthCount;
        }

        public String getTomonthCount() {
            return tomonthCount;
        }
    }

    /**
     * 客服: name and QR code image URL.
     */
    public static class Waiter {
        private String name;
        private String qrcode;

        public String getName() {
            return name;
        }

        public String getQrcode() {
            return qrcode;
        }
    }
}
