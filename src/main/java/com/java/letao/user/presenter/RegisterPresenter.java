package com.java.letao.user.presenter;

/*绑定信息*/
public interface RegisterPresenter {
	/**
	 * Binds the given phone, nickname and image details under mid and unionid.
	 */
	void loadRegister(String mid, String unionid, String phone, String nikname, String imgurl, String Rphone, String paseword);
}
