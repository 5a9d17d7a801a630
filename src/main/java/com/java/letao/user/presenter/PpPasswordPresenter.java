/*
 * Declares one call, loadLogin, that takes only a password string.
 */
package com.java.letao.user.presenter;

/*设置支付密码*/
public interface PpPasswordPresenter {
	void loadLogin(String password);
}
