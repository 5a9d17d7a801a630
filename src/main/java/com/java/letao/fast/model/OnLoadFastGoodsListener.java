/*
 * Receives the parsed goods list from loadFastGoods, or its failure.
 */
package com.java.letao.fast.model;

import com.java.letao.beans.FastBean;

import java.util.List;

public interface OnLoadFastGoodsListener {
    void onGoodsSuccess(List<FastBean.FastBuyGoodsBean> goods);
    void onFailure(String msg, Exception e);
}
