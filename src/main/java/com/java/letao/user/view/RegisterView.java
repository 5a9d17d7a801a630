/*
 * Screen callbacks that deliver one register bean result and show or hide a progress indicator.
 */
package com.java.letao.user.view;

import com.java.letao.beans.RegisterBean;

public interface RegisterView {
    void showRegister(RegisterBean mRegisterBean);
    void showProgress();
    void hideProgress();
}
