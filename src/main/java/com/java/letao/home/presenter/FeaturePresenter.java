/*
 * Declares a paged request for the feature topic list.
 */
package com.java.letao.home.presenter;

public interface FeaturePresenter {
    void loadFeature(String type,String uid,String limit,String page);
}
