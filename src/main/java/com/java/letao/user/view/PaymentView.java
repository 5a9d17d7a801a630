/*
 * Screen callbacks for a payment view bean, a payment result code and message, and progress show
 * and hide.
 */
package com.java.letao.user.view;

import com.java.letao.beans.PaymentViewBean;

public interface PaymentView {
    void showPaymentView(PaymentViewBean paymentViewBean);
    void showPayment(String code, String msg);
    void showProgress();
    void hideProgress();
}
