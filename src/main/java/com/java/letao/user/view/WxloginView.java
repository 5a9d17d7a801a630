/*
 * Screen callbacks that deliver a WeChat login result bean and show or hide progress.
 */
package com.java.letao.user.view;

import com.java.letao.beans.LoginBean;

/**
 * 微信登陆
 */

public interface WxloginView {
    void showWxLogin(LoginBean wxLoginBean);
    void showProgress();
    void hideProgress();
}
