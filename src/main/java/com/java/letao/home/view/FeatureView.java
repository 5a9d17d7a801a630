/*
 * Callbacks through which a screen receives a list of feature entries, progress changes and a
 * load-failure signal.
 */
package com.java.letao.home.view;

import com.java.letao.beans.FeatureBean;

import java.util.List;

public interface FeatureView {
    void showProgress();
    void showFeature(List<FeatureBean> featureBeanList);
    void hideProgress();
    void showLoadFailMsg();
}
