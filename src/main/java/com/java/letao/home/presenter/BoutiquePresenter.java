/*
 * Declares two requests: a paged boutique list and one goods-gather list.
 */
package com.java.letao.home.presenter;

public interface BoutiquePresenter {
    void loadBoutique(String type,String uid,String page,String limit);
    void loadGoodsGather(String uid, String gid);
}
