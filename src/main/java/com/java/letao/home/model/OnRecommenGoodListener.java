/*
 * Receives ad window lists via onSuccessWindow and recommended goods via onSuccess, so one
 * listener can serve both loads, or a failure message.
 */
package com.java.letao.home.model;

import com.java.letao.beans.AdWindowBean;
import com.java.letao.beans.RecommenGoodBean;

import java.util.List;

public interface OnRecommenGoodListener {
    void onSuccessWindow(List<AdWindowBean> adWindowBeans);
    void onSuccess(List<RecommenGoodBean> recommenGoodBeans);
    void onFailure(String msg, Exception e);
}
