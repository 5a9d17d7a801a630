/*
 * Screen callbacks that show one fetched app image bean and show or hide progress.
 */
package com.java.letao.user.view;

import com.java.letao.beans.AppImageBean;

public interface AppImageView {
    void showAppImage(AppImageBean mAppImageBean);

    void showProgress();

    void hideProgress();
}
