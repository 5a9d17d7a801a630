/*
 * Connects an app image view to the user model. loadAppImage shows the view's progress and sends
 * the type to the image URL. The model then answers through onSuccess or onFailure on this same
 * object, and both of those hide the progress.
 */
package com.java.letao.user.presenter;

import com.java.letao.commons.Urls;
import com.java.letao.beans.AppImageBean;
import com.java.letao.user.model.OnLoadAppImageListener;
import com.java.letao.user.model.UserModel;
import com.java.letao.user.model.UserModelImpl;
import com.java.letao.user.view.AppImageView;

public class AppImagePresenterImpl implements AppImagePresenter,OnLoadAppImageListener {
	private UserModel mModel;
	private AppImageView mView;

	public AppImagePresenterImpl(AppImageView mView) {
		this.mView = mView;
		mModel = new UserModelImpl();
	}

	@Override
	public void onSuccess(AppImageBean bean) {
		if (mView != null) {
			mView.showAppImage(bean);
		}
		mView.hideProgress();
	}

	@Override
	public void onFailure(String msg, Exception e) {
		mView.hideProgress();
	}

	@Override
	public void loadAppImage(String imageType) {
		mView.showProgress();
		// This object is passed as the listener, so the model's reply comes back to the callbacks
		// above.
		mModel.loadAppImage(Urls.getAppImageUrl,imageType,this);
	}
}
