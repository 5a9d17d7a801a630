/*
 * Links a FastGoodsView to FastModelImpl: loadFastGoods posts to the fixed goods URL with this
 * object as listener, and the result returns through onGoodsSuccess or onFailure. Each path ends
 * with hideProgress; the failure text and exception are dropped.
 */
package com.java.letao.fast.presenter;

import com.java.letao.commons.Urls;
import com.java.letao.beans.FastBean;
import com.java.letao.fast.model.FastModel;
import com.java.letao.fast.model.FastModelImpl;
import com.java.letao.fast.model.OnLoadFastGoodsListener;
import com.java.letao.fast.view.FastGoodsView;

import java.util.List;

public class FastBuyGoodsPresenterImpl implements FastBuyGoodsPresenter, OnLoadFastGoodsListener {
    private FastGoodsView mView;
    private FastModel mModel;

    public FastBuyGoodsPresenterImpl(FastGoodsView view){
        this.mView = view;
        mModel = new FastModelImpl();
    }
    @Override
    public void onGoodsSuccess(List<FastBean.FastBuyGoodsBean> goods) {
        if(goods != null) {
            mView.showFastbuyGoods(goods);
        }
        mView.hideProgress();
    }

    @Override
    public void onFailure(String msg, Exception e) {
        mView.hideProgress();
    }

    @Override
    public void loadFastGoods(String uid, String type, String hour_type) {
        // The model takes type before uid, so the two are swapped relative to this method's own
        // parameters.
        mModel.loadFastGoods(Urls.getFastBuyGoodsUrl,type,uid,hour_type,this);
    }
}
