/*
 * Callbacks through which a screen receives one coupon URL bean, progress changes and a
 * load-failure signal.
 */
package com.java.letao.home.view;

import com.java.letao.beans.CouponUrlBean;

public interface CouponUrlView {
    void showProgress();
    void showCouponUrl(CouponUrlBean couponUrlBean);
    void hideProgress();
    void showLoadFailMsg();
}
