/*
 * Screen callbacks that deliver one user bean result and show or hide progress.
 */
package com.java.letao.user.view;

import com.java.letao.beans.UserBean;

public interface UserView {
    void showUser(UserBean mUserBean);
    void showProgress();
    void hideProgress();
}
