package com.java.letao.user.presenter;

/*提现*/
public interface PaymentPresenter {
	/**
	 * Loads the withdrawal screen data; loadpayment submits the withdrawal.
	 */
	void loadpaymentView(String uid, String mid);

	void loadpayment(String uid, String money, String mid, String option, String account_name);
}
