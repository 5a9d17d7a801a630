/*
 * Callbacks through which a presenter drives a topic goods screen: progress, the loaded goods
 * list, and load failure.
 */
package com.java.letao.home.view;

import com.java.letao.beans.GoodsBean;

import java.util.List;

public interface AdMotionView {
    void showProgress();
    void showAdMotion(List<GoodsBean> goodsList);
    void hideProgress();
    void showLoadFailMsg();
}
