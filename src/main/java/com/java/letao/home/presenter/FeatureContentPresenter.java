/*
 * Declares a request for one feature topic's content for a user.
 */
package com.java.letao.home.presenter;

public interface FeatureContentPresenter {
    void loadFeatureContent(String uid, String id);
}
