/*
 * Receives a goods detail bean or a list of image URL strings, or a failure message with its
 * exception.
 */
package com.java.letao.home.model;

import com.java.letao.beans.GoodDetailBean;

import java.util.List;

public interface OnGoodDetailListener {
    void onSuccessDetail(GoodDetailBean goodDetailBean);
    void onSuccessImg(List<String> imgUrls);
    void onFailure(String msg, Exception e);
}
