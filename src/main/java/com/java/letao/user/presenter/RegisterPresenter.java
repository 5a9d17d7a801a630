package com.java.letao.user.presenter;

/*绑定信息*/
public interface RegisterPresenter {
	/**
	 * Binds the given phone, nickname and image details under openId and unionId.
	 */
	void loadRegister(String openId, String unionId, String phone, String nickName, String userPicture, String invitationCode, String password);
}
