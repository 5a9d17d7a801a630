/*
 * Drives a payment screen with two requests that share one listener. loadpaymentView fetches
 * screen data, which arrives at onSuccess(PaymentViewBean). loadpayment submits an amount, and its
 * reply code and message arrive at onSuccess(String, String). Neither load nor either success
 * callback touches progress. Failures of both requests go through the single onFailure.
 */
package com.java.letao.user.presenter;

import com.java.letao.commons.Urls;
import com.java.letao.beans.PaymentViewBean;
import com.java.letao.user.model.OnLoadPaymentListener;
import com.java.letao.user.model.UserModel;
import com.java.letao.user.model.UserModelImpl;
import com.java.letao.user.view.PaymentView;

public class paymentPresenterImpl implements PaymentPresenter,OnLoadPaymentListener {
	private UserModel mModel;
	private PaymentView mView;

	public paymentPresenterImpl(PaymentView mView) {
		this.mView = mView;
		mModel = new UserModelImpl();
	}

	@Override
	public void onSuccess(PaymentViewBean bean) {
		// A null bean is dropped without any view call.
		if (bean!=null){
			mView.showPaymentView(bean);
		}
	}

	@Override
	public void onSuccess(String code, String msg) {
		// A null code is dropped, so the message is not shown either; only onFailure sends a null
		// code to the view.
		if (code!=null){
			mView.showPayment(code,msg);
		}
	}

	@Override
	public void onFailure(String msg, Exception e) {
		// Either request failed (screen data or submit); a null code only shows the message.
		mView.showPayment(null, "请求失败,请稍后重试");
	}

	@Override
	public void loadpaymentView(String uid, String openId) {
		mModel.loadpaymentView(Urls.getpaymentViewUrl,uid,openId,this);
	}

	@Override
	public void loadpayment(String uid, String money, String openId, String account, String accountName) {
		mModel.loadpayment(Urls.getpaymentUrl,uid,money,openId,account,accountName,this);
	}
}
