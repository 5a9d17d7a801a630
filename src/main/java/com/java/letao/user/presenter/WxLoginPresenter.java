/*
 * Declares a login call that takes only an openid.
 */
package com.java.letao.user.presenter;

/*微信登录*/
public interface WxLoginPresenter {
	void loadWxLogin(String openid);
}
