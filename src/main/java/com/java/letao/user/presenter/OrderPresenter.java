package com.java.letao.user.presenter;

/*订单*/
public interface OrderPresenter {
	/**
	 * Loads the order counts for the given uid and date.
	 */
	void loadMoreOrderCount(String uid, String date);

	void loadMoreOrder(String uid, String date, String limit, String page, String keyword);
}
