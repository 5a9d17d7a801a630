/*
 * Loads a page of records for a view through the user model. loadPayrecord shows progress and
 * forwards the uid, openId, page and limit unchanged to the record URL, with this object as the
 * listener. The result bean comes back through onSuccess, and a failure comes back through
 * onFailure.
 */
package com.java.letao.user.presenter;

import com.java.letao.commons.Urls;
import com.java.letao.beans.PayRecordBean;
import com.java.letao.user.model.OnLoadPayRecordListener;
import com.java.letao.user.model.UserModel;
import com.java.letao.user.model.UserModelImpl;
import com.java.letao.user.view.PayRecordView;

public class PayRecordPresenterImpl implements PayRecordPresenter,OnLoadPayRecordListener {
	private UserModel mModel;
	private PayRecordView mView;

	public PayRecordPresenterImpl(PayRecordView mView) {
		this.mView = mView;
		mModel = new UserModelImpl();
	}

	@Override
	public void onSuccess(PayRecordBean bean) {
		// A null bean is skipped, but progress is hidden either way.
		if (bean!=null){
			mView.showPayRecord(bean);
		}
		mView.hideProgress();
	}

	@Override
	public void onFailure(String msg, Exception e) {
		mView.hideProgress();
	}

	@Override
	public void loadPayrecord(String uid, String openId, String page, String limit) {
		mView.showProgress();
		mModel.loadPayrecord(Urls.getPayrecordUrl,uid,openId,page,limit,this);
	}
}
