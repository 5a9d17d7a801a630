package com.java.letao.home.presenter;

import com.java.letao.commons.Urls;
import com.java.letao.beans.GoodsCategoryBean;
import com.java.letao.home.model.HomeModel;
import com.java.letao.home.model.HomeModelImpl;
import com.java.letao.home.model.OnGoodsCategoryListener;
import com.java.letao.home.view.HomeView;

import java.util.List;

/**
 * The fields reuse the type names HomeView and HomeModel, so inside this class those names in
 * expressions mean the fields.
 */
public class HomePresenterImpl implements HomePresenter,OnGoodsCategoryListener {
    private HomeView HomeView;
    private HomeModel HomeModel;

    public HomePresenterImpl(HomeView HomeView){
        this.HomeView=HomeView;
        HomeModel=new HomeModelImpl();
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
        HomeModel.loadGoodsCategory(goods_category_url,uid,type,this);
    }

    /**
     * 成功加载商品分类回调
     * @param list
     */
    @Override
    public void onSuccess(List<GoodsCategoryBean> list) {
        // Progress is hidden before the list is shown, and the list is passed on without a null
        // check.
        HomeView.hideProgress();
        HomeView.showGoodsCategory(list);
    }

    /**
     * 加载商品分类失败
     * @param msg
     * @param e
     */
    @Override
    public void onFailure(String msg, Exception e) {
        HomeView.hideProgress();
    }
}
