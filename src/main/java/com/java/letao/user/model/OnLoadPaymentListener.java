/*
 * Payment callback with two success forms, the payment page bean or a payment code with message,
 * and one failure form.
 */
package com.java.letao.user.model;

import com.java.letao.beans.PaymentViewBean;

public interface OnLoadPaymentListener {

    void onSuccess(PaymentViewBean bean);

    void onSuccess(String paymentCode, String msg);

    void onFailure(String msg, Exception e);
}
