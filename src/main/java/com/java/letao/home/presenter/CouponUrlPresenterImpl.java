/*
 * Requests a coupon link from the Urls.getCouponUrl address through HomeModelImpl and hands the
 * resulting CouponUrlBean to a CouponUrlView. Progress is shown before the call and hidden on both
 * success and failure. A null bean is not shown, and a failure is silent apart from hiding
 * progress.
 */
package com.java.letao.home.presenter;

import com.java.letao.commons.Urls;
import com.java.letao.beans.CouponUrlBean;
import com.java.letao.home.model.HomeModel;
import com.java.letao.home.model.HomeModelImpl;
import com.java.letao.home.model.OnCouponUrlListener;
import com.java.letao.home.view.CouponUrlView;

public class CouponUrlPresenterImpl implements CouponUrlPresenter,OnCouponUrlListener {
    private CouponUrlView mView;
    private HomeModel mModel;

    public CouponUrlPresenterImpl(CouponUrlView mCouponUrlView){
        mView=mCouponUrlView;
        mModel=new HomeModelImpl();
    }

    /**
     * 链接成功
     *
     * @param bean
     */
    @Override
    public void onSuccess(CouponUrlBean bean) {
        if (bean != null) {
            mView.showCouponUrl(bean);
        }
        mView.hideProgress();
    }

    /**
     * 链接失败
     */
    @Override
    public void onFailure(String msg, Exception e) {
        mView.hideProgress();
    }

    @Override
    public void loadCouponUrl(String uid, String gid, String dtype, String type) {
        mView.showProgress();
        String url=Urls.getCouponUrl;
        // All four arguments pass through in the order they were received.
        mModel.loadCouponUrl(url,uid,gid,dtype,type,this);
    }
}
