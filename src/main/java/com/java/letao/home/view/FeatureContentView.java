/*
 * Callbacks through which a screen receives one feature content bean, progress changes and a
 * load-failure signal.
 */
package com.java.letao.home.view;

import com.java.letao.beans.FeatureContentBean;

public interface FeatureContentView {
    void showProgress();
    void showFeatureContent(FeatureContentBean featureContentBean);
    void hideProgress();
    void showLoadFailMsg();
}
