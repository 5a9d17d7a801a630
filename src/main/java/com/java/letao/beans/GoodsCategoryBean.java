package com.java.letao.beans;

/**
 * 商品分类: one element of "data" in the category reply.
 */
public class GoodsCategoryBean {
    private String name;
    private String cid;

    public String getName() {
        return name;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }
}
