/*
 * Screen callbacks that receive a list of order detail beans and show or hide progress.
 */
package com.java.letao.user.view;

import com.java.letao.beans.OrderDetailBean;

import java.util.List;

public interface OrderDetailsView {
    void showOrderDetails(List<OrderDetailBean> list);
    void showProgress();
    void hideProgress();
}
