package com.java.letao.user.presenter;

public interface UpPasswordPresenter {
	/**
	 * Updates passwords for uid using password, newPassword and onceNewPassword.
	 */
	void loadUpPassword(String uid, String password, String newPassword, String onceNewPassword);
}
