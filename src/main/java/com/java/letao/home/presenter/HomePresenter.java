/*
 * Declares a request for the goods categories of a given type.
 */
package com.java.letao.home.presenter;

public interface HomePresenter {
    void loadGoodsCategory(String uid,String type);
}
