/*
 * Callbacks through which a screen receives boutique entries and a goods list through GoodsGather,
 * plus progress and load-failure signals.
 */
package com.java.letao.home.view;

import com.java.letao.beans.BoutiqueBean;
import com.java.letao.beans.GoodsBean;

import java.util.List;

public interface BoutiqueView {
    void showProgress();
    void showBoutique(List<BoutiqueBean> boutiqueBeanList);
    void GoodsGather(List<GoodsBean> goodsList);
    void hideProgress();
    void showLoadFailMsg();
}
