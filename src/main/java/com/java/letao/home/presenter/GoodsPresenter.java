/*
 * Declares a goods list request filtered by category and keyword, sorted and paged.
 */
package com.java.letao.home.presenter;

public interface GoodsPresenter {
    void loadGoods(String uid, String type, String cid, String sort,
                          String keyword, String iscoupon, String shoptype, String limit, String page);
}
