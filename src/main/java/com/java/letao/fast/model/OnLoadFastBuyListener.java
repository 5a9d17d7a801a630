/*
 * Receives the parsed hour-slot list from loadFastbuyHour, or its failure.
 */
package com.java.letao.fast.model;

import com.java.letao.beans.FastBean;

import java.util.List;

public interface OnLoadFastBuyListener {
    void onHuorSuccess(List<FastBean.FastbByHourBean> beans);
    void onFailure(String msg, Exception e);
}
