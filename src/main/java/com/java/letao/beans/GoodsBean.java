package com.java.letao.beans;

import java.io.Serializable;

/**
 * 商品: one element of "data" in the goods list replies (field names are the JSON keys).
 * Serializable because a list of them travels in the "BoutiqueGoods" extra.
 */
public class GoodsBean implements Serializable {
    private String gid;
    private String picUrl;
    private String title;
    private String afterCouponMoney;
    private String couponMoney;
    private String salesNum;
    private String price;
    private String desc;
    private String shoptype;
    private String sharemoney;
    private String videoid;
    private String itemshorttitle;
    private String itemsale2;
    private String todaysale;
    // The image piece paired with this good on the feature page; a Bitmap holder, so not serialized.
    private transient ImagePiece split;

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

    public String getSalesNum() {
        return salesNum;
    }

    public String getPrice() {
        return price;
    }

    public String getDesc() {
        return desc;
    }

    public String getShoptype() {
        return shoptype;
    }

    public String getSharemoney() {
        return sharemoney;
    }

    public String getVideoid() {
        return videoid;
    }

    public String getItemshorttitle() {
        return itemshorttitle;
    }

    public String getItemsale2() {
        return itemsale2;
    }

    public String getTodaysale() {
        return todaysale;
    }

    public ImagePiece getSplit() {
        return split;
    }

    public void setSplit(ImagePiece split) {
        this.split = split;
    }
}
