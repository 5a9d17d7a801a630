/*
 * Declares a request for one goods item's detail for a user.
 */
package com.java.letao.home.presenter;

public interface GoodDetailPresenter {
    void loadGoodsDetail(String uid, String gid, String type);
}
