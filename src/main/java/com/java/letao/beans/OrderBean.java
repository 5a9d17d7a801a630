package com.java.letao.beans;

import java.io.Serializable;

/**
 * 订单: holds the two order beans.
 */
public class OrderBean {

    /**
     * 更多订单: one element of "data" in the more-orders reply. Serializable because it travels in
     * the "MoreOrde" extra.
     */
    public static class MoreOrderBean implements Serializable {
        private String name;
        private String orderCount;
        private String commission;
        private String mycommission;
        private String uid;
        // Not from JSON: the tab (0-3) to open on the order details page.
        private int subscript;

        public String getName() {
            return name;
        }

        public String getOrderCount() {
            return orderCount;
        }

        public String getCommission() {
            return commission;
        }

        public String getMycommission() {
            return mycommission;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public int getSubscript() {
            return subscript;
        }

        public void setSubscript(int subscript) {
            this.subscript = subscript;
        }
    }

    /**
     * 更多订单总数: the "data" object of the order count reply.
     */
    public static class MoreOrderCountBean {
        private String order_count;
        private String commission_count;
        private String copartner;
        private String direct_user;
        private String subordinate_commission_count;
        private String subordinate_order_count;

        public String getOrder_count() {
            return order_count;
        }

        public String getCommission_count() {
            return commission_count;
        }

        public String getCopartner() {
            return copartner;
        }

        public String getDirect_user() {
            return direct_user;
        }

        public String getSubordinate_commission_count() {
            return subordinate_commission_count;
        }

        public String getSubordinate_order_count() {
            return subordinate_order_count;
        }
    }
}
