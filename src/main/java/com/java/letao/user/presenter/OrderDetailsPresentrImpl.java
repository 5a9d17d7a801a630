/*
 * Fetches paged order details for a view through the user model and hands the returned list back.
 * loadOrderDetails shows progress and forwards all six arguments unchanged, in the same order, to
 * the detail URL. The model then calls onSuccessOrderDetail or onFailure on this object.
 */
package com.java.letao.user.presenter;

import com.java.letao.commons.Urls;
import com.java.letao.beans.OrderDetailBean;
import com.java.letao.user.model.OnLoadOrderDetailListener;
import com.java.letao.user.model.UserModel;
import com.java.letao.user.model.UserModelImpl;
import com.java.letao.user.view.OrderDetailsView;

import java.util.List;

public class OrderDetailsPresentrImpl implements OrderDetailsPresentr,OnLoadOrderDetailListener {
	private UserModel mModel;
	private OrderDetailsView mView;

	public OrderDetailsPresentrImpl(OrderDetailsView mView) {
		this.mView = mView;
		mModel = new UserModelImpl();
	}

	@Override
	public void loadOrderDetails(String uid, String mid, String orderNo, String page, String limit, String date) {
		mView.showProgress();
		mModel.loadOrderDetails(Urls.getOrderDetailUr,uid,mid,orderNo,page,limit,date,this);
	}

	@Override
	public void onSuccessOrderDetail(List<OrderDetailBean> list) {
		// Progress is hidden before the null check, so a null list still closes the indicator and
		// leaves the view's list as it was.
		mView.hideProgress();
		if (list!=null){
			mView.showOrderDetails(list);
		}
	}

	@Override
	public void onFailure(String msg, Exception e) {
		mView.hideProgress();
	}
}
