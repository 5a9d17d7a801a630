/*
 * Order callbacks: one success method for the order list, another for the order count, plus a
 * shared failure method.
 */
package com.java.letao.user.model;

import com.java.letao.beans.OrderBean;

import java.util.List;

public interface OnLoadOrderListener {
    void onSuccessMoreOrder(List<OrderBean.MoreOrderBean> list);
    void onSuccessMoreOrderCount(OrderBean.MoreOrderCountBean bean);
    void onFailure(String msg, Exception e);
}
