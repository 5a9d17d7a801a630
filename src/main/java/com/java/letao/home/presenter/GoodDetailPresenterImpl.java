/*
 * Requests one goods item's detail through HomeModelImpl, acting as its own OnGoodDetailListener.
 * The two kinds of reply, image URLs and the detail bean, arrive through separate callbacks and go
 * to a GoodDetailView. Null replies are skipped. No method here touches progress, and onFailure
 * does nothing.
 */
package com.java.letao.home.presenter;

import com.java.letao.commons.Urls;
import com.java.letao.beans.GoodDetailBean;
import com.java.letao.home.model.HomeModel;
import com.java.letao.home.model.HomeModelImpl;
import com.java.letao.home.model.OnGoodDetailListener;
import com.java.letao.home.view.GoodDetailView;

import java.util.List;

public class GoodDetailPresenterImpl implements GoodDetailPresenter, OnGoodDetailListener {
    private GoodDetailView mView;
    private HomeModel mModel;

    public GoodDetailPresenterImpl(GoodDetailView mGoodDetailView) {
        mView = mGoodDetailView;
        mModel = new HomeModelImpl();
    }

    @Override
    public void loadGoodsDetail(String uid, String gid, String type) {
        mModel.loadGoodsDetail(Urls.getGoodsDetailUrl, uid, gid, type, this);
    }

    /**
     * 获取商品详情图片请求
     * @param imgUrls
     */
    @Override
    public void onSuccessImg(List<String> imgUrls) {
        // Each callback checks only its own reply, so the images can show without the detail and
        // the detail without the images.
        if (imgUrls != null) {
            mView.showGoodsImages(imgUrls);
        }
    }

    /**
     * 获取到商品详情请求
     * @param bean
     */
    @Override
    public void onSuccessDetail(GoodDetailBean bean) {
        if (bean != null) {
            mView.showGoodDetialContent(bean);
        }
    }

    @Override
    public void onFailure(String msg, Exception e) {

    }
}
