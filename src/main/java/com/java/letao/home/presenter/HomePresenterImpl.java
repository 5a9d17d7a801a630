package com.java.letao.home.presenter;

import com.java.letao.commons.Urls;
import com.java.letao.beans.GoodsCategoryBean;
import com.java.letao.home.model.HomeModel;
import com.java.letao.home.model.HomeModelImpl;
import com.java.letao.home.model.OnGoodsCategoryListener;
import com.java.letao.home.view.HomeView;

import java.util.List;

public class HomePresenterImpl implements HomePresenter,OnGoodsCategoryListener {
    private HomeView mHomeView;
    private HomeModel mHomeModel;

    public HomePresenterImpl(HomeView mHomeView){
        this.mHomeView=mHomeView;
        mHomeModel=new HomeModelImpl();
    }

    /**
     * 加载商品分类
     * @param uid 用户id
     * @param type 分类类型
     */
    @Override
    public void loadGoodsCategory(String uid, String type) {
        // Progress is never shown here, only hidden when the request ends.
        String goods_category_url= Urls.GoodsCategoryUrl;
        mHomeModel.loadGoodsCategory(goods_category_url,uid,type,this);
    }

    /**
     * 成功加载商品分类回调
     * @param list
     */
    @Override
    public void onSuccess(List<GoodsCategoryBean> list) {
        // Progress is hidden before the list is shown, and the list is passed on without a null
        // check.
        mHomeView.hideProgress();
        mHomeView.showGoodsCategory(list);
    }

    /**
     * 加载商品分类失败
     * @param msg
     * @param e
     */
    @Override
    public void onFailure(String msg, Exception e) {
        mHomeView.hideProgress();
    }
}
