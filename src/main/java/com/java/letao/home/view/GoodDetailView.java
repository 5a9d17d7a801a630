/*
 * Callbacks through which a goods detail screen receives the detail bean, its image URLs and
 * progress changes.
 */
package com.java.letao.home.view;

import com.java.letao.beans.GoodDetailBean;

import java.util.List;

public interface GoodDetailView {
    void showProgress();
    void showGoodDetialContent(GoodDetailBean goodDetialBean);
    void showGoodsImages(List<String>images);
    void hideProgress();
}
