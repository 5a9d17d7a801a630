/*
 * Callbacks through which a screen receives its ad window entries, a goods list and recommended
 * goods, plus progress changes and a load-failure signal.
 */
package com.java.letao.home.view;

import com.java.letao.beans.AdWindowBean;
import com.java.letao.beans.GoodsBean;
import com.java.letao.beans.RecommenGoodBean;

import java.util.List;

public interface WindowView {
    void showProgress();
    void showAdWindow(List<AdWindowBean> list);
    void hideProgress();
    void showGood(List<GoodsBean> list);
    void showRecommenGood(List<RecommenGoodBean> list);
    void showLoadFailMsg();
}
