/*
 * Wraps the goods detail reply. The outer object only holds data, and Data carries the good's id,
 * prices, sales, description, share money, image detail, video id, shop type, picture URLs and
 * copywriting, plus a GuessGuess list of related goods. Every class here is Serializable and must
 * stay so: writing the outer bean into an extra also serializes Data and each GuessGuess in its
 * list, and a non-Serializable member would make that write fail.
 */
package com.java.letao.beans;

import java.io.Serializable;
import java.util.List;

/**
 * 商品详情: the whole goods detail reply; the goods are in "data". Serializable because it travels
 * in the "Goods" extra.
 */
public class GoodDetailBean implements Serializable {
    /**
     * Stays null unless the reply has a data object, so check it before calling getData() methods.
     */
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data implements Serializable {
        private String gid;
        private String title;
        private String afterCouponMoney;
        private String couponMoney;
        private String price;
        private String salesNum;
        private String desc;
        private String sharemoney;
        /**
         * Stays null unless the reply sets it, so iterate only after a null check.
         */
        private List<GuessGuess> guessGuess;
        private String imagedetail;
        private String videoid;
        private String shoptype;
        /**
         * This is a list of URLs, unlike the single picUrl string in GuessGuess and GoodsBean.
         * Code that shows one image must pick an element and handle an empty list.
         */
        private List<String> picUrl;
        private String copywriting;

        public String getGid() {
            return gid;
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

        public String getSalesNum() {
            return salesNum;
        }

        public String getDesc() {
            return desc;
        }

        public String getSharemoney() {
            return sharemoney;
        }

        public List<GuessGuess> getGuessGuess() {
            return guessGuess;
        }

        public String getImagedetail() {
            return imagedetail;
        }

        public String getVideoid() {
            return videoid;
        }

        public String getShoptype() {
            return shoptype;
        }

        public List<String> getPicUrl() {
            return picUrl;
        }

        public String getCopywriting() {
            return copywriting;
        }
    }

    /**
     * 猜你喜欢: one recommended good under the detail.
     */
    public static class GuessGuess implements Serializable {
        private String picUrl;
        private String title;
        private String afterCouponMoney;
        private String gid;

        public String getPicUrl() {
            return picUrl;
        }

        public String getTitle() {
            return title;
        }

        public String getAfterCouponMoney() {
            return afterCouponMoney;
        }

        public String getGid() {
            return gid;
        }
    }
}
