/*
 * Links a FastbuyView to FastModelImpl for the hour-slot list: loadFastbuyHour posts to the fixed
 * hour URL with this object as listener, and onHuorSuccess or onFailure receive the outcome. Both
 * paths hide the progress; failure details are discarded.
 */
package com.java.letao.fast.presenter;

import com.java.letao.commons.Urls;
import com.java.letao.beans.FastBean;
import com.java.letao.fast.model.FastModel;
import com.java.letao.fast.model.FastModelImpl;
import com.java.letao.fast.model.OnLoadFastBuyListener;
import com.java.letao.fast.view.FastbuyView;

import java.util.List;

public class FastBuyHourPresenterImpl implements FastBuyHourPresenter ,OnLoadFastBuyListener {
    private FastbuyView mView;
    private FastModel mModel;

    public FastBuyHourPresenterImpl(FastbuyView view){
        this.mView = view;
        mModel = new FastModelImpl();
    }
    @Override
    public void onHuorSuccess(List<FastBean.FastbByHourBean> beans) {
        // Progress is hidden before the list is shown, the reverse of the goods presenter's order.
        mView.hideProgress();
        if (beans != null) {
            mView.showFastbuyHour(beans);
        }
    }

    @Override
    public void onFailure(String msg, Exception e) {
        mView.hideProgress();
    }

    @Override
    public void loadFastbuyHour(String uid, String type) {
        mModel.loadFastbuyHour(Urls.getFastbuyHourUrl,uid,type,this);

    }
}
