package com.java.letao.home.presenter;

import com.java.letao.commons.Urls;
import com.java.letao.beans.GoodsBean;
import com.java.letao.home.model.HomeModel;
import com.java.letao.home.model.HomeModelImpl;
import com.java.letao.home.model.OnGoodsListener;
import com.java.letao.home.view.GoodsView;

import java.util.List;

/**
 * Receives goods results from the model as its callback.
 */
public class GoodsPresenterImpl implements GoodsPresenter,OnGoodsListener {
    private GoodsView mGoodsView;
    private HomeModel mHomeModel;

    public GoodsPresenterImpl(GoodsView mGoodsView) {
        this.mGoodsView = mGoodsView;
        this.mHomeModel = new HomeModelImpl();
    }

    /**
     * 成功获取商品列表
     *
     * @param beanList
     */
    public void onGoodSuccess(List<GoodsBean> beanList) {
        // A null list is not forwarded; progress is hidden on both success and failure.
        if (beanList != null) {
            mGoodsView.showGoods(beanList);
        }
        mGoodsView.hideProgress();
    }

    /**
     * 获取商品列表失败
     */
    @Override
    public void onFailure(String msg, Exception e) {
        mGoodsView.hideProgress();
    }

    /**
     * 获取商品列表
     *
     * @param uid
     * @param type     商品用途
     * @param cid      商品分类
     * @param sort     排序方式
     * @param keyword  按商品名称搜索
     * @param iscoupon 是否为优惠券商品
     * @param shoptype 店铺类型
     * @param limit    每页数量
     * @param page     页码
     */
    @Override
    public void loadGoods(String uid, String type, String cid, String sort, String keyword, String iscoupon, String shoptype, String limit, String page) {
        // This presenter never shows progress itself; it only hides it when the request ends.
        String url=Urls.getGoodsUrl;
        mHomeModel.loadGoods(url,uid, type, cid, sort, keyword, iscoupon, shoptype, limit, page, this);
    }


}
