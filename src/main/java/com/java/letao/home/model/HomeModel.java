package com.java.letao.home.model;

/**
 * Data source for the home screens. Each call reports back through the listener passed last. All
 * parameters, counts and page sizes included, travel as strings.
 */
public interface HomeModel {
    void loadFeatureContent(String uid, String token, String channelId, OnFeatureContentListener listener);
    /**
     * Answers through OnGoodsListener, the same listener loadGoods uses.
     */
    void loadAdMotion(String uid, String token, String title, String picUrl, String adid, String linkType, String linkUrl, OnGoodsListener listener);
    void loadBoutique(String uid, String token, String index, String pageSize, String wordsType, OnBoutiqueListener listener);
    void loadAdWindow(String uid, String token, String pagesize, String type, OnRecommenGoodListener listener);
    void loadChoice(String uid, String token, String index, String pageSize, String wordsType, OnCircleChoceListener listener);
    void loadFeature(String uid, String token, String index, String pageSize, String wordsType, OnFeatureListener listener);
    void loadGoodsCategory(String uid, String token, String categoryId, OnGoodsCategoryListener listener);
    void loadGoods(String uid, String token, String marketingType, String sort, String maxId, String bonusPriceMax, String priceMin, String priceMax, String categoryId, String pageSize, OnGoodsListener listener);
    void loadGoodsGather(String uid, String token, String pageSize, OnBoutiqueListener listener);
    /**
     * The only load here that takes no token.
     */
    void loadGoodsDetail(String uid, String gid, String pagesize, String type, OnGoodDetailListener listener);
    void loadCouponUrl(String uid, String token, String coupon_url, String pic_url, String source, OnCouponUrlListener listener);
    void loadrecommenGoods(String uid, String token, String pagesize, OnRecommenGoodListener listener);

}
