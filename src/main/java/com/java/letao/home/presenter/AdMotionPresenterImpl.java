/*
 * Sends an ad-motion goods request through a new HomeModelImpl to the fixed Urls.getAdMotionUr
 * address and registers itself as the OnGoodsListener that receives the reply. The reply is
 * forwarded to the AdMotionView. A non-null list is shown before progress is hidden. A failure
 * only hides progress, and its message and exception are dropped. loadAdMotion never calls
 * showProgress itself.
 */
package com.java.letao.home.presenter;

import com.java.letao.commons.Urls;
import com.java.letao.beans.GoodsBean;
import com.java.letao.home.model.HomeModel;
import com.java.letao.home.model.HomeModelImpl;
import com.java.letao.home.model.OnGoodsListener;
import com.java.letao.home.view.AdMotionView;

import java.util.List;

public class AdMotionPresenterImpl implements AdMotionPresenter, OnGoodsListener {
    private AdMotionView mView;
    private HomeModel mModel;

    public AdMotionPresenterImpl(AdMotionView mAdMotionView) {
        this.mView = mAdMotionView;
        mModel = new HomeModelImpl();
    }

    /**
     * 成功获取商品列表
     *
     * @param beanList
     */
    public void onGoodSuccess(List<GoodsBean> beanList) {
        if (beanList != null) {
            mView.showAdMotion(beanList);
        }
        mView.hideProgress();
    }

    /**
     * 获取商品列表失败
     */
    @Override
    public void onFailure(String msg, Exception e) {
        mView.hideProgress();
    }

    @Override
    public void loadAdMotion(String uid, String type, String param, String sort, String limit, String page) {
        String adMotion_url = Urls.getAdMotionUr;
        mModel.loadAdMotion(adMotion_url, uid, type, param, sort, limit, page, this);
    }
}
