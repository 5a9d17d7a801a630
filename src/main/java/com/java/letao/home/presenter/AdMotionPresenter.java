/*
 * Declares the request for a sorted, paged list of ad-motion goods for a user.
 */
package com.java.letao.home.presenter;

public interface AdMotionPresenter {
    void loadAdMotion(String uid, String type, String param, String sort,
                      String limit, String page);
}
