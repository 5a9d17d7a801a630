/*
 * Loads a user profile by openId. loadUser shows progress and asks the model at the user URL,
 * passing this object as the listener. onSuccess gives a non-null user to the view. Both callbacks
 * then hide the progress.
 */
package com.java.letao.user.presenter;

import com.java.letao.commons.Urls;
import com.java.letao.beans.UserBean;
import com.java.letao.user.model.OnLoadUserListener;
import com.java.letao.user.model.UserModel;
import com.java.letao.user.model.UserModelImpl;
import com.java.letao.user.view.UserView;

public class UserPresenterImpl implements UserPresenter,OnLoadUserListener {
	private UserModel mModel;
	private UserView mView;
	public UserPresenterImpl(UserView mView) {
		this.mView = mView;
		mModel = new UserModelImpl();
	}

	@Override
	public void loadUser(String openId) {
		mView.showProgress();
		mModel.loadUser(Urls.getUserUrl,openId,this);
	}

	@Override
	public void onSuccess(UserBean user) {
		if (user!=null){
			mView.showUser(user);
		}
		mView.hideProgress();
	}

	@Override
	public void onFailure(String msg, Exception e) {
		//请求失败,隐藏进度条即可
		mView.hideProgress();
	}
}
