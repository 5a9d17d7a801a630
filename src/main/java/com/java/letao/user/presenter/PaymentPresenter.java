/*
 * Declares loading payment screen data and submitting money to an account.
 */
package com.java.letao.user.presenter;

/*提现*/
public interface PaymentPresenter {
	void loadpaymentView(String uid, String openId);

	void loadpayment(String uid, String money, String openId, String account, String accountName);
}
