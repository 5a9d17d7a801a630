/*
 * Callbacks through which a screen receives the goods category list and progress changes.
 */
package com.java.letao.home.view;

import com.java.letao.beans.GoodsCategoryBean;

import java.util.List;

public interface HomeView {
    void showProgress();
    void showGoodsCategory(List< GoodsCategoryBean > list);
    void hideProgress();
}
