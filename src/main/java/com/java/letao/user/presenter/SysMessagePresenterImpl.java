/*
 * Loads a page of system messages for a user through the user model. loadSysMessage shows progress
 * and forwards the uid, page and limit to the message URL, with this object as the listener. The
 * model replies through onSuccess with a list or through onFailure.
 */
package com.java.letao.user.presenter;

import com.java.letao.commons.Urls;
import com.java.letao.beans.SysMessageBean;
import com.java.letao.user.model.OnLoadSysMessageListener;
import com.java.letao.user.model.UserModel;
import com.java.letao.user.model.UserModelImpl;
import com.java.letao.user.view.SysMessageView;

import java.util.List;

public class SysMessagePresenterImpl implements SysMessagePresentr,OnLoadSysMessageListener {
	private UserModel mModel;
	private SysMessageView mView;

	public SysMessagePresenterImpl(SysMessageView mView) {
		this.mView = mView;
		mModel = new UserModelImpl();
	}

	@Override
	public void onSuccess(List<SysMessageBean> list) {
		// A null list leaves the view unchanged, but progress is still hidden.
		if (list!=null){
			mView.showSysMessage(list);
		}
		mView.hideProgress();
	}

	@Override
	public void onFailure(String msg, Exception e) {
		mView.hideProgress();
	}

	@Override
	public void loadSysMessage(String uid, String page, String limit) {
		mView.showProgress();
		mModel.loadSysMessage(Urls.getSysMessageUrl,uid,page,limit,this);
	}
}
