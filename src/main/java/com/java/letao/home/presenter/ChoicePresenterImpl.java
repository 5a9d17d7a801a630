/*
 * Loads a paged editor's choice list through HomeModelImpl and reports to a ChoiceView, acting as
 * its own OnCircleChoceListener. Progress is shown before the request. Success hides progress and
 * passes the list on unchecked, null included. Failure hides progress and shows a load-failure
 * message.
 */
package com.java.letao.home.presenter;

import com.java.letao.commons.Urls;
import com.java.letao.beans.ChoiceBean;
import com.java.letao.home.model.HomeModel;
import com.java.letao.home.model.HomeModelImpl;
import com.java.letao.home.model.OnCircleChoceListener;
import com.java.letao.home.view.ChoiceView;

import java.util.List;

public class ChoicePresenterImpl implements ChoicePresenter,OnCircleChoceListener {
   private static final String TAG = "ChoicePresenterImpl";
    private ChoiceView mView;
    private HomeModel mModel;

    public ChoicePresenterImpl(ChoiceView mChoiceView) {
        this.mView = mChoiceView;
        mModel = new HomeModelImpl();
    }

    /**
     * 加载用户编辑精选
     * @param uid 用户ID
     * @param type 文章用途
     */
    @Override
    public void loadChoice(String uid, String type,String limit,String page) {
        mView.showProgress();
        String choiceUrl = Urls.getChoiceUrl;
        // The model takes type before uid, the reverse of this method's own parameter order.
        mModel.loadChoice(choiceUrl, type, uid,limit,page, this);
    }

    @Override
    public void onSuccess(List<ChoiceBean> choiceBeans) {
        mView.hideProgress();
        mView.showChoice(choiceBeans);
    }

    /**
     * 请求失败
     */
    @Override
    public void onFailure(String msg, Exception e) {
        mView.hideProgress();
        mView.showLoadFailMsg();
    }
}
