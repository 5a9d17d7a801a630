package com.java.letao.user.presenter;

/*订单*/
public interface OrderPresenter {
	/**
	 * Loads the order counts for the given uid and mid.
	 */
	void loadMoreOrderCount(String uid, String mid);

	void loadMoreOrder(String uid, String mid, String add_time, String pag, String keyword);
}
