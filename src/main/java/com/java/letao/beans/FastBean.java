/*
 * Groups the two flash-sale reply shapes as static nested classes: FastbByHourBean for a time slot
 * and FastBuyGoodsBean for a good, which carries its own CommentList items. The outer class has no
 * fields and only serves as a namespace. The two nested beans and CommentList are all Serializable
 * so they can go into Intent extras. Writing a good serializes each CommentList in its list, so
 * CommentList has to stay Serializable or the write fails.
 */
package com.java.letao.beans;

import java.io.Serializable;
import java.util.List;

/**
 * 闪购: holds the flash-sale beans.
 */
public class FastBean {

    /**
     * 闪购时间段: one element of "data" in the flash-sale hours reply. day is "今天".., hour starts
     * with the 2-digit hour.
     */
    public static class FastbByHourBean implements Serializable {
        private String day;
        private String hour;
        private String hour_type;

        public String getDay() {
            return day;
        }

        public String getHour() {
            return hour;
        }

        public String getHour_type() {
            return hour_type;
        }
    }

    /**
     * 闪购商品: one element of "data" in the flash-sale goods reply.
     */
    public static class FastBuyGoodsBean implements Serializable {
        private String picUrl;
        private String shortdesc;
        /**
         * Money, price and counts are kept as the reply's strings. Parse them before doing
         * arithmetic, and note that parsing an empty string throws NumberFormatException.
         */
        private String afterCouponMoney;
        private String couponMoney;
        private String price;
        private String title;
        private String desc;
        private String gid;
        private String shoptype;
        private String sharemoney;
        private String salesNum;
        private String itemshorttitle;
        private String grab_type;
        private String main_video_url;
        private String main_video_cover;
        /**
         * Stays null unless the reply sets it, so check it before reading comments.
         */
        private List<CommentList> commentList;
        private String tbCode;

        public String getPicUrl() {
            return picUrl;
        }

        public String getShortdesc() {
            return shortdesc;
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

        public String getTitle() {
            return title;
        }

        public String getDesc() {
            return desc;
        }

        public String getGid() {
            return gid;
        }

        public String getShoptype() {
            return shoptype;
        }

        public String getSharemoney() {
            return sharemoney;
        }

        public String getSalesNum() {
            return salesNum;
        }

        public String getItemshorttitle() {
            return itemshorttitle;
        }

        public String getGrab_type() {
            return grab_type;
        }

        public String getMain_video_url() {
            return main_video_url;
        }

        public String getMain_video_cover() {
            return main_video_cover;
        }

        public List<CommentList> getCommentList() {
            return commentList;
        }

        public void setTbCode(String tbCode) {
            this.tbCode = tbCode;
        }

        /**
         * 评论: a picture and its text.
         */
        public static class CommentList implements Serializable {
            private String img;
            private String text;

            public String getImg() {
                return img;
            }

            public String getText() {
                return text;
            }
        }
    }
}
