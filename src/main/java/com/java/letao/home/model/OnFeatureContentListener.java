/*
 * Receives one parsed feature content bean, or a failure message with its exception.
 */
package com.java.letao.home.model;

import com.java.letao.beans.FeatureContentBean;

public interface OnFeatureContentListener {
    void onSuccess(FeatureContentBean featureContentBean);
    void onFailure(String msg, Exception e);
}
