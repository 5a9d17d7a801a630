/*
 * Serves an order screen with two separate requests that share one listener. loadMoreOrderCount
 * fetches count totals and loadMoreOrder fetches a page of orders, and each result reaches its own
 * success callback. Neither load shows progress itself, but every callback hides it. onFailure is
 * shared, so a failed count request and a failed list request both only hide progress.
 */
package com.java.letao.user.presenter;

import com.java.letao.commons.Urls;
import com.java.letao.beans.OrderBean;
import com.java.letao.user.model.OnLoadOrderListener;
import com.java.letao.user.model.UserModel;
import com.java.letao.user.model.UserModelImpl;
import com.java.letao.user.view.OrderView;

import java.util.List;

public class OrderPresenterImpl implements OrderPresenter,OnLoadOrderListener {
	private UserModel mModel;
	private OrderView mView;

	public OrderPresenterImpl(OrderView mView) {
		this.mView = mView;
		mModel = new UserModelImpl();
	}

	@Override
	public void loadMoreOrderCount(String uid, String date) {
		mModel.loadMoreOrderCount(Urls.getMoreOrderCountUrl,uid,date,this);
	}

	@Override
	public void loadMoreOrder(String uid, String date, String limit, String page, String keyword) {
		mModel.loadMoreOrder(Urls.getMoreOrderUrl,uid,date,limit,page,keyword,this);
	}

	@Override
	public void onSuccessMoreOrder(List<OrderBean.MoreOrderBean> list) {
		// A null list skips the view update but still reaches hideProgress;
		// onSuccessMoreOrderCount treats a null bean the same way.
		if (list!=null){
			mView.showMoreOrder(list);
		}
		mView.hideProgress();
	}

	@Override
	public void onSuccessMoreOrderCount(OrderBean.MoreOrderCountBean bean) {
		if (bean!=null){
			mView.showMoreOrderCount(bean);
		}
		mView.hideProgress();
	}

	@Override
	public void onFailure(String msg, Exception e) {
		mView.hideProgress();
	}
}
