/*
 * Declares a request for a coupon link for one goods item.
 */
package com.java.letao.home.presenter;

public interface CouponUrlPresenter {
    void loadCouponUrl(String uid,String gid,String dtype,String type);
}
