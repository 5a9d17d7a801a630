/*
 * Two signed POST loads, the hour slots and one slot's goods, each answered through a listener.
 */
package com.java.letao.fast.model;

public interface FastModel {
    void loadFastbuyHour(String url,String uid,String type,OnLoadFastBuyListener loadFastBuyListener);
    void loadFastGoods(String url,String type,String uid,String hour_type,OnLoadFastGoodsListener listener);

}
