/*
 * Screen callbacks for a password-change result code and progress show and hide.
 */
package com.java.letao.user.view;

public interface UpPasswordView {
    void showUpPassword(String code);
    void showProgress();
    void hideProgress();
}
