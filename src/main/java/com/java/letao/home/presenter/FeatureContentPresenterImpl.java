/*
 * Fetches one feature topic's content through HomeModelImpl and shows it in a FeatureContentView,
 * acting as its own OnFeatureContentListener. A non-null bean is displayed before progress is
 * hidden. A failure only hides progress.
 */
package com.java.letao.home.presenter;

import com.java.letao.commons.Urls;
import com.java.letao.beans.FeatureContentBean;
import com.java.letao.home.model.HomeModel;
import com.java.letao.home.model.HomeModelImpl;
import com.java.letao.home.model.OnFeatureContentListener;
import com.java.letao.home.view.FeatureContentView;

public class FeatureContentPresenterImpl implements FeatureContentPresenter,OnFeatureContentListener{
    private FeatureContentView mView;
    private HomeModel mModel;
    public FeatureContentPresenterImpl(FeatureContentView featureContentView){
        mView=featureContentView;
        mModel=new HomeModelImpl();
    }
    /**
     * 数据请求成功时回调
     *
     * @param bean
     */
    @Override
    public void onSuccess(FeatureContentBean bean) {
        if (bean != null) {
            mView.showFeatureContent(bean);
        }
        mView.hideProgress();
    }

    /**
     * 数据请求失败
     */
    @Override
    public void onFailure(String msg, Exception e) {
    mView.hideProgress();
    }

    /**
     * 加载专题内容
     * @param uid 用户id
     * @param id 专题id
     */
    @Override
    public void loadFeatureContent(String uid, String id) {
        String featuredcontent_url = Urls.getFeatureContentUrl;
        mModel.loadFeatureContent(featuredcontent_url, uid, id, this);
        // showProgress runs after the model call returns, so any callback made synchronously
        // inside that call hides progress before it is shown.
        mView.showProgress();
    }
}
