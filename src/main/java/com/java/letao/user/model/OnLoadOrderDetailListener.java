/*
 * Order detail callback: success passes the parsed OrderDetailBean list, failure passes a message
 * and exception.
 */
package com.java.letao.user.model;

import com.java.letao.beans.OrderDetailBean;

import java.util.List;

public interface OnLoadOrderDetailListener {
    void onSuccessOrderDetail(List<OrderDetailBean> list);
    void onFailure(String msg, Exception e);
}
