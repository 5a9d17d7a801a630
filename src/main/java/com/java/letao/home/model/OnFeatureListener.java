/*
 * Receives the parsed feature list, or a failure message with its exception.
 */
package com.java.letao.home.model;

import com.java.letao.beans.FeatureBean;

import java.util.List;

public interface OnFeatureListener {
    void onSuccess(List<FeatureBean> featureBeans);
    void onFailure(String msg, Exception e);
}
