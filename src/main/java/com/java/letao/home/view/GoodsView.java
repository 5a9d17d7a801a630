/*
 * Callbacks through which a screen receives a loaded goods list, progress changes and a
 * load-failure signal.
 */
package com.java.letao.home.view;

import com.java.letao.beans.GoodsBean;

import java.util.List;

public interface GoodsView {
    void showProgress();
    void showGoods(List<GoodsBean> goodsList);
    void hideProgress();
    void showLoadFailMsg();
}
