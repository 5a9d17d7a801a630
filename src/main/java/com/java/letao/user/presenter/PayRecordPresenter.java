/*
 * Declares a paged record request keyed by uid and openId.
 */
package com.java.letao.user.presenter;

/*提现记录*/
public interface PayRecordPresenter {
	void loadPayrecord(String uid, String openId, String page, String limit);
}
