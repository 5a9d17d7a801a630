/*
 * Sends a password change through the user model. loadUpPassword forwards the uid and all three
 * password strings to the update URL, shows no progress, and names this object as the listener.
 * onSuccess passes the returned code string to the view and then hides progress. onFailure makes
 * no view call.
 */
package com.java.letao.user.presenter;

import com.java.letao.commons.Urls;
import com.java.letao.user.model.OnLoadUpPasswordListener;
import com.java.letao.user.model.UserModel;
import com.java.letao.user.model.UserModelImpl;
import com.java.letao.user.view.UpPasswordView;

public class UpPasswordPresenterImpl  implements UpPasswordPresenter,OnLoadUpPasswordListener {
	private UserModel mModel;
	private UpPasswordView mView;

	public UpPasswordPresenterImpl(UpPasswordView mView) {
		this.mView = mView;
		mModel = new UserModelImpl();
	}

	@Override
	public void onSuccess(String code) {
		if (mView != null) {
			mView.showUpPassword(code);
		}
		mView.hideProgress();
	}

	@Override
	public void onFailure(String msg, Exception e) {

	}

	@Override
	public void loadUpPassword(String uid, String password, String newPassword, String onceNewPassword) {
		mModel.loadUpPassword(Urls.getUpPasswordUrl,uid,password,newPassword,onceNewPassword,this);
	}
}
