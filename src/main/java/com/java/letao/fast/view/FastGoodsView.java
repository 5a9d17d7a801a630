package com.java.letao.fast.view;

import com.java.letao.beans.FastBean;

import java.util.List;

/**
 * Implementations get showFastbuyGoods only with a non-null list, and hideProgress on every
 * response, failed ones too.
 */
public interface FastGoodsView  {
    void showProgress();
    void showFastbuyGoods(List<FastBean.FastBuyGoodsBean> bean);
    void hideProgress();

}
