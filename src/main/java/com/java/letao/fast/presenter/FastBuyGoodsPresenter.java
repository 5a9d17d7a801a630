/*
 * Entry point a view calls to load one hour slot's goods.
 */
package com.java.letao.fast.presenter;

public interface FastBuyGoodsPresenter {
    void loadFastGoods(String uid,String type,String hour_type);

}
