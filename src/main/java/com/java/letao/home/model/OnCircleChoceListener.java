/*
 * Receives the parsed choice list, or a failure message with its exception.
 */
package com.java.letao.home.model;

import com.java.letao.beans.ChoiceBean;

import java.util.List;

public interface OnCircleChoceListener {
    void onSuccess(List<ChoiceBean> choiceBeans);
    void onFailure(String msg, Exception e);
}
