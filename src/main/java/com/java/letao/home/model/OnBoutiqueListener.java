/*
 * Receives boutique lists via onSuccess, goods lists via onGoodSuccess, or a failure message with
 * its exception.
 */
package com.java.letao.home.model;

import com.java.letao.beans.BoutiqueBean;
import com.java.letao.beans.GoodsBean;

import java.util.List;

public interface OnBoutiqueListener {
    void onSuccess(List<BoutiqueBean> boutiqueBeans);
    void onGoodSuccess(List<GoodsBean> goodsBeans);
    void onFailure(String msg, Exception e);
}
