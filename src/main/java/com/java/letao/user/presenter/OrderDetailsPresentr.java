/*
 * Declares a paged order-details request keyed by user, order and date.
 */
package com.java.letao.user.presenter;

/*订单明细*/
public interface OrderDetailsPresentr {
	void loadOrderDetails(String uid, String mid, String orderNo, String page, String limit, String date);
}
