/*
 * Entry point a view calls to load the list of hour slots.
 */
package com.java.letao.fast.presenter;

public interface FastBuyHourPresenter {
    void loadFastbuyHour(String uid,String type);

}
