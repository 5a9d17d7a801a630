/*
 * Performs openid login through the user model and keeps an Android Context for the SPUtils call.
 * loadWxLogin sends the openid to the login URL without showing progress, and the model calls back
 * on this object. onSuccess passes the LoginBean to the view and then hides progress. onFailure
 * makes no view call.
 */
package com.java.letao.user.presenter;

import com.java.letao.commons.Urls;
import android.content.Context;

import com.java.letao.beans.LoginBean;
import com.java.letao.user.model.OnLoadLoginListener;
import com.java.letao.user.model.UserModel;
import com.java.letao.user.model.UserModelImpl;
import com.java.letao.user.view.WxloginView;
import com.java.letao.utils.SPUtils;

public class WxLoginPresenterImpl implements WxLoginPresenter,OnLoadLoginListener {
	private UserModel mModel;
	private WxloginView mView;
	private Context context;

	public WxLoginPresenterImpl(WxloginView mView, Context context) {
		this.mView = mView;
		mModel = new UserModelImpl();
		this.context = context;
	}

	@Override
	public void loadWxLogin(String openid) {
		mModel.loadwxlogin(Urls.wxlogin,openid,this);
	}

	@Override
	public void onSuccess(LoginBean bean) {
		if (mView != null) {
			mView.showWxLogin(bean);
			SPUtils.get(context, "deposit", "");
		}
		mView.hideProgress();
	}

	@Override
	public void onFailure(String msg, Exception e) {
	}
}
