/*
 * Declares a login call taking a phone number and password.
 */
package com.java.letao.user.presenter;

/*登录*/
public interface LoginPresenter {
	void loadLogin(String phone, String password);
}
