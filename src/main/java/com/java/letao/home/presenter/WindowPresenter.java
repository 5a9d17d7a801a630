/*
 * Declares three requests for a home window: an ad window, recommended goods and a filtered, paged
 * goods list.
 */
package com.java.letao.home.presenter;

public interface WindowPresenter {
    void loadAdWindow(String uid, String type, String position);

    void loadRecommenGoods(String uid, String type);

    void loadGoods(String uid, String type, String cid, String sort,
                   String keyword, String iscoupon, String shoptype, String limit, String page);
}
