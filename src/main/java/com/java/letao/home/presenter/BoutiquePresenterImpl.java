/*
 * Serves two requests over one HomeModelImpl and one BoutiqueView, and registers itself as the
 * listener for both. loadBoutique answers through onSuccess with BoutiqueBean lists, and
 * loadGoodsGather answers through onGoodSuccess with GoodsBean lists. Each load shows progress
 * before it dispatches the request, and every callback, onFailure included, hides it. Because the
 * two requests share one onFailure, a failure gives no sign of which request failed, and its
 * message and exception are dropped.
 */
package com.java.letao.home.presenter;

import com.java.letao.commons.Urls;
import com.java.letao.beans.BoutiqueBean;
import com.java.letao.beans.GoodsBean;
import com.java.letao.home.model.HomeModel;
import com.java.letao.home.model.HomeModelImpl;
import com.java.letao.home.model.OnBoutiqueListener;
import com.java.letao.home.view.BoutiqueView;

import java.util.List;

public class BoutiquePresenterImpl implements BoutiquePresenter,OnBoutiqueListener{
    private BoutiqueView mView;
    private HomeModel mModel;

    public BoutiquePresenterImpl(BoutiqueView mBoutiqueView){
        mModel=new HomeModelImpl();
        mView=mBoutiqueView;
    }

    public void onSuccess(List<BoutiqueBean> beanList) {
        if (beanList != null) {
            mView.showBoutique(beanList);
        }
        mView.hideProgress();
    }
    public void onGoodSuccess(List<GoodsBean> beanList){
        if (beanList != null) {
            // A null list skips display but still hides progress.
            mView.GoodsGather(beanList);
        }
        mView.hideProgress();
    }
    @Override
    public void onFailure(String msg, Exception e) {
        mView.hideProgress();
    }


    @Override
    public void loadBoutique(String type, String uid, String page, String limit) {
        mView.showProgress();
        String boutiqueUrl=Urls.getBoutique;
        mModel.loadBoutique(boutiqueUrl,type,uid,page,limit,this);
    }

    /**
     * 商品组合详情
     *
     * @param uid
     * @param gid
     */
    @Override
    public void loadGoodsGather(String uid, String gid) {
        mView.showProgress();
        String goodsGatherUrl=Urls.getGoodsGatherUrl;
        mModel.loadGoodsGather(goodsGatherUrl,uid,gid,this);
    }
}
