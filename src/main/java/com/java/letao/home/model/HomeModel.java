/*
 * Declares the home screen's data-loading operations; each takes a request URL, string parameters
 * and a listener, and returns nothing, so results reach callers only through the listener.
 */
package com.java.letao.home.model;

public interface HomeModel {
    void loadFeatureContent(String url, String uid, String id, OnFeatureContentListener listener);
    void loadAdMotion(String url, String uid, String type, String param, String sort, String limit, String page, OnGoodsListener listener);
    /**
     * Takes type before uid, unlike loadAdWindow and loadGoodsCategory, so callers must follow
     * each signature's own order.
     */
    void loadBoutique(String url, String type, String uid, String page, String limit, OnBoutiqueListener listener);
    void loadAdWindow(String url, String uid, String type, String position, OnRecommenGoodListener listener);
    void loadChoice(String url, String type, String uid, String limit, String page, OnCircleChoceListener listener);
    void loadFeature(String url, String type, String uid, String limit, String page, OnFeatureListener listener);
    void loadGoodsCategory(String url, String uid, String type, OnGoodsCategoryListener listener);
    void loadGoods(String url, String uid, String type, String cid, String sort, String keyword, String iscoupon, String shopType, String limit, String page, OnGoodsListener listener);
    /**
     * Reports through the same listener type as loadBoutique, just as loadAdMotion shares
     * OnGoodsListener with loadGoods.
     */
    void loadGoodsGather(String url, String uid, String gid, OnBoutiqueListener listener);
    void loadGoodsDetail(String url, String uid, String gid, String type, OnGoodDetailListener listener);
    void loadCouponUrl(String url, String uid, String gid, String dtype, String type, OnCouponUrlListener listener);
    void loadrecommenGoods(String url, String uid, String type, OnRecommenGoodListener listener);

}
