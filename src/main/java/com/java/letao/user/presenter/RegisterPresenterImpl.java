/*
 * Binds account details through the user model. loadRegister shows progress and passes all seven
 * values unchanged, in the same order, to the bind URL with this object as the listener. The model
 * answers through onSuccess, which gives the returned bean to the view's showRegister, or through
 * onFailure. Both callbacks then hide the progress.
 */
package com.java.letao.user.presenter;

import com.java.letao.commons.Urls;
import com.java.letao.beans.RegisterBean;
import com.java.letao.user.model.OnLoadRegisterListener;
import com.java.letao.user.model.UserModel;
import com.java.letao.user.model.UserModelImpl;
import com.java.letao.user.view.RegisterView;

public class RegisterPresenterImpl implements RegisterPresenter,OnLoadRegisterListener {
	private UserModel mModel;
	private RegisterView mView;

	public RegisterPresenterImpl(RegisterView mView) {
		this.mView = mView;
		mModel = new UserModelImpl();
	}

	@Override
	public void onSuccess(RegisterBean bean) {
		if (mView != null) {
			mView.showRegister(bean);
		}
		mView.hideProgress();
	}

	@Override
	public void onFailure(String msg, Exception e) {
		mView.hideProgress();
	}

	@Override
	public void loadRegister(String openId, String unionId, String phone, String nickName, String userPicture, String invitationCode, String password) {
		mView.showProgress();
		mModel.loadRegister(Urls.getBindWxInfoUrl,openId,unionId,phone,nickName,userPicture,invitationCode,password,this);

	}
}
