package com.java.letao.home.presenter;

import com.java.letao.commons.Urls;
import com.java.letao.beans.AdWindowBean;
import com.java.letao.beans.GoodsBean;
import com.java.letao.beans.RecommenGoodBean;
import com.java.letao.home.model.HomeModel;
import com.java.letao.home.model.HomeModelImpl;
import com.java.letao.home.model.OnGoodsListener;
import com.java.letao.home.model.OnRecommenGoodListener;
import com.java.letao.home.view.WindowView;

import java.util.List;

/**
 * One object answers all three requests, and a single onFailure method serves every one of them.
 */
public class WindowPresenterImpl implements WindowPresenter, OnRecommenGoodListener,OnGoodsListener {
    private WindowView mView;
    private HomeModel mModel;

    public WindowPresenterImpl(WindowView mWindowView) {
        mView = mWindowView;
        mModel = new HomeModelImpl();
    }

    /**
     * 加载弹窗
     *
     * @param uid      用户ID
     * @param type     弹窗用途
     * @param position 弹窗位置
     */
    @Override
    public void loadAdWindow(String uid, String type, String position) {
        // The ad-window and recommended-goods requests show no progress; they hide it only when
        // they fail.
        String window_url = Urls.getAdWindowUrl;
        mModel.loadAdWindow(window_url, uid, type, position, this);
    }

    /**
     * 加载推荐商品列表
     *
     * @param uid  用户ID
     * @param type 推荐用途
     */
    @Override
    public void loadRecommenGoods(String uid, String type) {
        String recommenGoods_url = Urls.recommenGoodsUrl;
        mModel.loadrecommenGoods(recommenGoods_url, uid, type, this);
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
        String url = Urls.getGoodsUrl;
        mModel.loadGoods(url, uid, type, cid, sort, keyword, iscoupon, shoptype, limit, page, this);
    }

    /**
     * 解析推荐的商品列表
     *
     * @param list
     */
    @Override
    public void onSuccess(List<RecommenGoodBean> list) {
        // The list goes to the view as received, null included.
        mView.showRecommenGood(list);
    }

    @Override
    public void onFailure(String msg, Exception e) {
        mView.hideProgress();
        mView.showLoadFailMsg();
    }

    /**
     * 解析窗口广告集合成功回调
     *
     * @param list
     */
    @Override
    public void onSuccessWindow(List<AdWindowBean> list) {
        // The ad list is forwarded as received, null included, without touching progress.
        mView.showAdWindow(list);
    }

    /**
     * 成功获取商品列表
     *
     * @param beanList
     */
    @Override
    public void onGoodSuccess(List<GoodsBean> beanList) {
        // Of the successful replies only the goods one hides progress, before showing the list.
        mView.hideProgress();
        mView.showGood(beanList);
    }
}
