package com.java.letao.user.presenter;

public interface UpPasswordPresenter {
	/**
	 * Updates passwords for uid using identifying, login_password and ppp_password.
	 */
	void loadUpPassword(String uid, String identifying, String login_password, String ppp_password);
}
