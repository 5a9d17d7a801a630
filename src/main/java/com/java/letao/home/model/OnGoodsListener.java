/*
 * Receives a parsed goods list through onGoodSuccess, or a failure message with its exception.
 */
package com.java.letao.home.model;

import com.java.letao.beans.GoodsBean;

import java.util.List;

public interface OnGoodsListener {
    void onGoodSuccess(List<GoodsBean> goodsBeans);
    void onFailure(String msg, Exception e);
}
