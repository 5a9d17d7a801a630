/*
 * Holds one boutique recommendation from the reply. The id, title and push time are strings, and
 * it carries a list of goods and a list of image URLs. Each nested Goods pairs a picture URL with
 * a goods id.
 */
package com.java.letao.beans;

import java.util.List;

/**
 * 精品推荐: one element of "data" in the boutique reply.
 */
public class BoutiqueBean {
    private String gid;
    private String title;
    private String pushtime;
    /**
     * Stays null unless the parsed reply sets it, so check it before iterating.
     */
    private List<Goods> goods;
    private List<String> images;
    private String image;

    public String getGid() {
        return gid;
    }

    public String getTitle() {
        return title;
    }

    public String getPushtime() {
        return pushtime;
    }

    public List<Goods> getGoods() {
        return goods;
    }

    public List<String> getImages() {
        return images;
    }

    public String getImage() {
        return image;
    }

    public static class Goods {
        private String picUrl;
        private String gid;

        public String getPicUrl() {
            return picUrl;
        }

        /**
         * The only setter in this file, so code can replace a good's picture URL after parsing.
         */
        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        public String getGid() {
            return gid;
        }
    }
}
