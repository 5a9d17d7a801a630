/*
 * Receives the parsed goods category list, or a failure message with its exception.
 */
package com.java.letao.home.model;

import com.java.letao.beans.GoodsCategoryBean;

import java.util.List;

public interface OnGoodsCategoryListener {
    void onSuccess(List<GoodsCategoryBean> goodsCategoryBeans);

    void onFailure(String msg, Exception e);
}
