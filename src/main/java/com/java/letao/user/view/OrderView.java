/*
 * Screen callbacks that receive an order list and a separate order count bean, plus progress show
 * and hide.
 */
package com.java.letao.user.view;

import com.java.letao.beans.OrderBean;

import java.util.List;

public interface OrderView {
    void showMoreOrder(List<OrderBean.MoreOrderBean> list);
    void showMoreOrderCount(OrderBean.MoreOrderCountBean moreOrderCountBean);
    void showProgress();
    void hideProgress();
}
