/*
 * Holds a feature topic's detail: its title, chop image URL, comment text and the list of
 * GoodsBean goods shown under it.
 */
package com.java.letao.beans;

import java.util.List;

/**
 * 专题详情: the "data" object of the feature content reply.
 */
public class FeatureContentBean {
    private String title;
    private List<GoodsBean> goods;
    private String chopimage;
    private String comment;

    public String getTitle() {
        return title;
    }

    public List<GoodsBean> getGoods() {
        return goods;
    }

    public String getChopimage() {
        return chopimage;
    }

    public String getComment() {
        return comment;
    }
}
