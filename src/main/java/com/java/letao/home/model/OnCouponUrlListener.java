/*
 * Receives one parsed coupon URL bean, or a failure message with its exception.
 */
package com.java.letao.home.model;

import com.java.letao.beans.CouponUrlBean;

public interface OnCouponUrlListener {
    void onSuccess(CouponUrlBean couponUrlBean);
    void onFailure(String msg, Exception e);
}
