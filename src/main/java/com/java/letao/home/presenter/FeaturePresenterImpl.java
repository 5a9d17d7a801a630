/*
 * Loads a paged list of feature topics through HomeModelImpl into a FeatureView. Progress is shown
 * first and hidden by both callbacks. A null list is skipped.
 */
package com.java.letao.home.presenter;

import com.java.letao.commons.Urls;
import com.java.letao.beans.FeatureBean;
import com.java.letao.home.model.HomeModel;
import com.java.letao.home.model.HomeModelImpl;
import com.java.letao.home.model.OnFeatureListener;
import com.java.letao.home.view.FeatureView;

import java.util.List;

public class FeaturePresenterImpl implements FeaturePresenter,OnFeatureListener{
    private FeatureView mView;
    private HomeModel mModel;
    public FeaturePresenterImpl(FeatureView mFeatureView){
        mView=mFeatureView;
        mModel=new HomeModelImpl();
    }

    public void onSuccess(List<FeatureBean> beanList) {
        if (beanList != null) {
            mView.showFeature(beanList);
        }
        mView.hideProgress();
    }

    @Override
    public void onFailure(String msg, Exception e) {
        mView.hideProgress();
    }

    /**
     * The parameter names here swap the interface's first two, and the call passes the caller's
     * second argument to the model before its first.
     */
    @Override
    public void loadFeature(String uid,String type,String limit,String page) {
        mView.showProgress();
        String feature_url=Urls.getFeature;
        mModel.loadFeature(feature_url,type,uid,limit,page,this);
    }


}
