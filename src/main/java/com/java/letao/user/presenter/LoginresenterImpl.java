/*
 * Runs phone-and-password login for a view that also handles registration. loadLogin shows
 * progress and sends both values to the login URL with this object as the listener. The model
 * answers through the register callbacks: on success the returned bean goes to the view's
 * showRegister, and on failure the progress is only hidden.
 */
package com.java.letao.user.presenter;

import com.java.letao.commons.Urls;
import com.java.letao.beans.RegisterBean;
import com.java.letao.user.model.OnLoadRegisterListener;
import com.java.letao.user.model.UserModel;
import com.java.letao.user.model.UserModelImpl;
import com.java.letao.user.view.RegisterView;

public class LoginresenterImpl implements LoginPresenter,OnLoadRegisterListener {
	private UserModel mModel;
	private RegisterView mView;

	public LoginresenterImpl(RegisterView mView) {
		this.mView = mView;
		mModel = new UserModelImpl();
	}

	@Override
	public void onSuccess(RegisterBean bean) {
		// Hidden first: showRegister may start the bind request, whose progress the view then shows.
		mView.hideProgress();
		if (mView != null) {
			mView.showRegister(bean);
		}
	}

	@Override
	public void onFailure(String msg, Exception e) {
		mView.hideProgress();
	}

	@Override
	public void loadLogin(String phone, String password) {
		mView.showProgress();
		mModel.loadLogin(Urls.getloginUrl,phone, password, this);
	}
}
